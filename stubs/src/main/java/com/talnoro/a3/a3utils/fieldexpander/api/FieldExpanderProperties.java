// Stand-in for the host program: the properties of one field expander use.
package com.talnoro.a3.a3utils.fieldexpander.api;

import com.talnoro.schema.SchemaProvider;

import java.util.HashMap;
import java.util.Map;

public class FieldExpanderProperties {

	private final Map<String, String> m_values = new HashMap<String, String>();
	private final String m_root;

	/** root: the ID of the schema root to use, or null. */
	public FieldExpanderProperties(String root) {
		m_root = root;
	}

	public String get(String name) {
		return m_values.get(name);
	}

	public void put(String name, String value) {
		m_values.put(name, value);
	}

	public String getRoot() {
		return m_root;
	}

	public SchemaProvider getSchemaProvider() {
		return new SchemaProvider();
	}
}

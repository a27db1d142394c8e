// Stand-in for the host program: names the kind of schema that a source or field expander serves.
package com.talnoro.schema;

public class SchemaType {

	private final String m_name;

	public SchemaType(String name, String version) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}
}

// Stand-in for the host program: a schema's definitions by ID.
package com.talnoro.schema;

import java.util.LinkedHashMap;
import java.util.Map;

public class Definitions {

	private final Map<String, Definition> m_definitions = new LinkedHashMap<String, Definition>();

	/** The definition with this ID, or null when there is none. */
	public Definition getChild(String id) {
		return m_definitions.get(id);
	}

	void add(Definition definition) {
		m_definitions.put(definition.getID(), definition);
	}
}

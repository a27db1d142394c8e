// Stand-in for the host program: a loaded schema.
package com.talnoro.schema;

public class Schema {

	private final String m_name;
	private final Roots m_roots = new Roots();
	private final Definitions m_definitions = new Definitions();

	Schema(String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}

	public Roots getRoots() {
		return m_roots;
	}

	public Definitions getDefinitions() {
		return m_definitions;
	}
}

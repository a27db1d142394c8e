// Stand-in for the host program: a schema root, named by the ID of its definition.
package com.talnoro.schema;

public class Root {

	private final String m_id;

	Root(String id) {
		m_id = id;
	}

	public String getID() {
		return m_id;
	}
}

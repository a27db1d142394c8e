// Stand-in for the host program: a data type of a message node.
package com.talnoro.type;

public final class Type {

	private final String m_name;

	Type(String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}

	@Override
	public String toString() {
		return m_name;
	}
}

// Stand-in for the host program: the host's built-in types.
package com.talnoro.type;

public enum NativeTypes {
	STRING("String"),
	MESSAGE("Message");

	private final Type m_type;

	NativeTypes(String name) {
		m_type = new Type(name);
	}

	public Type getInstance() {
		return m_type;
	}
}

// Stand-in for the host program: how a field expander collapses a tree.
package com.talnoro.a3.a3utils.fieldexpander.api;

public class CollapseSettings {

	private final boolean m_getValue;

	/** getValue: read each node's value rather than its expression. */
	public CollapseSettings(boolean getValue) {
		m_getValue = getValue;
	}

	public boolean isGetValue() {
		return m_getValue;
	}
}

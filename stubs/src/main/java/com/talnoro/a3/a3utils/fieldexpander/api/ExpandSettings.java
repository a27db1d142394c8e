// Stand-in for the host program: what the host hands a field expander when it expands a node.
package com.talnoro.a3.a3utils.fieldexpander.api;

import com.talnoro.utils.ObservableMap;

public class ExpandSettings {

	private final ObservableMap m_contextInfo = new ObservableMap();

	public ObservableMap getContextInfo() {
		return m_contextInfo;
	}

	/** The host's settings for new message nodes; the stand-in has none. */
	public Object getMessageFieldNodeSettings() {
		return null;
	}
}

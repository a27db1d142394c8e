// Stand-in for the host program: a preference that a plug-in registers, with its default.
package com.talnoro.preferences.api;

public class PreferencePlugin {

	public static final String EXTENSION_POINT_ID = "com.talnoro.preferences.preference";

	private final String m_key;
	private final String m_defaultValue;

	public PreferencePlugin(String key, String defaultValue) {
		m_key = key;
		m_defaultValue = defaultValue;
	}

	public String getKey() {
		return m_key;
	}

	public String getDefaultValue() {
		return m_defaultValue;
	}
}

// Stand-in for the host program: the host's preferences, kept for the run.
package com.talnoro.preferences;

import com.talnoro.a3.plugins.ExtensionRegistry;
import com.talnoro.preferences.api.PreferencePlugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PreferenceManager {

	private static final PreferenceManager INSTANCE = new PreferenceManager();

	private final Map<String, String> m_values = new ConcurrentHashMap<String, String>();

	private PreferenceManager() {
	}

	public static PreferenceManager getInstance() {
		return INSTANCE;
	}

	/**
	 * The stored value, else the system property of that name (how the start sets a preference),
	 * else the default of the registered preference, else null.
	 */
	public String getValue(String key) {
		String value = m_values.getOrDefault(key, System.getProperty(key));
		if (value == null) {
			for (PreferencePlugin preference : ExtensionRegistry.get(PreferencePlugin.EXTENSION_POINT_ID, PreferencePlugin.class)) {
				if (preference.getKey().equals(key)) {
					return preference.getDefaultValue();
				}
			}
		}
		return value;
	}

	public void setValue(String key, String value) {
		m_values.put(key, value);
	}
}

// Stand-in for the host program: makes properties for the registered field expanders.
package com.talnoro.a3.a3utils.fieldexpander;

import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderPlugin;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.a3.plugins.ExtensionRegistry;
import com.talnoro.preferences.PreferenceManager;

public final class FieldExpanderManager {

	private static final FieldExpanderManager INSTANCE = new FieldExpanderManager();

	private FieldExpanderManager() {
	}

	public static FieldExpanderManager getInstance() {
		return INSTANCE;
	}

	/**
	 * New properties for the field expander with this ID. Each property that its factory names takes
	 * its default from the preference of the same name. An ID that no plug-in registered gives
	 * properties with no values.
	 */
	public FieldExpanderProperties createProperties(String root, String id) {
		FieldExpanderProperties properties = new FieldExpanderProperties(root);
		for (FieldExpanderPlugin plugin : ExtensionRegistry.get(FieldExpanderPlugin.EXTENSION_POINT_ID, FieldExpanderPlugin.class)) {
			if (plugin.getID().equals(id)) {
				for (String name : plugin.getFactory().getPropertyNames(false)) {
					String value = PreferenceManager.getInstance().getValue(name);
					if (value != null) {
						properties.put(name, value);
					}
				}
				break;
			}
		}
		return properties;
	}
}

/*
 * Checks the EDIFACT preferences page. It shows the stored functional group preference as a
 * checkbox and reports a click to its listeners, passing itself. Only applyChanges stores the new
 * value in the shared PreferenceManager, after which a fresh page shows the box checked.
 */
package com.talnoro.edifact.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talnoro.edifact.PluginHost;
import com.talnoro.preferences.PreferenceManager;
import com.talnoro.preferences.api.IPreferencesEditor;
import com.talnoro.preferences.api.IPreferencesEditorFactory;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

class EdifactPreferencesEditorTest {

	/** The first checkbox inside the component. */
	static JCheckBox checkBox(Component component) {
		// Searches depth first, trying the component itself before its children in order, and
		// gives null when no checkbox is found.
		if (component instanceof JCheckBox) {
			return (JCheckBox) component;
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				JCheckBox found = checkBox(child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Each call asks the registered factory for a new page, so the page reads the preference as
	 * stored at that moment.
	 */
	private static IPreferencesEditor newPage() {
		return ((IPreferencesEditorFactory) PluginHost.load().get("edifact.pref.editor")).createNewEditorInstance();
	}

	@Test
	void showsTheStoredPreferenceAndAppliesAChange() {
		PreferenceManager preferences = PreferenceManager.getInstance();
		try {
			EdifactPreferencesEditor page = (EdifactPreferencesEditor) newPage();
			assertNotNull(page.getIcon());
			JCheckBox box = checkBox(page.getComponent());
			// Unchecked, because the default is "false" and every test that sets it to "true"
			// resets it in a finally block.
			assertFalse(box.isSelected());
			assertTrue(box.getToolTipText().contains("UNG and UNE"));

			List<IPreferencesEditor> changed = new ArrayList<IPreferencesEditor>();
			page.addPreferencesChangedListener(changed::add);
			box.doClick();
			assertEquals(1, changed.size());
			assertSame(page, changed.get(0));
			// Until applyChanges runs, the click changes only the page. The stored value becomes
			// "true" here, which the new page on the next line must then show.
			page.applyChanges();
			assertEquals("true", preferences.getValue("edifact.functionalgroup"));
			assertTrue(checkBox(newPage().getComponent()).isSelected());
		} finally {
			// The reset keeps the other tests, which share the PreferenceManager instance, on the
			// default value even when an assertion fails.
			preferences.setValue("edifact.functionalgroup", "false");
		}
	}
}

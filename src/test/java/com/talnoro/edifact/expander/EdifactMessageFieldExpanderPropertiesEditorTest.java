/*
 * Checks the properties editor of the d96a field expander. It starts from properties with the
 * functional group set to "true", shows that value as a checkbox, and calls its change listener on
 * each click. Each click flips the value that getFieldExpanderProperties then returns between
 * "false" and "true".
 */
package com.talnoro.edifact.expander;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talnoro.a3.a3utils.fieldexpander.FieldExpanderManager;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderPlugin;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpanderPropertiesEditor;
import com.talnoro.edifact.PluginHost;

import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

class EdifactMessageFieldExpanderPropertiesEditorTest {

	@Test
	void showsThePropertyNotifiesOnAClickAndWritesItBack() {
		FieldExpanderPlugin plugin = PluginHost.fieldExpander("d96a");
		IFieldExpanderPropertiesEditor editor = plugin.getFactory().createEditor();
		FieldExpanderProperties properties = FieldExpanderManager.getInstance().createProperties(null, plugin.getID());
		// The value is set before the editor receives the properties, so the box must start
		// checked, the opposite of the preference default "false".
		properties.put("edifact.functionalgroup", "true");
		editor.setFieldExpanderProperties(properties);
		assertEquals("EDIFACT", editor.getTitle());

		// The checkbox is expected to be the first child of the editor's component.
		JCheckBox box = (JCheckBox) editor.getComponent().getComponent(0);
		assertTrue(box.isSelected());
		assertTrue(box.getToolTipText().contains("EDIFACT preferences"));
		AtomicInteger changes = new AtomicInteger();
		editor.setChangeListener(e -> changes.incrementAndGet());

		box.doClick();
		// One click must give exactly one change notification.
		assertEquals(1, changes.get());
		assertEquals("false", editor.getFieldExpanderProperties().get("edifact.functionalgroup"));
		// A second click brings back "true", so the editor writes each toggle back rather than
		// only the first.
		box.doClick();
		assertEquals("true", editor.getFieldExpanderProperties().get("edifact.functionalgroup"));
	}
}

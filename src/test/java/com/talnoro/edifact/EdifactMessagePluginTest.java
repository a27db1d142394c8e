/*
 * Checks what the EDIFACT plug-in builds once PluginHost has loaded it with the legacy flag on:
 * the extensions for each directory and how they name one another, plus the shared preference
 * page, the functional group preference and the schema type group. A plug-in created afterwards,
 * with the flag cleared, must register fewer extensions. A third test reads every public
 * GHMessages text through reflection to prove each one was loaded.
 */
package com.talnoro.edifact;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talnoro.a3.a3utils.contentrecognition.api.ContentRecognitionPlugin;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderPlugin;
import com.talnoro.a3.a3utils.nodeformatters.api.NodeFormatterFeature;
import com.talnoro.a3.plugins.A3Extension;
import com.talnoro.edifact.nls.GHMessages;
import com.talnoro.preferences.api.IPreferencesEditorFactory;
import com.talnoro.preferences.api.PreferencePlugin;
import com.talnoro.schema.SchemaSource;
import com.talnoro.schema.SchemaTypeDescriptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class EdifactMessagePluginTest {

	@Test
	void registersEachDirectoryAndFollowsTheLegacyFlag() {
		Map<String, Object> built = PluginHost.load();
		// 59 entries are expected. Each of 14 directories gives four: node formatter, field
		// expander, content recogniser and schema source. Three are shared: the schema type group,
		// the preference page factory and the functional group preference.
		assertEquals(14 * 4 + 3, built.size());

		// The node formatter ties its directory's recogniser and field expander together by ID,
		// and PluginHost.fieldExpander finds the expander through getFieldExpanderId.
		NodeFormatterFeature formatter = (NodeFormatterFeature) built.get("edifact.nodeformatter.plugin.d96a");
		assertEquals("edifact.message.d96a", formatter.getID());
		assertEquals("Directory D.96A", formatter.getDescriptor().getName());
		assertTrue(formatter.getDescriptor().getDescription().contains("Directory D.96A"));
		assertEquals("edifact.content.recognition.d96a", formatter.getContentRecogniserId());
		assertEquals("edifact.fieldexpander.d96a", formatter.getFieldExpanderId());
		// Schema type names use the upper-case directory after "EDIFACT ", while IDs use the
		// lower-case form, e.g. "d06a" and "EDIFACT D06A".
		assertEquals("EDIFACT D06A", ((FieldExpanderPlugin) built.get("edifact.fieldexpander.plugin.d06a")).getSchemaType().getName());
		assertEquals("EDIFACT D93A", ((SchemaSource) built.get("edifact.schemasource.plugin.d93a")).getType().getName());
		assertEquals("EDIFACT/ISO 9735", ((SchemaTypeDescriptor) built.get("edifact.nff.group")).getName());
		assertTrue(built.get("edifact.pref.editor") instanceof IPreferencesEditorFactory);
		// The default is the text "false", which the other tests restore after they change the
		// preference.
		assertEquals("false", ((PreferencePlugin) built.get("edifact.functionalgroup")).getDefaultValue());

		ContentRecognitionPlugin recognition = (ContentRecognitionPlugin) built.get("edifact.contentrecognition.plugin.d01a");
		assertEquals("edifact.content.recognition.d01a", recognition.getRecogniser().getID());
		// Zero is the lowest confidence; it is expected here for text that holds only a UNB
		// segment.
		assertEquals(0, recognition.getRecogniser().recognise("UNB+UNOA:1+S+R+011231:1200+REF'"));

		List<String> points = new ArrayList<String>();
		for (A3Extension extension : new EdifactMessagePlugin().getExtensions()) {
			points.add(extension.getExtensionPointId());
		}
		// PluginHost.load clears the legacy property in its finally block, so this plug-in is
		// built without the flag. That gives 59 - 14 schema sources - 1 schema type group = 44 =
		// 14 * 3 + 2, and neither extension point appears at all.
		assertEquals(14 * 3 + 2, points.size());
		assertFalse(points.contains(SchemaSource.EXTENSION_POINT_ID));
		assertFalse(points.contains(SchemaTypeDescriptor.EXTENSION_POINT_ID));
	}

	@Test
	void unknownOrNullIdGivesNull() {
		// No D07A directory is registered, so an unknown ID gives null rather than an exception,
		// and so does a null ID.
		assertNull(new EdifactMessagePlugin().getInstance("edifact.nodeformatter.plugin.d07a"));
		assertNull(new EdifactMessagePlugin().getInstance(null));
	}

	@Test
	void everyMessageIsLoadedWithIdsOnTheExceptionsOnly() throws Exception {
		// field.get(null) reads only static fields, and the cast assumes every public field of
		// GHMessages is a String.
		for (Field field : GHMessages.class.getFields()) {
			String message = (String) field.get(null);
			assertNotNull(message, field.getName());
			// A text starting with this prefix counts as a message whose key found no text.
			assertFalse(message.startsWith("NLS missing message"), field.getName());
		}
		assertTrue(GHMessages.EdifactMessageFieldExpander_fileNotExpandedException.startsWith("EDIFACT-001: "));
		assertEquals("GENERIC", EdifactMessagePluginConstants.EDIFACT_GENERIC_MESSAGE_LABEL);
		assertEquals("Use this to create EDIFACT interchanges of Directory D.96A.", EdifactMessagePlugin.Dictionary.D96A.getNodeFormatterDescription());
	}
}

/*
 * Publishes extensions for every EDIFACT directory and builds the object behind a requested
 * extension ID. getExtensions walks each Dictionary constant and lists IDs derived from its label.
 * getInstance derives the same IDs again to map an ID back to a node formatter, field expander,
 * content recogniser or schema source, so the two methods must stay in step. Schema sources and
 * the group descriptor are listed only when the system property enableLegacyEdifact is true, but
 * getInstance resolves their IDs either way.
 */
package com.talnoro.edifact;

import com.talnoro.a3.a3utils.contentrecognition.api.ContentRecognitionPlugin;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderPlugin;
import com.talnoro.a3.a3utils.nodeformatters.api.NodeFormatterFeature;
import com.talnoro.a3.plugins.A3Extension;
import com.talnoro.a3.plugins.A3Plugin;
import com.talnoro.edifact.content.EdifactContentRecognition;
import com.talnoro.edifact.expander.EdifactMessageFieldExpanderFactory;
import com.talnoro.edifact.nls.GHMessages;
import com.talnoro.edifact.preferences.EdifactPreferencesEditorFactory;
import com.talnoro.edifact.schema.EdifactMessageSchemaSource;
import com.talnoro.preferences.api.IPreferencesEditorFactory;
import com.talnoro.preferences.api.PreferencePlugin;
import com.talnoro.schema.SchemaSource;
import com.talnoro.schema.SchemaType;
import com.talnoro.schema.SchemaTypeDescriptor;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class EdifactMessagePlugin extends A3Plugin {
	/**
	 * Each constant's lowercase label feeds every derived string. For D96A that gives field
	 * expander ID "edifact.fieldexpander.d96a", node formatter name "Directory D.96A" and schema
	 * name "EDIFACT D96A".
	 */
	public enum Dictionary {
		D93A("d93a"),
		D94A("d94a"),
		D95A("d95a"),
		D96A("d96a"),
		D97A("d97a"),
		D98A("d98a"),
		D99A("d99a"),
		D00A("d00a"),
		D01A("d01a"),
		D02A("d02a"),
		D03A("d03a"),
		D04A("d04a"),
		D05A("d05a"),
		D06A("d06a");
		
		private final String m_label;
		
		Dictionary(String label) {
	        m_label = label;
		}
		
		public String getIconPath() {
			return "edifact/unece.gif";
		}
		
		public String getSchemaSourceExtentionID() {
			// Extension IDs ("...plugin.<label>") are the keys the host passes back to
			// getInstance. They differ from the component IDs below, which the built objects
			// carry.
			return "edifact.schemasource.plugin." + m_label.toLowerCase();
		}
		
		public String getNodeFormatterExtentionID() {
			return "edifact.nodeformatter.plugin." + m_label.toLowerCase();
		}
		
		public String getFieldExpanderExtentionID() {
			return "edifact.fieldexpander.plugin." + m_label.toLowerCase();
		}
		
		public String getContentRecognitionExtentionID() {
			return "edifact.contentrecognition.plugin." + m_label.toLowerCase();
		}
		
		public String getNodeFormatterID() {
			return "edifact.message." + m_label.toLowerCase();
		}
		
		public String getFieldExpanderID() {
			return "edifact.fieldexpander." + m_label.toLowerCase();
		}
				
		public String getContentRecognitionID() {
			return "edifact.content.recognition." + m_label.toLowerCase();
		}
		
		public String getNodeFormatterName() {
			// substring(1) drops the leading "d", so "d01a" becomes "01a", then "Directory D.01A".
			return "Directory D." + m_label.substring(1).toUpperCase();
		}
			
		public String getNodeFormatterDescription() {
			return MessageFormat.format(GHMessages.EdifactMessagePlugin_useThisCreateInterchanges, this.getNodeFormatterName());
		}
		
		/**
		 * The single space here is what getDictionary splits on to recover "D01A".
		 */
		public String getMessageSchemaName() {
			return "EDIFACT " + m_label.toUpperCase();
		}
	}
	

	private final String DESCRIPTION = GHMessages.EdifactMessagePlugin_supportEDIFACTInterchanges;

	@Override
	public String getDescription() {
		return DESCRIPTION;
	}

	@Override
	public Iterable<A3Extension> getExtensions() {
		// Entries are added per dictionary in a fixed order: node formatter, optional schema
		// source, field expander, content recognition. With the 14 constants this gives 14×3+2 =
		// 44 entries, or 14×4+3 = 59 with legacy support on.
		List<A3Extension> extensionList = new ArrayList<A3Extension>();
		
		for (Dictionary dictionary : Dictionary.values()) {
			extensionList.add(new A3Extension(NodeFormatterFeature.EXTENSION_POINT_ID, dictionary.getNodeFormatterExtentionID()));
			// schema sources are only registered when legacy EDIFACT support is enabled
			if(Boolean.getBoolean("enableLegacyEdifact")) {
				extensionList.add(new A3Extension(SchemaSource.EXTENSION_POINT_ID, dictionary.getSchemaSourceExtentionID()));
			}
			extensionList.add(new A3Extension(FieldExpanderPlugin.EXTENSION_POINT_ID, dictionary.getFieldExpanderExtentionID()));
			extensionList.add(new A3Extension(ContentRecognitionPlugin.EXTENSION_POINT_ID, dictionary.getContentRecognitionExtentionID()));
		}
		// Boolean.getBoolean is true only when the system property exists and equals "true",
		// ignoring case.
		if(Boolean.getBoolean("enableLegacyEdifact")) {
			extensionList.add(new A3Extension(SchemaTypeDescriptor.EXTENSION_POINT_ID, "edifact.nff.group" ));
		}
		extensionList.add(new A3Extension(IPreferencesEditorFactory.EXTENSION_POINT_ID, "edifact.pref.editor"));
		extensionList.add(new A3Extension(PreferencePlugin.EXTENSION_POINT_ID, EdifactMessagePluginConstants.EDIFACT_FUNCGRP_PREF));
		return extensionList;
	}

	@Override
	public Object getInstance(String extensionID) {
		// A null ID matches nothing and yields null rather than failing in equals.
		if (extensionID == null) {
			return null;
		}
		
		// Each constant is tested against all four of its extension IDs. The prefixes differ, so
		// at most one branch can match.
		for (Dictionary dictionary : Dictionary.values()) {
			if (extensionID.equals(dictionary.getNodeFormatterExtentionID())) {
				
				// The formatter takes STRING as its native type with no extra types. It is linked
				// by ID to the recogniser and field expander of the same directory.
				NodeFormatterFeature nff = new NodeFormatterFeature(
								dictionary.getNodeFormatterID(),
								new SchemaTypeDescriptor( 
										"edifact",
										dictionary.getNodeFormatterName(), 
										dictionary.getIconPath(), 
										dictionary.getNodeFormatterDescription(), 
										SchemaTypeDescriptor.SchemaCategory.Government),
								NativeTypes.STRING.getInstance(),
								new Type[0]);
				nff.contentRecogniserId(dictionary.getContentRecognitionID());
				nff.fieldExpanderId(dictionary.getFieldExpanderID());
				return nff.build();
			}
			else if(extensionID.equals(dictionary.getFieldExpanderExtentionID())) {
				// The expander factory and the SchemaType share the directory's schema name, for
				// example "EDIFACT D96A".
				return new FieldExpanderPlugin(
						dictionary.getFieldExpanderID(), 
						new EdifactMessageFieldExpanderFactory(dictionary.getMessageSchemaName()), 
						new SchemaType(dictionary.getMessageSchemaName(), null));
			}
			else if(extensionID.equals(dictionary.getContentRecognitionExtentionID())) {
				return new ContentRecognitionPlugin(new EdifactContentRecognition(dictionary.getMessageSchemaName(), dictionary.getContentRecognitionID()));
			}
			else if(extensionID.equals(dictionary.getSchemaSourceExtentionID())) {
				return new EdifactMessageSchemaSource(dictionary.getMessageSchemaName());
			}
		}
		
		// Fixed IDs are checked only after no directory matched. Any ID still unmatched falls
		// through to null.
		if(extensionID.equals("edifact.pref.editor")) {
			return new EdifactPreferencesEditorFactory();
		}
		if(extensionID.equals(EdifactMessagePluginConstants.EDIFACT_FUNCGRP_PREF)) {
			// The default is stored as a string, so this preference starts as "false".
			return new PreferencePlugin(EdifactMessagePluginConstants.EDIFACT_FUNCGRP_PREF, Boolean.toString(EdifactMessagePluginConstants.EDIFACT_FUNCGRP_DEFAULT));
		}
		if(extensionID.equals("edifact.nff.group")) {
			// This shared group descriptor uses the same "edifact" key and icon as the
			// per-directory descriptors.
			return new SchemaTypeDescriptor(
					"edifact",
					"EDIFACT/ISO 9735",
					"edifact/unece.gif",
					GHMessages.EdifactMessagePlugin_selectToCreateEDIFACTMsgInterchanges, SchemaTypeDescriptor.SchemaCategory.Government);		
		}
		
		return null;
	}

	/**
	 * Returns the second token only when the name has exactly two space-separated parts. "EDIFACT
	 * D96A" gives "D96A", while "EDIFACT", "EDIFACT D96A X" or null give null.
	 */
	public static String getDictionary(String schemaName) {
		String dictionary = null;
		if(schemaName != null) {
			String[] tokens = schemaName.split(" ");
			if(tokens.length == 2) {
				dictionary = tokens[1];
			}
		}

		return dictionary;
	}
}

/*
 * Shared constants for the EDIFACT plugin: IDs and names, plus the functional-group preference key
 * and its default. The plugin, the expander factory and the properties editor all read the
 * preference key.
 */
package com.talnoro.edifact;

import com.talnoro.edifact.nls.GHMessages;

public interface EdifactMessagePluginConstants {
	
	String EDIFACT_MESSAGE_SCHEMA_NAME = "EDIFACT"; //$NON-NLS-1$
	String EDIFACT_NODE_FORMATTER_NAME = "EDIFACT"; //$NON-NLS-1$
	String EDIFACT_NODE_FORMAT_ID = "edifact.message"; //$NON-NLS-1$
	
	String EDIFACT_MESSAGE_FIELD_EXPANDER_ID = "edifact.fieldexpander"; //$NON-NLS-1$
	String EDIFACT_CONTENT_RECOGNITION_ID = "edifact.content.recognition"; //$NON-NLS-1$
	
	String EDIFACT_CUSTOM_METATYPE = "CUSTOM"; //$NON-NLS-1$
	
	/**
	 * The localized text values come from GHMessages, so they follow the active message bundle.
	 */
	String EDIFACT_GENERIC_MESSAGE_LABEL = GHMessages.EdifactMessagePluginConstants_generic;
	
	// properties
	String EDIFACT_FUNCGRP_PREF = "edifact.functionalgroup";//$NON-NLS-1$
	String EDIFACT_FUNCGRP_DESCR = GHMessages.EdifactMessagePluginConstants_edifactFuncgrpDescription;
	
	static final String FUNCGRP_FRAGMENT_TOOLTIP = GHMessages.EdifactMessagePluginConstants_funcgrpFragmentTooltip;
	/**
	 * PreferencePlugin and the expander properties hold this flag as the string "true" or "false".
	 */
	static final boolean EDIFACT_FUNCGRP_DEFAULT = false;
}

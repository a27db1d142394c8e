/*
 * Loads the EDIFACT plugin's localized texts into the public static String fields below through
 * the Eclipse NLS mechanism. This happens once, when the class is first initialized. The static
 * block fills each field from the properties bundle entry whose key matches the field name. It
 * then hands the class and a second bundle of message identifiers to GHMessageIdDecorator. Callers
 * just read the fields, such as GHMessages.EdifactPreferencesEditor_edifact.
 */
package com.talnoro.edifact.nls;

import com.talnoro.common.GHMessageIdDecorator;

import org.eclipse.osgi.util.NLS;

/**
 * Externalized string management.
 */
public class GHMessages extends NLS {

    /**
     * Base name of the properties bundle; each key in it must equal a field name below, or NLS
     * cannot fill that field.
     */
    private static final String BUNDLE_NAME = "com.talnoro.edifact.nls.GHMessages"; //$NON-NLS-1$
    private static final String BUNDLE_MSGIDS = "com.talnoro.edifact.nls.GHMessageIdentifiers"; //$NON-NLS-1$

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, GHMessages.class);
        // Runs after initializeMessages, so the decorator is given fields that already hold their
        // text.
        GHMessageIdDecorator.decorate(BUNDLE_MSGIDS, GHMessages.class);
	}

    private GHMessages() {}

    public static String EdifactMessageFieldExpander_fileNotExpandedException;
    public static String EdifactMessageFieldExpanderPropertiesEditor_edifact;
    public static String EdifactMessageFieldExpanderPropertiesEditor_prefsFragmentTooltip;
    public static String EdifactMessagePlugin_selectToCreateEDIFACTMsgInterchanges;
    public static String EdifactMessagePlugin_supportEDIFACTInterchanges;
    public static String EdifactMessagePlugin_useThisCreateInterchanges;
    public static String EdifactMessagePluginConstants_edifactFuncgrpDescription;
    public static String EdifactMessagePluginConstants_funcgrpFragmentTooltip;
    public static String EdifactMessagePluginConstants_generic;
    public static String EdifactNodeCompiler_filedMustBeGrpSegException;
    public static String EdifactNodeCompiler_incorrectSepRequestedException1;
    public static String EdifactNodeCompiler_incorrectSepRequestedException2;
    public static String EdifactNodeDecompiler_unableProcessDataException;
    public static String EdifactNodeDecompiler_unknownCustomLevelException;
    public static String EdifactPreferencesEditor_edifact;
    public static String EdifactPreferencesEditor_propertiesFragmentTooltip;
    public static String EdifactPreferencesEditor_schemaProcessing;

}

/*
 * Creates a new EdifactPreferencesEditor on each call and identifies itself with the fixed ID
 * "edifact.prefs".
 */
package com.talnoro.edifact.preferences;

import com.talnoro.preferences.api.IPreferencesEditor;
import com.talnoro.preferences.api.IPreferencesEditorFactory;

public class EdifactPreferencesEditorFactory implements IPreferencesEditorFactory {

	@Override
	public IPreferencesEditor createNewEditorInstance() {
		return new EdifactPreferencesEditor();
	}

	@Override
	public String getID() {
		return "edifact.prefs";
	}

}

// Stand-in for the host program: makes a plug-in's preferences page.
package com.talnoro.preferences.api;

public interface IPreferencesEditorFactory {

	String EXTENSION_POINT_ID = "com.talnoro.preferences.editor";

	IPreferencesEditor createNewEditorInstance();

	String getID();
}

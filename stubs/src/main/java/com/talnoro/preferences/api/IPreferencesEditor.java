// Stand-in for the host program: a page of the host's preferences dialog.
package com.talnoro.preferences.api;

import javax.swing.Icon;
import javax.swing.JComponent;

public interface IPreferencesEditor {

	Icon getIcon();

	String getDescription();

	JComponent getComponent();

	/** Stores what the page shows in the host's preferences. */
	void applyChanges();
}

// Stand-in for the host program: the base of a preferences page, which tells the host of changes.
package com.talnoro.preferences;

import com.talnoro.preferences.api.IPreferencesEditor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public abstract class AbstractPreferencesEditor implements IPreferencesEditor {

	private final List<Consumer<IPreferencesEditor>> m_listeners = new CopyOnWriteArrayList<Consumer<IPreferencesEditor>>();

	/** The host's listener, told each time the page reports a change. */
	public void addPreferencesChangedListener(Consumer<IPreferencesEditor> listener) {
		m_listeners.add(listener);
	}

	protected void firePreferencesChanged(IPreferencesEditor editor) {
		for (Consumer<IPreferencesEditor> listener : m_listeners) {
			listener.accept(editor);
		}
	}
}

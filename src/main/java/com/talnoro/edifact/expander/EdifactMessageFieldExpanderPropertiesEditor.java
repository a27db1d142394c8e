/*
 * Swing panel that edits one setting of a field expander, the functional-group flag, through a
 * single checkbox. setFieldExpanderProperties loads the flag and keeps the properties object.
 * getFieldExpanderProperties writes the checkbox state back into that same object. Until
 * properties have been set, the getter returns null. Every checkbox click notifies the one
 * registered ChangeListener, if there is one.
 */
package com.talnoro.edifact.expander;

import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpanderPropertiesEditor;
import com.talnoro.edifact.EdifactMessagePluginConstants;
import com.talnoro.edifact.nls.GHMessages;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class EdifactMessageFieldExpanderPropertiesEditor extends JPanel implements IFieldExpanderPropertiesEditor {

	private final static String DESCRIPTION = GHMessages.EdifactMessageFieldExpanderPropertiesEditor_edifact;

	private final String prefsFragmentTooltip = GHMessages.EdifactMessageFieldExpanderPropertiesEditor_prefsFragmentTooltip;
	
	
	private JCheckBox m_jcbFuncGrp;
	private FieldExpanderProperties m_properties;

	private ChangeListener m_changeListener = null;

	/**
	 * buildPanel must run first because addListeners attaches to the checkbox it creates. In the
	 * reverse order the checkbox would still be null.
	 */
	public EdifactMessageFieldExpanderPropertiesEditor() {
		this.buildPanel();
		addListeners();
	}

	private void addListeners() {
		m_jcbFuncGrp.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				X_fireChangeEvent();
				
			}
		});

	}

	private void buildPanel() {
		// Three columns and seven rows, with 5-pixel spacer tracks between preferred-size cells.
		double[][] fieldSize = { {TableLayout.PREFERRED, 5, TableLayout.FILL }, // cols
				{ TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED} };// rows
		
		this.setLayout(new TableLayout(fieldSize));

		this.m_jcbFuncGrp = new JCheckBox(EdifactMessagePluginConstants.EDIFACT_FUNCGRP_DESCR);
		m_jcbFuncGrp.setToolTipText("<html>" + EdifactMessagePluginConstants.FUNCGRP_FRAGMENT_TOOLTIP + "<hr>" + prefsFragmentTooltip + "</html>");
		
		// The constraint "0,0,2,2" spans the checkbox over columns 0–2 and rows 0–2.
		this.add(m_jcbFuncGrp, "0,0,2,2");

		
	}

	@Override
	public String getTitle() {
		return DESCRIPTION;
	}

	@Override
	public JComponent getComponent() {
		return this;
	}

	@Override
	public FieldExpanderProperties getFieldExpanderProperties() {
		// This mutates the held properties object in place and returns that same instance, not a
		// copy.
		if ( this.m_properties != null ) {
			m_properties.put( EdifactMessagePluginConstants.EDIFACT_FUNCGRP_PREF, Boolean.toString(m_jcbFuncGrp.isSelected()) );			
		}
		return this.m_properties;
	}

	@Override
	public void setFieldExpanderProperties(FieldExpanderProperties properties) {
		this.m_properties = properties;
		// Boolean.valueOf treats anything but "true" (case ignored), including null, as false, so
		// a missing key leaves the box unchecked.
		m_jcbFuncGrp.setSelected(Boolean.valueOf(properties.get(EdifactMessagePluginConstants.EDIFACT_FUNCGRP_PREF)));
	}

	/**
	 * Events are dropped silently while no listener is registered.
	 */
	private void X_fireChangeEvent() {
		if (this.m_changeListener != null) {
			this.m_changeListener.stateChanged(new ChangeEvent(this));
		}

	}

	@Override
	public void setChangeListener(ChangeListener listener) {
		// Only one listener is kept: a new call replaces the previous one, and null stops
		// notifications.
		m_changeListener = listener;
	}

}

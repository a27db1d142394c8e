/*
 * Swing page that shows and saves one boolean EDIFACT preference, the functional-group option,
 * through a single check box. The constructor builds the panel, attaches a listener that reports
 * every check-box change to the base editor through firePreferencesChanged, and then loads the
 * stored value from PreferenceManager. applyChanges writes the box's state back as the string
 * "true" or "false" under the same key.
 */
package com.talnoro.edifact.preferences;

import com.talnoro.edifact.EdifactMessagePluginConstants;
import com.talnoro.edifact.nls.GHMessages;
import com.talnoro.preferences.AbstractPreferencesEditor;
import com.talnoro.preferences.PreferenceManager;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import info.clearthought.layout.TableLayout;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class EdifactPreferencesEditor extends AbstractPreferencesEditor {

	private static final String DESCRIPTION = GHMessages.EdifactPreferencesEditor_edifact;
	private final String propertiesFragmentTooltip = GHMessages.EdifactPreferencesEditor_propertiesFragmentTooltip;

    private final JPanel m_jpMain = new JPanel();

    /**
     * Starts unselected; initialise then sets it from the stored preference.
     */
    private final JCheckBox m_jcbFuncGrp = new JCheckBox(EdifactMessagePluginConstants.EDIFACT_FUNCGRP_DESCR, false);

    /**
     * Order matters: the listener is attached before initialise, so a stored value of true flips
     * the box and fires one preferences-changed event during construction, while a stored false
     * fires none.
     */
    public EdifactPreferencesEditor() {
        buildPanel();
        addListeners();
        initialise();
    }

    private void buildPanel() {

        // One fill column; the rows are content, a 5-pixel gap, content, a gap, content, then a
        // filler row that takes the spare height. Only row 0 is used.
        double[][] size
                = {{TableLayout.FILL}, {TableLayout.PREFERRED, 5, TableLayout.PREFERRED,
                5, TableLayout.PREFERRED, TableLayout.FILL
        }};
        m_jpMain.setLayout(new TableLayout(size));

        double[][] schemaSizes
                = {{TableLayout.PREFERRED, 5, TableLayout.FILL}, {
            TableLayout.PREFERRED
        }};
        JPanel schema = new JPanel(new TableLayout(schemaSizes));
        schema.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(GHMessages.EdifactPreferencesEditor_schemaProcessing),
                                                                BorderFactory.createEmptyBorder(3, 3, 3, 3)));

        // The constraint "0,0,2,0" spans columns 0 to 2 of row 0, so the box covers the preferred,
        // gap and fill columns.
        schema.add(m_jcbFuncGrp, "0,0,2,0");

        m_jpMain.add(schema, "0,0");
    }

    private void addListeners() {

        ItemListener listener = new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                firePreferencesChanged(EdifactPreferencesEditor.this);
            }
        };

        m_jcbFuncGrp.addItemListener(listener);
    }

    private void initialise() {
    	// Boolean.valueOf is true only for "true" in any letter case; a missing (null) or other
    	// stored value leaves the box unchecked.
    	m_jcbFuncGrp.setSelected(Boolean.valueOf(PreferenceManager.getInstance().getValue(EdifactMessagePluginConstants.EDIFACT_FUNCGRP_PREF)));
    	m_jcbFuncGrp.setToolTipText("<html>" + EdifactMessagePluginConstants.FUNCGRP_FRAGMENT_TOOLTIP + "<hr>" + propertiesFragmentTooltip + "</html>");
    }

    @Override
	public Icon getIcon() {
        return GeneralGUIUtils.getIcon("com.talnoro.edifact", "edifact/unece.gif"); //$NON-NLS-1$
    }

    @Override
	public String getDescription() {
        return DESCRIPTION;
    }

    @Override
	public JPanel getComponent() {
        return m_jpMain;
    }

    @Override
	public void applyChanges() {

        PreferenceManager instance = PreferenceManager.getInstance();

        String funcGrpValue = Boolean.toString(m_jcbFuncGrp.isSelected());
        instance.setValue(EdifactMessagePluginConstants.EDIFACT_FUNCGRP_PREF, funcGrpValue);
    }

}

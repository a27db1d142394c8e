/*
 * Creates field expanders and their properties editor for one EDIFACT directory. The schema name
 * fixed at construction, such as "EDIFACT D96A", is passed to every expander it creates, together
 * with the properties the caller supplies.
 */
package com.talnoro.edifact.expander;

import com.talnoro.a3.a3utils.fieldexpander.api.AbstractFieldExpanderFactory;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpander;
import com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpanderPropertiesEditor;
import com.talnoro.edifact.EdifactMessagePluginConstants;
import com.talnoro.edifact.fieldcontent.EdifactMessageFieldExpander;

public class EdifactMessageFieldExpanderFactory extends AbstractFieldExpanderFactory {

	private final String m_schemaName;

	public EdifactMessageFieldExpanderFactory(String schemaName) {
		m_schemaName = schemaName;
	}

	@Override
	public IFieldExpanderPropertiesEditor createEditor() {
		return new EdifactMessageFieldExpanderPropertiesEditor();
	}

	@Override
	public IFieldExpander createFieldExpanderInstance(FieldExpanderProperties properties) {
		return new EdifactMessageFieldExpander(properties, m_schemaName);
	}
	
	@Override
	public String[] getPropertyNames(boolean forDeserializtion) {
		// The functional-group key is the only property name returned, whatever the
		// forDeserializtion flag.
		return new String[] { EdifactMessagePluginConstants.EDIFACT_FUNCGRP_PREF  };
	}

}

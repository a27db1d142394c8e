// Stand-in for the host program: the field expander extension that a plug-in registers.
package com.talnoro.a3.a3utils.fieldexpander.api;

import com.talnoro.schema.SchemaType;

public class FieldExpanderPlugin {

	public static final String EXTENSION_POINT_ID = "com.talnoro.a3.fieldexpander";

	private final String m_id;
	private final AbstractFieldExpanderFactory m_factory;
	private final SchemaType m_schemaType;

	public FieldExpanderPlugin(String id, AbstractFieldExpanderFactory factory, SchemaType schemaType) {
		m_id = id;
		m_factory = factory;
		m_schemaType = schemaType;
	}

	public String getID() {
		return m_id;
	}

	public AbstractFieldExpanderFactory getFactory() {
		return m_factory;
	}

	public SchemaType getSchemaType() {
		return m_schemaType;
	}
}

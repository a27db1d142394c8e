// Stand-in for the host program: a source that serves one kind of schema.
package com.talnoro.schema;

public abstract class SchemaSource {

	public static final String EXTENSION_POINT_ID = "com.talnoro.schema.source";

	private final SchemaType m_type;

	protected SchemaSource(SchemaType type) {
		m_type = type;
	}

	public SchemaType getType() {
		return m_type;
	}

	/** The schema, or null when it cannot be had. */
	public abstract Schema getSchema();
}

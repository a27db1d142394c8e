// Stand-in for the host program: how a kind of schema is shown to the user.
package com.talnoro.schema;

public class SchemaTypeDescriptor {

	public static final String EXTENSION_POINT_ID = "com.talnoro.schema.typedescriptor";

	public enum SchemaCategory {
		Government
	}

	private final String m_name;
	private final String m_description;
	private final SchemaCategory m_category;

	public SchemaTypeDescriptor(String id, String name, String iconPath, String description, SchemaCategory category) {
		m_name = name;
		m_description = description;
		m_category = category;
	}

	public String getName() {
		return m_name;
	}

	public String getDescription() {
		return m_description;
	}

	public SchemaCategory getCategory() {
		return m_category;
	}
}

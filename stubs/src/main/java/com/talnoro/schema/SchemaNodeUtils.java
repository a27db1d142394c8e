// Stand-in for the host program: schema helpers for message nodes.
package com.talnoro.schema;

import com.talnoro.type.Type;

public final class SchemaNodeUtils {

	private SchemaNodeUtils() {
	}

	/** The primitive type of a simple data ID of the schema, as AssocDef gives it. */
	public static Type convertSchemaTypeToPrimitive(Schema schema, String id) {
		return AssocDef.convertSchemaTypeToPrimitive(id);
	}
}

// Stand-in for the host program: serves schemas by name from the registered schema sources.
package com.talnoro.schema;

import com.talnoro.a3.plugins.ExtensionRegistry;

public class SchemaProvider {

	/** The schema of the first registered source of that name, or null when none serves it. */
	public Schema getSchema(String name) {
		for (SchemaSource source : ExtensionRegistry.get(SchemaSource.EXTENSION_POINT_ID, SchemaSource.class)) {
			if (source.getType().getName().equals(name)) {
				return source.getSchema();
			}
		}
		return null;
	}
}

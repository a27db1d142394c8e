// Stand-in for the host program: makes schema elements.
package com.talnoro.schema;

public final class SchemaElementFactory {

	private SchemaElementFactory() {
	}

	public static AssocDef createAssocDef() {
		return new AssocDef();
	}
}

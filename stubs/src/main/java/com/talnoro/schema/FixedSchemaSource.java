// Stand-in for the host program: a schema source that loads its schema from one file.
package com.talnoro.schema;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads the schema text format, one line per root, definition or child:
 *
 * <pre>
 * # a comment (a "#" at the start of the line); blank lines are skipped too
 * root ID                                 a root, named by the ID of its definition; the first is the default
 * def ID metaType name                    a definition
 *   ID metaType minOccurs maxOccurs name  two spaces in: a child of the definition above
 *     ID metaType minOccurs maxOccurs name  four spaces in: an alternative of the child above (an Envelope's)
 * </pre>
 *
 * A maxOccurs of "n" has no bound, and a name, which every line but a root's has, runs to the end
 * of the line. Each meta type passes
 * through {@link #convertMetaType(String)}.
 */
public abstract class FixedSchemaSource extends SchemaSource {

	protected FixedSchemaSource(SchemaType type) {
		super(type);
	}

	/** Where the schema file is, or null when there is none. */
	public abstract URL getURL();

	public abstract String convertMetaType(String metaTypeString);

	@Override
	public Schema getSchema() {
		URL url = getURL();
		if (url == null) {
			return null;
		}
		Schema schema = new Schema(getType().getName());
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
			Definition definition = null;
			AssocDef child = null;
			String line;
			while ((line = reader.readLine()) != null) {
				String text = line.trim();
				if (text.isEmpty() || line.startsWith("#")) {
					continue;
				}
				if (text.startsWith("root ")) {
					schema.getRoots().add(new Root(text.substring(5)));
				} else if (text.startsWith("def ")) {
					String[] words = text.split(" ", 4);
					definition = new Definition(words[1], convertMetaType(words[2]), words[3]);
					schema.getDefinitions().add(definition);
				} else {
					String[] words = text.split(" ", 5);
					AssocDef assocDef = SchemaElementFactory.createAssocDef();
					assocDef.setID(words[0]);
					assocDef.setMetaType(convertMetaType(words[1]));
					assocDef.setMinOccurs(Integer.parseInt(words[2]));
					assocDef.setMaxOccurs("n".equals(words[3]) ? AssocDef.UNBOUNDED : Integer.parseInt(words[3]));
					assocDef.setName(words[4]);
					if (line.startsWith("    ")) {
						child.addChild(assocDef);
					} else {
						definition.addChild(assocDef);
						child = assocDef;
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot read the schema " + url, e);
		}
		return schema;
	}
}

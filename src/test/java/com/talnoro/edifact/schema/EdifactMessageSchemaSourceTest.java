package com.talnoro.edifact.schema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.edifact.PluginHost;
import com.talnoro.schema.Schema;
import com.talnoro.schema.SchemaSource;
import com.talnoro.utils.systemproperties.InstallLocation;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EdifactMessageSchemaSourceTest {

	private static final String INVOIC = "UNB+UNOA:1+S+R+961231:1200+REF'UNH+1+INVOIC:D:96A:UN'BGM+380+I1+9'UNS+S'MOA+79:1'UNT+5+1'UNZ+1+REF'";

	private static Schema d96a() {
		return ((SchemaSource) PluginHost.load().get("edifact.schemasource.plugin.d96a")).getSchema();
	}

	private static String rootOf(String text) {
		return EdifactMessageSchemaSource.getRoot(d96a(), text, null, null).getID();
	}

	@Test
	void loadsTheShippedSchemaUnlessTheConfigDirectoryHasACopy(@TempDir Path config) throws Exception {
		Schema schema = d96a();
		assertEquals("EDIFACT D96A", schema.getName());
		assertEquals("D96A_INVOIC", schema.getRoots().getChild(0).getID());
		assertNotNull(schema.getDefinitions().getChild("D96A_XXXseg"));

		Files.writeString(config.resolve("EdifactSchemaD96A.gsc"), "root D96A_COPY\ndef D96A_COPY Message Copy\n  UNA UNA 0 1 UNA\n");
		System.setProperty(InstallLocation.CONFIG_DIRECTORY_PROPERTY, config.toString());
		try {
			assertEquals("D96A_COPY", d96a().getRoots().getChild(0).getID());
		} finally {
			System.clearProperty(InstallLocation.CONFIG_DIRECTORY_PROPERTY);
		}
	}

	@Test
	void picksTheRootFromTheUnhText() {
		assertEquals("D96A_INVOIC", rootOf(INVOIC));
		assertEquals("D96A_ORDERS", rootOf("UNH+1+ORDERS:D:96B:UN'BGM+220+P1+9'UNT+3+1'"));
		assertEquals("D96A_MIXED", rootOf("UNB+UNOA:1+S+R+961231:1200+REF'UNH+1+INVOIC:D:96A:UN'UNT+2+1'UNH+2+ORDERS:D:96A:UN'UNT+2+2'UNZ+2+REF'"));
		assertEquals("D96A_GENERIC", rootOf("UNH+1+APERAK:D:96A:UN'UNT+2+1'"));
		assertEquals("D96A_INVOIC", rootOf("BGM+380+I1+9'"));
	}

	@Test
	void splitsOnARegexCharacterTerminatorAndSkipsMllpFraming() {
		assertEquals("D96A_ORDERS", rootOf("UNA:*.? |UNB*UNOA:1*S*R*961231:1200*REF|UNH*1*ORDERS:D:96A:UN|UNT*2*1|UNZ*1*REF|"));
		assertEquals("D96A_ORDERS", rootOf("\u000bUNA|*.? ~UNB*UNOA|1*S*R*961231|1200*REF~UNH*1*ORDERS|D|96A|UN~UNT*2*1~UNZ*1*REF~\u001c\r"));
	}

	@Test
	void picksTheRootFromATreeElseThePropertiesElseTheFirst() throws Exception {
		MessageFieldNode tree = PluginHost.expand("d96a", INVOIC.replace("INVOIC", "ORDERS"));
		assertEquals("D96A_ORDERS", EdifactMessageSchemaSource.getRoot(d96a(), null, tree, null).getID());
		assertEquals("D96A_MIXED", EdifactMessageSchemaSource.getRoot(d96a(), null, new MessageFieldNode(), new FieldExpanderProperties("D96A_MIXED")).getID());
		assertEquals("D96A_INVOIC", EdifactMessageSchemaSource.getRoot(d96a(), null, new MessageFieldNode(), new FieldExpanderProperties(null)).getID());
	}
}

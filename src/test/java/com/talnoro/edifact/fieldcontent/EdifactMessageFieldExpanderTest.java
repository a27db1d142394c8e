package com.talnoro.edifact.fieldcontent;

import static com.talnoro.edifact.PluginHost.collapse;
import static com.talnoro.edifact.PluginHost.expand;
import static com.talnoro.edifact.PluginHost.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.preferences.PreferenceManager;
import com.talnoro.type.NativeTypes;

import org.junit.jupiter.api.Test;

class EdifactMessageFieldExpanderTest {

	private static final String INVOIC = "UNA:+.? 'UNB+UNOA:1+SENDER+RECEIVER+961231:1200+REF1'UNH+1+INVOIC:D:96A:UN'BGM+380+INV001+9'"
			+ "DTM+137:19961231:102'NAD+BY+BUYER1::9'NAD+SE+SELLER1::9'UNS+S'MOA+79:100.50'UNT+8+1'UNZ+1+REF1'";

	/** The segments of the text, one a line, as the compiler writes them. */
	private static String lines(String text) {
		return text.replace("'", "'\n").trim();
	}

	/** Names and meta types of the node's children, e.g. "UNH/UNH BGM/BGM". */
	private static String children(MessageFieldNode node) {
		StringBuilder result = new StringBuilder();
		for (MessageFieldNode child : node.getChildren()) {
			result.append(result.length() > 0 ? " " : "").append(child.getName()).append('/').append(child.getMetaType());
		}
		return result.toString();
	}

	@Test
	void expandsATypedTreeAndCollapsesItBack() throws Exception {
		MessageFieldNode tree = expand("d96a", INVOIC);
		MessageFieldNode root = tree.getChild(0);
		assertEquals("D96A_INVOIC", root.getName());
		assertEquals("Service string advice/UNA Interchange/Envelope", children(root));
		assertEquals("UNB/UNB Functional group/Envelope UNZ/UNZ", children(root.getChild(1)));
		MessageFieldNode message = find(tree, "Invoice");
		assertEquals("UNH/UNH BGM/BGM DTM/DTM SG2/SG2 SG2/SG2 UNS/UNS SG48/SG48 UNT/UNT", children(message));
		assertEquals("INVOIC", find(tree, "Message type").getValue());
		assertEquals("SELLER1", message.getChild(4).getChild(0).getChild(1).getChild(0).getValue());
		assertEquals(lines(INVOIC), collapse(tree));

		MessageFieldNode dtm = find(tree, "DTM");
		dtm.setMetaType(null);
		for (MessageFieldNode component : dtm.getChild(0).getChildren()) {
			component.setValue("", NativeTypes.STRING.getInstance());
		}
		assertEquals(lines(INVOIC).replace("DTM+137:19961231:102'\n", ""), collapse(tree));
	}

	@Test
	void typesEachMessageOfAMixedInterchange() throws Exception {
		MessageFieldNode tree = expand("d96a", "UNB+UNOA:1+S+R+961231:1200+REF'UNH+1+INVOIC:D:96A:UN'BGM+380+I1+9'UNS+S'MOA+79:1'UNT+5+1'"
				+ "UNH+2+ORDERS:D:96A:UN'BGM+220+P1+9'LIN+1++ABC:IN'UNS+S'UNT+5+2'UNZ+2+REF'");
		assertEquals("D96A_MIXED", tree.getChild(0).getName());
		assertEquals("UNH/UNH BGM/BGM UNS/UNS SG48/SG48 UNT/UNT", children(find(tree, "Invoice")));
		assertEquals("UNH/UNH BGM/BGM SG25/SG25 UNS/UNS UNT/UNT", children(find(tree, "Purchase order")));
	}

	@Test
	void keepsUnknownSegmentsAsCustomSegments() throws Exception {
		String text = "UNB+UNOA:3+S+R+011231:1200+REF'UNH+1+INVOIC:D:01A:UN'BGM+380+X1+9'FTX+AAA+++TEXT:MORE'UNT+4+1'UNZ+1+REF'";
		MessageFieldNode tree = expand("d01a", text);
		assertEquals("D01A_GENERIC", tree.getChild(0).getName());
		assertEquals("UNH/UNH BGM/CUSTOM FTX/CUSTOM UNT/UNT", children(find(tree, "Message")));
		assertEquals("TEXT", find(tree, "FTX").getChild(3).getChild(0).getValue());
		assertEquals(lines(text), collapse(tree));
	}

	@Test
	void honoursUnaSeparatorsEscapesAndMllpFraming() throws Exception {
		String text = "UNA|*.? ~UNB*UNOA|1*S*R*961231|1200*REF~UNH*1*INVOIC|D|96A|UN~BGM*380*A?*B?|C?~D*9~UNS*S~MOA*79|1.5~UNT*5*1~UNZ*1*REF~";
		MessageFieldNode tree = expand("d96a", "\u000b" + text + "\u001c\r");
		assertEquals("A*B|C~D", find(tree, "BGM").getChild(1).getChild(0).getValue());
		assertEquals("UNA|*.? ~\nUNB*UNOA|1*S*R*961231|1200*REF~\nUNH*1*INVOIC|D|96A|UN~\nBGM*380*A?*B?|C?~D*9~\nUNS*S~\nMOA*79|1.5~\nUNT*5*1~\nUNZ*1*REF~",
				collapse(tree));

		tree = expand("d96a", "UNB+UNOA:1+S+R+961231:1200+REF'UNH+1+INVOIC:D:96A:UN'BGM+380+A?+B?'C??+9'UNS+S'MOA+79:1'UNT+5+1'UNZ+1+REF'");
		assertEquals("A+B'C?", find(tree, "Document/message number").getValue());
		assertEquals("UNB+UNOA:1+S+R+961231:1200+REF'\nUNH+1+INVOIC:D:96A:UN'\nBGM+380+A?+B?'C??+9'\nUNS+S'\nMOA+79:1'\nUNT+5+1'\nUNZ+1+REF'", collapse(tree));
	}

	@Test
	void buildsTheTemplateWithFunctionalGroupsOnlyWhenTheyAreMandatory() throws Exception {
		assertEquals("UNB'\nUNH'\nUNT'\nUNZ'", collapse(expand("d96a", "")));
		assertEquals("Interchange/Envelope", children(expand("d96a", " ").getChild(0)));
		PreferenceManager.getInstance().setValue("edifact.functionalgroup", "true");
		try {
			assertEquals("UNB'\nUNG'\nUNH'\nUNT'\nUNE'\nUNZ'", collapse(expand("d01a", "")));
		} finally {
			PreferenceManager.getInstance().setValue("edifact.functionalgroup", "false");
		}
	}

	@Test
	void failsWithItsOwnMessagesWhenItCannotExpandOrCollapse() throws Exception {
		Exception e = assertThrows(Exception.class,
				() -> new EdifactMessageFieldExpander(new FieldExpanderProperties(null), "EDIFACT D07A").expandField(new MessageFieldNode(), new ExpandSettings()));
		assertEquals("EDIFACT-001: The field was not expanded: the schema EDIFACT D07A could not be loaded.", e.getMessage());

		MessageFieldNode tree = expand("d96a", INVOIC);
		find(tree, "SG2").removeAllChildren();
		assertNull(collapse(tree));
	}
}

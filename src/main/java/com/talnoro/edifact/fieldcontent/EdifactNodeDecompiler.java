package com.talnoro.edifact.fieldcontent;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.edifact.nls.GHMessages;
import com.talnoro.edifact.util.EdifactTokenizer;
import com.talnoro.edifact.util.Escaper;
import com.talnoro.edifact.util.UNASegment;
import com.talnoro.edifact.util.UNHSegment;
import com.talnoro.schema.AssocDef;
import com.talnoro.schema.Definition;
import com.talnoro.schema.Root;
import com.talnoro.schema.Schema;
import com.talnoro.schema.SchemaElementFactory;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;
import com.talnoro.utils.ObservableMap;
import com.talnoro.utils.throwable.GHException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class EdifactNodeDecompiler {

	private Schema m_schema = null;
	private MessageFieldNode m_parentNode = null;

	public EdifactNodeDecompiler(Schema schema) {
		m_schema = schema;
	}

	/**
	 * The built tree is not returned; it is added as one child of parentNode. contextInfo is not
	 * read. Every exception raised here, including a null lookup, ends in a GHException.
	 */
	public void decompile(String value, MessageFieldNode parentNode, ObservableMap contextInfo, Root schemaRoot)
			throws GHException {

		try {
			String payload = value;

			// Strip MLLP framing: a leading 0x0B and a trailing 0x1C followed by one more character.
			if (payload.length() > 2 && (payload.charAt(0) == 0x0B) && (payload.charAt(payload.length() - 2) == 0x1c)) {
				// e.g. a value of 0x0B, "ABC'", 0x1C and one more character has length 7;
				// charAt(5) is 0x1C, and substring(1, 5) leaves "ABC'".
				payload = payload.substring(1, payload.length() - 2);
			}

			// Must be set before any node is created, since X_createNode, processSegment,
			// processCustomSegment and processType all call createNewNode on it.
			m_parentNode = parentNode;

			//initialise
			UNASegment una = new UNASegment(payload);
			// The root's ID names the message definition and also supplies the schema prefix,
			// which is the text before its first underscore.
			String msgID = schemaRoot.getID();
			Definition def = m_schema.getDefinitions().getChild(msgID);
			// True only for this top call, so a payload that matches no definition can still
			// become a tree of custom segments.
			boolean forceCustom = true;

			// A new AssocDef copies the root definition's ID, bounds, meta type and name, so the
			// root node carries an association without a parent definition supplying one.
			AssocDef ad = SchemaElementFactory.createAssocDef();
			ad.setID(def.getID());
			ad.setMaxChild(def.getMaxChild());
			ad.setMinChild(def.getMinChild());
			ad.setMetaType(def.getMetaType());
			ad.setName(def.getName());
			ad.setNameFixed(def.isNameFixed());

			Set<String> allowedSegmentTags = new HashSet<String>();
			// MIXED definitions keep an empty set, so in processDefinition's second loop every
			// unmatched segment takes the custom path unless an envelope's UNH replaces the set.
			if (!"MIXED".equals(def.getMetaType())) {
				allowedSegmentTags = findAllMessageSegmentTags(def);
			}

			// Splits the payload into segments at the segment terminator, starting at index 0 and
			// passing the release indicator string.
			EdifactTokenizer segmentTokenizer = new EdifactTokenizer(payload, una.getSegmentTerminator(), 0,
					una.getReleaseIndicatorString());
			// msgID must contain an underscore; otherwise indexOf returns -1, substring throws,
			// and the catch below turns that into a GHException.
			String prefix = msgID.substring(0, msgID.indexOf("_"));

			// Work through the message.
			MessageFieldNode rootNode = processDefinition(segmentTokenizer, ad, una, 0, prefix, allowedSegmentTags,
					forceCustom);

			// processDefinition returns null when no definition child matched and the custom
			// fallback produced nothing.
			if (rootNode == null) {
				throw new GHException(GHMessages.EdifactNodeDecompiler_unableProcessDataException);
			}
			rootNode.setSchemaName(m_schema.getName());
			rootNode.setExpression(null, NativeTypes.MESSAGE.getInstance());
			rootNode.setValue(null, NativeTypes.MESSAGE.getInstance());
			// The meta type is read again from the schema by def's ID; ad holds the same value
			// copied above.
			rootNode.setMetaType(m_schema.getDefinitions().getChild(def.getID()).getMetaType());
			rootNode.setAssocDef(ad);

			parentNode.addChild(rootNode);

		} catch (Exception e) {
			// Every exception, including the GHException thrown above, is rethrown as a new
			// GHException with only its message, so the thrown exception does not carry the
			// original type or cause.
			System.err.println("****** EDIFACT generated stack trace.... *******");
			e.printStackTrace();
			throw new GHException(e.getMessage());
		}
	}

	/**
	 * Recursively gathers the meta types of plain segment children reachable from definition,
	 * descending into every child that has its own definition and into every child of an Envelope
	 * child. Group segments, children with a null or '#'-prefixed ID, dotted meta types and CUSTOM
	 * are not collected but are still searched. A null definition gives an empty set.
	 */
	private Set<String> findAllMessageSegmentTags(Definition definition) {
		Set<String> set = new HashSet<String>();
		if (definition == null) {
			return set;
		}
		List<AssocDef> assocDefsList = definition.getChildrenRO();
		for (AssocDef assocDef : assocDefsList) {
			String candidateSeg = assocDef.getMetaType();
			
			// Find out what envelope brand we are using...
			if (candidateSeg.equals("Envelope") && (assocDef.getChildrenRO().size() > 0)) {
				List<AssocDef> assocDefList = assocDef.getChildrenRO();
				for (int j = 0; j < assocDefList.size(); j++) {
					Definition subDef = m_schema.getDefinitions().getChild(assocDefList.get(j).getID());
					if (subDef != null) {
						set.addAll(findAllMessageSegmentTags(subDef));
					}
				}
			}
			else {

				String id = assocDef.getID();

				// SG segments etc. are not collected as tags.
				if (isGroupSegment(assocDef) || id == null || id.startsWith("#")) {

				} else {
					// tag equals candidateSeg; a meta type containing a dot is left out, so
					// composite or element entries are not collected.
					String tag = assocDef.getMetaType();
					if (tag.contains(".") == false && !tag.equals("CUSTOM") && !tag.equals("Envelope")) {
						set.add(tag);
					}
				}
				// Searched whether or not the child was collected as a tag, so segments nested
				// inside groups are also found.
				Definition subDef = m_schema.getDefinitions().getChild(assocDef.getID());
				if (subDef != null) {
					set.addAll(findAllMessageSegmentTags(subDef));
				}
			}
		}
		return set;
	}
	
	/**
	 * Matches lookahead segment names against myAD's definition children in two loops. The first
	 * looks for the first child that matches, creating returnSeg; an unmatched mandatory child
	 * other than UNG or UNE makes this definition fail with null. The second consumes segments for
	 * the remaining children and moves defIndex past a matched child only when its maxOccurs is 1,
	 * so repeatable children stay current. Unknown tags become custom segments. With forceCustom,
	 * a call that matched nothing turns the rest of the input into custom segments instead of
	 * returning null.
	 */
	private MessageFieldNode processDefinition(EdifactTokenizer segmentTokenizer, AssocDef myAD, UNASegment una,
			int depth, String schemaPrefix, Set<String> allowedSegmentTags, boolean forceCustom) throws GHException {

		// depth is 0 for the top call, so at most eleven nested levels are processed; the caller
		// treats this null like a failed match.
		if (depth > 10) {
			System.err.println("Too Deep!!!!!");
			return null;
		}

		MessageFieldNode returnSeg = null;

		int defIndex = 0;
		// Null when the lookahead has no element separator, which ends both loops below.
		String nextSegmentName = nextSegmentName(segmentTokenizer, una);
		boolean foundMatch = false;

		// See if the first definition matches?
		Definition myDef = myAD != null ? m_schema.getDefinitions().getChild(myAD.getID()) : null;
		int definedChildren = myDef != null ? myDef.getChildrenRO().size() : 0;

		while ((foundMatch == false) && (nextSegmentName != null) && (defIndex < definedChildren)) {
			AssocDef ad = myDef.getChild(defIndex);
			String candidateSeg = ad.getMetaType();

			// A UNA segment may come before any candidate: it is attached to the group node and
			// consumed without advancing defIndex, so the same child is tried against the next
			// segment.
			if (nextSegmentName.startsWith("UNA")) {

				if (returnSeg == null) {
					returnSeg = X_createNode(myAD, "XXg", schemaPrefix);
				}

				// Append UNA to start of segment group.
				Definition unaDef = m_schema.getDefinitions().getChild(ad.getID());
				una.createMessageFieldNode(returnSeg, m_schema, unaDef);

				segmentTokenizer.nextToken(); // consume it
				nextSegmentName = nextSegmentName(segmentTokenizer, una);

			} else if (nextSegmentName.equals(candidateSeg)) {

				// Only the node is created; the matched segment stays on the tokenizer and the
				// second loop consumes it, since it sees the same child at the same defIndex.
				returnSeg = X_createNode(myAD, "XXm", schemaPrefix);
				foundMatch = true;

			} else if (isGroupSegment(ad)) {

				// The group is tried at the current position with forceCustom false, so a group
				// that does not match returns null and the next child is tried instead.
				MessageFieldNode group = processDefinition(segmentTokenizer, ad, una, depth + 1, schemaPrefix,
						allowedSegmentTags, false);

				if (group != null) {
					// Found a group, create the parent transaction node
					returnSeg = X_createNode(myAD, "XXg", schemaPrefix);
					returnSeg.addChild(group);
					foundMatch = true;
				} else {
					defIndex++;
				}

			} else if (candidateSeg.equals("Envelope")) {

				// The group node is created before descending so each message found under the
				// envelope can be appended to it.
				if (returnSeg == null) {
					returnSeg = X_createNode(myAD, "XXg", schemaPrefix);
				}

				if (ad.getChildrenRO().size() > 0) {

					MessageFieldNode group = null;
					AssocDef adChild = null;

					List<AssocDef> adChildren = ad.getChildrenRO();

					if (nextSegmentName.equals("UNH")) {

						// The UNH segment is only peeked to read its message type, which forms the
						// child ID; e.g. prefix "ED" and type "ORDERS" give "ED_ORDERS_Message".
						UNHSegment unh = new UNHSegment(segmentTokenizer.peekNextToken(), una);
						String adId = schemaPrefix + "_" + unh.getMessageType() + "_Message";

						//Do we have a message type we recognise?
						int n = adChildren.size();
						for (int i = 0; i < n; i++) {
							AssocDef adC = adChildren.get(i);
							if (adC.getID().equals(adId)) {
								adChild = adC;
								break;
							}
						}

						if (adChild != null) {
							
							Definition def = m_schema.getDefinitions().getChild(adChild.getID());
							// The tag set is replaced by the chosen message's tags, and the
							// reassignment also holds for later iterations of this call.
							allowedSegmentTags = findAllMessageSegmentTags(def);
							group = processDefinition(segmentTokenizer, adChild, una, depth + 1, schemaPrefix, allowedSegmentTags, false);
						}
					} else {

						// Without a UNH lookahead, each envelope child is tried in order and the
						// first that returns a node is kept.
						int n = adChildren.size();
						for (int i = 0; i < n; i++) {
							adChild = adChildren.get(i);
							group = processDefinition(segmentTokenizer, adChild, una, depth + 1, schemaPrefix,
									allowedSegmentTags, false);
							if (group != null) {
								break;
							}
						}
					}

					nextSegmentName = nextSegmentName(segmentTokenizer, una);

					if (group != null) {
						returnSeg.addChild(group);

						// adChild is non-null here, because group is only set after a child was
						// chosen.
						if (adChild.getMaxOccurs() == 1) {
							defIndex++;
						}

						// End of processing, drop out.
						if ("UNZ".equals(nextSegmentName) || "UNE".equals(nextSegmentName)) {
							// Reaching an interchange or group trailer ends this definition early
							// and returns what was built so far.
							return returnSeg;
						}

					} else {
						defIndex++;
					}
				} else {
					// An Envelope with no children is processed as a definition in its own right;
					// if that fails, this level returns what it has, or null if nothing was added.
					MessageFieldNode group = processDefinition(segmentTokenizer, ad, una, depth + 1, schemaPrefix,
							allowedSegmentTags, false);
					nextSegmentName = nextSegmentName(segmentTokenizer, una);
					if (group != null) {
						returnSeg.addChild(group);
						if (ad.getMaxOccurs() == 1) {
							defIndex++;
						}
					} else {
						if (returnSeg.getChildCount() > 0) {
							return returnSeg;
						} else {
							return null;
						}
					}
				}
			} else {
				// A child that neither matches nor can be entered is skipped only when optional.
				if (ad.getMinOccurs() == 1) {
					// Mandatory UNG/UNE segments may be skipped; any other missing mandatory segment fails the match.
					if (candidateSeg.equals("UNG") || candidateSeg.equals("UNE")) {
						defIndex++;
					} else {
						return null;
					}

				} else {
					defIndex++;
				}
			}
		}

		// Process the remaining segments of this definition.
		while ((nextSegmentName != null) && (defIndex < definedChildren)) {

			AssocDef ad = myDef.getChild(defIndex);
			String candidateSeg = ad.getMetaType();

			if (nextSegmentName.equals(candidateSeg)) {

				// The segment is consumed here; the UNA check tells processSegment to read its
				// service characters by position.
				MessageFieldNode mfn = processSegment(
						segmentTokenizer.nextToken(), ad.getID(),
						una, isDelimDefSegment(nextSegmentName), ad, schemaPrefix, false);
				returnSeg.addChild(mfn);
				nextSegmentName = nextSegmentName(segmentTokenizer, una);
				if (ad.getMaxOccurs() == 1) {
					defIndex++;
				}

			} else if (candidateSeg.equals("Envelope")) {

				// Same envelope handling as in the first loop, except that trailers are checked in
				// the final branch rather than after a group is added.
				if (ad.getChildrenRO().size() > 0) {

					MessageFieldNode group = null;
					AssocDef adChild = null;

					List<AssocDef> adChildren = ad.getChildrenRO();

					if (nextSegmentName.equals("UNH")) {

						UNHSegment unh = new UNHSegment(segmentTokenizer.peekNextToken(), una);
						String adId = schemaPrefix + "_" + unh.getMessageType() + "_Message";

						//Do we have a message type we recognise?
						int n = adChildren.size();
						for (int i = 0; i < n; i++) {
							AssocDef adC = adChildren.get(i);
							if (adC.getID().equals(adId)) {
								adChild = adC;
								break;
							}
						}

						if (adChild != null) {
							
							Definition def = m_schema.getDefinitions().getChild(adChild.getID());
							allowedSegmentTags = findAllMessageSegmentTags(def);
							group = processDefinition(segmentTokenizer, adChild, una, depth + 1, schemaPrefix, allowedSegmentTags, false);
						}
					} else {

						int n = adChildren.size();
						for (int i = 0; i < n; i++) {
							adChild = adChildren.get(i);
							group = processDefinition(segmentTokenizer, adChild, una, depth + 1, schemaPrefix,
									allowedSegmentTags, false);
							if (group != null) {
								break;
							}
						}
					}

					nextSegmentName = nextSegmentName(segmentTokenizer, una);

					if (group != null) {
						returnSeg.addChild(group);

						if (adChild.getMaxOccurs() == 1) {
							defIndex++;
						}

					} else {
						defIndex++;
					}

				} else {

					MessageFieldNode group = processDefinition(segmentTokenizer, ad, una, depth + 1, schemaPrefix, allowedSegmentTags, false);
					nextSegmentName = nextSegmentName(segmentTokenizer, una);

					// Unlike the first loop, a group that comes back with no children counts as no
					// match.
					if (group != null && group.getChildCount() > 0) {
						returnSeg.addChild(group);
						if (ad.getMaxOccurs() == 1) {
							defIndex++;
						}
					} else {
						defIndex++;
					}
				}

			} else {

				//end of unz, return parsed data
				if ("UNZ".equals(nextSegmentName) || "UNE".equals(nextSegmentName)) {
					// Checked before the tag set, so a trailer is never turned into a custom
					// segment.
					return returnSeg;
				}					
				
				//IS this part of my list?
				if (allowedSegmentTags.contains(nextSegmentName)) {

					// A known tag that does not fit the current child is tried as the start of a
					// group, else the next child is tried; the segment stays on the tokenizer
					// either way.
					if (isGroupSegment(ad)) {

						MessageFieldNode group = processDefinition(segmentTokenizer, ad, una, depth + 1, schemaPrefix, allowedSegmentTags, false);
						nextSegmentName = nextSegmentName(segmentTokenizer, una);
						if (group != null) {
							returnSeg.addChild(group);
							foundMatch = true;
						} else {
							defIndex++;
						}
					} else {
						defIndex++;
					}
				} else {
					//not in my list, add into Custom segment...
					Definition segDef = m_schema.getDefinitions()
							.getChild(schemaPrefix + "_XXXseg");
					// The shared custom definition is renamed to the segment's tag on each use; a
					// name shorter than three characters makes substring throw.
					segDef.setName(nextSegmentName.substring(0, 3));

					// An unknown segment is consumed without advancing defIndex, so the same child
					// is compared with the following segment.
					MessageFieldNode mfn = processCustomSegment(segmentTokenizer.nextToken(), una, segDef, null);
					nextSegmentName = nextSegmentName(segmentTokenizer, una);

					returnSeg.addChild(mfn);
				}
			}

			// Try the Custom segment..
			if (depth == 0 && defIndex == (definedChildren - 1)) {

				// At the top level, once defIndex reaches the last child, the next segment is
				// consumed as a custom segment and matching restarts at the first child; e.g. with
				// 5 children this runs whenever defIndex is 4. A segment of three characters or
				// fewer is consumed and dropped.
				String segData = segmentTokenizer.nextToken();
				nextSegmentName = nextSegmentName(segmentTokenizer, una);

				if (segData != null && segData.length() > 3) {

					if (returnSeg == null) {
						returnSeg = X_createNode(myAD, "XXXseg", schemaPrefix);
					}

					Definition segDef = m_schema.getDefinitions()
							.getChild(schemaPrefix + "_XXXseg");
					segDef.setName(segData.substring(0, 3));
					MessageFieldNode mfn = processCustomSegment(segData, una, segDef, null);
					returnSeg.addChild(mfn);

					// Reset to top of list
					defIndex = 0;

				}

			}

		}

		// If we require Custom Segment only.
		if ((returnSeg == null) && (forceCustom)) {

			// Every remaining segment longer than three characters becomes a custom segment; the
			// loop runs at least once and goes on while the lookahead is non-empty.
			do {
				String segData = segmentTokenizer.nextToken();
				if (segData != null && segData.length() > 3) {
					if (returnSeg == null) {
						returnSeg = X_createNode(myAD, "XXXseg", schemaPrefix);
					}
					Definition segDef = m_schema.getDefinitions()
							.getChild(schemaPrefix + "_XXXseg");
					segDef.setName(segData.substring(0, 3));
					MessageFieldNode mfn = processCustomSegment(segData, una, segDef, null);
					returnSeg.addChild(mfn);

					nextSegmentName = nextSegmentName(segmentTokenizer, una);
					// Reset to top of list
					defIndex = 0;
				}
			} while (segmentTokenizer.peekNextToken().length() > 0);

		}
		return returnSeg;

	}

	private boolean isGroupSegment(AssocDef assocDef) {
		boolean isSG = false;
		// SG segment
		if (assocDef != null) {
			isSG = EdifactNodeCompiler.isGroupSegment(assocDef.getMetaType());
		}
		return isSG;
	}

	/* Does not consume anything, just looks at the lookahead. */
	private String nextSegmentName(EdifactTokenizer tokenizer, UNASegment una) {
		String name = null;
		String segment = tokenizer.peekNextToken();
		char delim = una.getElementSeparator();
		// e.g. with '+' as element separator, "BGM+220+X1" gives "BGM", while a segment with no
		// '+' gives null.
		int pos = segment.indexOf(delim);
		if (pos > -1) {
			name = segment.substring(0, pos);
		}
		return name;
	}

	/* Used for adding sub nodes. */
	private MessageFieldNode X_createNode(AssocDef ad, String name, String schemaPrefix) {
		// With an AssocDef the node takes its name and meta type; the name argument is used only
		// when ad is null, and then only its first three characters, with the meta type of the
		// prefix_XXXseg definition.
		MessageFieldNode result = m_parentNode.createNewNode();
		result.setSchemaName(m_schema.getName());
		result.setExpression(null, NativeTypes.MESSAGE.getInstance());
		if (ad != null) {
			result.setAssocDef(ad);
			result.setName(ad.getName());
			result.setMetaType(ad.getMetaType());
		} else {
			Definition segDef = m_schema.getDefinitions()
					.getChild(schemaPrefix + "_XXXseg");
			result.setName(name.substring(0, 3));
			result.setMetaType(segDef.getMetaType());
		}
		return result;
	}

	/**
	 * Builds one node for a matched segment: the data after the tag is split by element separator
	 * and each element is paired with the definition's children in order. Children left over after
	 * the data get an empty string, which processType drops. Without a definition, or with
	 * forceCustom, it takes the custom segment path.
	 */
	private MessageFieldNode processSegment(String segData, String segID, UNASegment una, boolean isDelimDefSeg,
			AssocDef segAd, String schemaPrefix, boolean forceCustom) throws GHException {

		MessageFieldNode result = m_parentNode.createNewNode();

		// Put the data into the node.
		Definition segDef = m_schema.getDefinitions().getChild(segAd != null ? segAd.getID() : segID);

		// Found a segment, add it.
		if ((segDef != null) && (!forceCustom)) {

			if (segAd == null) {
				segAd = SchemaElementFactory.createAssocDef();
				segAd.setMetaType(segDef.getMetaType());
				segAd.setName(segDef.getName());
				segAd.setNameFixed(segDef.isNameFixed());
				segAd.setID(segDef.getID());
			}

			result.setExpression(null, NativeTypes.MESSAGE.getInstance());
			result.setAssocDef(segAd);
			result.setMetaType(segAd.getMetaType());

			if (segAd.getName() != null && segAd.getName().trim().length() > 0) {
				result.setName(segAd.getName());
			}
			result.setSchemaName(m_schema.getName());

			EdifactTokenizer compTok = null;
			int defIndex = 0;

			// Special case: the service characters occupy the first 9 chars of the segment.
			if (isDelimDefSeg) {
				UNASegment dummyUna = new UNASegment("      ");

				// First service character.
				processType(segData.substring(3, 4), segDef.getChild(defIndex++), dummyUna, result, false);

				// Remaining service characters.
				processType(segData.substring(4, 8), segDef.getChild(defIndex++), dummyUna, result, false);

				// e.g. "UNA:+.? " yields ':' from index 3 and "+.? " from indices 4 to 7; any
				// further elements are split from index 9.
				compTok = new EdifactTokenizer(segData, una.getElementSeparator(), 9, una.getReleaseIndicatorString());
			} else {
				// Index 4 skips a three-character tag and its separator, e.g. "BGM+220+X1" is
				// split from "220".
				compTok = new EdifactTokenizer(segData, una.getElementSeparator(), 4, una.getReleaseIndicatorString());
			}

			while (compTok.hasMoreTokens()) {
				AssocDef ad = null;

				// Elements beyond the definition's children get a null AssocDef, which processType
				// turns into generic "Field n" nodes.
				if (segDef != null && defIndex < segDef.getChildrenRO().size()) {
					ad = segDef.getChild(defIndex++);
				}
				processType(compTok.nextToken(), ad, una, result, false);
			}

			while (segDef != null && defIndex < segDef.getChildrenRO().size()) {
				AssocDef ad = segDef.getChild(defIndex++);
				processType("", ad, una, result, false);
			}

			return result;
		} else {

			if (segDef == null) {
				System.err.println("Unable to find def for " + segID + ", converting to Custom segment.");
			}

			// With forceCustom, a definition that was found is still replaced by the custom one.
			segDef = m_schema.getDefinitions()
					.getChild(schemaPrefix + "_XXXseg");
			segDef.setName(segData.substring(0, 3));

			// No definition.
			return processCustomSegment(segData, una, segDef, segAd);
		}
	}

	/**
	 * Builds a node named by the segment's first three characters and passes the data after index
	 * 4 to processCustomData at level 1; segData must be at least four characters long.
	 */
	private MessageFieldNode processCustomSegment(String segData, UNASegment una, Definition segDef, AssocDef segAd)
			throws GHException {

		if (segAd == null) {
			segAd = SchemaElementFactory.createAssocDef();
			segAd.setMetaType(segDef.getMetaType());
			segAd.setName(segDef.getName());
			segAd.setNameFixed(segDef.isNameFixed());
			segAd.setID(segDef.getID());
		}

		MessageFieldNode rootNode = m_parentNode.createNewNode();
		rootNode.setExpression(null, NativeTypes.MESSAGE.getInstance());
		rootNode.setAssocDef(segAd);
		rootNode.setMetaType(segAd.getMetaType());

		rootNode.setName(segData.substring(0, 3));
		rootNode.setSchemaName(m_schema.getName());

		// Call recursive method
		processCustomData(rootNode, segData.substring(4), 1, una, segDef);

		return rootNode;
	}

	/**
	 * Of custDef's children, the first with its own definition becomes the composite association;
	 * each child before it sets the field association, or the repeated-field one when its name
	 * starts with "rep", and later children are ignored. Data is split at this level's separator:
	 * a part holding the next level's separator becomes a composite node filled by recursion at
	 * level + 1, the others become leaf nodes.
	 */
	private void processCustomData(MessageFieldNode parentNode, String fieldData, int level, UNASegment una,
			Definition custDef) throws GHException {

		List<AssocDef> assocDefsList = custDef.getChildrenRO();

		Definition compDef = null;
		AssocDef fieldAssocDef = null;
		AssocDef repFieldAssocDef = null;
		AssocDef compAssocDef = null;
		for (AssocDef ad : assocDefsList) {
			String adID = ad.getID();
			if (compDef == null) {
				compDef = m_schema.getDefinitions().getChild(adID);
				if (compDef != null) {
					compAssocDef = ad;
				}
			}
			if (compDef == null) {
				if (ad.getName().toLowerCase().startsWith("rep")) {
					repFieldAssocDef = ad;
				} else {
					fieldAssocDef = ad;
				}
			}
		}

		// Split fields at level..
		String[] fields = getCustomFieldsAtLevel(fieldData, level, una);

		// Load them into tree.
		for (int i = 0, n = fields.length; i < n; i++) {

			if (isCustomCompositeAtLevel(fields[i], level, una)) {
				// Add Parent composite..

				MessageFieldNode compositeNode = parentNode.createNewNode();
				compositeNode.setExpression(null, NativeTypes.MESSAGE.getInstance());
				compositeNode.setAssocDef(compAssocDef);
				compositeNode.setMetaType(compAssocDef.getMetaType());
				compositeNode.setName(compAssocDef.getName());
				compositeNode.setSchemaName(m_schema.getName());

				// Load it into the composite.
				processCustomData(compositeNode, fields[i], level + 1, una, compDef);
				parentNode.addChild(compositeNode);

			} else {

				boolean isRepetition = false;
				MessageFieldNode fieldNode = parentNode.createNewNode();

				if (isRepetition) {
					if (repFieldAssocDef != null) {
						fieldNode.setName(repFieldAssocDef.getName());
						fieldNode.setMetaType(repFieldAssocDef.getMetaType());
						fieldNode.setAssocDef(repFieldAssocDef);
					} else {
						fieldNode.setName("Repeated " + fieldAssocDef.getName());
						fieldNode.setMetaType(fieldAssocDef.getMetaType());
						fieldNode.setAssocDef(fieldAssocDef);
					}
				} else {
					fieldNode.setName(fieldAssocDef.getName());
					fieldNode.setMetaType(fieldAssocDef.getMetaType());
					fieldNode.setAssocDef(fieldAssocDef);
				}
				fieldNode.setSchemaName(m_schema.getName());
				String value = Escaper.unescape(fields[i], una);

				// Handle NativeType
				String nodeId = fieldAssocDef.getID();
				// The leaf's type is derived from the field association's ID.
				Type type = AssocDef.convertSchemaTypeToPrimitive(nodeId);
				fieldNode.setValue(value, type);
				fieldNode.setExpression(value, type);

				// Store the new node.
				parentNode.addChild(fieldNode);
			}
		}
	}

	/**
	 * Only level 1 can yield a composite, by checking for the component separator; at level 2 the
	 * loop runs zero times and returns false, so recursion stops there.
	 */
	private boolean isCustomCompositeAtLevel(String fieldData, int level, UNASegment una) throws GHException {
		boolean isComposite = false;

		if (fieldData != null && fieldData.length() > 0) {
			// The assumption here is that if there's a sub delimiter in the field data then it must be a composite
			// structure. This assumption can be defeated if the real value in the part contains the delimiter.
			for (int i = level + 1, n = 2; i <= n; i++) {
				char separator = getCustomLevelSeparator(una, i);
				if (fieldData.contains(Character.toString(separator))) {
					isComposite = true;
					break;
				}
			}
		}
		return isComposite;
	}

	private String[] getCustomFieldsAtLevel(String fieldData, int level, UNASegment una) throws GHException {
		char separator = getCustomLevelSeparator(una, level);

		String[] fields;

		// A trailing separator gets a second one appended, e.g. "A+B+" becomes "A+B++" before
		// tokenizing.
		if (fieldData != null && fieldData.length() > 0 && fieldData.endsWith(Character.toString(separator))) {
			fieldData += separator;
		}

		EdifactTokenizer fieldTok = new EdifactTokenizer(fieldData, separator, 0, una.getReleaseIndicatorString());
		List<String> fieldList = new ArrayList<String>();

		while (fieldTok.hasMoreTokens()) {
			fieldList.add(fieldTok.nextToken());
		}

		fields = new String[fieldList.size()];
		fields = fieldList.toArray(fields);

		return fields;
	}

	/**
	 * Level 1 splits by element separator and level 2 by component separator; any other level
	 * throws GHException.
	 */
	private char getCustomLevelSeparator(UNASegment una, int level) throws GHException {
		switch (level) {
			case 1:
				return una.getElementSeparator();
			case 2:
				return una.getComponentSeparator();
			default:
				throw new GHException(MessageFormat.format(GHMessages.EdifactNodeDecompiler_unknownCustomLevelException, level));
		}
	}

	/**
	 * Passes no message name or meta info.
	 */
	private void processType(String field, AssocDef ad, UNASegment una, MessageFieldNode parent, boolean sub) {
		processType(field, ad, una, parent, sub, null, null);
	}

	/**
	 * With an AssocDef whose ID starts with '#', adds one typed leaf, or, if the field holds a
	 * component separator, the untyped composite branch below under the association's name and
	 * meta type. With any other AssocDef, adds a composite whose components are paired with its
	 * definition's children in order. Without an AssocDef, adds a composite of "Field n" leaves
	 * when components are present, else one "Field 1" leaf. An empty field with an AssocDef adds
	 * nothing.
	 */
	private void processType(String field, AssocDef ad, UNASegment una, MessageFieldNode parent, boolean sub,
			String messageName, String metaInfo) {

		if (ad != null) {

			if (field.length() == 0) {
				return;
			}

			if (ad.getID().charAt(0) == '#') {

				if (field.contains(Character.toString(una.getComponentSeparator()))) {
					// Well, it's NOT a simple type ....
					processType(field, null, una, parent, false, ad.getName(), ad.getMetaType());
				} else {

					String value = Escaper.unescape(field, una);

					MessageFieldNode datum = m_parentNode.createNewNode();
					datum.setName(ad.getName());

					Type t = AssocDef.convertSchemaTypeToPrimitive(ad.getID());

					// A null type is only reported on standard output; the node is still added
					// with that type.
					if (t == null) {
						System.out.println("Unknown Type of " + ad.getID()
								+ ", this needs a type added to the type manager.");
					}
					
					datum.setValue(value, t);
					datum.setMetaType(ad.getMetaType());
					datum.setSchemaName(m_schema.getName());

					datum.setExpression(value, AssocDef.convertSchemaTypeToPrimitive(ad.getID()));
					datum.setAssocDef(ad);
					parent.addChild(datum);
				}

				return;
			}

			// Get Def.
			Definition compDef = m_schema.getDefinitions().getChild(ad.getID());

			if (compDef == null) {
				System.err.println("No definition found for " + ad.getID());
			}

			EdifactTokenizer compTok = new EdifactTokenizer(field, una.getComponentSeparator(), 0, una
					.getReleaseIndicatorString());

			// Create node.
			MessageFieldNode complex = m_parentNode.createNewNode();
			complex.setName(ad.getName());
			complex.setMetaType(ad.getMetaType());
			complex.setSchemaName(m_schema.getName());
			complex.setExpression(null, NativeTypes.MESSAGE.getInstance());
			complex.setAssocDef(ad);

			int defIndex = 0;
			while (compTok.hasMoreTokens()) {

				// defIndex advances on each token, including empty tokens skipped below, so
				// positions stay aligned with the definition's children.
				AssocDef innerAD = (compDef != null) ? compDef.getChild(defIndex++) : null;

				String fieldData = compTok.nextToken();
				if (fieldData.length() == 0 && innerAD != null) {
					continue;
				}

				if (innerAD != null && innerAD.getID().charAt(0) != '#') {
					processType(fieldData, innerAD, una, complex, true);
				} else {

					MessageFieldNode inner = m_parentNode.createNewNode();
					// With compDef null, defIndex is never advanced above, so ++defIndex names the
					// components "Field 1", "Field 2" and so on, and empty components are kept.
					inner.setName((innerAD != null) ? innerAD.getName() : "Field " + (++defIndex));
					inner.setMetaType((innerAD != null) ? innerAD.getMetaType() : null);
					inner.setSchemaName(m_schema.getName());
					String value = Escaper.unescape(fieldData, una);
					inner.setValue(value, NativeTypes.STRING.getInstance());
					inner.setExpression(value, NativeTypes.STRING.getInstance());
					inner.setAssocDef(innerAD);

					complex.addChild(inner);
				}
			}

			// Save it.
			parent.addChild(complex);

			return;
		}

		// Check for MORE Components.
		if (field.indexOf(una.getComponentSeparator()) != -1) {

			// Reached only when ad is null: each component becomes a string leaf named "Field n"
			// counting from 1, with empty components kept.
			EdifactTokenizer compTok = new EdifactTokenizer(field, una.getComponentSeparator(), 0, una
					.getReleaseIndicatorString());
			int fCount = 1;

			// Create node.
			MessageFieldNode complex = m_parentNode.createNewNode();
			// messageName comes only from the '#' branch above; otherwise the composite has an
			// empty name.
			if (messageName != null) {
				complex.setName(messageName);
				if (metaInfo != null) {
					complex.setMetaType(metaInfo);
				}
			} else {
				complex.setName("");
			}
			complex.setSchemaName(m_schema.getName());
			complex.setExpression(null, NativeTypes.MESSAGE.getInstance());

			while (compTok.hasMoreTokens()) {

				String value = Escaper.unescape(compTok.nextToken(), una);

				MessageFieldNode inner = m_parentNode.createNewNode();
				inner.setName("Field " + fCount);
				inner.setSchemaName(m_schema.getName());
				inner.setValue(value, NativeTypes.STRING.getInstance());
				inner.setExpression(value, NativeTypes.STRING.getInstance());

				complex.addChild(inner);
				fCount++;
			}

			// Save it.
			parent.addChild(complex);

			return;
		}

		// A plain field with no association becomes a single string leaf, always named "Field 1".
		String value = Escaper.unescape(field, una);

		MessageFieldNode inner = m_parentNode.createNewNode();
		inner.setName("Field 1");
		inner.setValue(value, NativeTypes.STRING.getInstance());

		inner.setSchemaName(m_schema.getName());

		inner.setExpression(value, NativeTypes.STRING.getInstance());
		parent.addChild(inner);

	}

	private static boolean isDelimDefSegment(String theSegmentName) {
		boolean is = false;

		// Only "UNA" counts, which makes processSegment read its service characters by fixed
		// position.
		if (theSegmentName.equals("UNA")) {
			is = true;
		}
		return is;
	}

}

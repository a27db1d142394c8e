/*
 * Turns an expanded EDIFACT message tree back into segment text. compile2 builds one UNASegment
 * from the message node to supply the separators and the terminator, then encodes the node's first
 * child as a group. Groups (SG followed by digits, or Envelope) recurse. CUSTOM nodes write every
 * child in order. All other nodes are encoded as segments. In a segment, each element and
 * component is placed by the number after the dot in its meta type, and separators are inserted
 * for any skipped positions. Finished segments are joined with newline characters, and leaf values
 * are escaped against the same UNASegment.
 */
package com.talnoro.edifact.fieldcontent;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.edifact.nls.GHMessages;
import com.talnoro.edifact.util.Escaper;
import com.talnoro.edifact.util.UNASegment;
import com.talnoro.utils.throwable.GHException;

import java.text.MessageFormat;
import java.util.Iterator;

/**
* Takes a node tree supposedly representing a EDIFACT message and compiles it into
* a single string using the correct EDIFACT format.
*/
public final class EdifactNodeCompiler {

    // End Segment Separator
    private final boolean addEndSegmentSeparator = true;

    /**
     * elements within a segment or segment within a message
     */
    private enum Separator {
        /**
         * When a component encoder is given FIELD, it throws GHException instead of writing a
         * separator.
         */
        FIELD,
        COMPONENT;
    }


    public final String compile(final MessageFieldNode messageNode, final boolean useGetValue) throws GHException {
    	return compile2( messageNode, useGetValue );
    }

    public final String compile2(final MessageFieldNode messageNode, final boolean useGetValue ) throws GHException {

		// Delimiters come from the whole message node, so every nested encode call shares one set.
		final UNASegment una = new UNASegment( messageNode, useGetValue);

		// It is assumed that the node is a UNH...UNT "Message"
		final MessageFieldNode root = (MessageFieldNode) messageNode.getChild( 0 );
		// Only child 0 is encoded, and any later children of the message node are ignored.
		return X_encodeGroup(root, una, useGetValue);
    }

    public String X_encodeGroup(final MessageFieldNode source, final UNASegment una, final boolean useGetValue) throws GHException
    {
    	final StringBuilder result = new StringBuilder();
    	final Iterator<MessageFieldNode> sourceIter = source.getChildren().iterator();
   		while (sourceIter.hasNext())
    	{
    		final MessageFieldNode segmentOrGroup = sourceIter.next();
     		// A child with no children, leaves included, raises GHException at this level.
     		if (segmentOrGroup.getChildCount() > 0)
     		{
     			String generatedLine = "";
     			if (isGroupSegment(segmentOrGroup.getMetaType())
     					|| "Envelope".equals(segmentOrGroup.getMetaType()))
     			{
     				generatedLine = X_encodeGroup(segmentOrGroup, una, useGetValue );
     			}
     			else
     			if ("CUSTOM".equals(segmentOrGroup.getMetaType()))
     			{
     				generatedLine = X_encodeCustom(segmentOrGroup, una, useGetValue );
     			}
     			else
     			{
     				generatedLine = X_encodeSegment(segmentOrGroup, una, useGetValue );
     			}

     			// Output that is empty or only whitespace is skipped and adds no newline.
     			if ((generatedLine != null) && (generatedLine.trim().length() > 0))
     			{
     	    		result.append( generatedLine );
     	    		// The newline depends only on whether more siblings remain, and it is decided
     	    		// before those siblings are encoded.
     	    		if (sourceIter.hasNext()) result.append( "\n" );
     			}
     		}
     		else
     		{
	    		throw new GHException(MessageFormat.format(GHMessages.EdifactNodeCompiler_filedMustBeGrpSegException,  segmentOrGroup.getName() ) );
     		}
    	}
   		return result.toString();
    }

    public String X_encodeSegment(final MessageFieldNode source, final UNASegment una, final boolean useGetValue) throws GHException
    {
    	final StringBuilder result = new StringBuilder();
    	String name = source.getMetaType();
    	// The segment tag is the meta type, unless that is empty or the generic "Segment", in
    	// which case the node's name is used.
    	if ( (name == null) || (name.length() == 0) || ( name.equals("Segment") ) ) name = source.getName();
	    String prevMetaType = "";

    	final Iterator<MessageFieldNode> sourceIter = source.getChildren().iterator();

    	// A UNA segment ignores its children, and its whole text comes from
    	// UNASegment.createSegment.
    	if (EdifactNodeCompiler.isDelimDefSegment(name))
    	{
    		// Special case for delim def segment. This is always fixed and from UNASegment
    		result.append( una.createSegment() );
    		return result.toString();
    	}
    	else
    	{
	    	while (sourceIter.hasNext())
	    	{
	    		final MessageFieldNode comp = sourceIter.next();
	    		String encodedComp = null;
	    		if (comp.isLeaf())
	    		{
	    			encodedComp = Escaper.escape(comp.getExpression(useGetValue), una );
	    		}
	    		else
	    		{
	    			encodedComp = X_encodeComponent(comp, una, Separator.COMPONENT, useGetValue);
	    		}

	    		if ((encodedComp != null) && (encodedComp.length() > 0))
	    		{

    				int last = 0;
    				int curr = 0;
    				try
    				{
    					// indexOf gives -1 when there is no dot, so the whole string is parsed.
    					// Text that is not a number leaves the position at 0, and the empty
    					// starting prevMetaType also yields 0.
    					last = Integer.valueOf(prevMetaType.substring(prevMetaType.indexOf('.') + 1));
    				}
    				catch(final Exception e){}

    				try
    				{
    					curr = Integer.valueOf(comp.getMetaType().substring(comp.getMetaType().indexOf('.') + 1));
    				}
    				catch(final Exception e){}

    				// Adds one extra separator for each skipped position. Example: previous "X.2"
    				// and current "X.5" give last 2 and curr 5. This loop writes 2 separators and
    				// the next line writes 1, so empty positions 3 and 4 are kept. The first
    				// element, at position 1, gets exactly one separator after the tag.
    				for (int i = 1; i <curr-last; i++) result.append( una.getElementSeparator() );
    				result.append( una.getElementSeparator() );
	    			result.append( encodedComp );

	    			// Updated only when something was written, so empty elements become gaps for
	    			// the next written element.
	    			prevMetaType = comp.getMetaType();
	    		}
	    	}
	    	if (result.length() == 0)
	    	{
	    		// A segment with no written elements is dropped, unless it is an envelope segment,
	    		// which is still emitted as its tag followed by the terminator.
	    		if (!X_isEnvelopeSegment(source)) return "";
	    	}
	    	final String finalSep = Character.toString(una.getSegmentTerminator());
	    	return name + result + finalSep;
    	}
    }

    private boolean X_isEnvelopeSegment(final MessageFieldNode node)
    {
    	boolean isEnvSeg = false;

    	if ("UNB".equals(node.getMetaType())) isEnvSeg = true;
    	else
		if ("UNG".equals(node.getMetaType())) isEnvSeg = true;
		else
		if ("UNH".equals(node.getMetaType())) isEnvSeg = true;
		else
		if ("UNT".equals(node.getMetaType())) isEnvSeg = true;
		else
		if ("UNE".equals(node.getMetaType())) isEnvSeg = true;
		else
		if ("UNZ".equals(node.getMetaType())) isEnvSeg = true;

    	return isEnvSeg;
    }


    public String X_encodeCustom(final MessageFieldNode source, final UNASegment una, final boolean useGetValue) throws GHException
    {
    	final StringBuilder result = new StringBuilder();
    	// The tag of a custom segment always comes from the node's name, never from its meta type.
    	final String name = source.getName();

    	final Iterator<MessageFieldNode> sourceIter = source.getChildren().iterator();

    	while (sourceIter.hasNext())
    	{
    		final MessageFieldNode comp = sourceIter.next();
    		String encodedComp = null;
    		if (comp.isLeaf())
    		{
    			encodedComp = Escaper.escape(comp.getExpression(useGetValue), una );
    		}
    		else
    		{
    			encodedComp = X_encodeCustomComponent(comp, una, Separator.COMPONENT, useGetValue);
    		}
	    		// Unlike X_encodeSegment, an empty encoding still gets its element separator. Each
	    		// child therefore keeps its position by order, not by meta type number.
	    		if (encodedComp != null)
	    		{
	    			final char separator =una.getElementSeparator();

	    			result.append( separator );
	    			result.append( encodedComp );
	    		}
    	}

    	// Only a custom node whose encodings are all null returns nothing. Empty encodings still
    	// add separators.
    	if (result.length() == 0) return "";

    	// The flag is always true, so the segment terminator is always appended.
    	final String finalSep = addEndSegmentSeparator ? Character.toString(una.getSegmentTerminator()) : "";
    	return name + result + finalSep;
    }

    public String X_encodeComponent(final MessageFieldNode comp, final UNASegment una, final Separator sepType, final boolean useGetValue) throws GHException
    {
    	final StringBuffer result = new StringBuffer();
    	String encodedItem = null;
    	// Starting at ".1" means a first component at position 1 needs no leading separator. A
    	// first component at position 3 gets two separators in front of it.
    	String prevMetaType = ".1";

    	final Iterator<MessageFieldNode> sourceIter = comp.getChildren().iterator();

    	boolean isFirstComp = true;
    	while (sourceIter.hasNext())
    	{
    		final MessageFieldNode item = sourceIter.next();
    		encodedItem = null;
    		if (item.isLeaf())
    		{
    			final String itemValue = item.getExpression(useGetValue);
    			if (itemValue != null) encodedItem = Escaper.escape(itemValue, una );
    		}
    		else
    		{
    			// A nested composite is encoded recursively, with its own position count
    			// restarting at 1.
    			encodedItem = X_encodeComponent(item, una, sepType, useGetValue);
    		}

    		if (( encodedItem != null) && (encodedItem.length() > 0))
    		{
	    		// Add a separator for each component position since the previous written one
	    		int last = 0;
	    		int curr = 0;
				try
				{
					last = Integer.valueOf(prevMetaType.substring(prevMetaType.indexOf('.') + 1));
				}
				catch(final Exception e){}

				try
				{
					curr = Integer.valueOf(item.getMetaType().substring(item.getMetaType().indexOf('.') + 1));
				}
				catch(final Exception e)
				{
					// A meta type with no number gives the first item position 0, which writes no
					// separator. A later item takes the position right after the last one.
					if (!isFirstComp) curr = last + 1;
				}
				// Example: last 2 and curr 4 write two component separators, leaving position 3
				// empty.
				for (int i = 1; i <= curr-last; i++)
				{
					switch (sepType)
					{
					case FIELD :
						// FIELD throws only when a separator is actually needed. A sole component
						// at position 1 never reaches this.
						throw new GHException(GHMessages.EdifactNodeCompiler_incorrectSepRequestedException1);
					case COMPONENT :
						result.append( una.getComponentSeparator() );
						break;
					}
				}

				result.append( encodedItem );

				prevMetaType = item.getMetaType();
    		}
    		// Cleared even when the item was skipped, so a later item with no number in its meta
    		// type is treated as following the last one written.
    		isFirstComp = false;

    	}

    	return result.toString();
    }

    public String X_encodeCustomComponent(final MessageFieldNode comp, final UNASegment una, final Separator sepType, final boolean useGetValue) throws GHException
    {
    	final StringBuffer result = new StringBuffer();
    	String encodedItem = null;

    	final Iterator<MessageFieldNode> sourceIter = comp.getChildren().iterator();

    	boolean isFirstComp = true;
    	while (sourceIter.hasNext())
    	{
    		final MessageFieldNode item = sourceIter.next();
    		encodedItem = null;
    		if (item.isLeaf())
    		{
    			String itemValue = item.getExpression(useGetValue);
    			// A null value becomes empty and still takes a slot between separators.
    			if (itemValue == null ) itemValue = "";
    			encodedItem = Escaper.escape(itemValue, una );
    		}
    		else
    		{
    			encodedItem = X_encodeCustomComponent(item, una, sepType, useGetValue);
    		}

    		if ( encodedItem != null)
    		{
	    		// Separate from the previous component
	    		if (!isFirstComp)
				{
					// The element separator is only a starting value: COMPONENT replaces it and
					// FIELD throws.
					char separator = una.getElementSeparator();
					switch (sepType)
					{
					case FIELD :
						throw new GHException(GHMessages.EdifactNodeCompiler_incorrectSepRequestedException2);
					case COMPONENT :
						separator =una.getComponentSeparator();
						break;
					}
					result.append( separator );
				}

				result.append( encodedItem );
    		}
    		isFirstComp = false;
    	}
    	return result.toString();

    }

    private static boolean isDelimDefSegment(final String theSegmentName)
    {
    	// ideally the segment defs need a reflection call to see if the DelimiterDefinitionSegment
    	// interface is used. But we skip that as only EDIFACT UNA segment has custom delimiters
    	// Thus we use a test for UNA instead
    	return theSegmentName.equals("UNA");
    }

 	/**
 	 * Example: "SG12" is a group. "SG" is too short, "SG1A" has a non-digit character, and null is
 	 * not a group.
 	 */
 	public static boolean isGroupSegment(final String metaInfo)
    {
    	boolean isSG = false;
    	if ((metaInfo != null) && (metaInfo.length() > 2) && (metaInfo.startsWith("SG")))
		{
			isSG = true;
			for (final char noChar : metaInfo.substring(2).toCharArray() )
			{
				if (!Character.isDigit(noChar))
				{
					isSG = false;
					break;
				}
			}
		}
    	return isSG;
    }
}

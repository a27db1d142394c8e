package com.talnoro.edifact.util;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.schema.AssocDef;
import com.talnoro.schema.Definition;
import com.talnoro.schema.Schema;
import com.talnoro.schema.SchemaNodeUtils;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;

/*
 * Separator characters defined by an EDIFACT UNA segment.
*/
public class UNASegment
{

	/**
	 * Defaults in UNA order: component, element, decimal mark, release indicator, reserved (no
	 * getter), segment terminator.
	 */
	private char m_separators [] = new char [] {':', '+', '.', '?', ' ', '\''};
	public static final String TAG = "UNA";

	public UNASegment()
	{
	}

	public UNASegment(String message)
	{
		this();

		if (message.startsWith(TAG))
		{
			m_separators = new char[6];
			// Copies the six characters after "UNA", so a message starting with UNA must be at
			// least 9 characters long.
			message.getChars(3, 9, m_separators, 0);
		}
	}
	
	public UNASegment(MessageFieldNode node, boolean getValue)
	{
		this();
		
		MessageFieldNode unaNode = findUnaNode(node);
		if (unaNode != null) 
		{
			m_separators = new char[6];
			String value = "";
			int n = unaNode.getChildCount();
			for (int i=0; i<n; i++)
			{
				MessageFieldNode subnode = (MessageFieldNode)unaNode.getChild(i);
				value = subnode.getExpression(getValue);
				// An empty or null child expression becomes a space.
				m_separators[i] = ((value != null && value.length() > 0) ? value.charAt(0) : ' ');
			}
		}
	}

	/**
	 * Follows only the first child at each level, so UNA must lie on that leftmost path.
	 */
	private MessageFieldNode findUnaNode(MessageFieldNode node)
	{
		MessageFieldNode unaNode = null;
		
		 String metaType = node.getMetaType();
		if ( metaType != null && metaType.equals("UNA") )
		{
			unaNode = node;
		}
		else if ( node.getChildCount() > 0 )
		{
			unaNode = findUnaNode( (MessageFieldNode)node.getChild(0) );
		}
		return unaNode;
	}
	
	/**
	 * Creates the UNA segment node with new children.
	 * 
	 * @param parentNode
	 *            The parent node the segment node is added to
	 * @param schema
	 *            The schema containing the schema and pre-built Root to
	 *            associate the nodes with
	 * @param segmentDef
	 *            The segment definition that provides the nodes' names and meta-types
	 * @return The node for the segment.
	 */
	public MessageFieldNode createMessageFieldNode(MessageFieldNode parentNode, Schema schema, Definition segmentDef) {
		MessageFieldNode node = null;

		// Check that we can handle this
		if (segmentDef != null) {

			String metaInfo = segmentDef.getMetaType();
			if (metaInfo != null && metaInfo.equals(TAG)) {

				// Create the segment node
				node = parentNode.createNewNode();
				node.setSchemaName(schema.getName());
				node.setExpression(null, NativeTypes.MESSAGE.getInstance());
				node.setName(segmentDef.getName());
				node.setMetaType(metaInfo);

				// Children are mapped to separators by position, so the definition must list at
				// most six, in UNA order.
				int i = 0;

				for (AssocDef assocDef : segmentDef.getChildrenRO()) {
					MessageFieldNode subnode = node.createNewNode();
					subnode.setSchemaName(schema.getName());
					subnode.setName(assocDef.getName());
					subnode.setMetaType(assocDef.getMetaType());
					subnode.setAssocDef(assocDef);

					Type t = SchemaNodeUtils.convertSchemaTypeToPrimitive(schema, assocDef.getID());
					subnode.setValue(m_separators[i], t);
					subnode.setExpression(m_separators[i], t);

					node.addChild(subnode);
					i++;
				}

				parentNode.addChild(node);
			}
		}

		return node;
	}
	
	public String createSegment()
	{
		// With the defaults this gives "UNA:+.? '".
		return TAG + new String(m_separators);
	}

	public char[] getSeparators()
	{
		// Returns the internal array itself, so changes to it alter this segment.
		return m_separators;
	}

	public char getElementSeparator()
	{
		return m_separators[1];
	}

	public char getComponentSeparator()
	{
		return m_separators[0];
	}

	public char getDecimalNotification()
	{
		return m_separators[2];
	}

	public char getReleaseIndicator()
	{
		return m_separators[3];
	}
	
	public String getReleaseIndicatorString()
	{
		return String.valueOf(getReleaseIndicator());
	}

	public char getSegmentTerminator()
	{
		return m_separators[5];
	}
}

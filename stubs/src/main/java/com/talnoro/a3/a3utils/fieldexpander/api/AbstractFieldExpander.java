// Stand-in for the host program: the base of a field expander, with the entry points that the host calls.
package com.talnoro.a3.a3utils.fieldexpander.api;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.schema.AssocDef;
import com.talnoro.schema.Definition;
import com.talnoro.schema.Root;
import com.talnoro.schema.Schema;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;
import com.talnoro.utils.ObservableMap;

public abstract class AbstractFieldExpander implements IFieldExpander {

	/** The outcome of a collapse: the text, or a failure. */
	public static final class Result {

		private final boolean m_success;
		private final String m_text;

		private Result(boolean success, String text) {
			m_success = success;
			m_text = text;
		}

		public boolean isSuccess() {
			return m_success;
		}

		public String getText() {
			return m_text;
		}
	}

	private final FieldExpanderProperties m_properties;

	protected AbstractFieldExpander(FieldExpanderProperties properties) {
		m_properties = properties;
	}

	public FieldExpanderProperties getProperties() {
		return m_properties;
	}

	protected Result fail() {
		return new Result(false, null);
	}

	protected Result success(String text) {
		return new Result(true, text);
	}

	@Override
	public void expandField(MessageFieldNode node, ExpandSettings settings) throws Exception {
		node.removeAllChildren();
		doExpandField(node, settings);
	}

	@Override
	public Result collapseField(MessageFieldNode node, CollapseSettings settings) throws Exception {
		return collapse(node, settings);
	}

	protected abstract Result collapse(MessageFieldNode node, CollapseSettings settings) throws Exception;

	protected abstract void doExpandField(MessageFieldNode node, ExpandSettings settings) throws Exception;

	/**
	 * Adds to the node a template tree built from the root's definition: a node for the root and,
	 * below it, a node for each child that must occur at least once. An Envelope with
	 * alternatives stands for its first alternative. Every element of a segment and every
	 * component of a composite (a meta type with a dot) gets an empty leaf, or a node with the
	 * composite's leaves.
	 */
	protected void addChild(MessageFieldNode node, Schema schema, Root root, Object nodeSettings, ObservableMap contextInfo) {
		Definition definition = schema.getDefinitions().getChild(root.getID());
		MessageFieldNode rootNode = node.createNewNode();
		rootNode.setSchemaName(schema.getName());
		rootNode.setName(definition.getName());
		rootNode.setMetaType(definition.getMetaType());
		rootNode.setExpression(null, NativeTypes.MESSAGE.getInstance());
		addTemplateChildren(rootNode, schema, definition);
		node.addChild(rootNode);
	}

	private void addTemplateChildren(MessageFieldNode parent, Schema schema, Definition definition) {
		for (AssocDef assocDef : definition.getChildrenRO()) {
			if (!assocDef.getMetaType().contains(".") && assocDef.getMinOccurs() < 1) {
				continue;
			}
			AssocDef used = assocDef.getChildrenRO().isEmpty() ? assocDef : assocDef.getChildrenRO().get(0);
			MessageFieldNode child = parent.createNewNode();
			child.setSchemaName(schema.getName());
			child.setName(used.getName());
			child.setMetaType(used.getMetaType());
			child.setAssocDef(used);
			Definition childDefinition = schema.getDefinitions().getChild(used.getID());
			if (childDefinition == null) {
				Type type = AssocDef.convertSchemaTypeToPrimitive(used.getID());
				child.setValue("", type);
				child.setExpression("", type);
			} else {
				child.setExpression(null, NativeTypes.MESSAGE.getInstance());
				addTemplateChildren(child, schema, childDefinition);
			}
			parent.addChild(child);
		}
	}
}

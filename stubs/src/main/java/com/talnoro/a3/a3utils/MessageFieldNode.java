// Stand-in for the host program: a node of the host's message tree.
package com.talnoro.a3.a3utils;

import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.schema.AssocDef;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;

import java.util.ArrayList;
import java.util.List;

public class MessageFieldNode {

	private final List<MessageFieldNode> m_children = new ArrayList<MessageFieldNode>();
	private String m_name;
	private String m_metaType;
	private String m_schemaName;
	private AssocDef m_assocDef;
	private Object m_value;
	private Object m_expression;
	private Type m_type;
	private Type m_coreType;
	private FieldExpanderProperties m_fieldExpanderProperties;

	/** A new node, not yet attached to any parent. */
	public MessageFieldNode createNewNode() {
		return new MessageFieldNode();
	}

	public void addChild(MessageFieldNode child) {
		m_children.add(child);
	}

	public void removeAllChildren() {
		m_children.clear();
	}

	public MessageFieldNode getChild(int index) {
		return m_children.get(index);
	}

	public int getChildCount() {
		return m_children.size();
	}

	public List<MessageFieldNode> getChildren() {
		return m_children;
	}

	public boolean isLeaf() {
		return m_children.isEmpty();
	}

	public boolean isMessage() {
		return m_type == NativeTypes.MESSAGE.getInstance();
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		m_name = name;
	}

	public String getMetaType() {
		return m_metaType;
	}

	public void setMetaType(String metaType) {
		m_metaType = metaType;
	}

	public void setSchemaName(String schemaName) {
		m_schemaName = schemaName;
	}

	public void setAssocDef(AssocDef assocDef) {
		m_assocDef = assocDef;
	}

	public void setValue(Object value, Type type) {
		m_value = value;
		m_type = type;
	}

	public Object getValue() {
		return m_value;
	}

	public void setExpression(Object expression, Type type) {
		m_expression = expression;
		m_type = type;
	}

	public String getExpression() {
		return m_expression == null ? null : m_expression.toString();
	}

	/** The value as text when useValue is true, else the expression. */
	public String getExpression(boolean useValue) {
		if (!useValue) {
			return getExpression();
		}
		return m_value == null ? null : m_value.toString();
	}

	public Type getType() {
		return m_type;
	}

	public void setCoreType(Type coreType) {
		m_coreType = coreType;
	}

	public void setFieldExpanderProperties(FieldExpanderProperties properties) {
		m_fieldExpanderProperties = properties;
	}
}

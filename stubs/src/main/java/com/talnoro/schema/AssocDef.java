// Stand-in for the host program: the use of a definition inside another (a child), with its occurrences.
package com.talnoro.schema;

import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AssocDef {

	/** Maximum occurrences without a bound. */
	public static final int UNBOUNDED = -1;

	private String m_id;
	private String m_name;
	private String m_metaType;
	private int m_minOccurs;
	private int m_maxOccurs = 1;
	private int m_minChild;
	private int m_maxChild = UNBOUNDED;
	private boolean m_nameFixed;
	private final List<AssocDef> m_children = new ArrayList<AssocDef>();

	AssocDef() {
	}

	/** The primitive type of a simple data ID such as "#an", or null for any other ID. */
	public static Type convertSchemaTypeToPrimitive(String id) {
		return id != null && id.startsWith("#") ? NativeTypes.STRING.getInstance() : null;
	}

	public String getID() {
		return m_id;
	}

	public void setID(String id) {
		m_id = id;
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

	public int getMinOccurs() {
		return m_minOccurs;
	}

	public void setMinOccurs(int minOccurs) {
		m_minOccurs = minOccurs;
	}

	public int getMaxOccurs() {
		return m_maxOccurs;
	}

	void setMaxOccurs(int maxOccurs) {
		m_maxOccurs = maxOccurs;
	}

	public void setMinChild(int minChild) {
		m_minChild = minChild;
	}

	public void setMaxChild(int maxChild) {
		m_maxChild = maxChild;
	}

	public void setNameFixed(boolean nameFixed) {
		m_nameFixed = nameFixed;
	}

	/** An Envelope's alternatives. */
	public List<AssocDef> getChildrenRO() {
		return Collections.unmodifiableList(m_children);
	}

	void addChild(AssocDef child) {
		m_children.add(child);
	}
}

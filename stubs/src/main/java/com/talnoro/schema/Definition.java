// Stand-in for the host program: a schema definition (message, group, segment or composite) and its children.
package com.talnoro.schema;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Definition {

	private final String m_id;
	private String m_name;
	private final String m_metaType;
	private int m_minChild;
	private final List<AssocDef> m_children = new ArrayList<AssocDef>();

	Definition(String id, String metaType, String name) {
		m_id = id;
		m_metaType = metaType;
		m_name = name;
	}

	public String getID() {
		return m_id;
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

	public int getMinChild() {
		return m_minChild;
	}

	public void setMinChild(int minChild) {
		m_minChild = minChild;
	}

	/** The number of children a definition may hold is not bounded here. */
	public int getMaxChild() {
		return AssocDef.UNBOUNDED;
	}

	public boolean isNameFixed() {
		return false;
	}

	public List<AssocDef> getChildrenRO() {
		return Collections.unmodifiableList(m_children);
	}

	/** The child at the index, or null past the last child. */
	public AssocDef getChild(int index) {
		return index < m_children.size() ? m_children.get(index) : null;
	}

	void addChild(AssocDef child) {
		m_children.add(child);
	}
}

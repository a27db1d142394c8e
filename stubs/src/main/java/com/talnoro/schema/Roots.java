// Stand-in for the host program: a schema's roots in order; the first is the default.
package com.talnoro.schema;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Roots {

	private final List<Root> m_roots = new ArrayList<Root>();

	/** The root with this ID, or null when there is none. */
	public Root getChild(String id) {
		for (Root root : m_roots) {
			if (root.getID().equals(id)) {
				return root;
			}
		}
		return null;
	}

	public Root getChild(int index) {
		return m_roots.get(index);
	}

	public List<Root> getChildrenRO() {
		return Collections.unmodifiableList(m_roots);
	}

	void add(Root root) {
		m_roots.add(root);
	}
}

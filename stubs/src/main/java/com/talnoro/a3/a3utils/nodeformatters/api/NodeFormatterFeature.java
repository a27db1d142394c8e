// Stand-in for the host program: the node formatter extension that a plug-in builds and registers.
package com.talnoro.a3.a3utils.nodeformatters.api;

import com.talnoro.schema.SchemaTypeDescriptor;
import com.talnoro.type.Type;

public class NodeFormatterFeature {

	public static final String EXTENSION_POINT_ID = "com.talnoro.a3.nodeformatter";

	private final String m_id;
	private final SchemaTypeDescriptor m_descriptor;
	private String m_contentRecogniserId;
	private String m_fieldExpanderId;

	public NodeFormatterFeature(String id, SchemaTypeDescriptor descriptor, Type type, Type[] otherTypes) {
		m_id = id;
		m_descriptor = descriptor;
	}

	public void contentRecogniserId(String id) {
		m_contentRecogniserId = id;
	}

	public void fieldExpanderId(String id) {
		m_fieldExpanderId = id;
	}

	/** The formatter, which keeps the IDs that it was given. */
	public Object build() {
		return this;
	}

	public String getID() {
		return m_id;
	}

	public SchemaTypeDescriptor getDescriptor() {
		return m_descriptor;
	}

	public String getContentRecogniserId() {
		return m_contentRecogniserId;
	}

	public String getFieldExpanderId() {
		return m_fieldExpanderId;
	}
}

// Stand-in for the host program: an extension that a plug-in names for one extension point.
package com.talnoro.a3.plugins;

public class A3Extension {

	private final String m_extensionPointId;
	private final String m_extensionId;

	public A3Extension(String extensionPointId, String extensionId) {
		m_extensionPointId = extensionPointId;
		m_extensionId = extensionId;
	}

	public String getExtensionPointId() {
		return m_extensionPointId;
	}

	public String getExtensionId() {
		return m_extensionId;
	}
}

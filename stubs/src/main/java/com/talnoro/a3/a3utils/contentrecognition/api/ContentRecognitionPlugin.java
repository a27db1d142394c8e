// Stand-in for the host program: the content recogniser extension that a plug-in registers.
package com.talnoro.a3.a3utils.contentrecognition.api;

public class ContentRecognitionPlugin {

	public static final String EXTENSION_POINT_ID = "com.talnoro.a3.contentrecognition";

	private final AbstractStringContentRecogniser m_recogniser;

	public ContentRecognitionPlugin(AbstractStringContentRecogniser recogniser) {
		m_recogniser = recogniser;
	}

	public AbstractStringContentRecogniser getRecogniser() {
		return m_recogniser;
	}
}

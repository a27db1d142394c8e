/*
 * Content recogniser that reports the ID it was constructed with and returns a confidence of 0 for
 * every string model.
 */
package com.talnoro.edifact.content;

import com.talnoro.a3.a3utils.contentrecognition.api.AbstractStringContentRecogniser;

public class EdifactContentRecognition extends AbstractStringContentRecogniser {
	
	private final String m_id;

	public EdifactContentRecognition(String schemaName, String id) {
		m_id = id;
	}
	

	@Override
	public String getID() {
		return m_id;
	}
	
	@Override
	protected int getConfidence(String model) {
		return 0;
	}

}

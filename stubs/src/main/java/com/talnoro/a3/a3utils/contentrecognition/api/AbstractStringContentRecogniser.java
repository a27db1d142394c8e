// Stand-in for the host program: the base of a recogniser that tells how sure it is that text is its format.
package com.talnoro.a3.a3utils.contentrecognition.api;

public abstract class AbstractStringContentRecogniser {

	public abstract String getID();

	/** How sure the recogniser is that the text is of its kind, 0 for not at all. */
	protected abstract int getConfidence(String model);

	/** The host's entry point: the recogniser's confidence for the text. */
	public final int recognise(String model) {
		return getConfidence(model);
	}
}

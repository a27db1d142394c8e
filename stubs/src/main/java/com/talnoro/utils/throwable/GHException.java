// Stand-in for the host program: the host's checked exception.
package com.talnoro.utils.throwable;

public class GHException extends Exception {

	private static final long serialVersionUID = 1L;

	public GHException(String message) {
		super(message);
	}
}

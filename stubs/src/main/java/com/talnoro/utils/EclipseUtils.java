// Stand-in for the host program: finds a resource inside a loaded plug-in.
package com.talnoro.utils;

import java.net.URL;

public final class EclipseUtils {

	private EclipseUtils() {
	}

	/**
	 * Finds the path among the plug-in's own resources. Every plug-in here shares the host's class
	 * path, so the bundle ID does not narrow the search.
	 */
	public static URL findURL(String bundleId, String path) {
		return EclipseUtils.class.getClassLoader().getResource(path);
	}
}

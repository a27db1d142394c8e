// Stand-in for the host program: the base class of a plug-in that the host loads.
package com.talnoro.a3.plugins;

public abstract class A3Plugin {

	public abstract String getDescription();

	public abstract Iterable<A3Extension> getExtensions();

	/** Builds the extension with this ID, or null when the plug-in has none. */
	public abstract Object getInstance(String extensionID);
}

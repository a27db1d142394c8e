// Stand-in for the host program: where the host keeps its files.
package com.talnoro.utils.systemproperties;

import java.io.File;

public final class InstallLocation {

	/** The system property that sets the config directory; "config" in the working directory by default. */
	public static final String CONFIG_DIRECTORY_PROPERTY = "host.config.dir";

	private InstallLocation() {
	}

	public static File getConfigDirectory() {
		return new File(System.getProperty(CONFIG_DIRECTORY_PROPERTY, "config"));
	}
}

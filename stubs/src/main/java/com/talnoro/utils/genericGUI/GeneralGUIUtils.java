// Stand-in for the host program: loads an icon from a plug-in's resources.
package com.talnoro.utils.genericGUI;

import com.talnoro.utils.EclipseUtils;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class GeneralGUIUtils {

	private GeneralGUIUtils() {
	}

	/** The icon at the path inside the plug-in, or null when it has none there. */
	public static Icon getIcon(String bundleId, String path) {
		URL url = EclipseUtils.findURL(bundleId, path);
		return url == null ? null : new ImageIcon(url);
	}
}

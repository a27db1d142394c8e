// Stand-in for the host program: the extensions that the host built, kept by extension point.
package com.talnoro.a3.plugins;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ExtensionRegistry {

	private static final Map<String, List<Object>> EXTENSIONS = new LinkedHashMap<String, List<Object>>();

	private ExtensionRegistry() {
	}

	private static synchronized void register(String extensionPointId, Object extension) {
		EXTENSIONS.computeIfAbsent(extensionPointId, k -> new ArrayList<Object>()).add(extension);
	}

	/** The extensions registered under the point that are of the given class, in order. */
	public static synchronized <T> List<T> get(String extensionPointId, Class<T> type) {
		List<T> result = new ArrayList<T>();
		for (Object extension : EXTENSIONS.getOrDefault(extensionPointId, List.of())) {
			if (type.isInstance(extension)) {
				result.add(type.cast(extension));
			}
		}
		return result;
	}

	/**
	 * Builds and registers every extension that the plug-in names, as the host does when it loads
	 * the plug-in. Returns each built extension by its ID, in the plug-in's order; one that the
	 * plug-in cannot build is left out.
	 */
	public static Map<String, Object> load(A3Plugin plugin) {
		Map<String, Object> built = new LinkedHashMap<String, Object>();
		for (A3Extension extension : plugin.getExtensions()) {
			Object instance = plugin.getInstance(extension.getExtensionId());
			if (instance != null) {
				register(extension.getExtensionPointId(), instance);
				built.put(extension.getExtensionId(), instance);
			}
		}
		return built;
	}

}

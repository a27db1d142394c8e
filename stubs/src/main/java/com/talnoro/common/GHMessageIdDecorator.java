// Stand-in for the host program: puts message IDs in front of a plug-in's messages.
package com.talnoro.common;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ResourceBundle;

public final class GHMessageIdDecorator {

	private GHMessageIdDecorator() {
	}

	/**
	 * For each key of the identifiers bundle, the public static String field of that name in the
	 * messages class becomes "ID: message".
	 */
	public static void decorate(String bundleName, Class<?> messagesClass) {
		ResourceBundle ids = ResourceBundle.getBundle(bundleName, java.util.Locale.ROOT, messagesClass.getClassLoader());
		for (String key : ids.keySet()) {
			try {
				Field field = messagesClass.getField(key);
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
					field.set(null, ids.getString(key) + ": " + field.get(null));
				}
			} catch (NoSuchFieldException | IllegalAccessException e) {
				System.err.println("No message for identifier " + key + " in " + messagesClass.getName());
			}
		}
	}
}

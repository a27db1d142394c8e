package com.talnoro.edifact;

import com.talnoro.a3.HostStart;
import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.FieldExpanderManager;
import com.talnoro.a3.a3utils.fieldexpander.api.AbstractFieldExpander;
import com.talnoro.a3.a3utils.fieldexpander.api.CollapseSettings;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderPlugin;
import com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpander;
import com.talnoro.a3.plugins.ExtensionRegistry;
import com.talnoro.type.NativeTypes;

import java.util.Map;

/** Loads the plug-in into the stand-in host once, with legacy EDIFACT on, and drives its field expanders. */
public final class PluginHost {

	private static Map<String, Object> s_built;

	private PluginHost() {
	}

	/** The extensions the host built, by extension ID. */
	public static synchronized Map<String, Object> load() {
		if (s_built == null) {
			System.setProperty("enableLegacyEdifact", "true");
			try {
				s_built = ExtensionRegistry.load(HostStart.loadPlugin());
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			} finally {
				System.clearProperty("enableLegacyEdifact");
			}
		}
		return s_built;
	}

	/** The field expander plug-in that the directory's node formatter names, as the start finds it. */
	public static FieldExpanderPlugin fieldExpander(String directory) {
		load();
		return HostStart.fieldExpanderOf(directory);
	}

	public static IFieldExpander expander(String directory, String root) {
		FieldExpanderPlugin plugin = fieldExpander(directory);
		return plugin.getFactory().createFieldExpanderInstance(FieldExpanderManager.getInstance().createProperties(root, plugin.getID()));
	}

	/** A node holding the text, expanded by the directory's field expander. */
	public static MessageFieldNode expand(String directory, String text) throws Exception {
		MessageFieldNode node = new MessageFieldNode();
		node.setExpression(text, NativeTypes.STRING.getInstance());
		expander(directory, null).expandField(node, new ExpandSettings());
		return node;
	}

	/** The text the tree collapses to, or null when the collapse fails. */
	public static String collapse(MessageFieldNode node) throws Exception {
		AbstractFieldExpander.Result result = expander("d96a", null).collapseField(node, new CollapseSettings(true));
		return result.isSuccess() ? result.getText() : null;
	}

	/** The first node below, depth first, whose name is given. */
	public static MessageFieldNode find(MessageFieldNode node, String name) {
		if (name.equals(node.getName())) {
			return node;
		}
		for (MessageFieldNode child : node.getChildren()) {
			MessageFieldNode found = find(child, name);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}

// Stand-in for the host program: loads the EDIFACT plug-in as the host does and runs its jobs.
package com.talnoro.a3;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.contentrecognition.api.ContentRecognitionPlugin;
import com.talnoro.a3.a3utils.fieldexpander.FieldExpanderManager;
import com.talnoro.a3.a3utils.fieldexpander.api.AbstractFieldExpander;
import com.talnoro.a3.a3utils.fieldexpander.api.CollapseSettings;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderPlugin;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpander;
import com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpanderPropertiesEditor;
import com.talnoro.a3.a3utils.nodeformatters.api.NodeFormatterFeature;
import com.talnoro.a3.plugins.A3Plugin;
import com.talnoro.a3.plugins.ExtensionRegistry;
import com.talnoro.preferences.AbstractPreferencesEditor;
import com.talnoro.preferences.PreferenceManager;
import com.talnoro.preferences.api.IPreferencesEditor;
import com.talnoro.preferences.api.IPreferencesEditorFactory;
import com.talnoro.preferences.api.PreferencePlugin;
import com.talnoro.schema.SchemaSource;
import com.talnoro.schema.SchemaTypeDescriptor;
import com.talnoro.type.NativeTypes;

import java.awt.BorderLayout;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * With no arguments, lists what the plug-in registered. "expand DIR FILE [ROOT]" expands the
 * file's text with the directory's field expander, prints the tree and collapses it again.
 * "editors" opens a window with the plug-in's preferences page and field expander properties panel.
 */
public final class HostStart {

	private static final String PLUGIN_CLASS = "com.talnoro.edifact.EdifactMessagePlugin";

	private HostStart() {
	}

	public static void main(String[] args) throws Exception {
		A3Plugin plugin = loadPlugin();
		Map<String, Object> built = ExtensionRegistry.load(plugin);
		String command = args.length > 0 ? args[0] : "";
		if (command.equals("expand") && (args.length == 3 || args.length == 4)) {
			expand(args[1], Files.readString(Paths.get(args[2]), StandardCharsets.ISO_8859_1), args.length == 4 ? args[3] : null);
		} else if (command.equals("editors")) {
			SwingUtilities.invokeLater(HostStart::openEditors);
		} else if (command.isEmpty()) {
			System.out.println(plugin.getDescription());
			built.forEach((id, extension) -> System.out.println(id + ": " + describe(extension)));
		} else {
			System.out.println("Usage: [expand DIR FILE [ROOT] | editors]");
		}
	}

	public static A3Plugin loadPlugin() throws ReflectiveOperationException {
		return (A3Plugin) Class.forName(PLUGIN_CLASS).getDeclaredConstructor().newInstance();
	}

	private static String describe(Object extension) {
		if (extension instanceof NodeFormatterFeature) {
			NodeFormatterFeature formatter = (NodeFormatterFeature) extension;
			return "node formatter " + formatter.getID() + " \"" + formatter.getDescriptor().getName() + "\": "
					+ formatter.getDescriptor().getDescription() + " (recogniser " + formatter.getContentRecogniserId()
					+ ", field expander " + formatter.getFieldExpanderId() + ")";
		} else if (extension instanceof FieldExpanderPlugin) {
			FieldExpanderPlugin plugin = (FieldExpanderPlugin) extension;
			return "field expander " + plugin.getID() + " for schema " + plugin.getSchemaType().getName();
		} else if (extension instanceof ContentRecognitionPlugin) {
			return "content recogniser " + ((ContentRecognitionPlugin) extension).getRecogniser().getID();
		} else if (extension instanceof SchemaSource) {
			return "schema source " + ((SchemaSource) extension).getType().getName();
		} else if (extension instanceof SchemaTypeDescriptor) {
			SchemaTypeDescriptor descriptor = (SchemaTypeDescriptor) extension;
			return "schema type descriptor \"" + descriptor.getName() + "\" (" + descriptor.getCategory() + "): " + descriptor.getDescription();
		} else if (extension instanceof IPreferencesEditorFactory) {
			return "preferences editor factory " + ((IPreferencesEditorFactory) extension).getID();
		} else if (extension instanceof PreferencePlugin) {
			PreferencePlugin preference = (PreferencePlugin) extension;
			return "preference " + preference.getKey() + ", default \"" + preference.getDefaultValue() + "\"";
		}
		return extension.toString();
	}

	/** The field expander tied to the directory's node formatter, e.g. "d96a". */
	public static FieldExpanderPlugin fieldExpanderOf(String directory) {
		for (NodeFormatterFeature formatter : ExtensionRegistry.get(NodeFormatterFeature.EXTENSION_POINT_ID, NodeFormatterFeature.class)) {
			if (formatter.getID().endsWith("." + directory.toLowerCase())) {
				for (FieldExpanderPlugin plugin : ExtensionRegistry.get(FieldExpanderPlugin.EXTENSION_POINT_ID, FieldExpanderPlugin.class)) {
					if (plugin.getID().equals(formatter.getFieldExpanderId())) {
						return plugin;
					}
				}
			}
		}
		throw new IllegalArgumentException("No node formatter with a field expander for " + directory);
	}

	private static void expand(String directory, String text, String root) throws Exception {
		FieldExpanderPlugin plugin = fieldExpanderOf(directory);
		FieldExpanderProperties properties = FieldExpanderManager.getInstance().createProperties(root, plugin.getID());
		IFieldExpander expander = plugin.getFactory().createFieldExpanderInstance(properties);
		MessageFieldNode node = new MessageFieldNode();
		node.setName(directory);
		node.setExpression(text, NativeTypes.STRING.getInstance());
		try {
			expander.expandField(node, new ExpandSettings());
		} catch (Exception e) {
			System.out.println("Expand failed: " + e.getMessage());
			return;
		}
		print(node, "");
		AbstractFieldExpander.Result result = expander.collapseField(node, new CollapseSettings(true));
		System.out.println(result.isSuccess() ? "Collapsed:\n" + result.getText() : "Collapse failed");
	}

	private static void print(MessageFieldNode node, String indent) {
		System.out.println(indent + node.getName() + " [" + node.getMetaType() + "]" + (node.isLeaf() ? " = " + node.getValue() : ""));
		for (MessageFieldNode child : node.getChildren()) {
			print(child, indent + "  ");
		}
	}

	private static void openEditors() {
		JFrame frame = new JFrame("EDIFACT plug-in editors");
		JPanel preferencesPage = new JPanel(new BorderLayout());
		IPreferencesEditor[] preferences = { showPreferencesPage(preferencesPage) };

		FieldExpanderPlugin plugin = fieldExpanderOf("d96a");
		IFieldExpanderPropertiesEditor propertiesEditor = plugin.getFactory().createEditor();
		propertiesEditor.setFieldExpanderProperties(FieldExpanderManager.getInstance().createProperties(null, plugin.getID()));
		propertiesEditor.setChangeListener(e -> System.out.println("The properties panel reports a change"));
		JPanel propertiesPanel = new JPanel(new BorderLayout());
		propertiesPanel.setBorder(BorderFactory.createTitledBorder(propertiesEditor.getTitle()));
		propertiesPanel.add(propertiesEditor.getComponent());

		JButton apply = new JButton("Apply");
		apply.addActionListener(e -> {
			preferences[0].applyChanges();
			FieldExpanderProperties properties = propertiesEditor.getFieldExpanderProperties();
			for (PreferencePlugin preference : ExtensionRegistry.get(PreferencePlugin.EXTENSION_POINT_ID, PreferencePlugin.class)) {
				System.out.println(preference.getKey() + "=" + PreferenceManager.getInstance().getValue(preference.getKey()));
			}
			for (String name : plugin.getFactory().getPropertyNames(false)) {
				System.out.println("properties: " + name + "=" + properties.get(name));
			}
			// As when the host reopens its preferences: a new page from the factory.
			preferences[0] = showPreferencesPage(preferencesPage);
		});

		JPanel content = new JPanel(new BorderLayout(5, 5));
		content.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		content.add(preferencesPage, BorderLayout.NORTH);
		content.add(propertiesPanel, BorderLayout.CENTER);
		content.add(apply, BorderLayout.SOUTH);
		frame.setContentPane(content);
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}

	/** Puts a new page from the registered preferences editor factory into the panel. */
	private static IPreferencesEditor showPreferencesPage(JPanel panel) {
		IPreferencesEditorFactory factory = ExtensionRegistry.get(IPreferencesEditorFactory.EXTENSION_POINT_ID, IPreferencesEditorFactory.class).get(0);
		IPreferencesEditor editor = factory.createNewEditorInstance();
		if (editor instanceof AbstractPreferencesEditor) {
			((AbstractPreferencesEditor) editor).addPreferencesChangedListener(e -> System.out.println("The preferences page reports a change"));
		}
		panel.removeAll();
		panel.setBorder(BorderFactory.createTitledBorder("Preferences"));
		panel.add(new JLabel(editor.getDescription(), editor.getIcon(), JLabel.LEADING), BorderLayout.NORTH);
		panel.add(editor.getComponent(), BorderLayout.CENTER);
		panel.revalidate();
		panel.repaint();
		return editor;
	}
}

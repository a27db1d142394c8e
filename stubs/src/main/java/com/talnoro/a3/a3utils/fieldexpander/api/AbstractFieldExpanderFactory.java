// Stand-in for the host program: makes a plug-in's field expanders and their properties editor.
package com.talnoro.a3.a3utils.fieldexpander.api;

public abstract class AbstractFieldExpanderFactory {

	public abstract IFieldExpanderPropertiesEditor createEditor();

	public abstract IFieldExpander createFieldExpanderInstance(FieldExpanderProperties properties);

	/** The names of the properties that the expander keeps. */
	public abstract String[] getPropertyNames(boolean forDeserialization);
}

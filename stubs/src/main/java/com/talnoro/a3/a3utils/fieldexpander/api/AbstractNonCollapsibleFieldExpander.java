// Stand-in for the host program: a field expander whose node the host does not collapse by itself.
package com.talnoro.a3.a3utils.fieldexpander.api;

public abstract class AbstractNonCollapsibleFieldExpander extends AbstractFieldExpander {

	protected AbstractNonCollapsibleFieldExpander(FieldExpanderProperties properties) {
		super(properties);
	}
}

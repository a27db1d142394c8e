// Stand-in for the host program: what the host calls of a field expander.
package com.talnoro.a3.a3utils.fieldexpander.api;

import com.talnoro.a3.a3utils.MessageFieldNode;

public interface IFieldExpander {

	/** Replaces the node's children with the tree that its expression expands to. */
	void expandField(MessageFieldNode node, ExpandSettings settings) throws Exception;

	/** The text that the node's tree collapses to, or a failure. */
	AbstractFieldExpander.Result collapseField(MessageFieldNode node, CollapseSettings settings) throws Exception;
}

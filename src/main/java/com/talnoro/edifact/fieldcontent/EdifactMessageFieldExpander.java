package com.talnoro.edifact.fieldcontent;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.FieldExpanderManager;
import com.talnoro.a3.a3utils.fieldexpander.api.AbstractFieldExpander;
import com.talnoro.a3.a3utils.fieldexpander.api.AbstractNonCollapsibleFieldExpander;
import com.talnoro.a3.a3utils.fieldexpander.api.CollapseSettings;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.edifact.EdifactMessagePluginConstants;
import com.talnoro.edifact.nls.GHMessages;
import com.talnoro.edifact.schema.EdifactMessageSchemaSource;
import com.talnoro.schema.AssocDef;
import com.talnoro.schema.Definition;
import com.talnoro.schema.Root;
import com.talnoro.schema.Schema;
import com.talnoro.type.NativeTypes;
import com.talnoro.utils.throwable.GHException;

import java.text.MessageFormat;

public class EdifactMessageFieldExpander extends AbstractNonCollapsibleFieldExpander {

	/**
	 * Schema name looked up through the properties' schema provider on every expansion.
	 */
	private final String m_schemaName;

	public EdifactMessageFieldExpander(final FieldExpanderProperties properties, final String schemaName) {
		super(properties);
		this.m_schemaName = schemaName;
	}

	@Override
	protected AbstractFieldExpander.Result collapse(final MessageFieldNode node, final CollapseSettings settings)
			throws Exception {
		final EdifactNodeCompiler nd = new EdifactNodeCompiler();

		String value;
		try {
			// The isGetValue flag is passed down to every leaf's getExpression call during
			// compilation.
			value = nd.compile(node, settings.isGetValue());
		} catch (final GHException e) {
			e.printStackTrace();
			// A GHException is printed and turned into a failed result, while any other exception
			// propagates to the caller.
			return fail();
		}

		return success(value);
	}

	@Override
	protected void doExpandField(final MessageFieldNode node, final ExpandSettings settings) throws Exception {
		// load schema
	    final Schema schema = getProperties().getSchemaProvider().getSchema(m_schemaName);


		if (schema == null)
		{
			// A missing schema aborts expansion before the node is changed in any way.
			throw new Exception(MessageFormat.format(GHMessages.EdifactMessageFieldExpander_fileNotExpandedException, m_schemaName ));
		}

		// get root
		final Root schemaRoot = EdifactMessageSchemaSource.getRoot(schema, node.getExpression(), node, getProperties());

		// Changes the schema's definitions in place before any children are created from that
		// schema.
		X_setFunctionalGroupOccurs(schema, schemaRoot);

		// An expression that is blank or only whitespace counts as empty, so the tree is then
		// built from the schema alone.
		if (node.getExpression() != null && node.getExpression().trim().length() != 0 )
		{
			final String value = node.getExpression();
			// decompile value into fieldTree
			final EdifactNodeDecompiler nd = new EdifactNodeDecompiler(schema);
			nd.decompile(value, node, settings.getContextInfo(), schemaRoot);
		}
		else
		{
			addChild(node, schema, schemaRoot, settings.getMessageFieldNodeSettings(), settings.getContextInfo());
		}

		node.setCoreType(node.getType());
		final FieldExpanderProperties props = FieldExpanderManager.getInstance().createProperties( null, EdifactMessagePluginConstants.EDIFACT_MESSAGE_FIELD_EXPANDER_ID);
		node.setFieldExpanderProperties(props );
		// The expression is emptied because its content now lives in the child nodes.
		node.setExpression("", NativeTypes.MESSAGE.getInstance());
	}

	/**
	 * Uses the definition whose ID matches the root's ID. Boolean.parseBoolean treats any value
	 * other than "true" (ignoring case), including null, as false, which makes functional groups
	 * optional.
	 */
	private Definition X_setFunctionalGroupOccurs(final Schema schema, final Root schemaRoot)
	{
		final String msgID = schemaRoot.getID();
		final Definition definition = schema.getDefinitions().getChild(msgID);
		final boolean hasMandatoryFGs = Boolean.parseBoolean(getProperties().get(EdifactMessagePluginConstants.EDIFACT_FUNCGRP_PREF));

		X_setFunctionalGroupOccurs(schema, definition, hasMandatoryFGs);

		return definition;
	}

	private void X_setFunctionalGroupOccurs(final Schema schema, final Definition definition, final boolean hasMandatoryFGs)
	{
		if (definition != null)
		{
			// UNG and UNE associations are changed in place, and any other child whose ID names a
			// definition is searched recursively. Example: with the preference true, UNG and UNE
			// get minOccurs 1 and the parent gets a minimum child count of 3. With false they get
			// 0, 0 and 1.
			for (final AssocDef assocDef : definition.getChildrenRO())
			{
				final String candidateSeg = assocDef.getMetaType();
				if (candidateSeg.equals("UNG"))
				{
					int minOccurs = (hasMandatoryFGs) ? 1 : 0;
					assocDef.setMinOccurs(minOccurs);

					minOccurs = (hasMandatoryFGs) ? 3 : 1;
					definition.setMinChild(minOccurs);
				}
				else
    			if (candidateSeg.equals("UNE"))
    			{
    				final int minOccurs = (hasMandatoryFGs) ? 1 : 0;
    				assocDef.setMinOccurs(minOccurs);
    			}
				else
				{
					final Definition subDef = schema.getDefinitions().getChild(assocDef.getID());
					if (subDef != null)
					{
						X_setFunctionalGroupOccurs(schema, subDef, hasMandatoryFGs);
					}
				}
			}
		}
	}


}

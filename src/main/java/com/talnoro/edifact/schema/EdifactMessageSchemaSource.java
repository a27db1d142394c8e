package com.talnoro.edifact.schema;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.edifact.EdifactMessagePlugin;
import com.talnoro.edifact.EdifactMessagePluginConstants;
import com.talnoro.edifact.util.UNASegment;
import com.talnoro.edifact.util.UNHSegment;
import com.talnoro.schema.FixedSchemaSource;
import com.talnoro.schema.Root;
import com.talnoro.schema.Roots;
import com.talnoro.schema.Schema;
import com.talnoro.schema.SchemaType;
import com.talnoro.utils.EclipseUtils;
import com.talnoro.utils.systemproperties.InstallLocation;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

/**
 * Schema source for an EDIFACT dictionary, loaded from a fixed schema file.
 */
public class EdifactMessageSchemaSource extends FixedSchemaSource {

	private final String m_dictionary;
	private final String m_schemaFilePath;

	/**
	 * The name is mapped to a dictionary code, and both schema file lookups are built from that
	 * code.
	 */
	public EdifactMessageSchemaSource(String name) {
		super(new SchemaType(name, null));
		m_dictionary = EdifactMessagePlugin.getDictionary(name);
		m_schemaFilePath = "schemas/EdifactSchema" + m_dictionary + ".gsc"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/* (non-Javadoc)
	 * @see com.talnoro.schema.FixedSchemaSource#getURL()
	 */
	@Override
	public URL getURL() {
		
		URL url = null;
			
		// Try to find the schema in the config directory. If we can't
		// find it, then load it from the plugins directory instead.
		// If it isn't there either, give up.
		try {
			// A copy in the config directory takes precedence over the one bundled in the plugin.
			File f = new File(InstallLocation.getConfigDirectory(), "EdifactSchema"+m_dictionary+".gsc");
			if (f.exists()) {
				System.out.println ("Loaded EDIFACT "+m_dictionary+" Schema from " + f.toURL());
				return f.toURL();
			}
		} catch (MalformedURLException ignoreError) {
		} 
		
		// Also reached when building the config URL fails, since that exception is swallowed.
		url = EclipseUtils.findURL("com.talnoro.edifact", m_schemaFilePath);

		return url;
	}

    /* (non-Javadoc)
     * @see com.talnoro.schema.FixedSchemaSource#convertMetaType(java.lang.String)
     */
    @Override
	public String convertMetaType(String metaTypeString) {
        // Meta types in these schemas are used unchanged.
        return metaTypeString;
    }
    
    /**
	 * Find the Root object from the Edifact dictionary schema that corresponds
	 * to the given message.
	 * 
	 * @param dictionary
	 *            the Edifact dictionary schema
	 * @param messageString
	 *            the full message, or possibly null
	 * @param messageToFillIn
	 *            a node to fill in
	 * @param properties
	 *            the properties displayed as a fragment in the fillin dialog
	 * @return the matching root, or the first root if none matches
	 */
    public static Root getRoot(Schema dictionary, String messageString, MessageFieldNode messageToFillIn, FieldExpanderProperties properties) {
    	// Sources are tried in order, and the first that yields a root wins: UNH in the message
    	// text, a UNH node in the tree, the root id in the properties, then the first root.
    	Root root = null;
    	Roots roots = dictionary.getRoots();
    	
    	if (messageString != null) {
    		// A leading 0x0B of MLLP framing is dropped, as the decompiler drops it.
    		if (messageString.length() > 2 && messageString.charAt(0) == 0x0B) messageString = messageString.substring(1);
    		// UNA is parsed first so UNH is split with the message's own separators; without UNA
    		// the defaults apply.
    		UNASegment una = new UNASegment(messageString);
    		UNHSegment unh = new UNHSegment(messageString, una);
    		root = getRootFromUNHSegment (unh, roots);
    	}
    	if (root==null && messageToFillIn!=null) {
            root = getRootFromNode(messageToFillIn, roots);
    	}
    	if (root==null && properties!=null) {
    		String rootId = properties.getRoot();
    		if (rootId!=null)
    			root =  (Root) roots.getChild(rootId);
    	}
    	if (root == null)
    		root = roots.getChild(0);
    	
    	return root;
    }
    
    
    private static Root getRootFromUNHSegment(UNHSegment unh, Roots roots) {
    	Root root = null;
    	// Version and release are checked later, in getRoot.
    	if (unh.getMessageType()!=null) {
			root = getRoot(unh.getVersionNumber(), unh.getReleaseNumber(), unh.getMessageType(), roots);
    	}
    	return root;    	
    }
    
    private static Root getRootFromNode(MessageFieldNode sourceNode, Roots roots) {
    	Root root = null;
		// Depth-first over message nodes only, stopping at the first root found.
		for (Iterator<MessageFieldNode> sourceIter = sourceNode.getChildren().iterator(); sourceIter.hasNext();) {
			MessageFieldNode node = sourceIter.next();
			if (node.isMessage()) {
				// In a message node, there should be a UNH segment
				if (node.getMetaType()!=null && node.getMetaType().equals("UNH.2")) {
					Iterator<MessageFieldNode> unhIter = node.getChildren().iterator();
					String versionNumber = null;
					String releaseNumber = null;
					String messageType = null;
					while(unhIter.hasNext()) {
						MessageFieldNode unhChild = unhIter.next();
						if (unhChild.getMetaType().equals("S009.1")) {
							messageType = (String)unhChild.getValue();
						} else if (unhChild.getMetaType().equals("S009.2")) {
							versionNumber = (String)unhChild.getValue();
						} else if (unhChild.getMetaType().equals("S009.3")) {
							releaseNumber = (String)unhChild.getValue();
							// Release is the last component needed, so any later ones are ignored.
							break;
						}
					}
	    			// If any of the three components is missing, getRoot returns null and the
	    			// search moves on to the next sibling.
	    			root = getRoot(versionNumber, releaseNumber,  messageType, roots);
				} else {
					root = getRootFromNode(node, roots);
				}
			}
			if (root!=null) {
				break;
			}
		}
		
		return root;
	}

	/**
	 * Matches a root whose ID ends with version + release + "_" + type, ignoring case. For
	 * example, "D", "01B" and "INVOIC" match "...D01B_INVOIC" or else "...D01A_INVOIC". The first
	 * root in list order matching either ID wins, so an "A" root listed earlier beats an exact
	 * match listed later. If nothing matches, the generic message label is tried with the same
	 * version and release.
	 */
	private static Root getRoot(String versionNumber, String releaseNumber, String messageType, Roots roots) {
		
		Root root = null;
		if (versionNumber!=null && releaseNumber!=null && messageType!=null) {
			// Release must be non-empty, because its last character is replaced by "A", so "01B"
			// becomes "01A".
			String defaultReleaseNumber = releaseNumber.substring(0, releaseNumber.length()-1) + DEFAULT_RELEASE_CODE;
			String schemaId = versionNumber + releaseNumber + "_" + messageType; //$NON-NLS-1$
			String defaultSchemaId = versionNumber + defaultReleaseNumber + "_" + messageType; //$NON-NLS-1$
			for (Iterator<Root> rootsIter = roots.getChildrenRO().iterator(); rootsIter.hasNext();) {
				Root aRoot = rootsIter.next();
				String rootId = aRoot.getID().toUpperCase();
				
				if (rootId.endsWith(schemaId.toUpperCase())) {
					root = aRoot;
					break;
				} else if (!releaseNumber.endsWith(DEFAULT_RELEASE_CODE) && rootId.endsWith(defaultSchemaId.toUpperCase())) {
					root = aRoot;
					break;
				}
	
			}
			// The label check stops this from recursing more than once.
			if (root==null && !messageType.equals(EdifactMessagePluginConstants.EDIFACT_GENERIC_MESSAGE_LABEL)) {
				root = getRoot(versionNumber, releaseNumber, EdifactMessagePluginConstants.EDIFACT_GENERIC_MESSAGE_LABEL, roots);
			}
		}
		
		return root;
	}

	private static final String DEFAULT_RELEASE_CODE = "A";
	
}

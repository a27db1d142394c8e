// Stand-in for the host program: the context information handed to a field expander.
package com.talnoro.utils;

import java.util.HashMap;

public class ObservableMap extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;
}

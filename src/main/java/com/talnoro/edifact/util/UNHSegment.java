/*
 * Extracts the message type, version and release from the third element of an EDIFACT UNH segment,
 * using the separators of a UNASegment. A message starting with UNH is parsed directly. Otherwise
 * the message is split on the segment terminator and each segment beginning with UNH is parsed,
 * each parse overwriting the same fields; all stay null when nothing is found.
 */
package com.talnoro.edifact.util;

import java.util.NoSuchElementException;
import java.util.regex.Pattern;

public class UNHSegment
{
	public static final String TAG = "UNH";
	public static final String MIXED_MESSAGE_TYPE = "MIXED";
	private String m_messageType = null;
	private String m_versionNo = null;
	private String m_releaseNo = null;
	
	public UNHSegment(String message, UNASegment una)
	{
		if (message!=null) {
			if (message.startsWith(TAG))
			{
				processUNHSegment(message, una);
			} else if (message.contains(TAG)) {
				// Pattern.quote is needed because split takes a regex, and a terminator such as
				// '.' or '?' would otherwise be a metacharacter. If all UNH segments share a type,
				// the fields end as those of the last one; the first different type sets MIXED and
				// stops the loop, keeping that segment's version and release.
				String segments [] = message.split(Pattern.quote(String.valueOf(una.getSegmentTerminator())));
				String lastMessageType = null;
				for (String segment : segments) {
					if (segment.trim().startsWith(TAG)) {
						processUNHSegment(segment.trim(), una);
						if (lastMessageType!=null) {
							if (!lastMessageType.equals(m_messageType)) {
								m_messageType = MIXED_MESSAGE_TYPE;
								break;
							}
						} else {
							lastMessageType = m_messageType;
						}
					}
				}
			}
		}
	}

	private void processUNHSegment(String segment, UNASegment una)
	{
		EdifactTokenizer segmentTokenizer = new EdifactTokenizer(segment, una.getElementSeparator(), 0, una.getReleaseIndicatorString());
		// The message identifier composite (type, version, release) is the
		// 3rd element of the segment, so only read as far as that
		int segIndex = 0;
		while(segmentTokenizer.hasMoreTokens() && segIndex<=2)
		{
			String composite = segmentTokenizer.nextToken();
			segIndex++;
			
			if (segIndex==3)
			{
				EdifactTokenizer compTokenizer = new EdifactTokenizer (composite, una.getComponentSeparator(), 0, una.getReleaseIndicatorString());
				m_messageType = null;
				m_versionNo = null;
				m_releaseNo = null;
		    	try
		    	{
		    	// Example: "UNH+1+ORDERS:D" gives type ORDERS and version D; the third call finds
		    	// the position past the end and throws, so the release stays null.
		    	m_messageType = compTokenizer.nextToken();
		    	m_versionNo = compTokenizer.nextToken();
		    	m_releaseNo = compTokenizer.nextToken();
		    	}
		    	catch (NoSuchElementException e)
		    	{
		    		// Carry on, any or all of these may well be empty; those read are kept
		    	}
			}
		}
	}

	public String getMessageType() {
		return m_messageType;
	}
	
	public String getVersionNumber() {
		return m_versionNo;
	}
	
	public String getReleaseNumber() {
		return m_releaseNo;
	}

	public String getDictionary() {
		// Joins the two parts as strings, so "D" and "96A" give "D96A", and a null part appears as
		// "null".
		return getVersionNumber() + getReleaseNumber();
	}
}

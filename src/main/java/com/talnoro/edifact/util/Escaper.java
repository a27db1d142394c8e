package com.talnoro.edifact.util;

/**
 * Inserts or removes the UNA release indicator before each element separator, component separator
 * and segment terminator. Null text is returned unchanged.
 */
public class Escaper
{
	private Escaper()
	{
	}
	
	public static String escape(String text, UNASegment una)
	{
		if (text != null)
		{
			StringBuilder textBuilder = new StringBuilder(text);
	
			int pos = textBuilder.indexOf(String.valueOf(una.getElementSeparator()));
			while (pos > -1)
			{
				textBuilder.insert(pos, una.getReleaseIndicator());
				// pos + 2 skips the inserted indicator and the separator itself. For example,
				// "a+b" becomes "a?+b", and the next search starts at index 3.
				pos = textBuilder.indexOf(String.valueOf(una.getElementSeparator()), pos + 2);
			}
	
			pos = textBuilder.indexOf(String.valueOf(una.getComponentSeparator()));
			while (pos > -1)
			{
				textBuilder.insert(pos, una.getReleaseIndicator());
				pos = textBuilder.indexOf(String.valueOf(una.getComponentSeparator()), pos + 2);
			}
	
			pos = textBuilder.indexOf(String.valueOf(una.getSegmentTerminator()));
			while (pos > -1)
			{
				textBuilder.insert(pos, una.getReleaseIndicator());
				pos = textBuilder.indexOf(String.valueOf(una.getSegmentTerminator()), pos + 2);
			}
			text = textBuilder.toString();
		}
		return text;
	}

	public static String unescape(String text, UNASegment una)
	{
		if (text != null)
		{
			String escapedElemSep = una.getReleaseIndicatorString() + una.getElementSeparator();
			String escapedCompSep = una.getReleaseIndicatorString() + una.getComponentSeparator();
			String escapedSegTerm = una.getReleaseIndicatorString() + una.getSegmentTerminator();

			StringBuilder textBuilder = new StringBuilder(text);
			
			int pos = textBuilder.indexOf(escapedElemSep);
			while (pos > -1)
			{
				// Deletes only the indicator and keeps the separator; each search restarts from
				// the beginning.
				textBuilder.deleteCharAt(pos);
				pos = textBuilder.indexOf(escapedElemSep);
			}
	
			pos = textBuilder.indexOf(escapedCompSep);
			while (pos > -1)
			{
				textBuilder.deleteCharAt(pos);
				pos = textBuilder.indexOf(escapedCompSep);
			}
	
			pos = textBuilder.indexOf(escapedSegTerm);
			while (pos > -1)
			{
				textBuilder.deleteCharAt(pos);
				pos = textBuilder.indexOf(escapedSegTerm);
			}
			text = textBuilder.toString();
		}
		return text;
	}
}

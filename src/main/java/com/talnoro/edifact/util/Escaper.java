/*
 * Each method copies the text into a StringBuilder and makes one pass per special character,
 * taking the separators from the given UNASegment. escape handles the release indicator first,
 * then the element separator, the component separator and the segment terminator. unescape removes
 * the indicator before released separators first and collapses doubled release indicators last.
 */
package com.talnoro.edifact.util;

/**
 * Inserts or removes the UNA release indicator before each release indicator, element separator,
 * component separator and segment terminator. Null text is returned unchanged.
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
	
			// The release indicator itself is doubled first, so that it releases only itself.
			int pos = textBuilder.indexOf(una.getReleaseIndicatorString());
			// Example with the default separators: "a?+b" becomes "a??+b" here and "a???+b" after
			// the element-separator pass. Searching from pos + 2 skips both the inserted indicator
			// and the character just found, so nothing is released twice.
			while (pos > -1)
			{
				textBuilder.insert(pos, una.getReleaseIndicator());
				pos = textBuilder.indexOf(una.getReleaseIndicatorString(), pos + 2);
			}
	
			pos = textBuilder.indexOf(String.valueOf(una.getElementSeparator()));
			while (pos > -1)
			{
				textBuilder.insert(pos, una.getReleaseIndicator());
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

	/**
	 * Traced on "a???+b": the element-separator pass finds "?+" at index 3 and gives "a??+b", then
	 * the last pass turns "??" into "?". The result is "a?+b", which is the input of escape's
	 * example.
	 */
	public static String unescape(String text, UNASegment una)
	{
		if (text != null)
		{
			String escapedElemSep = una.getReleaseIndicatorString() + una.getElementSeparator();
			String escapedCompSep = una.getReleaseIndicatorString() + una.getComponentSeparator();
			String escapedSegTerm = una.getReleaseIndicatorString() + una.getSegmentTerminator();
			String escapedReleaseInd = una.getReleaseIndicatorString() + una.getReleaseIndicator();

			StringBuilder textBuilder = new StringBuilder(text);
			
			int pos = textBuilder.indexOf(escapedElemSep);
			while (pos > -1)
			{
				// Deletes only the indicator and keeps the separator; the search goes on after it.
				textBuilder.deleteCharAt(pos);
				pos = textBuilder.indexOf(escapedElemSep, pos + 1);
			}
	
			pos = textBuilder.indexOf(escapedCompSep);
			while (pos > -1)
			{
				textBuilder.deleteCharAt(pos);
				pos = textBuilder.indexOf(escapedCompSep, pos + 1);
			}
	
			pos = textBuilder.indexOf(escapedSegTerm);
			while (pos > -1)
			{
				textBuilder.deleteCharAt(pos);
				pos = textBuilder.indexOf(escapedSegTerm, pos + 1);
			}
	
			pos = textBuilder.indexOf(escapedReleaseInd);
			while (pos > -1)
			{
				textBuilder.deleteCharAt(pos);
				// The kept indicator now sits at pos, so searching from pos + 1 turns "????" into
				// "??" rather than "?".
				pos = textBuilder.indexOf(escapedReleaseInd, pos + 1);
			}
			text = textBuilder.toString();
		}
		return text;
	}
}

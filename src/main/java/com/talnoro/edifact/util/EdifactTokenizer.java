package com.talnoro.edifact.util;

import java.util.NoSuchElementException;

/*
 * <b>Note</b>: Edifact requires that we expand out the characters first, then do escapes.
 * This call lets us specify what our escape is...
 */
public class EdifactTokenizer 
{
	/**
	 * Splits on one delimiter and trims each token. Escape characters are kept in the tokens;
	 * removing them is left to the caller.
	 */
	private char delimiter;
	protected String text;
	protected int position;
	protected int maxPosition;
	protected String escapeChar;
	
	public EdifactTokenizer (String text, char delimiter, int startPos, String escapeChar)
	{
		this.text = text;
		this.position = startPos;
		this.maxPosition = text.length();
		this.delimiter = delimiter;
		this.escapeChar = escapeChar;
	}

	/**
	 * False once position reaches the end, although nextToken still returns one "" there. For
	 * example, with "A+B+" the tokens are "A" and "B", and a trailing "" is returned only if
	 * nextToken is called again.
	 */
	public boolean hasMoreTokens ()
	{
		if (position < maxPosition)
			return true;
		
		return false;
	}

	public String nextToken ()
	{
		return getNextToken (true);
	}
	
	public String peekNextToken()
	{
		return getNextToken (false);
	}
	
	/**
	 * Past the end this throws NoSuchElementException, and UNHSegment depends on that to detect
	 * missing components.
	 */
	private String getNextToken (boolean setPosForNext)
	{	
		// Overflow, whoops
		if (position > maxPosition)
			throw new NoSuchElementException();
		
		// End of string
		if (position == maxPosition)
		{
			// Moves one past the end, so the following call throws.
			if (setPosForNext)
				position ++;

			return ""; //$NON-NLS-1$
		}
		
		// Not at end
		int delimiterPosition = text.indexOf (delimiter, position);
			
		// Not at end, but is the position escaped?
		if (escapeChar != null)
		{
			// A delimiter directly after an odd number of the first character of escapeChar is not
			// treated as a split point; after an even number the escapes release each other.
			while (delimiterPosition > 0 && text.charAt (delimiterPosition - 1) == escapeChar.charAt(0))
			{
				int escapes = 1;
				while (delimiterPosition - escapes > 0 && text.charAt (delimiterPosition - escapes - 1) == escapeChar.charAt(0))
					escapes++;
				if (escapes % 2 == 0)
					break;
				delimiterPosition = text.indexOf (delimiter, delimiterPosition + 1);
			}
		}
			
		if (delimiterPosition == -1)
		{
			// Not at end, no more delimiters in this text						
			String result = text.substring (position, maxPosition);
			if (setPosForNext)
				position = maxPosition + 1;
				
			return result.trim();
		}
		else
		{
			String result = text.substring (position, delimiterPosition);
			if (setPosForNext)
				position = delimiterPosition + 1;
		
			return result.trim();
		}
	}
}

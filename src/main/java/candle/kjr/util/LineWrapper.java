package candle.kjr.util;

import candle.kjr.JR_Globals;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.awt.FontMetrics;
import java.text.BreakIterator;
import java.util.Locale;
import java.util.Vector;

/**
 * Limits the length of lines using wrapping, not truncation.
 * <p>
 * Given character data typically in a String, a LineWrapper
 * creates an array of Strings that each constrain the
 * length of the the text to a maximum for each line.
 *
 */
public class LineWrapper
{
 	private final static String IBMCopyright = JR_Globals.IBMCopyright;
	static Unit unit = null;

	static
	{
		unit = new Unit("LineWrapper","candle.kjr.util","1.5");
    }

    public static String versionNumber = "1.5";

    /**
     * Wrap the supplied string if necessary to ensure that it doesn't exceed the specified
     * maximum length.
     * @param text the String to analyze
     * @param maximumLength the maximum length per line
     * @param fontMetrics the fontMetrics for this text
     * @return an array of Strings (single string if no wrapping was required). the array
     * returned could be a size of zero if the supplied text happens to be empty (or a newline).
     */
    public static String[] wrap(String text, int maximumLength, FontMetrics fontMetrics)
    {
      return wrap(text, maximumLength, fontMetrics, Locale.getDefault());
    }

    /**
	 * Wrap the supplied string if necessary to ensure that it doesn't exceed the specified
     * maximum length, using the specified locale.
  	 * @param text the String to analyze
	 * @param maximumLength the maximum length per line
     * @param fontMetrics the font metrics for this text
     * @param locale the locale to use when parsing to words and characters (do not set to null)
	 * @return an array of Strings (single string if no wrapping was required). the array
	 * returned could be a size of zero if the supplied text happens to be empty (or a newline).
	 */
   public static String[] wrap(String text, int maximumLength,
     FontMetrics fontMetrics, Locale locale)
   {
      final Function function = unit.entry( entryOf.Public, "wrap(String,int,FontMetrics,Locale)" );
      String[] lines = null;
      // Any invalid argument returns null rather than an empty array.
      if (text != null && text.length() >= 1 && maximumLength >= 1 && fontMetrics != null && locale != null)
      {
        WordAndSize[] words = null;
        try
        {
            // Parse the words; get each one with its associated width.
            Vector v = getWords(text, locale);
            if (v != null && v.size() > 0)
            {
            	WordAndSize[] wordAndSize = new WordAndSize[v.size()];
	            for (int i=0; i < v.size(); i++)
	            {
	               String s = (String)v.elementAt(i);
	               wordAndSize[i] = new WordAndSize(s, fontMetrics);
	            }
	            words = wordAndSize;
            }
         }
         catch(Exception ex)
         {
            function.print(ex, true);
         }
         if(words != null) // successful?
         {
            Vector text2 = new Vector();
            String candidateText = "";
            // Build up the lines.
            for (int j=0; j < words.length; j++)
            {
               if(!words[j].getWord().equals("\n"))
               {
	               if(fontMetrics.stringWidth(candidateText) + words[j].getLength() < maximumLength)
	               {
	                  candidateText = candidateText + words[j].getWord();
	               }
	               // we can fit the next word?  Add this one to the collection
	               else if(words[j].getLength() < maximumLength)
	               {
	                  text2.addElement(candidateText.trim()); // remove leading and trailing spaces
	                  candidateText = words[j].getWord();
	               }
	               // the word exceeds the maximum length; parse it into character units
	               else
	               {
	               	  // A word that is not narrower than the whole line is split into character
	               	  // units. Those units continue the current line before it is broken.
	               	  Vector charUnits = getCharacters(words[j].getWord(), locale);
	            	  for(int i=0; i < charUnits.size(); i++)
	            	  {
			               if(fontMetrics.stringWidth(candidateText) + fontMetrics.stringWidth((String)charUnits.elementAt(i)) < maximumLength)
			               {
			            	  candidateText = candidateText + (String)charUnits.elementAt(i);
			               }
			               // the character does not fit; add the current line to the collection
			               else {
			                  text2.addElement(candidateText.trim()); // remove leading and trailing spaces
			                  candidateText = (String)charUnits.elementAt(i);
			               }
	            	  }
	               }
               } // end if(!words[j].getWord().equals("\n"))
               // line terminator
               else
               {
            	   // A "\n" always closes the current line, even an empty one, so "a\n\nb" gives
            	   // ["a", "", "b"].
            	   text2.addElement(candidateText.trim()); // remove leading and trailing spaces
            	   candidateText = "";
               }
            }
            // Log the last one.
            if (candidateText.length() > 0)
            {
               text2.addElement(candidateText.trim()); // remove leading and trailing spaces
            }
            lines = new String[text2.size()];
            for (int k=0; k < text2.size(); k++)
            {
               lines[k] = (String)text2.elementAt(k);
            }
         }
      }
      function.exitFunction( lines );
      return lines;
   }

   /**
    * Internal method to scan the supplied string and return a vector comprised of words (as Strings)
    * @param text the string to examine
    * @param locale locale that will be used to locate the words
    * @return words as a collection, or null if unsuccessful
    */
   public static Vector getWords(String text, Locale locale)
   {
      final Function function = unit.entry( entryOf.Public, "getWords(String,Locale)" );
      Vector words = null;
      if(text != null && text.length() >= 1 && locale != null)
      {
         words = new Vector();
         try
         {
            // Line breaks keep trailing whitespace on each segment: "hello world" gives "hello "
            // and "world". Trailing spaces count toward width until the line is trimmed.
            BreakIterator wordBreaker = BreakIterator.getLineInstance(locale);
            wordBreaker.setText(text);
            int startIndex = wordBreaker.first();
            int endIndex = wordBreaker.next();
            // -1 is BreakIterator.DONE.
            while (endIndex != -1) // isn't done?
            {
               String theWord = text.substring(startIndex, endIndex);
               // a trailing newline becomes a separate "\n" entry
               int length = theWord.length();
               // A segment ending in '\n' is split into its text and a separate "\n" entry. A
               // preceding '\r' stays in the text.
               if(theWord.charAt(length -1) == '\n')
               {
            	   if(length -1 > 0)
                       words.addElement(theWord.substring(0,length -1));
            	   theWord ="\n";
               }
               words.addElement(theWord);
               startIndex = endIndex;
               endIndex = wordBreaker.next();
            }
         }
         catch(Exception ex)
         {
            function.print(ex, true);
         }
      }
      function.exitFunction( words );
      return words;
   }

   /**
    * Internal method to scan the supplied string and return a vector comprised of character units
    * @param text the string to examine
    * @param locale locale that will be used to locate the characters
    * @return character units as a collection, or null if unsuccessful
    */
   public static Vector getCharacters(String text, Locale locale)
   {
	  final Function function = unit.entry( entryOf.Public, "getCharacters(String,Locale)" );
      Vector characters = null;
      if(text != null && text.length() >= 1 && locale != null)
      {
    	  characters = new Vector();
 	  	  try
 	  	  {
 	  		  // Character breaks follow user-perceived characters, so surrogate pairs and
 	  		  // combining marks stay together.
 	  		  BreakIterator wordBreaker = BreakIterator.getCharacterInstance(locale);
 	  		  wordBreaker.setText(text);
 	  	      int startIndex = wordBreaker.first();
 	  	      int endIndex = wordBreaker.next();
 	  	      while (endIndex != -1) // isn't done?
 	  	      {
 	  	          String theCharacter = text.substring(startIndex, endIndex);
                  characters.addElement(theCharacter);
                  startIndex = endIndex;
 	  	          endIndex = wordBreaker.next();
 	  	      }
 	  	  }
 	  	  catch(Exception ex)
 	  	  {
 	  		  function.print(ex, true);
 	  	  }
      }
      function.exitFunction( characters );
      return characters;
   }

   /**
    * Stores a word and its rendered width.
    */
   private static class WordAndSize
   {
	   private String theWord = null;
	   private int theLength = 0;

	   public WordAndSize(String newWord, FontMetrics fontMetrics)
	   {
		   theWord = newWord;
		   // The width is measured once, in pixels, with the supplied metrics.
		   theLength = fontMetrics.stringWidth(theWord);
	   }

	   public String getWord()
	   {
		   return theWord;
	   }

	   public int getLength()
	   {
		   return theLength;
	   }
   }
}

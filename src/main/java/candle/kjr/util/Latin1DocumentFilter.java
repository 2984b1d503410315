package candle.kjr.util;

import candle.kjr.JR_Globals;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * <p>
 * A DocumentFilter that can be attached to a javax.swing.text.Document. It limits the set of characters that can be entered 
 * into the document to Latin1 characters. If the user attempts to enter characters that are not part of the Latin1 
 * character set (or control characters), the entered text is truncated at the first such character.
 * 
 */
public class Latin1DocumentFilter extends DocumentFilter
{
   public static final String IBMCopyright = JR_Globals.IBMCopyright;
   
  private static Unit unit = null;

  static
  {
      unit = new Unit("Latin1DocumentFilter","candle.kjr.util","1.2" );
  }
  
  public Latin1DocumentFilter()
  {
    final Function function = unit.entry( entryOf.Public, "Latin1DocumentFilter" );
    function.exit();
  }

  //
  // This insertString method is overridden for tracing only.
  //
  public void insertString(DocumentFilter.FilterBypass fb, int offset, String str, AttributeSet attr)
      throws BadLocationException
  {
    // Text arriving through insertString is passed on unfiltered. Only replace applies the Latin1
    // check.
    final Function function = unit.entry( entryOf.Public, "insertString" );
    super.insertString(fb, offset, str, attr);
    function.exit();
  }

  //
  // This remove method is overridden for tracing only.
  //
  public void remove(DocumentFilter.FilterBypass fb, int offset, int length)
      throws BadLocationException
  {
    final Function function = unit.entry( entryOf.Public, "remove" );
    super.remove(fb, offset, length);
    function.exit();
  }

  public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String str, AttributeSet attrs) throws BadLocationException
  {
    final Function function = unit.entry( entryOf.Public, "replace" );

    // If str contains any non-Latin1 characters, it is truncated at the first non-Latin1 character.
    int i = containsNonLatin1Chars(str);
    // The prefix before the first rejected character is still applied, and the selected range is
    // still replaced. For example, "ab\tc" inserts "ab" and beeps.
    if (i >= 0)
    {
      Toolkit.getDefaultToolkit().beep();
      str = str.substring(0, i);
      super.replace(fb, offset, length, str, attrs);
    }
    else {
      super.replace(fb, offset, length, str, attrs);
    }
    function.exit();
  }

  public static int containsNonLatin1Chars(String s)
  {
    final Function function = unit.entry( entryOf.Public, "containsNonLatin1Chars()" );

    int i = -1;
    // Null is treated as empty, which gives -1.
    char[]c = (s == null) ? new char[0] : s.toCharArray();
    for (int j = 0; j < c.length; j++)
    {
      // Accepted range is ' ' (32) through 255 inclusive. Tab, newline and all other characters
      // below 32 are rejected.
      if ((c[j] < ' ') || (c[j] > 255)) {
        i = j;
        break;
      }
    }

    function.exitFunction( i );

    return i;
  }
}

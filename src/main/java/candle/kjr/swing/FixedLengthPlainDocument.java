package candle.kjr.swing;

import candle.kjr.JR_Globals;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;
import candle.kjr.util.Latin1DocumentFilter;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A PlainDocument that holds at most maxLength characters (0 means no limit)
 * and, when set to Latin-1 only, no characters outside Latin-1 (nor control
 * characters). Text inserted past either limit is cut off there, with a beep.
 *
 */
public class FixedLengthPlainDocument extends PlainDocument
{
	public static final String IBMCopyright = JR_Globals.IBMCopyright;

	static Unit unit = new Unit("FixedLengthPlainDocument", "candle.kjr.swing", "1.0");

	private int maxLength_;

	private boolean latin1Only_ = false;

	/**
	 * Create a document of the passed maximum length.
	 * @param maxLength		The maximum number of characters; 0 for no limit
	 **/
	public FixedLengthPlainDocument( int maxLength )
	{
		maxLength_ = maxLength;
	}

	/**
	 * Returns the maximum length of the document (0: no limit).
	 */
	public int maxLength()
	{
		return maxLength_;
	}

	/**
	 * Sets the maximum length of the document (0: no limit).
	 */
	public void setMaxLength( int maxLength )
	{
		maxLength_ = maxLength;
	}

	/**
	 * Sets whether only Latin-1 characters may be entered.
	 */
	public void setLatin1Only( boolean value )
	{
		latin1Only_ = value;
	}

	/**
	 * Inserts the part of str that keeps within the limits.
	 */
	public void insertString( int offset, String str, AttributeSet a )
		throws BadLocationException
	{
		Function f = unit.entry(entryOf.Public, "insertString(int,String,AttributeSet)");
		if (str != null)
		{
			int keep = str.length();
			if (latin1Only_ && Latin1DocumentFilter.containsNonLatin1Chars(str) >= 0)
				keep = Latin1DocumentFilter.containsNonLatin1Chars(str);
			if (maxLength_ > 0 && getLength() + keep > maxLength_)
				keep = Math.max(0, maxLength_ - getLength());
			if (keep < str.length())
				Toolkit.getDefaultToolkit().beep();
			if (keep > 0)
				super.insertString(offset, str.substring(0, keep), a);
		}
		f.exit();
	}
}

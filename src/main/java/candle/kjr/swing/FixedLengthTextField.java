package candle.kjr.swing;

import java.awt.event.KeyEvent;

import javax.swing.JToolTip;

/**
 * A JTextField with settable text length that uses FixedLengthPlainDocument.
 *
 */

public class FixedLengthTextField
	extends javax.swing.JTextField
{
	/**
	 * dummy to hold copyright
	 */
	public static  final String IBMCopyright = candle.kjr.JR_Globals.IBMCopyright;

	/**
	 * These characters are rejected at the keyboard. null turns the check off, and an empty string
	 * blocks nothing.
	 */
	private String badChars_ = null;
    
	/**
	 * Create a new empty text field with infinite length
	 **/
	public FixedLengthTextField() 
	{
		this( 0 );
	}


	/**
	 * Create a new empty text field with the passed column length.
	 * @param length The length of this text field
	 **/
	public FixedLengthTextField( int length )
	{
		// The visible column count equals the character limit.
		this( length, null, length );
	}


	/**
	 * Create a new empty text field with the passed column length.
	 * @param length		The length of this text field
	 * @param columnLength	The number of columns allowed
	 **/
	public FixedLengthTextField( int length, int columnLength )
	{
		this( length, null, columnLength );
	}

	/**
	 * Create a new text field with the passed contents and a length of 
	 * the length of contents.
	 * @param contents The initial contents of this text field
	 **/
	public FixedLengthTextField( String contents )
	{
		// contents must not be null. Its length sets both the limit and the column count.
		this(  contents.length(), contents, contents.length() );
	}


	/**
	 * Create a new text field with the passed length and contents.
	 * @param length		The length of this text field
	 * @param contents		The initial contents of this text field
	 **/
	public FixedLengthTextField( int length, String contents )
	{
		this( length, contents, length );
	}


	/**
	 * Create a new text field with the passed length, contents and
	 * number of columns.
	 * @param length		The length of this text field
	 * @param contents 		The initial contents of this text field
	 * @param columnLength	The number of columns allowed 
	 **/
	public FixedLengthTextField( int length, String contents, int columnLength )
	{
		// A negative columnLength throws IllegalArgumentException from JTextField.
		super( new FixedLengthPlainDocument( length ), contents, columnLength );
	}

	public JToolTip createToolTip()
	{
		MultiLineToolTip tip = new MultiLineToolTip(64);
		return tip;
	}

	/**
	 * Returns the length of the document.
	 * 
	 * @return Integer value
	 */
	public int maxLength()
	{
		return ((FixedLengthPlainDocument) getDocument()).maxLength();
	}


	/**
	 * Sets the length of the document.
	 * 
	 * @param length		The value to set
	 */
	public void setMaxLength( int length )
	{
		((FixedLengthPlainDocument) getDocument()).setMaxLength( length );
	}


	/**
	 * Sets the flag to indicate whether only latin1 characters are allowed.
	 * @param value		True if only latin1 can be entered
	 */
	public void setLatin1Only( boolean value )
	{
		((FixedLengthPlainDocument) getDocument()).setLatin1Only( value );
	}

	public void processKeyEvent( KeyEvent ev )
	{
		// Pressed, typed and released events all pass here. Non-character keys carry
		// CHAR_UNDEFINED.
		char c = ev.getKeyChar();

		if (badChars_ != null)
		{
			// Consuming drops all three event kinds for a listed character. Only keyboard input is
			// filtered; setText and direct document inserts are not checked.
			if (badChars_.indexOf(c) > -1)
			{
				ev.consume();
				return;
			}
			else
			{
				super.processKeyEvent(ev);
			}
		}
		else
		{
			super.processKeyEvent(ev);
		}
	}

	public void clearDisallowedChars()
	{
		badChars_ = null;
	}

	public void setDisallowedChars(String s)
	{
		badChars_ = s;
	}
	
	public void addDisallowedChar(char c)
	{
		char [] buf = new char[1];
		buf[0] = c;
		// Duplicates are appended as they are. indexOf only tests presence, so they change
		// nothing.
		if (badChars_ == null)
			badChars_ = new String(buf);
		else
			badChars_ = badChars_.concat(new String(buf));
	}
}

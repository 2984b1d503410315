package candle.kjr.swing;

/**
 * A JTextArea with settable text length that uses FixedLengthPlainDocument.
 *
 */
public class FixedLengthTextArea
    extends javax.swing.JTextArea
{
    /**
     * Dummy to hold IBMCopyright
     */
    public static final String IBMCopyright = candle.kjr.JR_Globals.IBMCopyright;

/**
 * Create a new empty text area with infinite length
 **/
public FixedLengthTextArea()
{
    // Length 0 is handed to FixedLengthPlainDocument unchanged. Rows and columns of 0 let
    // JTextArea size itself from its text.
    this( 0, null, 0, 0);
}


/**
 * Create a new empty text area with the passed column length.
 * @param length The length of this text area
 **/
public FixedLengthTextArea( int length )
{
    this( length, null, 0, 0);
}


/**
 * Create a new text area with the passed contents and a length of 
 * the length of contents.
 * @param contents The initial contents of this text area
 **/
public FixedLengthTextArea( String contents )
{
    // contents must not be null. Its length is read before delegating, so null throws
    // NullPointerException.
    this( contents.length(), contents, 0, 0);
}


/**
 * Create a new text area with the passed length and contents.
 * @param length		The length of this text area
 * @param contents		The initial contents of this text area
 **/
public FixedLengthTextArea( int length, String contents )
{
    this( length, contents, 0, 0);
}


/**
 * Create a new fixed length text area with the specified number of rows
 * and number of columns.  The maximum number of characters allowed is
 * computed from the product of the number of rows and number of columns.
 * 
 * @param rows	The number of rows
 * @param cols	The number of columns
 */
public FixedLengthTextArea( int rows, int cols )
{
    // The character limit is rows times columns; for example, 4 rows of 20 columns allow 80
    // characters.
    this( rows * cols, null, rows, cols );
}

/**
 * Create a new empty text area with the passed column length.
 * @param length		The length of this text area
 * @param rows			The number of rows
 * @param cols			The number of columns
 **/
public FixedLengthTextArea( int length, int rows, int cols )
{
    this( length, null, rows, cols );
}


/**
 * Create a new text area with the passed contents and a length of 
 * the length of contents.
 * @param contents		The initial contents of this text area
 * @param rows			The number of rows
 * @param cols			The number of columns
 **/
public FixedLengthTextArea( String contents, int rows, int cols )
{
    this( contents.length(), contents, rows, cols );
}


/**
 * Create a new text area with the passed length and contents.
 * @param length		The length of this text area
 * @param contents		The initial contents of this text area
 * @param rows			The number of rows
 * @param cols			The number of columns
 **/
public FixedLengthTextArea( int length, String contents, int rows, int cols )
{
    // The document is given to JTextArea first, so the initial contents are inserted through it.
    // Negative rows or cols throw IllegalArgumentException.
    super( new FixedLengthPlainDocument( length ), contents, rows, cols);
}


/**
 * Returns the length of the document.
 * 
 * @return Integer value
 */
public int maxLength()
{
    // This cast holds only while the constructor's document is kept. After setDocument with
    // another type it throws ClassCastException.
    return ((FixedLengthPlainDocument) getDocument()).maxLength();
}


/**
 * Sets the length of the document.
 * 
 * @param maxChars		The value to set
 */
public void setMaxLength( int maxChars )
{
    ((FixedLengthPlainDocument) getDocument()).setMaxLength(maxChars);
}
}

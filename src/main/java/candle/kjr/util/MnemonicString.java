package candle.kjr.util;

import candle.kjr.JR_Globals;

/**
 * Intended to implement a String containing a mnemonic symbol
 * <p>
 * This String is parsed at the time its set, to implement
 * the idea of a mnemonic character.  The first occurrence of a caret (^) is removed and the
 * next character position in the deinterpreted string is marked as the requested mnemonic.
 * 
 */
public class MnemonicString
{
  public final static String IBMCopyright = JR_Globals.IBMCopyright;
  private String text;
  private int mnemonic;
  static final long serialVersionUID = 262144L;

  /**
   * Constructor that overrides the parsed mnemonic with the supplied one
   * @param text_ the text to be set
   * @param mnemonic_
   */
  public MnemonicString(String text_, int mnemonic_)
  {
    this(text_);
    // The caret is still removed from the text. Only the parsed mnemonic is replaced.
    mnemonic = mnemonic_;
  }

  /**
   * Set the text, parsing to remove and "^" character that may be present
   * @param text_
   */
  public MnemonicString(String text_)
  {
    super();
    int mnemonicIndex = 0; // default to first character (zero-based)
    int mnemonicPosition = 0;
    // Only the first caret is removed. "Sa^ve" gives text "Save" and mnemonic 'v'. "^File" gives
    // 'F'. "Save^" leaves the index equal to the length, so the mnemonic is -1. Without a caret
    // the first character is used, and empty text gives -1.
    if ((mnemonicPosition = text_.indexOf('^')) != -1)
    {
      text_ = text_.substring(0, mnemonicPosition) + text_.substring(mnemonicPosition + 1);
      mnemonicIndex = mnemonicPosition;
    }
    text = text_;
    if (mnemonicIndex < text.length())
    {
      mnemonic = text.charAt(mnemonicIndex);
    }
    else
    {
      mnemonic = -1;
    }
  }

  public int getMnemonic()
  {
    return mnemonic;
  }

  /**
   * Check for equality by delegating to this.text.equals(obj).
   * @param obj
   * @return true only if obj is a String equal to this.text
   */
  public boolean equals(Object obj)
  {
    return text.equals(obj);
  }

  /**
   * delegate to the text's length()
   */
  public int length()
  {
    return text.length();
  }

  /**
   * Returns the text with the caret removed.
   * @return the text with the caret removed.
   */
  public String toString()
  {
	return text;
  }
}

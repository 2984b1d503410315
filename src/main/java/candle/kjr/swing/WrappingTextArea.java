package candle.kjr.swing;

import candle.kjr.JR_Globals;
import candle.kjr.util.LineWrapper;

import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JTextArea;
import javax.swing.text.Document;

/** 
 * Class used to draw a text area that displays its contents on one or 
 * more lines.
 *
 */

public class WrappingTextArea extends JTextArea
{
	private static final String IBMCopyright =
		JR_Globals.IBMCopyright;

	//=========================================================
	// Instance Variables
	//=========================================================

	/** Store original text.  This text will not have had newlines added
	 * to it.
	 */
	private String originalText = null;

	/** Content last placed in the component by this class, used to detect
	 * text entered by the user since then.
	 */
	private String shownText;

	/**
	 * Default constructor
	 * @see javax.swing.JTextArea#JTextArea()
	 */

	public WrappingTextArea()
	{
		// empty constructor
	}

	/**
	 * @see JTextArea#JTextArea(javax.swing.text.Document doc, java.lang.String text, int rows, int columns)
	 */

	public WrappingTextArea(Document doc, String text, int rows, int columns)
	{
		super(doc, text, rows, columns);
		// The text given at construction becomes the source for later wrapping.
		this.originalText = text;
	}

	/**
	 * @see JTextArea#JTextArea(java.lang.String text)
	 */

	public WrappingTextArea(String text)
	{
		super(text);
		this.originalText = text;
	}

	/**
	 * @see JTextArea#JTextArea(java.lang.String text, int rows, int columns)
	 */

	public WrappingTextArea(String text, int rows, int columns)
	{
		super(text, rows, columns);
		this.originalText = text;
	}

	/**
	 * @see JTextArea#JTextArea(int rows, int columns)
	 */

	public WrappingTextArea(int rows, int columns)
	{
		super(rows, columns);
	}

	/**
	 * This is overriden so that we can recalculate where the line breaks should
	 * be, for the new text.  The original text is buffered, a copy of which
	 * is then modified to contain formatting line breaks (\n characters)
	 * by the "recalculate" function.
	 *
	 * @see javax.swing.text.JTextComponent#setText(java.lang.String)
	 */

	public void setText(String t)
	{
		super.setText(t);
		this.originalText = t;
		// This must be set before recalculate. Otherwise the new text would look like user input
		// and be taken over with its newlines flattened to spaces.
		this.shownText = super.getText();
		this.recalculate();
	}

	/**
	 * This is overriden so that newlines that have been added for
	 * formatting purposes can be removed.  Since this text area
	 * is dedicated to line wrapping, newlines are taken to mean
	 * spaces.
	 *
	 * @see javax.swing.text.JTextComponent#getText()
	 */

	public String getText()
	{
		String t = super.getText();
		// Every newline becomes a space, including ones the caller wrote. For example, "a\nb" is
		// returned as "a b".
		t = t.replace('\n', ' ');
		return t;
	}

	/**
	 * This is overriden so that we can signal a recalculation of
	 * where the line breaks should be, after the font is changed.
	 *
	 * @see JComponent#setFont(java.awt.Font)
	 */

	public void setFont(Font font)
	{
		super.setFont(font);
		this.recalculate();
	}

	/**
	 * This is overriden so that we can signal a recalculation of
	 * where the line breaks should be, after the line wrap setting
	 * is changed.
	 *
	 * @see JTextArea#setLineWrap(boolean)
	 */

	public void setLineWrap(boolean wrap)
	{
		super.setLineWrap(wrap);
		this.recalculate();
	}

	/**
	 * This is overriden so that we can signal a recalculation of
	 * where the line breaks should be, after the line wrap setting
	 * is changed.
	 *
	 * @see JTextArea#setWrapStyleWord(boolean)
	 */

	public void setWrapStyleWord(boolean word)
	{
		super.setWrapStyleWord(word);
		this.recalculate();
	}

	/**
	 * This is overriden so that we can signal a recalculation of
	 * where the line breaks should be.  The recalculation must occur
	 * after the bounds are changed.
	 *
	 * @see Component#setBounds(int, int, int, int)
	 */

	public void setBounds(int x, int y, int width, int height)
	{
		Rectangle oldBounds = this.getBounds();

		super.setBounds(x, y, width, height);

		// if any of the new bounds values is negative, then don't
		// do any word wrapping.

		if ((x < 0) || (y < 0) || (width < 0) || (height < 0))
		{
			// The new bounds are still applied by super. Only the rewrap is skipped.
			return;
		}

		// Make sure that the width or height have changed before
		// we recompute the word-wrapping.  If not changing the
		// size, we don't need to recalculate the word-wrap.

		if ((width != oldBounds.width) || (height != oldBounds.height))
		{
			this.recalculate();
		}
	}

	/** Recalculate the array of new lines to show, based on the arrangement
	 * of text, the size of the component, and the font metrics.
	 */

	private void recalculate()
	{
		// don't do any word wrapping unless the width of the component is set

		if (this.getWidth() <= 0)
		{
			// Before layout the width is 0, so wrapping waits until setBounds gives a width.
			return;
		}

		// keep any text entered by the user as the new original text

		String shown = super.getText();
		// Content that differs from the last text this class placed must have come from the user.
		// It becomes the new original text, with its newlines turned to spaces.
		if (!shown.equals(this.shownText))
		{
			this.originalText = this.getText();
			this.shownText = shown;
		}

		// don't do any word wrapping unless there is some original text

		if ((this.originalText == null) || (this.originalText.length() <= 0))
		{
			return;
		}

		// calculate newlines to format

		if (!this.getLineWrap() || !this.getWrapStyleWord())
		{
			// only calculate new wrapping if the settings for the component
			// indicate that the text should be wrapped on word boundaries

			if (!this.getText().equals(this.originalText))
			{
				// update the component's content text to match the original, but only if
				// there is a difference
				super.setText(originalText);
			}
		}
		else
		{
			// wrap text based on word boundaries

			String[] lines = LineWrapper.wrap(this.originalText, this.getWidth(), this.getFontMetrics(this.getFont()));

			// If LineWrapper returns null or no lines, the original text is shown unwrapped.
			// super.setText and super.append are used so the wrapped text does not replace
			// originalText.
			if ((lines != null) && (lines.length > 0))
			{
				// set the entire content to empty

				super.setText("");

				// append each line, with a newline separating each
				// entry

				for (int i = 0; i < lines.length; i++)
				{
					if (i > 0)
					{
						// prefix all but the first line with a newline

						super.append("\n");
					}

					super.append(lines[i]);
				}
			}
			else
			{
				// if the lines array is empty or null, simply set the original text

				super.setText(originalText);
			}

			// make sure that the caret position is set to the start 
			// so that the first line is visible

			super.setCaretPosition(0);
		}

		// This records the text just written, so the next recalculate does not mistake the
		// inserted breaks for user input.
		this.shownText = super.getText();
	}
}

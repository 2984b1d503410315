package candle.kjr.swing;

import candle.kjr.JR_Globals;
import candle.kjr.util.LineWrapper;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicToolTipUI;

/**
 * A tool tip that shows long text on several lines, each at most about
 * the given number of characters wide, wrapped at word boundaries.
 *
 */
public class MultiLineToolTip extends JToolTip
{
	public static final String IBMCopyright = JR_Globals.IBMCopyright;

	private int maxLineLength_;

	/**
	 * Create a tool tip.
	 * @param maxLineLength	The maximum length of a line in characters
	 **/
	public MultiLineToolTip( int maxLineLength )
	{
		maxLineLength_ = maxLineLength;
	}

	/**
	 * Installs the wrapping UI (JToolTip's constructor calls this).
	 */
	public void updateUI()
	{
		setUI(new MultiLineToolTipUI());
	}

	/**
	 * The tip text wrapped into lines for the passed font metrics.
	 */
	private String[] lines( FontMetrics fm )
	{
		String[] lines = LineWrapper.wrap(getTipText(), maxLineLength_ * fm.charWidth('n'), fm);
		return (lines != null) ? lines : new String[0];
	}

	/**
	 * Sizes and paints the tool tip one line under the other.
	 */
	private class MultiLineToolTipUI extends BasicToolTipUI
	{
		public Dimension getPreferredSize( JComponent c )
		{
			FontMetrics fm = c.getFontMetrics(c.getFont());
			String[] lines = lines(fm);
			int width = 0;
			for (int i = 0; i < lines.length; i++)
				width = Math.max(width, fm.stringWidth(lines[i]));
			Insets insets = c.getInsets();
			return new Dimension(width + 6 + insets.left + insets.right,
				fm.getHeight() * lines.length + 4 + insets.top + insets.bottom);
		}

		public void paint( Graphics g, JComponent c )
		{
			g.setFont(c.getFont());
			g.setColor(c.getForeground());
			FontMetrics fm = g.getFontMetrics();
			Insets insets = c.getInsets();
			String[] lines = lines(fm);
			int y = insets.top + 2 + fm.getAscent();
			for (int i = 0; i < lines.length; i++, y += fm.getHeight())
				g.drawString(lines[i], insets.left + 3, y);
		}
	}
}

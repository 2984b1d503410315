package candle.kjr.swing;

import candle.kjr.JR_Globals;
import candle.kjr.resources.KjrBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

//_____________________________________________________________________________
/**
 * A color chooser with a button for summoning a JColorChooser dialog
 * and a colored "displayer" showing the current value of the setting.
 * A change of the color is reported as a property change.
 *
 */
public class ColorValuePane extends JPanel
    {
	private static final String C = JR_Globals.IBMCopyright;

    
	//_________________________________________________________________________
    /** The button component of this GUI element.
     */
    private TextButton textComp_;

    
	//_________________________________________________________________________
    /** The displayer of the current color.
     */
    private CurrentColor colorComp_;


	//_________________________________________________________________________
    /** The configuration of the visual elements.
     */
    private final Config config_;


	//______________________________________________________________________
	/**
	 * Builds the pane from the given configuration.
	 */
	public ColorValuePane(Config config)
		{
		super(new BorderLayout());
		config_ = config;
		setBorder(SwingUtil.standardTitledBorder(config_.titleText_));

		Box vbox = Box.createVerticalBox();
		add(vbox, BorderLayout.CENTER);

		// Must be created before CurrentColor is laid out, because CurrentColor takes its size
		// from this button.
		textComp_ = new TextButton();
		colorComp_ = new CurrentColor();
		// This goes through CurrentColor.setBackground, which sets an R/G/B tool tip only when
		// colorToolTip_ is null. A custom tool tip set on the next line is therefore never
		// overwritten.
		colorComp_.setBackground(config_.initialColor_);
		if (config_.colorToolTip_ != null)
			colorComp_.setToolTipText(config_.colorToolTip_);

		Box hbox = Box.createHorizontalBox();
		hbox.add(colorComp_);
		hbox.add(Box.createHorizontalStrut(10));
		hbox.add(textComp_);
		hbox.add(Box.createHorizontalGlue());
		vbox.add(hbox);
		// Without vertical glue the row takes all the extra height. In compact mode it keeps its
		// preferred height.
		if (!config_.compact_)
			vbox.add(Box.createVerticalGlue());
		}


	//______________________________________________________________________
	/**
	 * Shows a color chooser dialog and fires a property change if a
	 * different color was picked.
	 */
	private final void changeColor()
		{
		// Read before the dialog so it can be both the chooser's starting color and the old value
		// reported in the event.
		Color oldColor = colorComp_.getBackground();
		Color newColor = JColorChooser.showDialog(textComp_,
					config_.chooserTitle_ == null ? config_.titleText_ : config_.chooserTitle_,
					oldColor);
		// showDialog returns null when the user cancels. Picking the color already shown also
		// changes nothing, so no event fires.
		if (newColor != null && !newColor.equals(oldColor))
			{
			colorComp_.setBackground(newColor);
			firePropertyChange(config_.property_, oldColor, newColor);
			}
		}


	//______________________________________________________________________
	/**
	 * Gets the color to which this has been set.
	 * @return The color.
	 */
	public final Color getColor()
		{
		return colorComp_.getBackground();
		}


	//______________________________________________________________________
    /** The text-displaying button.
     */
    private class TextButton extends JButton implements ActionListener
		{
		TextButton()
			{
			super(config_.customText_);
			setToolTipText(config_.customToolTip_ == null ? config_.customText_ : config_.customToolTip_);
			addActionListener(this);
			}

		public Dimension getMaximumSize()
			{
			Dimension p = getPreferredSize();
			// In non-compact mode the button may stretch to the full width the layout offers. In
			// compact mode it never grows past its preferred size.
			if (!config_.compact_)
				p = new Dimension(super.getMaximumSize().width, p.height);
			return p;
			}

		public void actionPerformed(ActionEvent e)
			{
			changeColor();
			}
		}


	//______________________________________________________________________
    /** The exemplar displaying the value.
     */
    private class CurrentColor extends JPanel implements MouseListener
		{
		CurrentColor()
			{
			setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
			addMouseListener(this);
			}

		public Dimension getMaximumSize() {return getPreferredSize();}

		public Dimension getPreferredSize()
			{
			Dimension d = textComp_.getPreferredSize();
			// The swatch is square-ended to the button's height. For example, a button 24 high
			// with aspect_ 2 gives a swatch of 48 by 24.
			return new Dimension(d.height * config_.aspect_, d.height);
			}
			
		public void setBackground(Color c)
			{
			super.setBackground(c);
			// A null color makes getRed throw. The tool tip then keeps its previous text.
			try
				{
				if (config_.colorToolTip_ == null)
					{
					setToolTipText("  R=" + c.getRed() + ", G=" + c.getGreen() + ", B=" + c.getBlue() + "  ");
					}
				}
			catch (Exception e) { /* ignore */ }
			}

		public void mouseClicked(MouseEvent e)
			{
		    // Only the left button opens the chooser.
		    if (SwingUtilities.isLeftMouseButton(e))
				changeColor();
			}

		// required interface method implementations
	    public void mousePressed(MouseEvent e) {}
	    public void mouseReleased(MouseEvent e) {}
	    public void mouseEntered(MouseEvent e) {}
	    public void mouseExited(MouseEvent e) {}
		}
	//______________________________________________________________________
	/**
	 * Our configuration.
	 */
	public static class Config
		{
		public Color initialColor_ = Color.black;
		public String titleText_ = "???";
		public String customText_ = KjrBundle.getBundle().getString("KJR480");
		public String customToolTip_ = KjrBundle.getBundle().getString("KJR490");
		public String chooserTitle_ = null;
		public String colorToolTip_ = null;
		/**
		 * By default every pane fires under this same name. Panes sharing a listener need distinct
		 * names to be told apart.
		 */
		public String property_ = ColorValuePane.class.getName();

		/// The width of the color displayer as a multiple of its height.
		public byte aspect_ = 2;

		/// Whether the pane should be compact or allowed to grow.
		public boolean compact_ = true;

		//__________________________________________________________________
		/**
		 * Constructor.
		 */
		public Config() { /* We keep running on the defaults in this case. */ }

		//__________________________________________________________________
		/**
		 * Constructor.
		 * @param initialColor The initial color.
		 * @param titleText The title of the config component.
		 * @param property The property name.
		 */
		public Config(Color initialColor, String titleText, String property)
			{
			initialColor_ = initialColor;
			titleText_ = titleText;
			property_ = property;
			}

		//__________________________________________________________________
		/**
		 * Constructor.
		 * @param initialColor The initial color.
		 * @param titleText The title of the config component.
		 * @param property The property name.
		 * @param colorToolTip The color tool tip.
		 */
		public Config(Color initialColor, String titleText,
					  String property, String colorToolTip)
			{
			this(initialColor, titleText, property);
			colorToolTip_ = colorToolTip;
			}
		}
}

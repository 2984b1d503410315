package candle.kjr.swing;

import candle.kjr.JR_Globals;
import candle.kjr.resource.Bundle;
import candle.kjr.resources.KjrBundle;
import candle.kjr.resources.KjrIds;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.PropertyResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.EventListenerList;

/**********************************************************************************
 *
 *  <br>Class Name:
 *    TextStylePane.java
 *  <br>Function:
 *    This component lets users select the font, font style, font size,
 *    background color, and foreground color. A sample display is also included.
 *
 *********************************************************************************/

public class TextStylePane extends JComponent

    implements
        KjrIds
        
    {
    /** unit */
    static Unit unit = null;
    static {unit = new Unit("TextStylePane", "candle.kjr.swing", "1.9");}
    
    private static final String copyright = JR_Globals.IBMCopyright;

    private Font     theFont = null;   // the font
    private Color    bgColorSelected  = null;
    private Color    fgColorSelected  = null;
    
    private boolean  showFgColor = true; // show the color choice componets
    private boolean  showBgColor = true; // or not; depends on constructor used to
    private boolean  showSample  = true; // show sample or not
    private boolean  showStyle   = true; // show style or not
    
    private EventListenerList listenerList = null;

    private TextStyleChangeEvent changeEvent = null;

    // listener for changes in font attributes, these call setNewFont method
    private ItemListener fontNameListener = null;
    private ItemListener fontSizeListener = null;
    // listener for button actions, these call setColor
    private ActionListener buttonListener = null;
    // listener for check boxes, these call setNewFont
    private ActionListener cBoxListener = null;
                                
    private Bundle resources;

    // types of change events that can occur
    private static final int FONT_CHANGED    = 0;
    private static final int BGCOLOR_CHANGED = 1;
    private static final int FGCOLOR_CHANGED = 2;

    // font size limits
    private static final int MIN_FONT_SIZE = 8;
    private static final int MAX_FONT_SIZE = 34;


    // components of the text style pane
    private JComboBox    fontNames = null;
    private JComboBox    fontSizes = null;
    private JCheckBox    fontBold = null;
    private JCheckBox    fontItalic = null;
    private JButton      bgColorButton = null;
    private JButton      fgColorButton = null;
    private JTextArea    sampleBox = null;
    private JPanel       samplePane = null;
    
    // use to prevent processing font name changes being set
    // as a result of changing the list, 
    private boolean ignoreFontNameChange = false;

    private String[] fontNameList;

    /**
     *
     * Constructor
     *
     */
    public TextStylePane(boolean showColor, boolean showSample)
    {
      this(null, null, null, showColor, showSample);
    }
    
    /**
     *
     * Constructor
     *
     */
    public TextStylePane(boolean showColor, boolean showSample, boolean showStyle)
    {
      this(null, null, null, showColor, showSample, showStyle);
    }
    

    /**
     *
     * Constructor
     *
     */
    public TextStylePane(Font theFont, boolean showColor, boolean showSample)
    {
      this(theFont, null, null, showColor, showSample);
    }
    

    
    /**
     *
     * Constructor
     *
     */
    public TextStylePane(Font theFont, boolean showColor, boolean showSample, boolean showStyle)
    {
      this(theFont, null, null, showColor, showSample, showStyle);
    }

    /**
     *
     * Constructor
     *
     */
    public TextStylePane(Font     theFont
                        ,Color    bgColorSelected
                        ,Color    fgColorSelected
                        ,boolean  showColor
                        ,boolean showSample)
    {
      // Parameters arrive as background then foreground, but the seven-argument constructor takes
      // foreground first, so they are passed in swapped order on purpose. showColor drives both
      // color buttons, and the style boxes are always shown.
      this(theFont, fgColorSelected, bgColorSelected, showColor, showColor, showSample, true);
    }
    
    
    /**
     *
     * Constructor
     *
     */
    public TextStylePane(Font     theFont
                        ,Color    bgColorSelected
                        ,Color    fgColorSelected
                        ,boolean  showColor
                        ,boolean  showSample
                        ,boolean  showStyle
       )
    {
      // Same swap as above: this constructor takes background before foreground, while the target
      // takes foreground first.
      this(theFont, fgColorSelected, bgColorSelected, showColor, showColor, showSample, showStyle);
    }
    

    /**
     *
     * Constructor
     *
     */
    public TextStylePane(Font theFont, Color fgColor, Color bgColor
                        ,boolean showFgColor, boolean showBgColor
                        ,boolean showSample, boolean showStyle)
    {
      // Steps run in a fixed order. Resources come before the controls are built, and colors
      // before prepControls applies them to the sample. Listeners come last, so the initial
      // selections fire no change events. A given font is rebuilt from its name, style and size; a
      // null font means Helvetica, plain, 12.
      Function fun = unit.entry(entryOf.Public,  "TextStylePane(Font,Color,Color, boolean, boolean, boolean)");
      resources = KjrBundle.getBundle();
      
      // set default settings
      if (theFont != null)
           this.theFont = new Font(theFont.getName(), theFont.getStyle(), theFont.getSize());
      else
           this.theFont = new Font("Helvetica", Font.PLAIN, 12);  // HELVETICA 12
           
      this.showFgColor = showFgColor; // show the color choice componets
      this.showBgColor = showBgColor; // or not
      this.showSample =  showSample;  // show sample or not
      this.showStyle =   showStyle;   // show style or not

      allocateControls();
      
      // initialize background color
      if (bgColor != null)
           this.bgColorSelected = bgColor;
      else this.bgColorSelected = Color.white;

      // initialize foreground color
      if (fgColor != null)
         this.fgColorSelected = fgColor;
      else this.fgColorSelected = Color.black;
      
      prepControls();
      layoutPane();

      // create a list of listeners for property changes
      listenerList = new EventListenerList();
      
      // The listener list must exist before this, because any later selection change reaches
      // fireTextStyleChangeListener.
      activateListeners();

      fun.exit();
      return;
    }

    /**
     * define the list of font names
     *
     * @param fontNames  - a list of valid font name strings
     */
    public void setFontNameList(String[] fontNames)
    {
        Function fun = unit.entry(entryOf.Public,  "setFontNameList");
        // A null list is rejected; an empty array leaves the name list empty.
        if (fontNames == null)
            throw (new NullPointerException("Font list not provided"));

        // remove all the current names, do not fire any events caused
        // by this being changed
        ignoreFontNameChange = true;
        // Removing and adding items changes the selection and fires item events. The flag makes
        // fontNameListener skip them, so no FONT_CHANGED is sent for the swap. The size list and
        // the stored font stay as they were.
        this.fontNames.removeAllItems();
        
        for (int k = 0; k < fontNames.length; k++)
             this.fontNames.addItem(fontNames[k]);
        ignoreFontNameChange = false;

        fun.exit();
        return;
      
    } // setFontNameList

    /**
     *
     * set the font
     */
    public void setFont(Font theFont)
    {
      Function fun = unit.entry(entryOf.Public,  "setFont");

      // turn off listener
      deActivateListeners();
      super.setFont(theFont);

      // Unlike the constructor, the font is kept as given, not rebuilt, and a null font fails in
      // prepControls. Listeners stay off while prepControls moves the selections, so this fires no
      // FONT_CHANGED.
      this.theFont = theFont;
      prepControls();

      activateListeners();
      fun.exit();
      return;

    } // setFont

    /**
    * get selected font
    *
    * @return Font   selected font
    *
    */
    public Font font()
    {
      Function fun = unit.entry(entryOf.Public,  "font");
      int style = Font.PLAIN;
      // With the style boxes hidden, the result is always plain, even if the font set earlier was
      // bold or italic.
      if (showStyle) {
        if (fontBold.isSelected())
          style |= Font.BOLD;
        if (fontItalic.isSelected())
          style |= Font.ITALIC;
      }
      if (style == Font.PLAIN)
          style = 0;
          
      // The size list holds only Integer values from MIN_FONT_SIZE to MAX_FONT_SIZE, so the cast
      // holds. A font set with a size outside 8 to 34 cannot be selected, and the previous size is
      // reported instead.
      int    fontSize = (Integer)fontSizes.getSelectedItem();

      return (Font) fun.exitFunction(new Font((String)fontNames.getSelectedItem(), style, fontSize));

    } // font

    /**
     *
     * set the selected foreground color
     *
     */
    public void setFGColor(Color color)
    {
      Function fun = unit.entry(entryOf.Public,  "setFGColor");
      // A null color is stored and later returned by fgColor(), but it leaves the sample
      // unchanged. No change event is fired when the color is set from code.
      fgColorSelected  = color;
      if (showSample && showFgColor && fgColorSelected != null)
          sampleBox.setForeground(fgColorSelected);
      fun.exit();
      return;

    } // setFGColor

    /**
     *
     * set the selected background color
     *
     */
    public void setBGColor(Color color)
    {
      Function fun = unit.entry(entryOf.Public,  "setBGColor");
      // As with the foreground: null is stored, the sample is untouched, and no event is fired.
      bgColorSelected = color;
      if (showSample && showBgColor && bgColorSelected != null)
          sampleBox.setBackground(bgColorSelected);
      fun.exit();
      return;

    } // setBGColor

    /**
     *
     * get the selected background color
     *
     */
    public Color bgColor()
    {
      Function fun = unit.entry(entryOf.Public,  "bgColor");
      return (Color) fun.exitFunction(bgColorSelected);
    }

    /**
     *
     * get the selected foreground color
     *
     */
    public Color fgColor()
    {
      Function fun = unit.entry(entryOf.Public,  "fgColor");
      return (Color) fun.exitFunction(fgColorSelected);
    }

    /**
     *
     * allocate the controls
     *
     */
    private void allocateControls()
    {
      Function fun = unit.entry(entryOf.Public,  "allocateControls");
      GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();

      // Names come from the fonts installed on this machine, so the list varies between systems.
      fontNameList = ge.getAvailableFontFamilyNames();

      fontNames = new JComboBox<String>(fontNameList);
		  fontNames.setEditable(false);
		  fontNames.setToolTipText(resources.getString("KJR330"));
      fontNames.getAccessibleContext().setAccessibleName(resources.getString("KJR460"));
      fontNames.getAccessibleContext().setAccessibleDescription(resources.getString("KJR330"));

		  // Sizes run from 8 to 34 inclusive, 27 entries.
		  fontSizes = new JComboBox<Integer>();
		  fontSizes.setEditable(false);
		  fontSizes.setToolTipText(resources.getString("KJR340"));
      fontSizes.getAccessibleContext().setAccessibleName(resources.getString("KJR470"));
      fontSizes.getAccessibleContext().setAccessibleDescription(resources.getString("KJR340"));
      /* set up font size possibilities */
		  for (int k = MIN_FONT_SIZE; k <= MAX_FONT_SIZE; k++)
           fontSizes.addItem(new Integer(k));

      // Style, color and sample components are created only when shown; otherwise their fields
      // stay null. Every later use is guarded by the same flag, and those guards must stay in step
      // with these.
      if (showStyle)
          {
        fontBold = new JCheckBox(resources.getString("KJR390"));
        fontBold.setToolTipText(resources.getString("KJR350"));
        fontBold.getAccessibleContext().setAccessibleName(resources.getString("KJR390"));
        fontBold.getAccessibleContext().setAccessibleDescription(resources.getString("KJR350"));
        fontItalic = new JCheckBox(resources.getString("KJR400"));
        fontItalic.setToolTipText(resources.getString("KJR360"));
        fontItalic.getAccessibleContext().setAccessibleName(resources.getString("KJR400"));
        fontItalic.getAccessibleContext().setAccessibleDescription(resources.getString("KJR360"));
          }

      if (showBgColor)
        {
        bgColorButton = new JButton(resources.getString("KJR410"));
        bgColorButton.setToolTipText(resources.getString("KJR370"));
        bgColorButton.getAccessibleContext().setAccessibleName(resources.getString("KJR410"));
        bgColorButton.getAccessibleContext().setAccessibleDescription(resources.getString("KJR370"));
        }

      if (showFgColor)
        {
        fgColorButton = new JButton(resources.getString("KJR420"));
        fgColorButton.setToolTipText(resources.getString("KJR380"));
        fgColorButton.getAccessibleContext().setAccessibleName(resources.getString("KJR420"));
        fgColorButton.getAccessibleContext().setAccessibleDescription(resources.getString("KJR380"));
        }

      // Both color buttons share one listener; setColor tells them apart by event source.
      if (showBgColor || showFgColor)
      buttonListener = new ActionListener()
         {
         public void actionPerformed(ActionEvent ae)
            {
            setColor(ae);
            }
         };

      // dedicate a pane for the sample
      if (showSample)
        {
        samplePane = new JPanel(new BorderLayout(2,2));
        samplePane.setBorder(BorderFactory.createEtchedBorder());
        sampleBox = new JTextArea(resources.getString("KJR430"));
        sampleBox.getAccessibleContext().setAccessibleName(resources.getString("KJR430"));
        sampleBox.setEditable(false);
        sampleBox.setFocusable(false);
        samplePane.add(sampleBox);
        }

      // define the listener which will synch up the sample
      // upon ANY change in the name, switch and checking of the check box

      // font name listener
      fontNameListener = new ItemListener()
         {
         // Item events come for both the deselected and the newly selected entry, so one change in
         // a list calls setNewFont twice.
         public void itemStateChanged(ItemEvent ie)
            {
            if (!ignoreFontNameChange)
                 setNewFont();
            }
         };

      // font size listener
      fontSizeListener = new ItemListener()
         {
         public void itemStateChanged(ItemEvent ie)
            {
            // This is not guarded by ignoreFontNameChange, so changing the size list from code
            // fires here unless the listeners are off.
            setNewFont();
            }
         };
         
      if (showStyle)
          {
      // font style/check box listener
      cBoxListener = new ActionListener()
         {
         public void actionPerformed(ActionEvent ae)
            {
            setNewFont();
            }
         };
          }

      fun.exit();
      return;

    } // allocateControls

    /**
     *
     * adjust the controls, from the saved font, color, and style
     *
     */
    private void prepControls()
    {
      Function fun = unit.entry(entryOf.Public,  "prepControls");
      int        k;

      // Reads theFont, so it must be set before the call. The two selected colors are read below.
      String  fontName =  theFont.getName();
      Integer fontSize = new Integer(theFont.getSize());
      int     fs =       theFont.getStyle();

      if (fun.isTracing(classOf.Detail))
          fun.print("fontName = '" + fontName + "'");

      boolean found = false;
      int     size = fontNames.getItemCount();

      // An exact, case-sensitive match against the list is tried first.
      for (k = 0; !found && k < size; k++) {
           if (fontNames.getItemAt(k).toString().equals(fontName))
              found = true;
      }
      
      if (fun.isTracing(classOf.Detail))
          fun.print("exact match = " + found);

      // not found in the list, could be a logical name
      if (!found)
        try {
          // A name not in the list may be a logical alias, so the JRE font.properties file is
          // searched for an alias.<lowercase name> entry. Backslashes in java.home are turned into
          // slashes.
          String jreHome = System.getProperty("java.home") + "/lib/font.properties";
          jreHome = jreHome.replace('\\','/');
          if (fun.isTracing(classOf.Detail))
              fun.print("jreHome = '" + jreHome + "'");
          FileInputStream sourceFile = new FileInputStream(jreHome);

          PropertyResourceBundle jreFontDefs = new PropertyResourceBundle(sourceFile);

          // This loop only traces the alias entries and has no effect on the result.
          Enumeration keys = jreFontDefs.getKeys();
          while (keys.hasMoreElements())
            {
            String     key = keys.nextElement().toString();
            if (key.startsWith("alias."))
                 if (fun.isTracing(classOf.Detail))
                     fun.print(key + " = " + jreFontDefs.getString(key));
            }

          // getString throws MissingResourceException when the key is absent. That, a missing file
          // or any other failure ends in the empty catch and leaves fontName unchanged.
          String theValue = jreFontDefs.getString("alias." + fontName.toLowerCase());
          if (fun.isTracing(classOf.Detail))
              fun.print("theValue = '" + theValue + "'");

          // this has a logical name, find the matching real name
          if (theValue != null && theValue.length() > 0) {
             // Alias targets are matched ignoring case, and the list's own spelling is kept for
             // the selection.
             for (k = 0; !found && k < size; k++) {
                  String aFontName = fontNames.getItemAt(k).toString();
              if (aFontName.equalsIgnoreCase(theValue)) {
                  found = true;
                  fontName = aFontName;
                  if (fun.isTracing(classOf.Detail))
                      fun.print("resetting to logical font name: " + " '" + fontName + "'");
                  }
              }
          }
        } catch (Exception ignore) { }

      // On a non-editable combo box, a name or size not in the list leaves the current selection
      // as it is, which is initially the first entry.
      fontNames.setSelectedItem(fontName);

      fontSizes.setSelectedItem(fontSize);

      if (showStyle)
          {
		  fontBold.setSelected((fs & Font.BOLD) != 0);
		  fontItalic.setSelected((fs & Font.ITALIC) != 0);
          }

      if (showSample)
        {
        sampleBox.setFont(theFont);

        // Colors reach the sample only for the color buttons that are shown; otherwise the sample
        // keeps its default colors.
        if (showFgColor && fgColorSelected != null)
            sampleBox.setForeground(fgColorSelected);
        if (showBgColor && bgColorSelected != null)
        sampleBox.setBackground(bgColorSelected);
        }
      fun.exit();
      return;

    } // prepControls


    /**
     * This routine sets the new font in the sample box
     */
    private void setNewFont()
    {
      Function fun = unit.entry(entryOf.Public,  "setNewFont");
      // get the new font
      Font newFont = font();
      
      // if the sample pane is being shown
      if (showSample)
        // change its font, get the new value
    	sampleBox.setFont(newFont);

      fireTextStyleChangeListener(FONT_CHANGED);

      // A new font size changes the sample's preferred size, so the pane is laid out again before
      // repainting.
      invalidate();
      validate();
      repaint();

      fun.exit();
      return;

    } // setNewFont

    /**
     * This routine sets the new color in the sample area
     */
    private void setColor(ActionEvent ae)
    {
      Function fun = unit.entry(entryOf.Public,  "setColor");
      // Any source other than the background button is treated as the foreground button; the
      // shared listener is attached only to these two buttons.
      Color newColor = null;
      
      // was there a buton press?
      if (ae.getSource() == bgColorButton)
          {
          newColor = getColorSelection(bgColorSelected);
          // The chooser returns null when cancelled, leaving the color unchanged and firing no
          // event.
          if (newColor != null)
              {
              bgColorSelected = newColor;
              if (showSample)
                   sampleBox.setBackground(bgColorSelected);
              fireTextStyleChangeListener(BGCOLOR_CHANGED);
              }
          }
      else
          {
          newColor = getColorSelection(fgColorSelected);
          if (newColor != null)
              {
              fgColorSelected = newColor;
              if (showSample)
                   sampleBox.setForeground(fgColorSelected);
              fireTextStyleChangeListener(FGCOLOR_CHANGED);
              }
          }

      invalidate();
      validate();
      repaint();

      fun.exit();
      return;

    } // setColor

    /**
     * Returns the color picked by the user
     *
     * @param preSelectedColor - a base color
     * @return the newly selected color
     */
    private Color getColorSelection(Color preSelectedColor)
    {
      Function fun = unit.entry(entryOf.Public,  "getColorSelection");
      // This opens a modal dialog and blocks until it is closed, with the current color
      // preselected.
      Color newColor = JColorChooser.showDialog(this, resources.getString("KJR440"), preSelectedColor);

      return (Color) fun.exitFunction(newColor);
    }

    /**
     *
     * layout the controls,
     *
     */
    private void layoutPane()
    {
      Function fun = unit.entry(entryOf.Public,  "layoutPane");

      setLayout(new GridBagLayout());
      setBorder(SwingUtil.standardTitledBorder(resources.getString("KJR450")));
      GridBagConstraints gc = new GridBagConstraints();

      JLabel localFontNamesLabel = new JLabel(resources.getString("KJR460"));
      JLabel localFontSizesLabel = new JLabel(resources.getString("KJR470"));

      // layout the font name and size label and combo box
      gc.gridwidth = 1;
      gc.gridy = 0; gc.gridx = 0;
      gc.weightx = 1.0;
      gc.weighty = 0;
      gc.fill = GridBagConstraints.HORIZONTAL;
      gc.anchor = GridBagConstraints.NORTHWEST;
      // Row 0 holds the two labels. Row 1 holds the name and size lists, followed by the bold and
      // italic boxes in columns 2 and 3.
      gc.insets = new Insets(0,4,2,4);
      add(localFontNamesLabel,gc);
      gc.gridx++;
      add(localFontSizesLabel,gc);
      gc.gridy++; gc.gridx = 0;
      add(fontNames, gc);
      gc.gridx++; 
      int ipadx = gc.ipadx;
      // The extra 25 pixels of padding apply to the size list only; the saved value is restored so
      // later components do not inherit it.
      gc.ipadx = gc.ipadx + 25;
      add(fontSizes, gc);
      gc.ipadx = ipadx;
      if (showStyle)
	    {
		  // layout the font attribute check boxes
	      gc.gridx++;
	      add(fontBold, gc);
	      gc.gridx++;
	      add(fontItalic, gc);
	    }
      // The color and sample rows start at column 0 and span four columns. gridy advances only for
      // rows that are shown, so hidden rows leave no gap.
      if (showFgColor || showBgColor)
        {
        // layout the background color components
        gc.gridy++; gc.gridx = 0;
        gc.gridwidth = 4;
        gc.insets = new Insets(10,4,10,4);

        JPanel colorP = new JPanel();
        colorP.setLayout(new BoxLayout(colorP, BoxLayout.X_AXIS));
        if (showFgColor)
          {
          colorP.add(fgColorButton);
          colorP.add(Box.createHorizontalStrut(4));
          }
        if (showBgColor)
            colorP.add(bgColorButton);
            
        // Glue takes the spare width, keeping the buttons at the left with the foreground button
        // first.
        colorP.add(Box.createHorizontalGlue());

        add(colorP, gc);
        }

      if (showSample)
        {
        // layout the sample box
        gc.insets = new Insets(4,4,4,4);
        // Insets are reset because the color row's larger vertical insets are still set on the
        // shared constraints.
        gc.gridy++; gc.gridx = 0;
        gc.gridwidth = 4;

        add(samplePane, gc);
        }

      fun.exit();
      return;

    } // layoutPane

    /**
     *
     * activate the listeners
     *
     */
    private void activateListeners()
    {
      // This must attach exactly the listeners deActivateListeners removes, under the same flags.
      // Calling it twice without a deactivation in between adds each listener twice.
      Function fun = unit.entry(entryOf.Public,  "activateListeners");
      // add the item listener for the font stuff
      fontNames.addItemListener(fontNameListener);
      fontSizes.addItemListener(fontSizeListener);

      // add the action listeners for the check boxes and and the color buttons
      if (showStyle)
          {
      fontBold.addActionListener(cBoxListener);
      fontItalic.addActionListener(cBoxListener);
          }
      if (showFgColor)
         fgColorButton.addActionListener(buttonListener);

      if (showBgColor)
         bgColorButton.addActionListener(buttonListener);

      fun.exit();
      return;

    } // activateListeners


    /**
     *
     * de-activate the listeners
     *
     */
    private void deActivateListeners()
    {
      Function fun = unit.entry(entryOf.Public,  "deActivateListeners");
      // remove the listeners
      fontNames.removeItemListener(fontNameListener);
      fontSizes.removeItemListener(fontSizeListener);
      if (showStyle)
          {
      fontBold.removeActionListener(cBoxListener);
      fontItalic.removeActionListener(cBoxListener);
          }
      if (showFgColor)
         fgColorButton.removeActionListener(buttonListener);

      if (showBgColor)
         bgColorButton.removeActionListener(buttonListener);

      fun.exit();
      return;

    } // deActivateListeners


    /**
     * Adds TextStyleChangeListener to the pane
     *
     * @param listener  - the listener to add
     */
    public void addTextStyleChangeListener(TextStyleChangeListener listener)
    {
      Function fun = unit.entry(entryOf.Public,  "addTextStyleChangeListener");
      // EventListenerList ignores a null listener. A listener added twice is notified twice.
      listenerList.add(TextStyleChangeListener.class, listener);
      fun.exit();
      return;
    }
  
    /**
     * Removes TextStyleChangeListener from the pane
     *
     * @param listener  - the listener to remove
     */
    public void removeTextStyleChangeListener(TextStyleChangeListener listener)
    {
      Function fun = unit.entry(entryOf.Public,  "removeTextStyleChangeListener");
      listenerList.remove(TextStyleChangeListener.class, listener);
      fun.exit();
      return;
    }
  
    /**
     * Used to trigger listeners for various events
     *
     * @param code  - the type of listener to trigger
     *
     */
    protected void fireTextStyleChangeListener(int code)
    {
      Function fun = unit.entry(entryOf.Public,  "fireTextStyleChangeListener");
      
      // The array alternates listener class and listener, hence the step of two. Walking from the
      // end notifies the most recently added listener first.
      Object[] listeners = listenerList.getListenerList();
      // One event object is created on first use and reused for every listener and every later
      // change.
      TextStyleChangeListener tscl = null;

      // Process the listeners last to first, notifying
      // those that are interested in this event
      for (int i = listeners.length-2; i>=0; i-=2)
         {
         // interested?
         if (listeners[i]==TextStyleChangeListener.class)
            {
            // nofify the listener
            tscl = (TextStyleChangeListener)listeners[i+1];

            // lazy event creation
            if ( changeEvent == null)
                 changeEvent = new TextStyleChangeEvent(this);

            // fire the event
            switch (code)
                  {
                  // A code other than the three known ones notifies no one.
                  case BGCOLOR_CHANGED:
                      tscl.bgColorChanged(changeEvent);
                      break;
                  case FGCOLOR_CHANGED:
                      tscl.fgColorChanged(changeEvent);
                      break;
                  case FONT_CHANGED:
                      tscl.fontChanged(changeEvent);
                      break;
                  }
            }
         }
         fun.exit();
    }

  /**
   &#42;
   &#42; finalize method
   &#42;
   */
  protected void finalize()
  {
    Function fun = unit.entry(entryOf.Public,  "finalize");
    listenerList = null;
    changeEvent = null;
    // Listeners are removed before the lists are emptied. Otherwise removeAllItems would call
    // setNewFont, which reaches the listener list already set to null above.
    deActivateListeners();

    theFont = null;
    bgColorSelected  = null;
    fgColorSelected  = null;

    // font stuff
    fontNames.removeAllItems();
    fontNames = null;

    fontSizes.removeAllItems();
    fontSizes = null;
    fontBold = null;
    fontItalic = null;

    // sample stuff
    sampleBox = null;

    // listeners
    fontNameListener = null;
    fontSizeListener = null;
    buttonListener = null;
    cBoxListener = null;
    fun.exit();
    return;
  } // finalize


} // TextStylePane class

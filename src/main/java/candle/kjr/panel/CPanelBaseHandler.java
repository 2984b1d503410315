package candle.kjr.panel;

import candle.kjr.swing.ColorComboBox;
import candle.kjr.swing.DurationSpinner;
import candle.kjr.swing.FixedLengthPlainDocument;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;
import candle.kjr.util.Interpreter;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JViewport;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * This class provides default behavior for a CPanel.  Developers can choose
 * to extend this class to save themselves some work.  Or, developers can 
 * satisfy the requirements of the CPanelHandler interface without using
 * this class.
 * 
 * CPanelBaseHandler includes the following functionality:
 * <ul>
 * <li>CPanelBaseHandler provides a basic implementation of
 *     the CPanelHandler interface methods.</li>
 * <li>CPanelBaseHandler provides focus gained and focus lost
 *     handling so that an:
 *     <ul>
 *     <li>Invalid entry will cause the component 
 *         to regain the focus.</li>
 *     <li>Combo Box(s) will be populated with items.</li>
 *     </ul>
 * <li>CPanelBaseHandler adds accessibility descriptions to
 *     components after the panel is built.</li>
 * </ul>
 */
public class CPanelBaseHandler 
implements CPanelHandler, FocusListener, Serializable 
{
    /**
     * Trace unit shared by all instances. Each traced method opens a Function from it and closes
     * that Function with exit or exitFunction.
     */
    private static Unit unit;
    static
    {
        unit = new Unit("CPanelBaseHandler","candle.kjr.panel","1.9");
    }

    protected  Hashtable context  =   null;  
    protected CPanelDialog xDi    =   null;
    protected CPanel tPanel       =   null;
    /**
     * Set by focusLost when a text field fails checkValidity. The next focusGained consumes it:
     * focus is pulled back to that field and the field is cleared.
     */
    private  JComponent needsFocus               =   null;
    /**
     * Only setData assigns this. getData, resetData and defaultData do nothing while it is null.
     */
    private  PanelDataPool thePool               =   null;
    static final long serialVersionUID = 0x40000;
  
    /**
     * Default no-argument constructor
     */
    public CPanelBaseHandler()
    {
      super();
      unit.entry(entryOf.Public, "CPanelBaseHandler()").exit();

    }


  /**
   * Accessor for the CPanel that was loaded with this handler.
   * @return the local tPanel reference.
   */   
  public CPanel tPanel()
  {
    // Null until savePanelReference has run, and null again after cleanup.
    return (CPanel)unit.entry(entryOf.Public, "tPanel()").exitFunction(tPanel);
  }

  /**
   * drills through the panel, adding context sensitive accessibility
   * features on the fly.
   * 
   * @param component the component to set up, along with its children.
   */
  private void driller(Component component){
    Function function = unit.entry(entryOf.Public, "driller(Component)");

    // Text fields need a name and a description
    if (component instanceof JTextComponent){
      JTextComponent text = (JTextComponent) component;
      text.getAccessibleContext().setAccessibleName("I18N: Text area");
      text.getAccessibleContext().setAccessibleDescription("I18N: Enter text");
      
      // This listener lets focusLost validate the field and lets focusGained send the focus back
      // to it after a failure.
      text.addFocusListener(this);
    }//JTextComponent

    // Toggle Buttons on panels are toggled with the space bar
    if (component instanceof JToggleButton){
      JToggleButton toggle = (JToggleButton) component;
      // Toggles without text get no accessible name, but they always get the description.
      if (toggle.getText() != null){
        toggle.getAccessibleContext().setAccessibleName(toggle.getText());
      }
      toggle.getAccessibleContext()
            .setAccessibleDescription("I18N: press spacebar to toggle.");
    }//JToggleButton
    
    // Buttons on panels are activated with the space bar
    if (component instanceof JButton){
      JButton button = (JButton) component;
      if (button.getText() != null){
        button.getAccessibleContext().setAccessibleName(button.getText());
      }
      button.getAccessibleContext().setAccessibleDescription("I18N: Press spacebar to activate.");
    }//JButton
    
    // Tables need a name and a decription
    if (component instanceof JTable){
      JTable table = (JTable) component;
      table.getAccessibleContext().setAccessibleName("I18N: Tabular data");
      table.getAccessibleContext().setAccessibleDescription("I18N: Tabular data");
    }//JTable

    // Labels use their own text as name, description and tool tip text.
    if (component instanceof JLabel){
      JLabel label = (JLabel) component;
      String labelText = label.getText();
      // A null or empty label text leaves the name, description and tooltip untouched.
      if (labelText!=null && labelText.length() != 0){
        label.getAccessibleContext().setAccessibleName(label.getText());
        label.getAccessibleContext().setAccessibleDescription(label.getText());
        label.setToolTipText(label.getText());
      }
    }//JLabel

    // Combo boxes need a name and a description, and are populated when they get focus.
    if (component instanceof JComboBox){
      JComboBox combo = (JComboBox)component;
      combo.getAccessibleContext().setAccessibleName("I18N: Choice");
      combo.getAccessibleContext().setAccessibleDescription("I18N: Select from the list.");
      // The dropdown shows at most four rows before it scrolls.
      combo.setMaximumRowCount(4);
      if (tPanel!=null){
        combo.addFocusListener(this);
      }
    }else 
    if (component instanceof ColorComboBox){
        ColorComboBox combo = (ColorComboBox)component;
        if (tPanel!=null){
          combo.addFocusListener(this);
          // Failures while setting accessible text are swallowed, so the listener added just above
          // stays registered.
          try {
            combo.getAccessibleContext().setAccessibleName("I18N: Select from the list");
            combo.getAccessibleContext().setAccessibleDescription("I18N: Select from the list");
          } catch (Exception e){
            //Ignore
          }
        }
    } else
    if (component instanceof JSlider){
      JSlider slider = (JSlider) component;
      if (tPanel != null){
        slider .addFocusListener(this);
        slider.getAccessibleContext().setAccessibleName("I18N: Slider control");
        slider.getAccessibleContext().setAccessibleDescription("I18N: Slider control");
      }
    }
    else
    if (component instanceof JScrollPane){
      JScrollPane secondary = (JScrollPane)component;
      secondary.getAccessibleContext().setAccessibleName("I18N: Scroll Pane");
      secondary.getAccessibleContext().setAccessibleDescription("I18N: Scroll Pane");
      JViewport viewport = secondary.getViewport();
      viewport.getAccessibleContext().setAccessibleName("I18N: View Port");
      viewport.getAccessibleContext().setAccessibleDescription("I18N: View Port");
      if (viewport!=null){
        Component viewer = viewport.getView();
        if (viewer != null){
          // Only the viewport's view is descended into; the scroll bars and headers are not.
          driller(viewer);
        }
      }
    }
    else
    if (component instanceof JPanel 
      || component instanceof JTabbedPane
      || component instanceof JSplitPane) {
      JComponent panel = (JComponent) component;
      // Radio buttons are grouped per container before descending. Buttons in different nested
      // panels never share a group.
      radioSetup(panel);
      int count = panel.getComponentCount();
      for (int i=0;i<count;i++){
        Component comp = panel.getComponent(i);
        driller(comp);
      }//for
    }
    function.exit();
  }//driller

  /**
   * Handles JRadioButtons by adding them to a ButtonGroup for mutual exclusion.
   * @param panel the container whose radio buttons are grouped.
   */
  private void radioSetup(JComponent panel) {
    Function function = unit.entry(entryOf.Public, "radioSetup(JPanel)");

    ButtonGroup group = null;
    int count = panel.getComponentCount();
    for (int i=0;i<count;i++){
      Component comp = panel.getComponent(i);
      if (comp instanceof JRadioButton){
        JRadioButton button = (JRadioButton)comp;
        if (group==null) group=new ButtonGroup();
        group.add(button);
      }
    }
    function.exit();
  }

  /**
   * Store the panel reference for internal use.
   * @param panel the CPanel associated with this handler.
   */
  public void savePanelReference(CPanel panel) 
  {
    Function function = unit.entry(entryOf.Public, "savePanelReference(CPanel)");
    
    // afterPanelBuilt and setData dereference tPanel directly, and getData does once a pool is
    // set, so this must be called first.
    tPanel = panel;
    
    function.exit();

  }  


  /**
   * Adds the accessibility setup to the components of the built panel.
   */
    public void afterPanelBuilt()
    {
        Function function = unit.entry(entryOf.Public, "afterPanelBuilt");
        
        //Set up by driller
        CPanel panel = tPanel;
        int count = panel.getComponentCount();
        for (int i=0;i<count;i++){
          Component component = panel.getComponent(i);
          driller(component);
        }//for
        
        function.exit();
    }

    /**
     * Does nothing...subclasses beware.
     */
    public void afterDataLoaded()
    {
    }
    

  /**
   * checks validity of the panel.
   * 
   * @return true - the panel is valid for the user to press Save.
   */   
  public boolean isValid()
  {
      // The base version always allows Save; subclasses override it to block Save.
      return unit.entry(entryOf.Public, "isValid()").exitFunction(true);
  }


  /**
   * populates the data pool from the fields on the screen.
   */
    public void getData()
    {
        Function function = unit.entry(entryOf.Public,"getData()");

        if(thePool != null) {
            
            if(function.isTracing(classOf.Detail)) {
                function.print("\n--- GetData - Run through all field keys ---");
            }

            Enumeration enu = tPanel.getFieldNumberKeys();
            while(enu.hasMoreElements()) {

                String fieldKey = (String) enu.nextElement();
                String propertyKey = convertToPoolKey(fieldKey);
                String fieldName = tPanel.getFieldNumberReference(fieldKey);
                // The value already in the pool decides how a toggle's state is stored.
                Object propertyValue = thePool.getCurrentValue(propertyKey);
                
                if(function.isTracing(classOf.Detail)) {
                    function.print("---> fieldKey: " + fieldKey +
                                   ", dataKey: " + propertyKey);
                    function.print("---> fieldName: " + fieldName +
                                   ", propertyValue: " + propertyValue);
                }                    

                // get fields only if the field number key has an associated
                // field name.  Not all field number keys have them.

                if(fieldName != null) {

                    // Field found, get its text, then put it into pool.
                    JComponent fieldComponent = tPanel.getComponent(fieldName);

                    if(function.isTracing(classOf.Detail)) {
                        String className = (fieldComponent==null) ? "NULL" : fieldComponent.getClass().getName();
                        function.print("---> field Component is a: " + className);
                    }
                    
                    if(fieldComponent != null) {      
                        if (fieldComponent instanceof JTextComponent) {
                            JTextComponent textComponent = (JTextComponent) fieldComponent;
                            thePool.setCurrentValue(propertyKey, textComponent.getText());
                            
                            if(function.isTracing(classOf.Detail)) {
                                function.print("------> text poolData: " + textComponent.getText());
                            }
                        }                      
                        else if (fieldComponent instanceof JToggleButton) {
                            JToggleButton toggle = (JToggleButton) fieldComponent;
                            boolean state = toggle.isSelected();

                            // A null pool value is treated as boolean, so a key first filled from
                            // a toggle holds Boolean.TRUE or Boolean.FALSE.
                            if(propertyValue == null || propertyValue instanceof Boolean) {
                                // Keep as a boolean: TRUE/FALSE
                                thePool.setCurrentValue(propertyKey, state ? Boolean.TRUE : Boolean.FALSE);
                                
                                if(function.isTracing(classOf.Detail)) {
                                    function.print("------> boolean toggle poolData: " + state);
                                }
                            }
                            else if(propertyValue instanceof String) {
                                // Keep as a string: "0"/"1"
                                String stateText = state ? "1" : "0";
                                thePool.setCurrentValue(propertyKey, stateText);

                                if(function.isTracing(classOf.Detail)) {
                                    function.print("------> String toggle poolData: " + stateText);
                                }
                            }
                            else if(propertyValue instanceof Number) {
                                // Keep as a number (1,0)
                                Integer stateNumber = new Integer(state ? 1 : 0);
                                thePool.setCurrentValue(propertyKey, stateNumber);

                                if(function.isTracing(classOf.Detail)) {
                                    function.print("------> Numeric toggle poolData: " + stateNumber);
                                }
                            } 
                            // Values of other types are left unchanged.
                        }
                        else if (fieldComponent instanceof DurationSpinner) {
                            DurationSpinner durationSpinner = (DurationSpinner) fieldComponent;
                            // Stored as an Integer; setData accepts any Number for a spinner.
                            thePool.setCurrentValue(propertyKey, new Integer(durationSpinner.getDuration()));
                            
                            if(function.isTracing(classOf.Detail)) {
                                function.print("------> duration poolData: " + durationSpinner.getDuration());
                            }
                        }
                        else if (fieldComponent instanceof JList) {
                            JList list = (JList) fieldComponent;

                            // An empty selection writes null over any earlier value.
                            if(list.isSelectionEmpty()) {
                                // Nothing selected - null
                                thePool.setCurrentValue(propertyKey, null);
                            }
                            else {
                                // Only SINGLE_SELECTION stores a single element. The interval
                                // modes store an Object[] even for one pick, which matches the
                                // array branch in setData.
                                if(list.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
                                    // Single selection
                                    thePool.setCurrentValue(propertyKey, list.getSelectedValue());
                                }
                                else {
                                    // Other cases: multi selection
                                    thePool.setCurrentValue(propertyKey, list.getSelectedValues());
                                }
                            }
                        }
                        else if (fieldComponent instanceof JComboBox) {
                            JComboBox combo = (JComboBox) fieldComponent;
                            // The selected item itself is stored, and it may be null when nothing
                            // is selected.
                            thePool.setCurrentValue(propertyKey, combo.getSelectedItem());

                            if(function.isTracing(classOf.Detail)) {
                                function.print("------> combo box poolData: " + combo.getSelectedItem());
                            }
                        }
                        else if (fieldComponent instanceof JSlider) {
                            JSlider slider = (JSlider) fieldComponent;
                            // Stored as an Integer, the type setData casts a slider value back to.
                            thePool.setCurrentValue(propertyKey, new Integer(slider.getValue()));
                            
                            if(function.isTracing(classOf.Detail)) {
                                function.print("------> slider poolData: " + slider.getValue());
                            }
                        }
                    }
                }
            }
        }
        
        function.exit();
        
        return; 

    } // getData()


    /**
     * Saves the context dictionary associated with this handler.
     * @param context the context dictionary.
     */
    public void setContext(Hashtable context)
    {
        Function function = unit.entry(entryOf.Public, "setContext(Hashtable)");
        
        this.context = context;
        
        function.exit();

    } 


    public void beforePanelBuilt(CPanelDialog xDi)
    {
        Function function = unit.entry(entryOf.Public, "beforePanelBuilt(CPanelDialog)");
        
        this.xDi = xDi;
        
        function.exit();
    }


    /**
     * Populates the fields defined by the field list with the values
     *  held in the panel data pool.
     * @param data the PanelDataPool holding the values for this panel.
     */
    public void setData(Object data)
    {
        Function function = unit.entry(entryOf.Public,"setData(Object)");

        if(data instanceof PanelDataPool) {
            thePool = (PanelDataPool) data;
            
            if(function.isTracing(classOf.Detail)) {
                function.print("\n--- SetData - Run through all field keys ---");
            }

            Enumeration enu = tPanel.getFieldNumberKeys();
            while(enu.hasMoreElements()) {
                
                String fieldKey = (String) enu.nextElement();
                String propertyKey = convertToPoolKey(fieldKey);
                String fieldName = tPanel.getFieldNumberReference(fieldKey);

                if(function.isTracing(classOf.Detail)) {
                    function.print("---> fieldKey: " + fieldKey +
                                   ", dataKey: " + propertyKey);
                    function.print("---> fieldName: " + fieldName);
                }                    
                
                // get fields only if the field number key has an associated
                // field name.  Not all field number keys have them.
                
                if(fieldName != null) {
  
                    // Property found, get its value, then see if the field exists.

                    Object propertyValue = thePool.getCurrentValue(propertyKey) != null ? thePool.getCurrentValue(propertyKey) : thePool.getInitialValue(propertyKey);
                    // The current and initial values were both null, so the default is the last
                    // fallback.
                    if(propertyValue == null) {
                        propertyValue = thePool.getDefaultValue(propertyKey);
                    }
      
                    if(function.isTracing(classOf.Detail)) {
                         function.print("---> propertyValue: " + propertyValue);
                    }
                    
                    if(propertyValue != null) {
                        // field & property found...
                        JComponent component = tPanel.getComponent(fieldName);
                        
                        if(component != null) {
                            if(propertyValue != null) {
                                if(component instanceof JTextComponent) {
                                    JTextComponent textComponent = (JTextComponent) component;
                                    textComponent.setText((String) propertyValue);
                                    if(function.isTracing(classOf.Detail)) {
                                         function.print("------> JTextComponent set");
                                    }

                                    // Put ellipsis ("...") if too long
                                    Document doc = textComponent.getDocument();
                                    // Example: maxLength 10 and a 15-character value. The first 6
                                    // characters plus " ..." make exactly 10, and the tooltip
                                    // keeps the full text. Below 4, Math.max keeps the end index
                                    // at 0, so only " ..." shows.
                                    if(doc instanceof FixedLengthPlainDocument) {
                                        int maxLength = ((FixedLengthPlainDocument) doc).maxLength();

                                        if(maxLength > 0 && maxLength < ((String) propertyValue).length()) {
                                            textComponent.setText(((String) propertyValue).substring(0, Math.max(0, maxLength - 4)) + " ...");
                                            textComponent.setToolTipText((String) propertyValue);
                                        }
                                    }

                                }
                                // A text component matches none of the branches below, so this
                                // separate if never handles it twice.
                                if (component instanceof JLabel) {
                                    ((JLabel) component).setText((String) propertyValue);
                                    if(function.isTracing(classOf.Detail)) {
                                         function.print("------> JLabel component set");
                                    }
                                }
                                else if (component instanceof JToggleButton) {
                                    JToggleButton toggle = (JToggleButton) component;

                                    // Existing values can represent ON in a variety of ways...

                                    boolean value = false;
                                    // Any String except "0" or "" turns the toggle on, so "false"
                                    // does as well. Numbers go through intValue, so 0.5 becomes 0
                                    // and turns it off.
                                    if(propertyValue instanceof Boolean) {
                                        value = ((Boolean) propertyValue).booleanValue() == Boolean.TRUE.booleanValue();
                                    }
                                    else if(propertyValue instanceof String) {
                                        value = !( ((String) propertyValue).equals("0") || 
                                                    ((String) propertyValue).length() == 0 );
                                    }
                                    else if(propertyValue instanceof Number) {
                                        value = ((Number) propertyValue).intValue() != 0;
                                    }

                                    toggle.setSelected(value);
                                    if(function.isTracing(classOf.Detail)) {
                                         function.print("------> JToggleButton component set");
                                    }
                                }
                                else if (component instanceof DurationSpinner) {
                                    DurationSpinner spinner = (DurationSpinner) component;
                                    
                                    // A value that is not a Number leaves the spinner unchanged.
                                    if (propertyValue instanceof Number){
                                        spinner.setDuration( ((Number)propertyValue).intValue());                                
                                    }
                                    if(function.isTracing(classOf.Detail)) {
                                         function.print("------> DurationSpinner component set");
                                    }
                                }
                                else if (component instanceof JList) {
                                    JList list = (JList) component;

                                    // A list can be populated by a single value or by an array of values.
                                    if(propertyValue.getClass().isArray()) {
                                        ListModel model = list.getModel();
                                        Object [] objects = (Object[]) propertyValue;
                                        int [] selectedRows = new int[objects.length];
                                        Arrays.fill(selectedRows, -1);
                                        
                                        // Go through each item in the list and select any value
                                        // that matches values in the array
                                        for(int i = 0; i < model.getSize(); i++) {
                                            for(int j = 0; j < objects.length; j++) {
                                                if(objects[j].equals(model.getElementAt(i))) {
                                                    selectedRows[j] = i;
                                                }
                                            }
                                        }

                                        // Select all items indicated 
                                        list.setSelectedIndices(selectedRows);
                                    }
                                    else {
                                        // false means the list is not scrolled to show the
                                        // selected item.
                                        list.setSelectedValue(propertyValue, false);
                                    }
                                }
                                else if (component instanceof JComboBox) {
                                    JComboBox combo = (JComboBox) component;
                                    combo.setSelectedItem(propertyValue);
                                    if(function.isTracing(classOf.Detail)) {
                                         function.print("------> JComboBox component set");
                                    }
                                }
                                else if (component instanceof JSlider) {
                                    JSlider slider = (JSlider) component;
                                    // Expects an Integer, as written by getData.
                                    slider.setValue(((Integer) propertyValue).intValue());
                                    if(function.isTracing(classOf.Detail)) {
                                         function.print("------> JSlider component set");
                                    }
                                } 
                            }
                        }
                    }
                }
            }
        }

        function.exit();

        return;        
  }
  
  /**
   * Converts a field number key into the key used to store and retrieve
   * the value in the panel data pool.
   * 
   * A field number key that does not start with a digit is looked up
   * in the Interpreter, and the value found there is used as the pool key.
   *    
   * For all other field number keys, or when the Interpreter has no
   * value, the key is simply returned back unchanged.
   * 
   */
  private String convertToPoolKey(String fieldKey) 
  {
      Function function = unit.entry(entryOf.Public, "convertToPoolKey(String)");
      
      String persistentKey = null;
      
      if(!Character.isDigit(fieldKey.charAt(0))) {
          persistentKey = (String) Interpreter.getValue(fieldKey, null);
      }
      
      if(persistentKey == null) {
          persistentKey = new String(fieldKey);
      }
      
      if(function.isTracing(classOf.Detail)) {
           function.print("FieldNumber key <" + 
                          fieldKey + "> converted to Pool Key <" +
                          persistentKey + ">");
      }
      
      return (String) function.exitFunction(persistentKey);
  }
    
    
  /**
   * Loads the original data values into all elements of the panel.
   */
  public void resetData()
  {
      Function function = unit.entry(entryOf.Public, "resetData()");
      
      if(thePool != null) {
          thePool.setCurrentValuesFromInitial();
          setData(thePool);
      }
      
      function.exit();
  }  


  /**
   * Loads the default data values into all elements of the panel.
   */
  public void defaultData()
  {
      Function function = unit.entry(entryOf.Public, "defaultData()");
      
      if(thePool != null) {
          thePool.setCurrentValuesFromDefault();
          setData(thePool);
      }
      
      function.exit();
  }  

  /**
   * Populates combo boxes as they gain focus, and returns the focus
   * to a field that failed validation.
   */
  public void focusGained(FocusEvent e)
  {
      Function function = unit.entry(entryOf.Public, "focusGained(FocusEvent)");

      Component comp = e.getComponent();
      
      JComponent jComp = null;

      if(comp instanceof JComboBox) {
          JComboBox combo = (JComboBox) comp;
          populate(combo);
      }
      if(comp instanceof ColorComboBox){
        jComp = (JComponent) comp;
        populate(jComp);
        jComp.removeFocusListener(this);
      }
      
      // Focus goes back to the invalid field only after any combo that just gained focus has been
      // populated. Clearing the field here stops the field's own focusGained from grabbing again.
      if(needsFocus != null) {
          needsFocus.grabFocus();
          needsFocus = null;
      }
      
      function.exit();
  }


  /**
   * Used when the focus is lost to validate entered content.
   */
  public void focusLost(FocusEvent e) 
  {
      Function function = unit.entry(entryOf.Public, "focusLost(FocusEvent)");

      Component c = e.getComponent();
         
      // While checkValidity runs, focus events from c do not reach this handler. Removing once and
      // adding once keeps the registration count unchanged.
      c.removeFocusListener(this);
      
      // Only JTextField is validated. Other text components get the listener but are never
      // checked.
      if(c instanceof JTextField) {
          JTextComponent text = (JTextComponent) c;
          
          if( !checkValidity(text)) {
              needsFocus = text;
          }
      }
      
      c.addFocusListener(this);
      
      function.exit();
  }


  /**
   * This method is called by the active focus gainer when its static or dynamic combo box
   * needs the static and/or dynamic data resolved.
   * @param c the component gaining focus.
   **/
  public void populate(JComponent c) 
  {
  }


  /**
   * This method is called to provide combolist content
   * @param c the combo box to be populated.
   **/
  public void populate(JComboBox c) 
  {
  }


  /**
   * This method is called to check the content of the field.
   * @param c the text field to check.
   **/
  public boolean checkValidity(JTextComponent c) 
  {
      Function function = unit.entry(entryOf.Public, "checkValidity(JTextComponent)");
      
      return function.exitFunction(true);
  }

  /**
   * Tests to see that the content of the specified text component
   * falls within the specified range.  Returns true or false
   */
  public boolean checkRange(JTextComponent textComponent, int low, int high, boolean required)
  {
      Function function = unit.entry(entryOf.Public, "checkRange(JTextComponent,int,int,boolean)");
      
      if(textComponent == null) {
          return !required;
      }
      
      String textValue = textComponent.getText();
      if(textValue.length() < 1) {
          return !required;
      }
      int value = 0;
      try {
          value = Integer.parseInt(textValue);
      }
      catch(Exception ex) {
          return false;
      }
      
      boolean validData = true;
      if (value < low || value > high) {
          validData = false;
      }
      
      return function.exitFunction(validData);
  }


  /**
   * Cleans up the handler for garbage collection
   */
  public void cleanup()
  {
      Function function = unit.entry(entryOf.Public, "cleanup()");
      
      CPanel panel = tPanel;
      if (panel != null) {
        int count = panel.getComponentCount();
        for (int i=0;i<count;i++){
          Component component = panel.getComponent(i);
          cleaner(component);
        }//for
      }

      if(context != null) {
          context.clear();
          context = null;
      }
      
      if(tPanel != null) {
        tPanel.removeAll();
        tPanel = null;
      }
      
      needsFocus = null;
      thePool = null;
      xDi = null;
      
      function.exit();
  }
  
  /**
   * Applies context sensitive cleanup as this panel is dismissed.
   * @param component the component to clean up, along with its children.
   */
  private void cleaner (Component component){
    Function function = unit.entry(entryOf.Public, "cleaner(Component)");

    if (component instanceof JTextComponent){
      JTextComponent text = (JTextComponent)component;
      text.removeFocusListener(this);
    } else
    
    if (component instanceof JComboBox){
        try {
          JComboBox combo = (JComboBox)component;
          if (tPanel!=null){
            combo.removeFocusListener(this);
          }
        } catch (Exception e){
          //Ignore
        }
    }else if(component instanceof ColorComboBox){
      try {
        ColorComboBox combo = (ColorComboBox)component;
        if (tPanel!=null){
          combo.removeFocusListener(this);
        }
      } catch (Exception e){
        //Ignore
      }
    } else
    if (component instanceof JSlider){
      try {
        JSlider slider = (JSlider)component;
        if (tPanel!=null){
          slider.removeFocusListener(this);
        }
      } catch (Exception e){
        //Ignore
      }
    } else
    if(component instanceof JScrollPane){
      JViewport viewport = ((JScrollPane)component).getViewport();
      if (viewport!=null){
        Component viewer = viewport.getView();
        if (viewer!=null){
          cleaner(viewer);
        }
      }
    }else
    if (component instanceof JPanel){
      JPanel panel = (JPanel)component;
      int count = panel.getComponentCount();
      for (int i=0;i<count;i++){
        Component comp = panel.getComponent(i);
        cleaner(comp);
      }//for
    }
    
    function.exit();

  }

}

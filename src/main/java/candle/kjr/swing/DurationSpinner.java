package candle.kjr.swing;

import candle.kjr.JR_Globals;
import candle.kjr.resource.Bundle;
import candle.kjr.resource.BundleManager;
import candle.kjr.resources.KjrBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * This swing component consists of multiple SpinnerFields and two arrow
 * buttons.  The SpinnerFields span days, hours, minutes and seconds.
 * You can edit the values in the text fields. You can use arrow
 * up, arrow down and +,- key to change the values. You
 * can also use the mouse to click the two arrow buttons which spin up
 * and down. You can add a SpinListener to get notification of a spin,
 * under flow or over flow event. Use Ctrl with arrow left and right key
 * to move between the text fields. When the user clicks the arrow buttons,
 * the spin applies to the current text field.
 * Spin stops when you release the mouse button.
 */
public class DurationSpinner extends JComponent {

  public static final String IBMCopyright = JR_Globals.IBMCopyright;
  
  private static final int PREV = 0;
  private static final int NEXT = 1;

  public static final int SECONDS = 0;
  public static final int MINUTES = 1;
  public static final int HOURS = 2;
  public static final int DAYS = 3;

  public static final int MAX_DAYS = 999;
  
  private Bundle bundle =KjrBundle.getBundle();

  private BasicArrowButton upSpinner;
  private BasicArrowButton downSpinner;

  private SpinnerField days;
  private SpinnerField hours;
  private SpinnerField mins;
  private SpinnerField secs;
  private SpinnerField currentField;

  private myMouser mouser;
  private myFocuser focuser;
  private myKeyboard keyboarder;
  private mySpinner spinAdapter;

  private boolean isEnabled;
  
  private int minDuration;
  private int maxDuration;

  class myKeyboard extends KeyAdapter {
    private boolean ctrlDown = false;
    public myKeyboard() {
      super();
    }
    public void keyPressed(KeyEvent e){
      int keyVal = e.getKeyCode();
      SpinnerField target;
      switch(keyVal){
        case KeyEvent.VK_ADD:
        case KeyEvent.VK_UP:
          if(currentField.isEnabled())
            currentField.spinUp();
          consumeIt(e);
          break;
        case KeyEvent.VK_SUBTRACT:
        case KeyEvent.VK_DOWN:
          if(currentField.isEnabled())
            currentField.spinDown();
          consumeIt(e);
          break;
        // Ctrl+Right moves one field to the right in the layout, which is the PREV direction.
        case KeyEvent.VK_RIGHT:
          // Ctrl state is tracked by hand from VK_CONTROL press and release, not read from the
          // event modifiers.
          if(ctrlDown){
            e.consume();
            target = getTarget(currentField,PREV);
            if(target!=null){
              setField(target);
            }
          }
          break;
        case KeyEvent.VK_LEFT:
          if(ctrlDown){
            e.consume();
            target = getTarget(currentField,NEXT);
            if(target!=null){
              target.requestFocus();
            }
          }
          break;
        case KeyEvent.VK_CONTROL:
          ctrlDown = true;
          break;
      }
    }

    private void consumeIt(KeyEvent e){
      e.consume();
      currentField.requestFocus();
    }

    public void keyReleased(KeyEvent e){
      switch(e.getKeyCode()){
        case KeyEvent.VK_CONTROL:
          ctrlDown = false;
          break;
      }
    }
    public void keyTyped(KeyEvent e) {
      char c = e.getKeyChar();
      Component comp = e.getComponent();
      if(!(comp instanceof SpinnerField))
        return;
      SpinnerField field = (SpinnerField)comp;
      switch(c){
        // Enter, return and escape are consumed so they never reach the text.
        case '\n': //fall through
        case '\r': //fall through
        case '\u001b':
          e.consume();
          return;
        // Backspace is not consumed and is left to the text field's own handling.
        case '\b':
          break;
        default:
          // Every other typed character is consumed; digits are applied manually below.
          e.consume();
          if(Character.isDigit(c)){
            StringBuffer newVal = new StringBuffer(field.getRawText());
            // Allowed width is the digit count of the field maximum, e.g. 59 gives 2 and 999 gives
            // 3. A digit is inserted only when the caret is inside that width.
            int len = (new Integer(currentField.getMax())).toString().length();
            if(field.getSelectedText()==null){
              int pos = field.getCaretPosition();
              if(pos<len)
                newVal.insert(pos,c);
            }
            else{
              field.replaceSelection((new Character(c).toString()));
              newVal = new StringBuffer(field.getRawText());
            }
            setNewValue(newVal);
          }
          break;
      }
    }
    private void setNewValue(StringBuffer newVal){
      // A value outside the field's min..max is dropped and the shown value stays as it was, e.g.
      // typing 5 before "12" gives 512, which is rejected for minutes.
      short _newVal = (new Integer(newVal.toString())).shortValue();
      if(_newVal<=currentField.getMax()&&_newVal>=currentField.getMin())
        currentField.setValue(_newVal);
    }
  }

  class myMouser extends MouseAdapter {

    public void mousePressed(MouseEvent e){
      int dir;
      // This listener is only added to the two arrow buttons, so the cast holds. Up spins +1, down
      // spins -1.
      if((BasicArrowButton)e.getComponent()==upSpinner)
        dir = 1;
      else
        dir = -1;
      if(!currentField.isEnabled()) return;
      currentField.startSpin(dir);
    }
    public void mouseReleased(MouseEvent e){
      if(!currentField.isEnabled()) return;
      currentField.endSpin();
      // Reapplying the duration after a spin clamps it to min/max and renormalizes the parts.
      setDuration(getDuration());
    }
  }

  class myFocuser extends FocusAdapter {
    public void focusGained(FocusEvent e){
      if(e.getComponent() instanceof SpinnerField){
        currentField = (SpinnerField)e.getComponent();
        // Selecting all text on focus makes the next typed digit replace the whole value.
        currentField.setSelectionStart(0);
        currentField.setSelectionEnd(currentField.getRawText().length());
      }
    }
    public void focusLost(FocusEvent e){
      // A field left empty is rewritten from getText() before the duration is reapplied.
      if (currentField.getRawText().equals("")) {
        currentField.setText(currentField.getText());
      }
      setDuration(getDuration());
    }
  }

  class mySpinner extends SpinAdapter {
    /**
     * Overflow carries into the next larger field and underflow borrows from it, so both use NEXT.
     * Days has no spin adapter, so it never wraps into seconds.
     */
    public void spinnerOverFlow(SpinEvent se) {
      SpinnerField target = getTarget(se.getField(), NEXT);
      if (target != null)
        target.spinUp();
    }

    public void spinnerUnderFlow(SpinEvent se) {
      SpinnerField target = getTarget(se.getField(), NEXT);
      if (target != null)
        target.spinDown();
    }
  }

  private SpinnerField getTarget(SpinnerField current,int dir){
    SpinnerField target = current;
    boolean contin = true;
    while(contin){
      contin = false;
      target = _getTarget(target,dir);
      // Skips disabled fields, and the seconds field when it is not shown. The cycle of four
      // always returns to current, so the loop ends after at most four steps and may return
      // current itself.
      if((!target.isEnabled() || (target == secs && !hasSecondsField))
         && target != current){
        contin = true;
      }
    }
    return target;
  }
  private SpinnerField _getTarget(SpinnerField current,int dir){
    SpinnerField target = null;
    // NEXT walks toward larger units (secs, mins, hours, days, then back to secs). In the layout
    // that is leftward, so PREV is rightward.
    if(dir==NEXT){
      if(current==secs)
        target = mins;
      else if(current==mins)
        target = hours;
      else if(current==hours)
        target = days;
      else if(current==days)
        target = secs;
    }
    else{
      if(current==secs)
        target = days;
      else if(current==mins)
        target = secs;
      else if(current==hours)
        target = mins;
      else if(current==days)
        target = hours;
    }
    return target;
  }

  /**
   * Construct a component with elements for editing days, hours, minutes
   * and seconds of a duration.
   * @param days duration day part
   * @param hours duration hours part
   * @param mins duration minutes part
   * @param secs duration seconds part
   * @param hasDaysField whether to have the days field
   * @param hasSecondsField whether to have the seconds field
   */
  public DurationSpinner(int days, int hours, int mins, int secs,
                         boolean hasDaysField,boolean hasSecondsField) {
    super();
    this.hasDaysField = hasDaysField;
    this.hasSecondsField = hasSecondsField;
    this.days = new SpinnerField(days,0,MAX_DAYS,1,false);
    this.hours = new SpinnerField(hours,0,23,1,true);
    this.mins = new SpinnerField(mins,0,59,1,true);
    this.secs = new SpinnerField(secs,0,59,1,true);
    minDuration = 0;
    // 86400000 is just above the largest duration the fields can show: 999d 23h 59m 59s is
    // 86,313,600 + 86,399 = 86,399,999 seconds. So by default setDuration never clamps downwards.
    maxDuration = 86400000;//don't enforce limit
    initComponent();
  }

  /**
   * Construct a component with elements for editing days, hours, minutes
   * and seconds of a duration.
   * @param days duration day part
   * @param hours duration hours part
   * @param mins duration minutes part
   * @param secs duration seconds part
   * @param secondsEnabled whether or not to have the seconds field
   */
  public DurationSpinner(int days, int hours, int mins, int secs,
                         boolean secondsEnabled) {
    this(days,hours, mins, secs,true,secondsEnabled);
  }
  /**
   *
   * @param days duration day part
   * @param hours duration hours part
   * @param mins duration minutes part
   * @param secs duration seconds part
   */
  public DurationSpinner(int days, int hours, int mins, int secs) {
    this(days,hours,mins,secs,true);
  }

  /**
   * Initializes all parts of the duration to 0.
   */
  public DurationSpinner() {
    this(0, 0, 0, 0);
  }

  /**
   * Initializes the time to zero, sets the secondsEnabled flag and enables 
   * <code>secondsEnabled</code> if true.
   * @param secondsEnabled enable or disable seconds editing in this component.
   *             does not affect component enabled status.
   */
  public DurationSpinner(boolean secondsEnabled){
    this(0, 0, 0, 0,secondsEnabled);
    // initComponent has already run inside this(...), so this flag only takes effect on a later
    // setEnabled(boolean) call.
    this.secsEnabled = secondsEnabled;
  }

  /**
   * Initializes the time to zero and sets the days and seconds enabled flags.
   * @param daysEnabled enable or disable days editing in this component.
   * @param secondsEnabled enable or disable seconds editing in this component.
   */
  public DurationSpinner(boolean daysEnabled,boolean secondsEnabled){
    this(0, 0, 0, 0,daysEnabled,secondsEnabled);
    this.secsEnabled = secondsEnabled;
    this.daysEnabled = daysEnabled;
  }

  public void setMinDuration(int millis){
    minDuration = millis;
  }
  public void setMaxDuration(int millis){
    maxDuration = millis;
  }
  public int getMinDuration(){
    return minDuration;
  }
  public int getMaxDuration(){
    return maxDuration;
  }
  /**
   * Returns the day part of the duration shown in the spinner.
   * Note that by using getDays() and getHours(), getMinutes() and getSeconds(), 
   * one can not obtain hours and mins field from this component, 
   * if you have set hours or mins Enabled <code>false</code>.
   */
  public int getDays(){
    return days.getValue();
  }
  public int getHours(){
    return hours.getValue();
  }

  /**
   * Returns the minutes value shown in the spinner.
   * Note that by using getDays() and getHours(), getMinutes() and getSeconds(), 
   * one can not obtain hours and mins field from this component, 
   * if you have set hours or mins Enabled <code>false</code>.
   */
  public int getMinutes(){
    return mins.getValue();
  }

  /**
   * Returns the seconds part of the duration shown in the spinner.
   * Note that by using getDays() and getHours(), getMinutes() and getSeconds(), 
   * one can not obtain hours and mins field from this component, 
   * if you have set hours or mins Enabled <code>false</code>.
   */
  public int getSeconds(){
    return secs.getValue();
  }

  public int getDuration(){
     // Result is in seconds, e.g. 1d 2h 3m 4s gives 86400 + 7200 + 180 + 4 = 93784. setDuration
     // takes the same unit, and min/max are compared against it as given.
     return getSeconds()+getMinutes()*60+getHours()*3600+getDays()*86400;
  }

  /**
   * Set the time value in the spinner.
   */
  public void setDuration(int duration) {
    int dur = duration;
    if (dur>maxDuration)
      dur = maxDuration;
    if (dur<minDuration)
      dur = minDuration;

    // Splits seconds into parts, e.g. 93784 gives 1 day, rem 7384, then 2 hours, rem 184, then 3
    // minutes and 4 seconds.
    int theDays = dur / 86400;
    int daysRem = dur % 86400;
    int theHours = daysRem / 3600;
    int hourRem = daysRem % 3600;
    int theMins = hourRem / 60;
    int theSecs = hourRem % 60;
    days.setValue(theDays);
    hours.setValue(theHours);
    mins.setValue(theMins);
    secs.setValue(theSecs);
  }

  /**
   * Returns the time value shown in the spinner in a String like
   * "12d / 12h : 60m : 30s".
   */
  public String toString() {
    return days.getText()+"d / "+hours.getText() + "h : " + mins.getText() + "m : "+
            secs.getText()+"s";
  }

  private void initComponent() {
    JLabel daysSlash,hourColon,minColon;
    daysSlash = new JLabel("/");
    hourColon = new JLabel(":");
    minColon = new JLabel(":");
    JLabel labelD = new JLabel(bundle.getString("DDD_TEXT"));
    JLabel labelH = new JLabel(bundle.getString("HH_TEXT"));
    JLabel labelM = new JLabel(bundle.getString("MM_TEXT"));
    JLabel labelS = new JLabel(bundle.getString("SS_TEXT"));
    labelD.setForeground(Color.gray);
    labelH.setForeground(Color.gray);
    labelM.setForeground(Color.gray);
    labelS.setForeground(Color.gray);

    JTextField junk = new JTextField();
    FontMetrics fm = junk.getFontMetrics(junk.getFont());

    int wid, height;
    wid = fm.charWidth('8');
    height = fm.getHeight();
    // Two extra pixels over the font height, plus four more for Chinese, Japanese or Korean.
    height+=2;
    // CJK languages need extra field height
    try {
      String language = BundleManager.getCurrentLocale().getLanguage();
      if (language != null && language.length() > 0) {
        if(   language.equals("zh")
           || language.equals("ja")
           || language.equals("ko")
          ){
          height += 4;
        }
      }
    }
    catch (Exception ex) {
      // swallow error
    }

    focuser = new myFocuser();
    spinAdapter = new mySpinner();
    keyboarder = new myKeyboard();
    // Days field holds three digits, the others two; each gets 12 pixels of padding around the
    // width of '8'.
    Dimension fieldSize = new Dimension(wid*3+12, height);
    prepSpinField(days, false, fieldSize);
    Dimension texSize = new Dimension(wid*2+12, height);
    prepSpinField(hours, true, texSize);
    prepSpinField(mins, true, texSize);
    // Without a seconds field, secs gets no listeners and is never added to the layout.
    if(hasSecondsField)
      prepSpinField(secs,true, texSize);

    setLayout(new GridBagLayout());
    mouser = new myMouser();
    upSpinner = new BasicArrowButton(BasicArrowButton.NORTH);
    upSpinner.addMouseListener(mouser);
    downSpinner = new BasicArrowButton(BasicArrowButton.SOUTH);
    downSpinner.addMouseListener(mouser);
    // create panel for arrow buttons
    JPanel p1 = new JPanel(new BorderLayout());
    p1.add(upSpinner, BorderLayout.NORTH);
    p1.add(downSpinner, BorderLayout.SOUTH);

    isEnabled = true;

    GridBagConstraints gbcon = new GridBagConstraints();
    gbcon.gridy=0;
    gbcon.gridx=GridBagConstraints.RELATIVE;
    gbcon.anchor = GridBagConstraints.WEST;
    gbcon.fill = GridBagConstraints.NONE;
    gbcon.insets = new Insets(0,1,0,1);

    if(hasDaysField){
      add(days,gbcon);
      add(daysSlash,gbcon);
    }
    add(hours,gbcon);
    add(hourColon,gbcon);
    add(mins,gbcon);
    if(hasSecondsField){
      add(minColon,gbcon);
      add(secs,gbcon);
    }
    gbcon.gridheight = 1;

    add(p1,gbcon);
    add(p1,gbcon);
    gbcon.gridheight = 1;

    gbcon.anchor = GridBagConstraints.NORTH;
    gbcon.gridy=1;
    gbcon.gridx=0;
    // Each field is followed by a separator label, so field labels sit at every second column (0,
    // 2, 4, 6), starting with hours when days is hidden.
    if(hasDaysField){
      add(labelD,gbcon);
      gbcon.gridx +=2;
    }
    add(labelH,gbcon);
    gbcon.gridx +=2;
    add(labelM,gbcon);
    if(hasSecondsField){
      gbcon.gridx +=2;
      add(labelS,gbcon);
      setField(secs);
    }
    else
      setField(mins);
  }

  private void prepSpinField(SpinnerField field,boolean addSpinner,Dimension size){
    field.setMaximumSize(size);
    field.setMinimumSize(size);
    field.setPreferredSize(size);
    field.setHorizontalAlignment(JTextField.RIGHT);
    field.setForeground(Color.blue);
    field.addFocusListener(focuser);
    field.addKeyListener(keyboarder);
    if(addSpinner)
      field.addSpinListener(spinAdapter);
  }

  /**
   * Makes the given field the current field and requests focus for it.
   * @param fld the field to make current
   */
  public void setField(SpinnerField fld ){
    currentField = fld;
    currentField.requestFocus();
  }

  public JTextField getField(){
    return currentField;
  }

  public void setEnabled(boolean en) {
    // The early return keeps the mouse listener from being added twice to the arrow buttons.
    if(en == isEnabled) return;
    upSpinner.setEnabled(en);
    downSpinner.setEnabled(en);
    // The whole-component state is ANDed with each per-field flag, so a field disabled on its own
    // stays disabled.
    days.setEnabled(en&daysEnabled);
    hours.setEnabled(en&hoursEnabled);
    mins.setEnabled(en&minsEnabled);
    secs.setEnabled(en&secsEnabled);
    if(en){
      upSpinner.addMouseListener(mouser);
      downSpinner.addMouseListener(mouser);
    }
    else{
      upSpinner.removeMouseListener(mouser);
      downSpinner.removeMouseListener(mouser);
    }
    isEnabled = en;
  }

  public void setEnabled(int field,boolean enable){
    switch(field){
      case SECONDS:
        secsEnabled = enable;
        secs.setEnabled(enable);
        // Disabling a field moves the current field to the next larger unit. That field is not
        // checked for being enabled.
        if(!enable) setField(mins);
        break;
      case MINUTES:
        minsEnabled = enable;
        mins.setEnabled(enable);
        if(!enable) setField(hours);
        break;
      case HOURS:
        hoursEnabled = enable;
        hours.setEnabled(enable);
        if(!enable) setField(days);
        break;
      case DAYS:
        daysEnabled = enable;
        days.setEnabled(enable);
        // Days is the largest unit, so focus falls back to the smallest shown field.
        if(!enable) setField(hasSecondsField ? secs : mins);
        break;
    }
  }
  public boolean isEnabled(){
    return isEnabled;
  }
  public boolean isEnabled(int field){
    boolean enabled = false;
    switch(field){
      case SECONDS:
        enabled = secs.isEnabled();
        break;
      case MINUTES:
        enabled = mins.isEnabled();
        break;
      case HOURS:
        enabled = hours.isEnabled();
        break;
      case DAYS:
        enabled = days.isEnabled();
        break;
    }
    return enabled;
  }
  public void finalize(){
    // Mouse listeners are only attached while enabled, so they are removed only in that state.
    if(isEnabled){
      upSpinner.removeMouseListener(mouser);
      downSpinner.removeMouseListener(mouser);
    }
    upSpinner = null;
    downSpinner = null;
    days.removeFocusListener(focuser);
    days = null;
    hours.removeFocusListener(focuser);
    hours.removeSpinListener(spinAdapter);
    hours = null;
    mins.removeFocusListener(focuser);
    mins.removeSpinListener(spinAdapter);
    mins = null;
    secs.removeFocusListener(focuser);
    secs.removeSpinListener(spinAdapter);
    secs = null;
    currentField = null;
    mouser = null;
    focuser = null;
    spinAdapter = null;
    keyboarder = null;
  }

  public void addSpinListener(SpinListener l){
    // The listener is registered on all four fields, including any that are hidden or disabled.
    days.addSpinListener(l);
    hours.addSpinListener(l);
    mins.addSpinListener(l);
    secs.addSpinListener(l);
  }
  public void removeSpinListener(SpinListener l){
    days.removeSpinListener(l);
    hours.removeSpinListener(l);
    mins.removeSpinListener(l);
    secs.removeSpinListener(l);
  }
  /**
   * Flags keeping track of the enabled status of each field, applied
   * again when the whole component is enabled.
   */
  private boolean secsEnabled = true;
  private boolean minsEnabled = true;
  private boolean hoursEnabled = true;
  private boolean daysEnabled = true;
  /**
   * Field initializers run before the constructor body, so the values assigned in the main
   * constructor replace these defaults.
   */
  private boolean hasSecondsField = true;
  private boolean hasDaysField = true;
}

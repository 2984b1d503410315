package candle.kjr.swing;

import candle.kjr.resources.KjrBundle;
import candle.kjr.util.FixMessageFormat;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Extended text field that supports numeric input.
 */
public class NumericTextField extends JTextField
{           
    /**
     * Default constructor.  
     */
    public NumericTextField() 
        { this(null, null, null, 4); }
    
    /**
     * Constructor with a column count.  
     */
    public NumericTextField(int columns) 
        { this(null, null, null, columns); }
    
    /**
     * Constructor with a default value.
     */
    public NumericTextField(Integer deflt)
        { this(deflt, null, null, 4); }
    
    /**
     * Constructor used to validate ranges of numbers.
     */
    public NumericTextField(Integer deflt, Integer minValue, Integer maxValue) 
        { this(deflt, minValue, maxValue, 4); }
    
    /**
     * Constructor used to validate ranges of numbers.
     */
    public NumericTextField(Integer deflt, Integer minValue, Integer maxValue, 
        int columns) 
    { 
        // A null default becomes 0. The default is not checked against min or max.
        super(columns); 
        
        min = minValue;
        max = maxValue;
        
        defaultValue = (deflt != null ? deflt : new Integer(0));
        
        // The "valid" colours are whatever the field has at construction. Colours set later by a
        // caller are replaced whenever a keystroke is judged valid, or when the default is
        // restored.
        validForegroundColor = getForeground();
        validBackgroundColor = getBackground();
        
        setText(defaultValue.toString());
        
        // * Add a tooltip that illustrates the range of valid integers.
        
        if (min != null && max != null) 
        {
            String []values = new String [] { min.toString(), max.toString() };
            
            setToolTipText(FixMessageFormat.format(
                KjrBundle.getBundle().getString("KJR500"), values));
        }
        
        // * Register our verifier.
        // ---------------------------------------------------------------------
        
        setInputVerifier(
            new InputVerifier() 
            {
                public boolean verify(JComponent c) 
                    { return isValidInteger(); }
                    
                // When verification fails, the field is reset to the default, but focus still
                // stays this time. On the next attempt, the default passes verify unless it lies
                // outside the range.
                public boolean shouldYieldFocus(JComponent c) 
                {
                    boolean verified = super.shouldYieldFocus(c);
                    
                    if (!verified) 
                        defaultValue(); 
                        
                    return verified;
                }
            }
        );
        
        // * Implement our own special key typed processor.
        // ---------------------------------------------------------------------
        
        addKeyListener(new KeyAdapter() 
        {
            public void keyTyped(KeyEvent e) 
            {
                // Only digits, signs, Enter, Tab, Backspace and Delete count as allowed. Any other
                // key gets the invalid colours and a beep.
                char c = e.getKeyChar();
                
                boolean digit = Character.isDigit(c);
                
                boolean consume = true;
                
                if (digit || c == '-' || c == '+' || c == KeyEvent.VK_ENTER 
                    || c == KeyEvent.VK_TAB || c == KeyEvent.VK_BACK_SPACE 
                    || c == KeyEvent.VK_DELETE)
                {
                    // * Allowed keys other than digits are always accepted.
                    
                    if (!digit) 
                        consume = false;
                    
                    // * Without constraints any digit is accepted.
                    
                    else if (min == null && max == null)
                        consume = false;
                    
                    // * If we're here then we need to check the actual value
                    // to see if it's actually valid (if the user specified
                    // constraints in his construction of the field).
                    
                    else 
                    {
                        // sb is a shared scratch buffer and must be emptied before each check. If
                        // the whole text is selected, typing replaces it, so the check starts from
                        // an empty string.
                        sb.delete(0, sb.length());
                        
                        String text = getText();
                        
                        if (text != null && 
                            !text.equals(getSelectedText()))
                        {
                            sb.append(text);
                        }                        
                        
                        // * Append this type key to the end of this string and
                        // convert it to an Integer.
                        
                        sb.append(c);
                        
                        // A leading '+' is dropped, the same as in getIntegerValue.
                        if (sb.charAt(0) == '+')
                            sb.deleteCharAt(0);
                        
                        Integer v = null;
                        
                        // Text that does not parse, such as a partial number or one beyond int
                        // range, leaves v null. It is then not flagged here.
                        try
                            { v = Integer.valueOf(sb.toString()); }
                        catch (Exception bad) 
                            { v = null; }
                        
                        if (v != null) 
                        {
                            // Each prefix is checked on its own. With min 10, typing "5" as the
                            // first digit is flagged, even though "50" would be in range.
                            consume = (min != null) ? (v.intValue() < min.intValue())
                                : false;
                            
                            if (!consume) 
                            {
                                consume = (max != null) ? (v.intValue() > max.intValue())
                                    : false;
                            }
                        }
                    }
                }
                
                // * If this keystroke is invalid then change the foreground
                // and background colors and beep.
                
                if (consume) 
                { 
                    setForeground(invalidForegroundColor); 
                    setBackground(invalidBackgroundColor); 
                
                    getToolkit().beep();
                }
                else 
                {
                    setForeground(validForegroundColor);
                    setBackground(validBackgroundColor);
                }
            }
        });
        
        // * If this component loses focus then we need to re-validate
        // it's contents and if that comes back invalid then we need
        // to provide a default value.
        // ---------------------------------------------------------------------
        
        addFocusListener(new FocusAdapter() 
        {
            public void focusLost(FocusEvent e) 
            {
                // On focus loss, blank, "-" alone, unparsable or out-of-range text is replaced by
                // the default.
                boolean valid = isValidInteger();
                
                if (!valid) 
                    defaultValue(); 
            }
        });
    }
    
    /**
     * Determine if the contents of this field is a valid integer
     * value.
     */
    public boolean isValidInteger() 
    {
        // Both bounds are inclusive. A null bound means no limit on that side.
        boolean valid = false;
        
        String text = getText();
        
        // * Check for blank and invalid or incomplete.
        
        if (text.trim().length() > 0 && 
            !text.trim().equals("-")) // the "-" is a partial numeric entry
        { 
            Integer value = getIntegerValue();
            
            if (value != null) 
            {
                valid = (min != null) ? (value.intValue() >= min.intValue()) 
                    : true;
                    
                if (valid) 
                {
                    valid = (max != null) ? (value.intValue() <= max.intValue())
                        : true;
                }
            }
        }
        
        return valid;
    }
    
    /**
     * Sets the value of this text field to the default value.
     */
    public void defaultValue() 
    {
        // Also restores the valid colours, undoing any red shown by the key checks.
        setText(defaultValue.toString()); 
    
        setForeground(validForegroundColor); 
        setBackground(validBackgroundColor); 
    }
    
    /**
     * Parses the field contents, ignoring a leading '+'; null if not an integer.
     */
    public Integer getIntegerValue() 
    {
        Integer value = null;
        
        String text = getText();
        
        if (text != null && text.trim().length() > 0) 
        {
            // Only a '+' at the very start is removed. Untrimmed text such as " 5" still fails to
            // parse and gives null.
            if (text.startsWith("+"))
                text = text.substring(1, text.length());
            
            try
                { value = Integer.valueOf(text); }
            catch (Exception bad) 
                { value = null; }
        }
        
        return value;
    }
    
    //--------------------------------------------------------------------------

    Integer min = null;
    Integer max = null;
    Integer defaultValue = null;
    
    Color validForegroundColor = null;
    Color validBackgroundColor = null;
    
    Color invalidForegroundColor = Color.white;
    Color invalidBackgroundColor = Color.red;
    
    /**
     * The shared buffer assumes keys are handled one at a time on the event thread.
     */
    StringBuffer sb = new StringBuffer();
}

package candle.kjr.util;

public class Variable
{
   public static final char DELIMITER = '=';

    // Name of object being stored.

    private String _name = null;

    // Value stored in object.

    private Object _value = "";

    /**
     * Creates a variable, parsing a string in the form [name]=[value].
     * 
     * @param source
     *            String to parse
     */

    public Variable(String source)
    {
        int pos = 0;
        String value = null;

        // With a null source, the name is "<unnamed>" and the value is "".
        this._name = "<unnamed>";
        this._value = "";

        if (source != null)
        {
            // Only the first '=' splits: "a=b=c" gives name "a" and value "b=c". The name is
            // trimmed, the value is not.
            pos = source.indexOf(DELIMITER);

            // A leading '=' (pos 0) does not split, so "=b" becomes the name "=b" with value "".
            if (pos > 0)
            {
                value = source.substring(pos);
                _name = source.substring(0, pos);
                _name = _name.trim();

                // value still starts with '=', so "a=" leaves the value "".
                if (value.length() > 1)
                {
                    this._value = value.substring(1);
                }
            }
            else
            {
                this._name = source.trim();
            }
        }
    }

    /**
     * Creates a object specifying the name and value of the variable
     * 
     * @param name
     *            the variable's name
     * @param value
     *            the variable's value
     */

    public Variable(String name, Object value)
    {
        // name must not be null; a null value is stored as "".
        this._name = name.trim();
        this.setValue(value);
    }

    /**
     * Returns <code>true</code> if the other variable has the same name and
     * value, or if the object equals this variable's name. Case counts.
     * 
     * @param other
     *            Object to compare against
     * @return boolean
     */

    public boolean equals(Object other)
    {
        boolean b = false;
        Variable v = null;

        if (other != null)
        {
            if (other instanceof Variable)
            {
                v = (Variable) other;
                // Comparison is by toString, so values match by string form: Integer 1 equals "1".
                b = this.toString().equals(v.toString());
            }
            else
            {
                // Only a String equal to the name matches here; the value is ignored.
                b = this._name.equals(other);
            }
        }

        return b;
    }

    /**
     * Returns a hash code consistent with comparing variables by name and value.
     * 
     * @return int
     */

    public int hashCode()
    {
        return this.toString().hashCode();
    }

    /**
     * Returns a variable's name.
     * 
     * @return String
     */
    public String getName()
    {
        return (_name);
    }

    /**
     * Returns a variable's value.
     * 
     * @return Object
     */
    public Object getValue()
    {
        return (_value);
    }

    /**
     * Sets a variable's value.
     * 
     * @param v
     *            The variable's value.
     */
    public void setValue(Object v)
    {
        this._value = (v != null) ? v : "";
    }

    /**
     * Wraps the _name=_value expression in a string.
     * 
     * @return String
     */

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(_name);
        sb.append(DELIMITER);
        sb.append(_value);
        return sb.toString();
    }

}

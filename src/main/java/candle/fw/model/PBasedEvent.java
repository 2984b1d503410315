/*
 * An event that is also a read-only PBased view of its own property set. Every property query goes
 * to a MutablePBased held by the event, and putProperty lets the sender fill it in. The set is
 * either a fresh PropertySet or the definition passed to the constructor.
 */
package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.util.ListenerEvent;

import java.util.Enumeration;

public class PBasedEvent
extends         ListenerEvent
implements      PBased
{
    public static final String copyright = FW_Globals.IBMCopyright;
    /**
     * Never null after construction, since both constructors reject a null source or definition.
     */
    private MutablePBased properties;
    public PBasedEvent(Object source)
    {
        super(source);
        if (source != null)
        {
            properties = new PropertySet();
        }
        else
        {
            throw new NullPointerException();
        }
    }
    /**
     * Keeps the given definition itself, so properties put through this event also appear in the
     * caller's definition.
     */
    public PBasedEvent(Object source, MutablePBased definition)
    {
        super(source);
        if (source != null && definition != null)
        {
            properties = definition;
        }
        else
        {
            throw new NullPointerException();
        }
    }
	public Object getProperty(String key)
	{
		Object ret = null;
		PropertyElement element = getPropertyElement(key);
		
		if (element != null)
		{
			ret = element.getValue();
		}
		
		return ret;
	}
	/**
	 * The flag is not consulted; the result equals getProperty(key).
	 */
	public Object getProperty(String key, boolean checkForTemporaryOverrideProperty)
	{
		return getProperty(key);
	}
	/**
	 * Returns value only when the key has no element. A key whose element holds null still yields
	 * null, while an absent key yields value.
	 */
	public Object getProperty(String key, Object value)
	{
		Object ret = null;

		PropertyElement element = getPropertyElement(key);
		if (element != null)
		{
			ret = element.getValue();
		}
		else
		{
			ret = value;
		}
		
		return ret;
		
	}
	public Object getProperty(String key, Object value, boolean checkForTemporaryOverrideProperty)
	{
		return getProperty(key, value);
	}
	public PropertyElement getPropertyElement(String key)
	{
		PropertyElement value = null;
		
        value = properties.getPropertyElement(key);
		
		return value;
	}
    public void putProperty(String key, Object value)
    {
        properties.putProperty(key, value);
    }
	public int propertyCount()
	{
		return this.properties.propertyCount();
	}
	public boolean containsProperty(String key)
	{
		return this.properties.containsProperty(key);
	}
	public Enumeration propertyNames()
	{
		return this.properties.propertyNames();
	}
	public Enumeration propertyElements()
	{
		return this.properties.propertyElements();
	}
    /**
     * Hashes by the property set, so events holding equal property sets hash alike.
     */
    public int hashCode()
    {
        return this.properties.hashCode();
    }

	public PBased getProperties()
	{
		return this.properties;
	}

	public PBased getOverridingProperties()
	{
		PBased ret = null;
		PBased props = getProperties();
		
		if (props != null)
		{
			ret = props.getOverridingProperties();
		}
		
		return ret;
	}
  
}

package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.util.FailedOperationException;
import candle.fw.util.NamedValue;
import candle.kjr.util.Typed;

import com.objectspace.jgl.UnaryPredicate;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.EventListener;

/**
 * <tt>PBasedModel</tt> is the default model for all objects that need this
 * capability. It can be used directly or it can be used as super class. The
 * notification mechanisms associated with this model is maintained by the
 * specialized <tt>PBasedListenerDispatcher</tt>.
 * <br>Note that <tt>PBasedModel</tt> objects must be uniquely identifiable.
 * This is an invariant.
 * @see PBasedEvent
 * @see PBasedListenerDispatcher
 */
public class PBasedModel
	implements MutablePBased, Model, NamedValue, Typed, FactoryBased
{
	public static final String  copyright = FW_Globals.IBMCopyright;


	/**
	 * Attribute bits 3 and 4, given to the key, name and simple-type elements. removeProperty()
	 * and notifyForAddChange() check bit 4 before notifying listeners.
	 */
	private static BitSet		INVARIANTS = null;


	static
	{
		INVARIANTS = new BitSet();
		INVARIANTS.set( 3 );
		INVARIANTS.set( 4 );
	}


	/**
	 * Transient and created lazily by the first addPBasedListener(). After deserialization it is
	 * null again, and every caller checks for that.
	 */
	protected transient PBasedListenerDispatcher listeners;


	private static final long serialVersionUID = 262144;



   private PropertySet		properties;

   /**
    * Cached result of hashCode(). It is transient, so it is recomputed after deserialization. Zero
    * means the hash has not been computed yet.
    */
   private transient int		hashValue;


/**
   * Listener is the interface for interested listeners.
   * Receivers of events that are sent from the notifier
   * must implement this interface.
   *
   */
   public interface Listener extends EventListener
   {
	  /**
	   * Notification when a property in a <tt>PBasedModel</tt> object is
	   * changed.
	   * @param eventObject Event to notify the listeners of.
	   */
	  public void propertyChanged(PBasedEvent eventObject);

	  /**
	   * Notification when a property is added to a <tt>PBasedModel</tt>
	   * object.
	   * @param eventObject Event to notify the listeners of.
	   */
	  public void propertyAdded(PBasedEvent eventObject);

	  /**
	   * Notification when a property is removed from a <tt>PBasedModel</tt>
	   * object.
	   * @param eventObject Event to notify the listeners of.
	   */
	  public void propertyRemoved(PBasedEvent eventObject);
   }


  /**
   * The interface <tt>Notifier</tt> is the definition of what any object
   * that needs to offer <tt>PBasedModel</tt> notification capabilities
   * needs to support.
   */
   public interface Notifier
   extends BaseNotifier
   {
	  /**
	   * Adds a <tt>Listener</tt> to the <tt>PBasedModel</tt> object.
	   * @param pbsl <tt>Listener</tt> to add.
	   */
	  public void addPBasedListener(Listener pbsl);

	  /**
	   * Adds a <tt>Listener</tt> to a <tt>PBasedModel</tt> object with the
	   * property element name as a key object.
	   * @param pbsl <tt>Listener</tt> to add.
	   * @param key Key object that is associated with the listener.
	   */
	  public void addPBasedListener(Listener pbsl, Object key);

	  /**
	   * Adds a <tt>Listener</tt> to a <tt>PBasedModel</tt> object.
	   * @param pbsl <tt>Listener</tt> to add.
	   * @param u Unary predicate used to choose which steps should trigger
	   *	notifications.
	   */
	  public void addPBasedListener(Listener pbsl, UnaryPredicate u);

	  /**
	   * Adds a <tt>Listener</tt> to a <tt>PBasedModel</tt> object with the
	   * property element name as a key object.
	   * @param pbsl <tt>Listener</tt> to add.
	   * @param key Key object that is associated with the listener.
	   * @param u Unary predicate used to choose which steps should trigger
	   *	notifications.
	   */
	  public void addPBasedListener(Listener pbsl, Object key,
									UnaryPredicate u);

	  /**
	   * Removes a <tt>Listener</tt> to a <tt>PBasedModel</tt> object.
	   * @param pbsl <tt>Listener</tt> to remove.
	   */
	  public void removePBasedListener(Listener pbsl);
   }


  /**
   * The <tt>operation</tt> interface defines the property-based operations
   * that <tt>PBasedModel</tt> objects can notify its listeners of.
   */
   private interface Operation
   {
	  /**
	   * Internal codes for notifyListeners(). They are numbered differently from the codes in
	   * PBasedListenerDispatcher, where 0 means changed.
	   */
	  public final static int ADD_PROPERTY = 0;
	  public final static int CHANGE_PROPERTY = 1;
	  public final static int REMOVE_PROPERTY = 2;
   }


/**
 * Public constructor for the typical specialization of this class.
 *
 * @param key						The identifier that uniquely
 *										  references the model. All models
 *										  must have an identifier.
 * @param displayName					The name of the model.
 * @param version						The version of the model.
 * @exception NullPointerException			  Thrown if key,
 *												displayName or version are null.
 */
public PBasedModel(Object key, String displayName, String version)
{
	// All three arguments are required, so the null tests further down always pass.
	if (key == null || displayName == null || version == null)
		throw new NullPointerException();


	properties = new PropertySet();


	// The key and the name are stored with INVARIANTS, so they carry attribute 4.
	if (key != null)
		properties.putPropertyElement(new PropertyElement(
			"-1020",
			key,
			INVARIANTS));


	if (displayName != null)
		properties.putPropertyElement(new PropertyElement(
			"-1021",
			displayName,
			INVARIANTS));


	// The version is stored without attributes, unlike the key and the name.
	if (version != null)
		properties.putProperty("-1022", version);


	// displayName is non-null at this point, which setDefaultObjectType() requires.
	setDefaultObjectType(properties, displayName);
}


/**
   * Public constructor for the typical specialization of this class.
   *
   */
   public PBasedModel(Object key, String displayName)
   {
	  if (key == null || displayName == null)
		  throw new NullPointerException();


	  properties = new PropertySet();


	  if (key != null)
		 properties.putPropertyElement(new PropertyElement("-1020", key, INVARIANTS));


	  if (displayName != null)
		 properties.putPropertyElement(new PropertyElement("-1021", displayName, INVARIANTS));
	   setDefaultObjectType(properties, displayName);
   }


/**
 * Public constructor for the typical specialization of this class.
 *
 * @param displayName					The name of the model.
 * @exception NullPointerException			  Thrown if
 *												displayName is null.
 */
public PBasedModel(String displayName)
{
	if (displayName == null)
		throw new NullPointerException();


	properties = new PropertySet();

	// The generated identifier is the class name plus the identity hash in hex, e.g.
	// "candle.fw.model.PBasedModel@1b6d3586". getClass() yields the subclass name when a subclass
	// constructor is running.
	properties.putPropertyElement(new PropertyElement(
		"-1020",
		getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this)),
		INVARIANTS));


	if (displayName != null)
		properties.putPropertyElement(new PropertyElement(
			"-1021",
			displayName,
			INVARIANTS));


	// default object type is derived from the display name.
	setDefaultObjectType(properties, displayName);
}


/**
   * Default constructor.  The identifier property is set to the stringified
   * object reference of this object and the name to the class name.
   */
   public PBasedModel()
   {
	  properties = new PropertySet();
	  // Same generated identifier as in the one-argument constructor. The name is the runtime
	  // class name, so it differs for each subclass.
	  properties.putPropertyElement(new PropertyElement("-1020", getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this)), INVARIANTS));
	  properties.putPropertyElement(new PropertyElement("-1021", this.getClass().getName(), INVARIANTS));
	  setDefaultObjectType(properties, this.getClass().getName());
   }

   /**
    * Helper-method to set the default type: the given name with any
    * package prefix removed.
    */
	private void setDefaultObjectType(PropertySet props, String name)
	{
		// name must be non-null. For example, "candle.fw.model.PBasedList" gives "PBasedList". A
		// name without a dot is used whole, and a name ending in a dot gives an empty type.
		String type = name;

		// additional default type, a "simple name"
		int idx = type.lastIndexOf(".");
		if (idx >= 0)
		{
			type = type.substring(idx+1);
		}

		// Stored under -1021A, which getType() reads before falling back to -1021.
		props.putPropertyElement(new PropertyElement("-1021A", type, INVARIANTS));
	}
  /**
	* Creates a deep copy of the input <tt>PBasedModel</tt>.
	*
	* @param pbasedModel		Initial <tt>PBasedModel</tt> data.
	* @exception NullPointerException			   Thrown if pbasedModel is null.
	*/
	public PBasedModel(PBasedModel pbasedModel)
	{
		// No default properties are created, because copy() supplies the whole property set.
		// Listeners are not copied, and the cached hash starts at zero.
		copy(pbasedModel, true);
	}


	/**
	* Public constructor for the typical specialization of this class.
	*
	* @param pbasedModel		Initial <tt>PBasedModel</tt> data.
	* @param deep		If true, use the deepclone method on the
	*		input <tt>PBasedModel</tt> object, otherwise use the
	*		shallowclone method.
	* @exception NullPointerException	Thrown if pbasedModel is
	*											null.
	*/
	public PBasedModel(PBasedModel pbasedModel, boolean deep)
	{
		copy(pbasedModel, deep);
	}

/**
 * Initializes a model from a property based source.
 *<br> The default implementation simply inherits the property sets from
 * <code>pbased</code>. For correct behaviour, it is assumed that this method
 * will be overwritten by subclasses that need to have more control over the
 * initialization process (e.g., <tt>AgentLiteGroup</tt>).
 * @param pbased Property based object that is used for initialization.
 * @return Model that is initialized based on the input <tt>pbased</tt>.
 * @exception IllegalArgumentException if <tt>pbased</tt> is null.
 * @exception InvalidObjException if <tt>pbased</tt> is invalid.
 */
public Object initialize(MutablePBased pbased)
	throws InvalidObjException
{
	if (pbased == null)
		throw new IllegalArgumentException();

	// The property set returned by pbased is installed as returned, not copied. It must be a
	// PropertySet, or setProperties() throws IllegalArgumentException.
	setProperties(pbased.getProperties());

	return this;
}

public void dumpModel(String prefix)
	{
	}


	public Object getProperty(String key)
	{
		return properties.getProperty(key);
	}


	public Object getProperty(String key, Object defValue)
	{
		return properties.getProperty(key, defValue);
	}


	public Object getProperty(String key, Object defValue, boolean followPMs)
	{
		return properties.getProperty(key, defValue, followPMs);
	}


	public PBased getProperties()
	{
		return properties;
	}


	/**
	 * Delegates to the property set. Returns null only when no property set is installed.
	 */
	public PBased getOverridingProperties()
	{
		PBased props = getProperties();
		if (props != null)
			return props.getOverridingProperties();


		return null;
	}


	public PropertyElement getPropertyElement(String key)
	{
		return properties.getPropertyElement(key);
	}


	/**
	* Replaces the property set of this object.
	* @exception NullPointerException Thrown if <tt>source</tt> is null.
	* @exception IllegalArgumentException Thrown if <tt>source</tt> is not a
	*	<tt>PropertySet</tt> object.
	*/
	public void setProperties(PBased source)
	{
		if( source == null )
			throw new NullPointerException();
		if( !(source instanceof PropertySet ))
			throw new IllegalArgumentException();
		// No listener is notified, and hashValue is left as it is.
		properties = (PropertySet)source;
	}


	/**
	 * Has no effect when the property set is not a MutablePBased.
	 */
	public void setOverridingProperties(PBased attributes)
	{
		PBased props = getProperties();
		if (props instanceof MutablePBased)
			((MutablePBased)props).setOverridingProperties(attributes);
	}


	public Object putProperty(String key, Object value)
	{
		// Stores first and then notifies, so listeners see the value already in place.
		Object object = properties.putProperty(key, value);
		notifyForAddChange(object, key, value, false);
		return object;
	}


	/**
	* Puts a property and its value where the latter is of a fundamental data
	* type.
	*<br>The value is actually stored in an instance of the corresponding
	* object wrapper class of its data type.
	* @param key Global name of the property element being set.
	* @param value Value of the property element being set where the
	*	property value <code>value</code> is of type <code>boolean</code>.
	* @return Previous value of the property being replaced.
	*	<code>null</code> if the property does not already exist or
	*	its previous value was <code>null</code>.
	* @exception NullPointerException If <tt>key</tt> is <tt>null</tt>.
	* @exception IllegalArgumentException If <tt>key</tt> is the empty
	*	string.
	* @see candle.fw.model.PropertySet#putProperty(String, Object)
	*/
	public Object putProperty(String key, boolean value)
	{
		// All primitive overloads box the value and go through the Object overloads, so they
		// notify listeners in the same way.
		return putProperty(key, Boolean.valueOf(value));
	}


	/**
	 * Puts a property and its value where the latter is of a fundamental data
	 * type.
	*<br>The value is actually stored in an instance of the corresponding
	 * object wrapper class of its data type.
	 * @param key Global name of the property element being set.
	 * @param value Value of the property element being set where the
	 *	property value <code>value</code> is of type <code>boolean</code>.
	 * @param overridePMs if true then any property maps to which this
	 *						object belongs will be not be consulted in
	 *					the attempt to add this new attribute
	 * @return Previous value of the property being replaced.
	 *	<code>null</code> if the property does not already exist or
	 *	its previous value was <code>null</code>.
	 * @exception NullPointerException If <tt>key</tt> is <tt>null</tt>.
	 * @exception IllegalArgumentException If <tt>key</tt> is the empty
	 *	string.
	 * @see candle.fw.model.PropertySet#putProperty(String, Object)
	 */
	public Object putProperty(String key, boolean value, boolean overridePMs)
	{
		return putProperty(key, Boolean.valueOf(value), overridePMs);
	}


	/**
	* Puts a property and its value where the latter is of a fundamental data
	* type.
	*<br>The value is actually stored in an instance of the corresponding
	* object wrapper class of its data type.
	* @param key Global name of the property element being set.
	* @param value Value of the property element being set where the
	*	property value <code>value</code> is of type <code>char</code>.
	* @return Previous value of the property being replaced.
	*	<code>null</code> if the property does not already exist or
	*	its previous value was <code>null</code>.
	* @exception NullPointerException If <tt>key</tt> is <tt>null</tt>.
	* @exception IllegalArgumentException If <tt>key</tt> is the empty
	*	string.
	* @see candle.fw.model.PropertySet#putProperty(String, Object)
	*/
	public Object putProperty(String key, char value)
	{
		return putProperty(key, new Character(value));
	}


	/**
	* Puts a property and its value where the latter is of a fundamental data
	* type.
	*<br>The value is actually stored in an instance of the corresponding
	* object wrapper class of its data type.
	* @param key Global name of the property element being set.
	* @param value Value of the property element being set where the
	*	property value <code>value</code> is of type <code>char</code>.
	* @param overridePMs if true then any property maps to which this
	*						object belongs will be not be consulted in
	*					the attempt to add this new attribute
	* @return Previous value of the property being replaced.
	*	<code>null</code> if the property does not already exist or
	*	its previous value was <code>null</code>.
	* @exception NullPointerException If <tt>key</tt> is <tt>null</tt>.
	* @exception IllegalArgumentException If <tt>key</tt> is the empty
	*	string.
	* @see candle.fw.model.PropertySet#putProperty(String, Object)
	*/
	public Object putProperty(String key, char value, boolean overridePMs)
	{
		return putProperty(key, new Character(value), overridePMs);
	}


	/**
	* Puts a property and its value where the latter is of a fundamental data
	* type.
	*<br>The value is actually stored in an instance of the corresponding
	* object wrapper class of its data type.
	* @param key Global name of the property element being set.
	* @param value Value of the property element being set where the
	*	property value <code>value</code> is of type <code>byte</code>.
	* @return Previous value of the property being replaced.
	*	<code>null</code> if the property does not already exist or
	*	its previous value was <code>null</code>.
	* @exception NullPointerException If <tt>key</tt> is <tt>null</tt>.
	* @exception IllegalArgumentException If <tt>key</tt> is the empty
	*	string.
	* @see candle.fw.model.PropertySet#putProperty(String, Object)
	*/
	public Object putProperty(String key, byte value)
	{
		return putProperty(key, new Byte(value));
	}


	/**
	* Puts a property and its value where the latter is of a fundamental data
	* type.
	*<br>The value is actually stored in an instance of the corresponding
	* object wrapper class of its data type.
	* @param key Global name of the property element being set.
	* @param value Value of the property element being set where the
	*	property value <code>value</code> is of type <code>byte</code>.
	* @param overridePMs if true then any property maps to which this
	*						object belongs will be not be consulted in
	*					the attempt to add this new attribute
	* @return Previous value of the property being replaced.
	*	<code>null</code> if the property does not already exist or
	*	its previous value was <code>null</code>.
	* @exception NullPointerException If <tt>key</tt> is <tt>null</tt>.
	* @exception IllegalArgumentException If <tt>key</tt> is the empty
	*	string.
	* @see candle.fw.model.PropertySet#putProperty(String, Object)
	*/
	public Object putProperty(String key, byte value, boolean overridePMs)
	{
		return putProperty(key, new Byte(value), overridePMs);
	}


	/**
	* Puts a property and its value where the latter is of a fundamental data
	* type.
	*<br>The value is actually stored in an instance of the corresponding
	* object wrapper class of its data type.
	* @param key Global name of the property element being set.
	* @param value Value of the property element being set where the
	*	property value <code>value</code> is of type <code>short</code>.
	* @return Previous value of the property being replaced.
	*	<code>null</code> if the property does not already exist or
	*	its previous value was <code>null</code>.
	* @exception NullPointerException If <tt>key</tt> is <tt>null</tt>.
	* @exception IllegalArgumentException If <tt>key</tt> is the empty
	*	string.
	* @see candle.fw.model.PropertySet#putProperty(String, Object)
	*/
	public Object putProperty(String key, short value)
	{
		return putProperty(key, new Short(value));
	}


	/**
	* Puts a property and its value where the latter is of a fundamental data
	* type.
	*<br>The value is actually stored in an instance of the corresponding
	* object wrapper class of its data type.
	* @param key Global name of the property element being set.
	* @param value Value of the property element being set where the
	*	property value <code>value</code> is of type <code>short</code>.
	* @param overridePMs if true then any property maps to which this
	*						object belongs will be not be consulted in
	*					the attempt to add this new attribute
	* @return Previous value of the property being replaced.
	*	<code>null</code> if the property does not already exist or
	*	its previous value was <code>null</code>.
	* @exception NullPointerException If <tt>key</tt> is <tt>null</tt>.
	* @exception IllegalArgumentException If <tt>key</tt> is the empty
	*	string.
	* @see candle.fw.model.PropertySet#putProperty(String, Object)
	*/
	public Object putProperty(String key, short value, boolean overridePMs)
	{
		return putProperty(key, new Short(value), overridePMs);
	}


	/**
	* Puts a property and its value where the latter is of a fundamental data
	* type.
	*<br>The value is actually stored in an instance of the corresponding
	* object wrapper class of its data type.
	* @param key Global name of the property element being set.
	* @param value Value of the property element being set where the
	*	property value <code>value</code> is of type <code>int</code>.
	* @return Previous value of the property being replaced.
	*	<code>null</code> if the property does not already exist or
	*	its previous value was <code>null</code>.
	* @exception NullPointerException If <tt>key</tt> is <tt>null</tt>.
	* @exception IllegalArgumentException If <tt>key</tt> is the empty
	*	string.
	* @see candle.fw.model.PropertySet#putProperty(String, Object)
	*/
	public Object putProperty(String key, int value)
	{
		return putProperty(key, new Integer(value));
	}


	/**
	* Puts a property and its value where the latter is of a fundamental data
	* type.
	*<br>The value is actually stored in an instance of the corresponding
	* object wrapper class of its data type.
	* @param key Global name of the property element being set.
	* @param value Value of the property element being set where the
	*	property value <code>value</code> is of type <code>int</code>.
	* @param overridePMs if true then any property maps to which this
	*						object belongs will be not be consulted in
	*					the attempt to add this new attribute
	* @return Previous value of the property being replaced.
	*	<code>null</code> if the property does not already exist or
	*	its previous value was <code>null</code>.
	* @exception NullPointerException If <tt>key</tt> is <tt>null</tt>.
	* @exception IllegalArgumentException If <tt>key</tt> is the empty
	*	string.
	* @see candle.fw.model.PropertySet#putProperty(String, Object)
	*/
	public Object putProperty(String key, int value, boolean overridePMs)
	{
		return putProperty(key, new Integer(value), overridePMs);
	}


	/**
	* Puts a property and its value where the latter is of a fundamental data
	* type.
	*<br>The value is actually stored in an instance of the corresponding
	* object wrapper class of its data type.
	* @param key Global name of the property element being set.
	* @param value Value of the property element being set where the
	*	property value <code>value</code> is of type <code>long</code>.
	* @return Previous value of the property being replaced.
	*	<code>null</code> if the property does not already exist or
	*	its previous value was <code>null</code>.
	* @exception NullPointerException If <tt>key</tt> is <tt>null</tt>.
	* @exception IllegalArgumentException If <tt>key</tt> is the empty
	*	string.
	* @see candle.fw.model.PropertySet#putProperty(String, Object)
	*/
	public Object putProperty(String key, long value)
	{
		return putProperty(key, new Long(value));
	}


	/**
	* Puts a property and its value where the latter is of a fundamental data
	* type.
	*<br>The value is actually stored in an instance of the corresponding
	* object wrapper class of its data type.
	* @param key Global name of the property element being set.
	* @param value Value of the property element being set where the
	*	property value <code>value</code> is of type <code>long</code>.
	* @param overridePMs if true then any property maps to which this
	*						object belongs will be not be consulted in
	*					the attempt to add this new attribute
	* @return Previous value of the property being replaced.
	*	<code>null</code> if the property does not already exist or
	*	its previous value was <code>null</code>.
	* @exception NullPointerException If <tt>key</tt> is <tt>null</tt>.
	* @exception IllegalArgumentException If <tt>key</tt> is the empty
	*	string.
	* @see candle.fw.model.PropertySet#putProperty(String, Object)
	*/
	public Object putProperty(String key, long value, boolean overridePMs)
	{
		return putProperty(key, new Long(value), overridePMs);
	}


	/**
	* Puts a property and its value where the latter is of a fundamental data
	* type.
	*<br>The value is actually stored in an instance of the corresponding
	* object wrapper class of its data type.
	* @param key Global name of the property element being set.
	* @param value Value of the property element being set where the
	*	property value <code>value</code> is of type <code>float</code>.
	* @return Previous value of the property being replaced.
	*	<code>null</code> if the property does not already exist or
	*	its previous value was <code>null</code>.
	* @exception NullPointerException If <tt>key</tt> is <tt>null</tt>.
	* @exception IllegalArgumentException If <tt>key</tt> is the empty
	*	string.
	* @see candle.fw.model.PropertySet#putProperty(String, Object)
	*/
	public Object putProperty(String key, float value)
	{
		return putProperty(key, new Float(value));
	}


	/**
	* Puts a property and its value where the latter is of a fundamental data
	* type.
	*<br>The value is actually stored in an instance of the corresponding
	* object wrapper class of its data type.
	* @param key Global name of the property element being set.
	* @param value Value of the property element being set where the
	*	property value <code>value</code> is of type <code>float</code>.
	* @param overridePMs if true then any property maps to which this
	*						object belongs will be not be consulted in
	*					the attempt to add this new attribute
	* @return Previous value of the property being replaced.
	*	<code>null</code> if the property does not already exist or
	*	its previous value was <code>null</code>.
	* @exception NullPointerException If <tt>key</tt> is <tt>null</tt>.
	* @exception IllegalArgumentException If <tt>key</tt> is the empty
	*	string.
	* @see candle.fw.model.PropertySet#putProperty(String, Object)
	*/
	public Object putProperty(String key, float value, boolean overridePMs)
	{
		return putProperty(key, new Float(value), overridePMs);
	}


	/**
	* Puts a property and its value where the latter is of a fundamental data
	* type.
	*<br>The value is actually stored in an instance of the corresponding
	* object wrapper class of its data type.
	* @param key Global name of the property element being set.
	* @param value Value of the property element being set where the
	*	property value <code>value</code> is of type <code>double</code>.
	* @return Previous value of the property being replaced.
	*	<code>null</code> if the property does not already exist or
	*	its previous value was <code>null</code>.
	* @exception NullPointerException If <tt>key</tt> is <tt>null</tt>.
	* @exception IllegalArgumentException If <tt>key</tt> is the empty
	*	string.
	* @see candle.fw.model.PropertySet#putProperty(String, Object)
	*/
	public Object putProperty(String key, double value)
	{
		return putProperty(key, new Double(value));
	}


	/**
	* Puts a property and its value where the latter is of a fundamental data
	* type.
	*<br>The value is actually stored in an instance of the corresponding
	* object wrapper class of its data type.
	* @param key Global name of the property element being set.
	* @param value Value of the property element being set where the
	*	property value <code>value</code> is of type <code>double</code>.
	* @param overridePMs if true then any property maps to which this
	*						object belongs will be not be consulted in
	*					the attempt to add this new attribute
	* @return Previous value of the property being replaced.
	*	<code>null</code> if the property does not already exist or
	*	its previous value was <code>null</code>.
	* @exception NullPointerException If <tt>key</tt> is <tt>null</tt>.
	* @exception IllegalArgumentException If <tt>key</tt> is the empty
	*	string.
	* @see candle.fw.model.PropertySet#putProperty(String, Object)
	*/
	public Object putProperty(String key, double value, boolean overridePMs)
	{
		return putProperty(key, new Double(value), overridePMs);
	}


	/**
	 * Stores the element directly, and no listener is notified.
	 */
	public PropertyElement putPropertyElement(PropertyElement propertyElement)
	{
		return properties.putPropertyElement(propertyElement);
	}


	public Object getProperty(String key, boolean followPM)
	{
		return properties.getProperty(key, followPM);
	}


	public Object putProperty(String key, Object value, boolean override)
	{
		// override is passed both to the store and to notification. In notification it also forces
		// events for properties that carry attribute 4.
		Object object = properties.putProperty(key, value, override);
		notifyForAddChange(object, key, value, override);
		return object;
	}


	/**
	* @see MutablePBased#propertyHasAttribute
	*/
	public boolean propertyHasAttribute(String key, int attribute)
	{
		return properties.propertyHasAttribute(key, attribute);
	}


	/**
	* @see MutablePBased#setPropertyAttributes
	*/
	public void setPropertyAttributes(String key, BitSet attributes)
	{
		// Attribute changes never notify listeners.
		properties.setPropertyAttributes(key, attributes);
	}


	 /**
	 * @see MutablePBased#setPropertyAttribute
	 */
	public void setPropertyAttribute(String key, int attribute)
	{
		properties.setPropertyAttribute(key, attribute);
	}


	 /**
	 * @see MutablePBased#removePropertyAttribute
	 */
	public void removePropertyAttribute(String key, int attribute)
	{
		properties.removePropertyAttribute(key, attribute);
	}


  public void resetPropertyAttributes(String key)
  {
    properties.resetPropertyAttributes(key);
  }


  /**
   * Removes the property; listeners are notified unless the property
   * carries attribute 4.
   */
  public void removeProperty(String key)
  {
	 // The element is read before removal so that its value and attribute 4 can still be checked
	 // afterwards. An absent key does nothing.
	 PropertyElement e = getPropertyElement(key);


	 if (e != null)
	 {
		properties.removeProperty(key);
		// Removal events carry the removed value, with override set to false.
		if (!e.hasAttribute(4))
		   notifyListeners(Operation.REMOVE_PROPERTY, key,
					   e.getValue(), false);
	 }
  }


	public Object getValue(String identifier)
	{
		return getValue(identifier, true);
	}


	/**
	* Returns the value for the prescribed identifier from the property set.
	* @param identifier Identifier of the value.
	* @param followPM Passed on to the property set lookup.
	* @see #getValue(String)
	*/
	public Object getValue(String identifier, boolean followPM)
	{
		return properties.getValue(identifier, followPM);
	}


	public Object putValue(String identifier, Object value)
	{
		// Writes through the property set without notifying listeners, unlike putProperty().
		return properties.putValue(identifier, value);
	}


	/**
	* Returns the data type of the value for the prescribed identifier,
	* as reported by the property set.
	* @param identifier Identifier of the value.
	*/
	public Class getType(String identifier)
	{
		return properties.getType(identifier);
	}


  /**
   * Prefers the simple type under -1021A and falls back to the full name under -1021. The casts
   * assume both entries hold Strings.
   */
  public String getType()
  {
	  // first check for type, before falling back to name
	  String result = (String)properties.getProperty("-1021A");

	  // fallback
	  if (result == null)
		  result = (String)properties.getProperty("-1021");

	  return result;
  }


	/**
	* Returns the number of properties installed in this <code>PBasedModel</code>
	* object.
	* @return Number of properties.
	* @see #propertyElements
	* @see #containsProperty
	*/
	public int propertyCount()
	{
		return properties.size();
	}


	/**
	* Indicates whether a mapping exists for the prescribed key (i.e., a
	* property element exists for the prescribed key).
	* @param key Global name of the <tt>PropertyElement</tt> of interest.
	*	The key may be null.
	* @return <tt>true</tt> if a body of data about this <tt>PBasedModel</tt>
	*	object exists for the prescribed key. <tt>false</tt> otherwise.
	*/
	public boolean containsProperty(String key)
	{
		return properties.containsProperty(key);
	}


	/**
	* Returns an <tt>Enumeration</tt> object for all the names of this
	* <tt>PBasedModel</tt> object's properties.
	* @return <tt>Enumeration</tt> object for the name of the properties set
	*	for this <tt>PBasedModel</tt> object.
	* @see java.util.Enumeration
	*/
	public Enumeration propertyNames()
	{
		return properties.propertyNames();
	}


	public Enumeration propertyDisplayNames()
	{
		return properties.propertyDisplayNames();
	}


	public Enumeration propertyElements()
	{
		return properties.propertyElements();
	}


	public void addPBasedListener(Listener pbsl)
	{
		// Each add method creates the dispatcher on first use, so a model with no listeners never
		// allocates one.
		if (listeners == null)
		   listeners = new PBasedListenerDispatcher();
		listeners.addListener(pbsl);
	}


	public void addPBasedListener(Listener pbsl, Object key)
	{
		if (listeners == null)
		   listeners = new PBasedListenerDispatcher();
		listeners.addListener(pbsl, key);
	}


	public void addPBasedListener(Listener pbsl, UnaryPredicate u)
	{
		if (listeners == null)
		   listeners = new PBasedListenerDispatcher();
		listeners.addListener(pbsl, u);
	}


	/**
	* Adds a <tt>Listener</tt> to a <tt>PBasedModel</tt> object with the
	* property element name as a key object.
	* @param pbsl <tt>Listener</tt> to add.
	* @param key Key object that is associated with the listener.
	* @param u Unary predicate used to choose which steps should trigger
	*	notifications.
	*/
	public void addPBasedListener(Listener pbsl, Object key,
								  UnaryPredicate u)
	{
		if (listeners == null)
			listeners = new PBasedListenerDispatcher();
		listeners.addListener(pbsl, key, u);
	}


	public void removePBasedListener(Listener pbsl)
	{
	   // Removing, suspending or resuming before any listener has been added does nothing.
	   if (listeners != null)
		   listeners.removeListener(pbsl);
	}


	public void suspendListenerNotification()
	{
	   if (listeners != null)
		   listeners.suspend();
	}


	public void resumeListenerNotification()
	{
	   if (listeners != null)
		   listeners.resume();
	}


	/**
	* Returns a shallow copy of this object, or null if copying fails.
	*/
	public Object clone()
	{
	  Object obj = null;

	  try {
		 // Calls the overridable cloneShallow(), so a subclass that overrides it, as PBasedList
		 // does, gets a copy of its own type. A failure yields null instead of an exception.
		 obj = cloneShallow();
	  } catch (Exception e) {
	  }

	  return obj;
	}


	/**
	* Creates a shallow copy of this object.
	* @return Shallow copy of this object, or null if copying fails.
	* @see #clone()
	*/
	public Object cloneShallow() throws CloneNotSupportedException
	{
		PBasedModel clone = null;

		try {
			// Always builds a plain PBasedModel. A subclass without its own override therefore
			// gets a PBasedModel, which equals() does not match against the subclass object.
			clone = new PBasedModel(this, false);
		} catch (Exception e) {
		}

		return clone;
	}


	/**
	* Creates a deep copy of this object.
	* @return Deep copy of this object, or null if copying fails.
	* @see #clone()
	*/
	public Object cloneDeep() throws CloneNotSupportedException
	{
		PBasedModel clone = null;

		try {
			clone = new PBasedModel(this, true);
		} catch (Exception e) {
		}

		return clone;
	}


	/**
	* Copies input <tt>PBasedModel</tt> data into this <tt>PBasedModel</tt>
	* object.
	* @param pbasedModel Input <tt>PBasedModel</tt> data to copy.
	* @param deep If true, the copy is a deep copy.
	*	Otherwise it is a shallow copy.
	* @exception NullPointerException If <tt>pbasedModel</tt> is <tt>
	* null</tt>.
	* @exception FailedOperationException If <tt>pbasedModel</tt> data
	*	cannot be copied.
	*/
	public void copy(PBasedModel pbasedModel, boolean deep)
	{
		if (pbasedModel == null)
			throw new NullPointerException();

		// A source without a property set leaves this object's properties untouched.
		if (pbasedModel.getProperties() != null)
		{
			// The field is overwritten before the null check, so after a failed clone this object
			// has no property set when the exception is thrown.
			if (deep)
				properties = (PropertySet)ObjectCloneHelper.cloneDeep(pbasedModel.getProperties());
			else
				properties = (PropertySet)ObjectCloneHelper.cloneShallow(pbasedModel.getProperties());

			if (properties == null)
				throw new FailedOperationException();
		}
	}


	/**
	* Prints the contents of this <tt>PBasedModel</tt> object.
	* @return String representation of this <tt>PBasedModel</tt> object.
	* @see java.lang.Object#toString
	*/
	public String toString()
	{
		StringBuffer sb = new StringBuffer();


		// Calls hashCode(), which may compute and cache hashValue.
		sb.append(this.getClass().getName() + "@" +
				  Integer.toHexString(hashCode()) + "\r\n");


		sb.append(properties.toString());


		return sb.toString();
	}


	/**
	* Indicates whether some other object is equal to this <tt>PBasedModel</tt>
	* object.
	* @param object Object with which the comparison is performed.
	* @return The value <tt>true</tt> if the input object is equal to this
	*	PBasedModel object.
	* @see java.lang.Object#equals
	*/
	public boolean equals(Object object)
	{
		if (this == object)
			return true;


		// Objects of different classes never compare equal, even when they have the same
		// identifier and name.
		if (object == null ||
			this.getClass() != object.getClass())
			return false;


			// Only the -1020 and -1021 entries are compared, and all other properties are ignored.
			// This must stay consistent with hashCode(), which hashes the same two entries.
			if ( ((PBasedModel)object).getProperty("-1020").equals(this.getProperty("-1020")) &&
				 ((PBasedModel)object).getProperty("-1021").equals(this.getProperty("-1021")) )
			{
				return true;
			}
			else
				return false;
	}


	public int hashCode()
	{
		// A result of zero is never cached, so it is recomputed on each call.
		if (hashValue != 0)
		   return hashValue;


		String text = null;
		Object object;


		if ((object = getProperty("-1020")) != null)
		   text = object.toString();


		// The hashed text is the -1020 value followed by the -1021 value. For example, "k" and "n"
		// give "kn".
		if ((object = getProperty("-1021")) != null)
		   text = text + object.toString();


		if (text != null && text.length() > 0)
		{
		   int position = 0;
		   char chars[] = text.toCharArray();


		   // Works like String.hashCode() but multiplies by 37. For "ab": 37*0+97 = 97, then
		   // 37*97+98 = 3687. int overflow wraps silently.
		   for (int i = text.length(); --i >= 0;)
			  hashValue = 37*hashValue+chars[position++];
		}


		return hashValue;
	}


   private void notifyForAddChange(Object object,
								   String key, Object value,
								   boolean override)
   {
	  // Nothing is built or checked when there are no listeners.
	  if (listeners != null &&
		  listeners.listenerCount() > 0)
	  {
		 // Runs after the store, so the attribute check sees the element as it is now stored.
		 // override forces an event even for properties that carry attribute 4.
		 if (override || !propertyHasAttribute(key, 4))
		 {
			int modifier;


			// A null previous value is reported as an add carrying the new value. Otherwise the
			// event is a change carrying the previous value, not the new one.
			if (object == null)
			{
			   object = value;
			   modifier = Operation.ADD_PROPERTY;
			}
			else
			   modifier = Operation.CHANGE_PROPERTY;


			notifyListeners(modifier, key, object, override);
		 }
	  }
   }


   private void notifyListeners(int modifier, String key, Object value, boolean override)
   {
	  // Checked again here because removeProperty() calls this method directly.
	  if (listeners != null &&
		  listeners.listenerCount() > 0)
	  {
		 // The event payload is a three-entry set: the key under -15030, the value under -15040
		 // and the override flag under -15045.
		 PropertySet p = new PropertySet(3);


		 p.putProperty("-15030",				   key);
		 p.putProperty("-15040",				   value);
		 p.putProperty("-15045",	   (override) ? true : false);


		 PBasedEvent event = new PBasedEvent(this, p);


		 switch(modifier)
		 {
			case Operation.ADD_PROPERTY:
			   listeners.propertyAdded(event);
			   break;


			case Operation.CHANGE_PROPERTY:
			   listeners.propertyChanged(event);
			   break;


			case Operation.REMOVE_PROPERTY:
			   listeners.propertyRemoved(event);
			   break;
		 }
	  }
   }
}

package candle.kjr.util;

import candle.kjr.JR_Globals;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.SList;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * <p>
 * Title: 		Affinity
 * </p><p>
 * Description: This class defines the standard representation of an affinity,
 * used to identify the systems, versions and features a piece of content applies to.<br>
 * This class supports 3 types of affinity Objects:
 * 
 * <li> Static Affinity - where the data comes from a masked String, backwards compatible 
 * with the old Affinity use
 * <li> Dynamic Affinity - where the data comes from a dynamic String starting with '%'
 * <li> Dynamic Class affinity - where the data comes from a dynamic String starting with '&amp;'
 * representing a class of affinities (ex. &amp;RKM.knowledge.cit)
 * <p>
 *
 * In operation the Affinity object represents either a single affinity or a combined affinity, 
 * for example if an Affinity object represents Affinity1 | Affinity2, the object will report
 * the dynamic ID as %IBM.IDMULTIPLE.<br>
 * During initialization of an affinity object,  the received String is evaluated to determine the type of
 * affinity held by the Affinity object.
 *  When using this object the client should not have to deal with a Static or Dynamic presentation of the
 * data.
 * 
 * <p>
 *      <i><b>Note:</b></i>
 *      The application map used by this class is supplied through loadApplicationMap.
 * It will represent a set of products and versions that can be covered 
 * by the features specified in this (Affinity) object. 
 */

public class Affinity extends StaticAffinity {
	
	public static final String IBMCopyright = JR_Globals.IBMCopyright;

	/** 
	 *  This class defines a set of string tokens.  It will resolve duplicates
	 *  and can be intersected.
	 *
	 */
	
	public class Set extends HashSet {
		
		/**
		 * return a Set representing the interstection of this set and another
		 * @return Set containing the intersection
		 */
		public Set intersection(Set set) {
			// Elements are already trimmed by add, so lookups in the other set match on the
			// trimmed form.
			Set out = new Set();
			Iterator i = this.iterator();
			while (i.hasNext()){
				String t = ((String)i.next()).trim();
				if (set.contains(t)) out.add(t);
			}		
			return out;
		}
		
		/**
			 * return a Set representing the union of this set and another
			 * @return Set containing the union
			 */
			public Set union(Set set) {
				Set out = this.copy();
				out.copy(set);
				return out;
			}

		/**
		 * return  true if this object is a subset of the one 
		 * <br>See <i>properSetOf</i> for Affinity for a full description.
		 * @return boolean - true if this  is a subset of the argument.
		 */
		public boolean isSubset(Set set) {
			// An empty set is a subset of any set, because rc starts true and the loop never runs.
			boolean rc=true;
			Iterator i = this.iterator();
			while (rc && i.hasNext()){
				String t = ((String)i.next()).trim();
				rc = set.contains(t);
			}
			return rc;							
		}
		
		/**
		 * return  true if this object is a superset of the one 
		 * <br>See <i>superSetOf</i> for Affinity for a full description.
		 * @return boolean - true if this  is a superset of the argument.
		 */
		public boolean isSuperset(Set set) {
			// Any set is a superset of an empty argument.
			boolean rc=true;
			Iterator i = set.iterator();
			while (rc && i.hasNext()){
				String t = ((String)i.next()).trim();
				rc = this.contains(t);
			}
			return rc;
		}

		/**
 		 * return  true if this object has a non-empty intersection
 		 * <br>See <i>intersectsWith</i> for Affinity for a full description.
 		 * @return boolean - true if this  has a non-empty intersection  with the argument.
 		 */
		public boolean isIntersection(Set set) {
			return !this.intersection(set).isEmpty();
		}

		public Set copy() {
			Set out = new Set();
			Iterator i = this.iterator();
			while (i.hasNext()){
				out.add(((String)i.next()).trim());
			}		
				
			return out;
		}

		public void copy(Set set) {
			Iterator i = set.iterator();
			while (i.hasNext()){
				this.add(((String)i.next()).trim());
			}
		}
		
		/**
		 * Every element is stored trimmed, and blank strings are rejected with false. This is why
		 * a blank system string never becomes a member. A null argument throws
		 * NullPointerException through toString.
		 */
		public boolean add(Object o) {
			String t = o.toString().trim();
			if (t.length() == 0) return false;
			else return super.add(t);
		}

		public boolean equals(Object o){
			if (this == o) return true;
			boolean rc=false;
			if( o instanceof Set){
				rc = super.equals((Set)o);
			}
			return rc;
		}

		public String toString(){
			StringBuffer out = new StringBuffer("{");
			if (this.size() > 0) {
				Iterator i = iterator();
				while (i.hasNext()){
					out.append(((String)i.next()).trim());
					out.append(",");
				}
				// Drops the trailing comma. An empty set prints as "{}".
				out.setLength(out.length()-1);
			}
			out.append("}");
			return out.toString();
		}
	}

	/** Characters allowed in a dynamic system string. */
	private static final String  _systemStrCharValues=
		"0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz._";

	private static final int Affinity_SYSTEM_LENGTH=24;
		
	private static final int Affinity_FEATURESX_LENGTH=8;
	private static final int Affinity_VERSION_LENGTH=2;
	private static final int Affinity_FEATURES_LENGTH=9;
	/**
	 * A full dynamic affinity string is 43 characters: 24 system, then 8 extended-feature, 2
	 * version and 9 base-feature characters, in that order. toString and the parsing methods
	 * depend on this order.
	 */
	private static final int Affinity_LENGTH=Affinity_SYSTEM_LENGTH + Affinity_FEATURESX_LENGTH + Affinity_VERSION_LENGTH + Affinity_FEATURES_LENGTH;
	
	/**
	 * Each feature and version character carries 6 bits. That gives 48 extended bits, 54 base bits
	 * (102 feature bits in all), 12 version bits, and 102/6 = 17 feature characters.
	 */
	private static final int EXT_FEATURE_BITS = (Affinity_FEATURESX_LENGTH * 6);
	private static final int FEATURE_BITS = (Affinity_FEATURES_LENGTH * 6);
	private static final int VERSION_BITS = (Affinity_VERSION_LENGTH * 6); 
	private static final int FEATURE_BITS_LENGTH = ((EXT_FEATURE_BITS + FEATURE_BITS )/6);
	
	/** Start position of the extended features chars */
	private static final int StartOfExtendedFeatures=Affinity_SYSTEM_LENGTH;
	
	/**  Start position of the version text */
	private static final int StartOfVersion= StartOfExtendedFeatures + Affinity_FEATURESX_LENGTH;
	
	/**  Start char of the actual features text.	 */
	private static final int StartOfFeatures=StartOfVersion + Affinity_VERSION_LENGTH;

	/** A set of Features with no bits set	 */
	protected static final BitSet _allZeros = new BitSet(EXT_FEATURE_BITS + FEATURE_BITS);
	/** A set of Features with all feature bits set	 */
	protected static final BitSet _allOnes = new BitSet(EXT_FEATURE_BITS + FEATURE_BITS);
	private static  ApplicationMapHelper appMapHelper;
	
	static{
		// _allOnes gets all 102 feature bits. BitSet equality compares set bits, not capacity, so
		// equals(_allZeros) tests for no bits set.
		for (int i=0; i < (EXT_FEATURE_BITS + FEATURE_BITS); i++) {
			_allOnes.set(i);
			_allZeros.clear(i);
		};
	}

	/**
	 * Obtain the affinity mask registered as AFF_GLOBAL. 
	 * @return an Affinity object representing  all know system ids.
	 */
	public static Affinity globalAffinity(){return getAffinityMask("AFF_GLOBAL");}

	/**
	 * Return true if the supplied String is an dynamic affinity, i.e. 
	 * starts with a '%' character.
	 * @param affString
	 * @return boolean
	 */
	public static boolean isDynamic(String affString) {
		// charAt(0) throws StringIndexOutOfBoundsException on an empty string, so callers must
		// pass a non-empty, non-null value.
		return affString.charAt(0)=='%';
	}

	/**
	 * Return true if representing a combined affinity
	 * @return boolean
	 */
	public static boolean isCombined(Affinity aff){return aff.isCombined();}

	/**
	 * return the affinity Strings represented by aff, one for each of its systems
	 * (or the single static String if aff is static).
	 * @param aff
	 * @return Array of affinity Strings
	 */
	public static Array  getAffinities(Affinity aff){return aff.getAffinities();}
	
	/**
	 * Return a string padded out to the full length of a system String. This 
	 * length is the same as the length of dynamic affinity.
	 * @param str String
	 */
	public static String fullSystemString(String str){
		// Strings already 24 characters or longer are returned unchanged, not truncated.
		StringBuffer os = new StringBuffer(str);
		while (os.length() < Affinity_SYSTEM_LENGTH) os.append(" ");
		return os.toString();
	}
	
	/**
	 * return iff affString represents a dynamic class affinity, i.e.
	 * starts with a '&amp;' character.
	 * @param affString
	 * @return boolean 
	 */
	public static boolean isDynamicClass(String affString){
		// Same precondition as isDynamic: the string must be non-empty.
		return affString.charAt(0)=='&';
	}
	
	/**
	 * Returns true or false for whether the passed feature number
	 * is covered by this Affinity object.<br>
	 * Note: The value passed for this constant is NOT the same
	 * as the values associated with the features when using the
	 * methods isSet(int), setBit(int) and clearBit(int).
	 *
	 * @param feature                               desired feature number.
	 * @return false if the given feature number was not defined
	 * or the given feature number was not part of this Affinity
	 * object.
	 */
	public boolean isFeatureSupported(int feat)
	{
		// A feature is supported when masking this object with the feature mask returns the mask
		// unchanged. The mask comes from the application map, so the map must be loaded.
		Affinity testFeat = getFeatureMask(feat);
		// A clone is used because and() changes its receiver.
		Affinity myFeats = (Affinity)clone();

		myFeats = myFeats.and(testFeat);
			
		return (myFeats.equals(testFeat));
	}
	private static int systemLength(String affString){
		if (isStatic(affString)) return StaticAffinity.systemLength(); 
		// A dynamic string shorter than the 24-character system width is treated as all system
		// text.
		if (Affinity.Affinity_SYSTEM_LENGTH > affString.length()){
			return affString.length();
		} else {
		   return  Affinity.Affinity_SYSTEM_LENGTH;
		}
	}

	/**
	 * return the substring (system) from the given String or the given String.
	 * @param String
	 * @return String	
	 */
	public static String keyFromString(String s){int l=systemLength(s);
		// Returns the trimmed system part. For example a padded "%ABC" string gives "%ABC".
		if (s.length() > l){
			return s.substring(0,l).trim();
		} else return s.trim();
	}
	
	/**
	 * return true iff affString represents a static affinity.
	 * @param affString
	 * @return boolean
	 */
	public static boolean isStatic(String s){
		return !isDynamic(s) && !isDynamicClass(s);
	}
	
	/**
	 * return true iff affString is valid.
	 * @param affString
	 * @return boolean
	 * @throws none
	 */
	public static boolean isValid(String affString) {
		Function me = unit.entry(entryOf.Public, "isValid()");
		boolean rc = false;
		if (isDynamic(affString)) {
			rc = StaticAffinity.isValid(affString);
		} else {
			rc = validateSystemString(affString.substring(0, systemLength(affString)));
			if (rc) {
				try {
					toBits(affString.substring(systemLength(affString), affString.length()));
					rc = true;
				} catch (AffinityException xxx) {
					rc = false;
				}
			}
		}
		return me.exitFunction(rc);
	}
	
	// the inner characters of a dynamic system string must all be in _systemStrCharValues
	private static boolean validateSystemString(String ss) {
		Function me = unit.entry(entryOf.Public, "validateSystemString(String)");
		boolean rc = false;
		if (isStatic(ss)) {
			rc = StaticAffinity.isValid(ss);
		} else {
			if (ss != null) {
				if (ss.length() > 0 && ss.length() <= Affinity_SYSTEM_LENGTH) {
					int sz = ss.length();
					// The loop checks only indexes 1 to length-2 and skips the leading '%' or '&'.
					// Strings of one or two characters never enter the loop and stay invalid.
					for (int i=1; i<(sz -1); i++) {
						if (Affinity._systemStrCharValues.indexOf(ss.charAt(i))>=0) rc = true;
						else {rc = false; break;};
					}
				}
			}
		}
		return me.exitFunction(rc);
	}
		
	// Instance Attributes		
	//===================						
	
	private String _systemStr; 		                // system ID of the product
	private int _version;               	
	/**
	 * Each instance gets its own clone so in-place bit operations never touch the shared constant.
	 */
	private BitSet _featurebits = (BitSet)Affinity._allZeros.clone();                 
	private boolean _isStatic = true;              // static or dynamic representation
	private Set _systems = new Set();              // set of all systems represented by this Affinty

	public void dumpGuts(String id){
		Function me = unit.entry(entryOf.Public,"dumpGuts()");
		me.print("***************** AFF DUMP - " + id);
		me.print("* _isStatic.........: " + _isStatic);
		me.print("* _systemStr........: " + _systemStr);
		me.print("* _version..........: " + _version );
		me.print("* _featurebits......: " + _featurebits);
		me.print("*-------------------- ");
		me.print("* Version String....: " + getStringFromAffVersion(_version));
		me.print("* Base Features.....: " + getFeaturesFromBits(_featurebits));
		me.print("* Extended Features.: " + getExtendedFeaturesFromBits(_featurebits));
		me.print("* toString()........: " + toString());
		me.print("* Systems Set.......: " + _systems);
		me.print("***************** END AFF DUMP **************************");
		me.exit();
	}
	/**
	 * Create an anonymous affinity object from an array of affinity objects.
	 * @param affs an array of affinity Strings, combined with or.
	 * @throws AffinityException
	 */
	public Affinity(Array affs) throws AffinityException {
		this((String)affs.at(0));
		int z = affs.size();
		try {
			// The first element decides the starting object and the rest are OR-ed into it one by
			// one. The first element is read without a size check.
			for (int i=1; i<z; i++) {
				this.or(new Affinity((String)affs.at(i)));
			}
		} catch (AffinityException x) {
			throw x;
		}
	}

	
	/**
	 *
	 * This constructor initalizes the object with the passed String
	 * affinity.
	 *
	 * @param affString                          String affinity.
	 */
	public Affinity(String affString) throws AffinityException {
		super(affString);
		// A null or empty string leaves a static object as StaticAffinity built it, with
		// _systemStr null and no systems.
		if (affString == null || affString.length() <= 0){
		    // we have a callable default object 
		} else {
			boolean classAff = isDynamicClass(affString);
			if (isDynamic(affString) || classAff) {
				// Short dynamic strings are completed to 43 characters: spaces up to the
				// 24-character system width, then '0' characters. For example "%ABC" gets 20
				// spaces and 19 zeros, and its version characters "00" decode to 0.
				if (affString.length() < Affinity_LENGTH) {
					StringBuffer buf = new StringBuffer(fullSystemString(affString));
					while (buf.length() < Affinity_LENGTH) buf.append("0");
					affString = buf.toString();
				}
				_systemStr = affString.substring(0,systemLength(affString));
				_featurebits = getFeatureBitsFromAffString(affString);
				_version=getVersionFromAffString(affString);
				_isStatic=false;
				_systems.add(_systemStr);
				// A class affinity also lists every member system it contains, so set operations
				// see the members and not only the class key.
				if (isDynamicClass(_systemStr)) populateChildren(_systemStr);
			}
		}
	}

	/**
	 * Only a dynamic source is copied. A null or static source leaves this object as it was. The
	 * systems set and bits are copied so the two objects do not share state.
	 */
	private void setSelf(Affinity aff) {
		if (aff != null) {
			if (!aff._isStatic) {
				_systemStr = aff._systemStr;
				_systems = aff._systems.copy();
				_featurebits=(BitSet)aff._featurebits.clone();
				_version=aff._version;
				_isStatic = aff._isStatic;
			}
		}
	}
	/**
	 * This converts a static affinity into the dynamic form so it can be combined with dynamic
	 * ones. When the map has no dynamic ID for it, every matching application's dynamic IDs are
	 * gathered into _systems and the system becomes ID_MULTIPLE. An all-clear static becomes a
	 * blank system, which Set.add ignores.
	 */
	private static Affinity makeFromStatic(StaticAffinity s) {
		Affinity aff=new Affinity(s);
		if (s != null && s.toString().length() > 0) {
			// s is cast to Affinity, so callers must pass an Affinity instance. Reaching the
			// combined-entries branch needs loadApplicationMap to have been called, because
			// appMapHelper is used directly there.
			aff._systemStr = getDynamicAffinityId((Affinity)s);
			if (aff._systemStr == null) {
				if (!aff.allClear()) {
					String[] ids = appMapHelper.getCombinedEntries(aff,true,true);
					for (int i=0; i<ids.length; i++) {
						String[] pids = appMapHelper.getAffinitiesForApp(ids[i]);
						for (int j=0; j < pids.length; j++) {
							String pid =pids[j];
							if (pid != null) aff._systems.add(getDynamicAffinityId(pid));
						}
					}
					aff._systemStr = fullSystemString(ID_MULTIPLE);
				} else aff._systemStr = fullSystemString(" ");
			}
			aff._isStatic = false;
			aff._featurebits = getFeatureBitsFromAffString(s.toString());
			aff._version = s.getVersionNumber();
			if (aff._systemStr.trim().length() > 0 ) aff._systems.add(aff._systemStr);
			if (isDynamicClass(aff._systemStr)) aff.populateChildren(aff._systemStr);
		}
		return aff;
	}

	public boolean isCombined() {
		if (isStatic()) return false;
		else return _systemStr.trim().equals(ID_MULTIPLE);
	}
	/**
	 * This constructor creates a static Affinity object from the bits
	 * of a StaticAffinity.
	 */
	public Affinity(StaticAffinity saff){
		super(saff._bits);
	}

	/**
	 *
	 * This parameterized constructor is used to initialize an 
	 * Affinity using an existing Affinity object.
	 *
	 * @param aff                               An Affinity object.
	 */
	public Affinity(Affinity aff){
		super(aff);

		if (!aff.isStatic()) {
			if (aff._systemStr != null)_systemStr=new String(aff._systemStr);
			_featurebits=(BitSet)aff._featurebits.clone();
			_version=aff._version;
			_isStatic=false;
			_systems = aff._systems.copy();
			// The class members are looked up again from the map after the set is copied.
			if (_systemStr != null && isDynamicClass(_systemStr)) populateChildren(_systemStr);
		}
	}

	/**
	 * This method creates an Affinity object initalizing the data
	 * to a default value which is not defined or currently used.
	 */
	public Affinity(){}

	/**
	 * This method creates an empty Affinity object, dynamic if isDynamic is true.
	 */
	public Affinity(boolean isDynamic) {
		// A blank system, version 0 and no feature bits.
		_isStatic = !isDynamic;
		_systemStr = fullSystemString(" ");
		_systems = new Set();
	}
	
	/** 
	 * return  the element in systemStr (dynamic or static).
	 * @return String representation of the 'system' part of the Affinity.
	 */
	public String asKey() {
		String ret;
		// A static key is the leading system part of its string, trimmed.
		if (isStatic()) ret = (toString().substring(0, StaticAffinity.systemLength()));
		else  ret = _systemStr;
		return ret.trim();
	}
	/**
	 * return the string representing the requested affinity.
	 * @return String  
	 */
	public static String stringAsKey(String s) {
		
		String ret = s;
		// Static strings are returned as given, untrimmed.
		if (isDynamic(s) || isDynamicClass(s)) {
			int len = s.length();
			if (len > Affinity_SYSTEM_LENGTH) len  = Affinity_SYSTEM_LENGTH;
			ret = s.substring(0, len).trim();
		}
		return ret;
	}
	/**
	 * Assumes systemStr has been initalized. All 'contained' affinities will be added to _systems
	 * @throws none
	 */
	private void populateChildren(String s) {
		if (s != null) {
			s = s.trim();
			String[] members = getAffinityClassMembers(s);
			// A class with no members under its own key is retried under its static equivalent. If
			// that is also unknown, only the class key itself stays in _systems.
			if (members == null) {
				String dynId = getStaticFromDynamic(s);
				if (dynId != null)members = getAffinityClassMembers(dynId);
			}
			if (members != null) {
				for (int i=0; i<members.length; i++) {
					String key = keyFromString(members[i]);
					// A key is expanded only the first time it is added. This stops the recursion
					// when classes list each other, and nested classes ('&' members) are expanded
					// in turn.
					if (!_systems.contains(key)){
						_systems.add(key);
						if (isDynamicClass(key)) populateChildren(key);
					}
				}
			}
		}
	}
	public boolean isDynamic() {
		if (_isStatic) return false;
		else return isDynamic(_systemStr);
	}
	public boolean isDynamicClass() {
		 if (_isStatic) return false;
		 else return isDynamicClass(_systemStr);
	}
	public boolean isStatic(){
		return _isStatic;
	}
	public Object clone() {
		if (this.isStatic()) return new Affinity((StaticAffinity)super.clone());
		else {
			// The copied _systems already holds any class members, so the clone does not expand
			// them again.
			Affinity out = new Affinity(true);
			if (_systemStr != null) out._systemStr = new String(_systemStr);
			out._featurebits = (BitSet)_featurebits.clone();
			out._version = _version;
			out._systems = _systems.copy();
			return out;
		}
	}

	//------- private methods ------------------------
	private int getVersionFromAffString(String affString){
		int ver=0;
		if (affString.length() > StartOfFeatures){
			String ver_st = affString.substring(StartOfVersion,StartOfFeatures);
			// The two version characters are base-64 digits over a fixed 64-symbol alphabet, most
			// significant first. For example "1A" gives 1*64 + 10 = 74, and "00" gives 0. A
			// character outside the alphabet makes indexOf return -1, so an unknown first
			// character drives the result negative and it is reset to 0 below.
			ver= "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz*#".indexOf(ver_st.charAt(0)) * 64
					 + "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz*#".indexOf(ver_st.charAt(1));		
		}
		// MAX_VERSION is 63*64 + 63 = 4095, the largest value two base-64 digits can hold.
		if(ver < 0 || ver > MAX_VERSION) ver = 0;			
		return ver;
	}
	private String getStringFromAffVersion(int ver){
		String rc="00";
		if(ver < 0 || ver > MAX_VERSION) ver = 0;
		else if (ver > 0 ){
			StringBuffer ret_str = new StringBuffer(); 
			
			// Inverse of the decoding in getVersionFromAffVersion: 74 gives digits 74/64 = 1 and
			// 74%64 = 10, written as "1A". Zero and out-of-range values both come out as "00", so
			// the result is always exactly two characters.
			ret_str.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz*#".charAt(ver/64))
				   .append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz*#".charAt(ver%64));
		rc = ret_str.toString();
		}		
		return rc;
	}
	private String getExtendedFeaturesFromBits(BitSet b) {
		// bitsToString yields the 17 feature characters. The first 8 are the extended part and the
		// remaining 9 the base part, matching the split used when parsing.
		return bitsToString(b,FEATURE_BITS_LENGTH).substring(0,Affinity_FEATURESX_LENGTH);
	}

	private String getFeaturesFromBits(BitSet b) {
		return bitsToString(b,FEATURE_BITS_LENGTH).substring(Affinity_FEATURESX_LENGTH);
	}

	
	//------------------
	private static BitSet getFeatureBitsFromAffString(String affString){
		Function me = unit.entry(entryOf.Public, "getFeatureBItsFromAffString(String)");
		BitSet b = new BitSet(EXT_FEATURE_BITS + FEATURE_BITS);
		if (affString.length() > StartOfFeatures) {
			try {
				// The feature text is split around the version. Characters 24..31 (extended) and
				// 34..end (base) are joined and the version characters 32..33 are skipped, so the
				// 17 characters follow the same order getExtendedFeaturesFromBits and
				// getFeaturesFromBits expect. On any failure the bits stay all clear and the error
				// is only traced.
				StringBuffer bits = new StringBuffer(affString.substring(StartOfExtendedFeatures,StartOfVersion));
					bits.append(affString.substring(StartOfFeatures));
				b = toBits(bits.toString());
			} catch (Exception x) {
				if (me.isTracing(classOf.Error)) me.print("Failed to extract Features masks from affString: " + affString);
			}
		}
		return b;
	}
	public int getVersionNumber() {
		return getVersion();
	}
	public int getVersion() {
		Function me = unit.entry(entryOf.Public,"getVersionNumber()");
		int rc = 0;
		if (isStatic()) {
			rc =  super.getVersionNumber();
		} else {
			rc = _version;
		}
		return me.exitFunction(rc);
	}

	public void setVersion(int newVer) {
		// A dynamic version is stored unchecked. Values outside 0..MAX_VERSION print as "00".
		Function me = unit.entry(entryOf.Public,"setVersion(int)");
		if (isStatic()) {
			super.setVersionNumber(newVer);
		} else {
			_version = newVer;
		}
		me.exit();
	}

	/**
	 * combine this object with  another.
	 * 	<blockquote><code>
 	 * Systems are the intersection of the two Systems Sets<br>
  	 * Version is kept if both versions are equal, otherwise cleared<br>
 	 *  Features for bits that are set in both masks are set</code>
 	 * </blockquote>
 	 * @return An affinity that represents this  operation
 	 * @param aff
	 * @throws IllegalArgumentException If either of the objects is corrupted.  
	 */
	public Affinity and(Affinity aff) throws IllegalArgumentException {
		Function me = unit.entry(entryOf.Public,"and(Affinity)");
		Affinity ret_aff = null;
		// When both sides are static the StaticAffinity result is returned. Otherwise this object
		// is converted to dynamic if needed, changed in place and returned, so callers that need
		// the original must clone first.
		if (this.isStatic() && aff.isStatic()) { 
			ret_aff = (Affinity)super.and(aff);
		} else {
			// Working on a copy of the argument keeps the caller's object unchanged. A static
			// argument is replaced by its dynamic conversion.
			Affinity aaff = new Affinity(aff);
			if (isStatic())  setSelf(makeFromStatic((StaticAffinity)this));
			else if (aff.isStatic()) aaff = makeFromStatic((StaticAffinity)aff);	
			_systems = _systems.intersection(aaff._systems);
			int sc = _systems.size();
			if (sc > 0){
				// Several systems give the combined ID unless this is a class affinity. A single
				// system, or a class, takes whichever element the set iterates first. With no
				// systems left, _systemStr keeps its previous value.
				if (sc > 1 && !isDynamicClass()) this._systemStr = ID_MULTIPLE;
				else _systemStr = (String)_systems.iterator().next();
			}
			// The version survives only if both sides agree, for example 3 and 3 gives 3, but 3
			// and 5 gives 0.
			if (aaff._version != _version ) _version = 0;
			_featurebits.and(aaff._featurebits);
			ret_aff = this;
		}
		return (Affinity)me.exitFunction(ret_aff);	
	}
	/**
	 * union with another 
	 * 	<blockquote><code>
 	 * Systems are a  union of the two Systems Sets<br>
  	 * Version is the higher of the two versions<br>
 	 *  Features for bits that are set in either mask are set</code>
 	 * </blockquote>
 	 * @return this Affinity
 	 * @param aff 
	 * @throws IllegalArgumentException If either of the objects is corrupted.
	 */
	public Affinity or(Affinity aff) throws IllegalArgumentException {
		Function me = unit.entry(entryOf.Public,"or(Affinity)");
		Affinity ret_aff = null;
		if (this.isStatic() && aff.isStatic()) {
		ret_aff = (Affinity)super.or(aff);
		} else {
			Affinity aaff = new Affinity(aff);
			if (isStatic()) setSelf(makeFromStatic((StaticAffinity)this));
			else if (aff.isStatic()) aaff = makeFromStatic((StaticAffinity)aff);
			_systems = _systems.union(aaff._systems);
			int sc = _systems.size();
			if (sc > 0){
				if (sc > 1 && !isDynamicClass()) _systemStr = ID_MULTIPLE;
				else _systemStr = (String)_systems.iterator().next();
			}
			// The higher version wins, for example 3 or 5 gives 5.
			if (aaff._version  > _version ) this._version = aaff._version;
			_featurebits.or(aaff._featurebits);
			ret_aff = this;
		}
		return (Affinity)me.exitFunction(ret_aff);
	}

	/**
 	 * Exclusive OR this Affinity object with an other.
 	 * 	<blockquote><code>
 	 * Systems are the symetric difference of the two Systems Sets<br>
 	 * Feature bits that are set in ONLY one of the two Affinity objects.</code>
 	 * </blockquote>
 	 * @return An Affinity represents this operation
 	 * @param aff
 	 * @exception IllegalArgumentException If either of the objects is corrupted.
 	 */
	public Affinity xor(Affinity aff) throws IllegalArgumentException {
		Function me = unit.entry(entryOf.Public,"xor(Affinity)");
		Affinity ret_aff = null;
		if (this.isStatic() && aff.isStatic()) {
			ret_aff = (Affinity)super.xor(aff);
		} else {
			Affinity tmp_aff = new Affinity(aff);
			if (isStatic()) setSelf(makeFromStatic((StaticAffinity)this));
			else if (aff.isStatic()) tmp_aff = makeFromStatic((StaticAffinity)aff);
			// The intersection must be taken before _systems is replaced by the union. Removing it
			// afterwards leaves the symmetric difference. The version is not changed by xor.
			Iterator txmask = _systems.intersection(tmp_aff._systems).iterator();
			_systems = _systems.union(tmp_aff._systems);
			while (txmask.hasNext())_systems.remove(txmask.next());
			int sc = _systems.size();
			if (sc > 0){
				if (sc > 1 && !isDynamicClass()) _systemStr = ID_MULTIPLE;
				else _systemStr = (String)_systems.iterator().next();
			}
			_featurebits.xor(tmp_aff._featurebits);
			ret_aff = this;
		}
		return (Affinity)me.exitFunction(ret_aff);
	}
	/**
	 * Indicate whether something else is "equal to" this one.  For Affinity objects, this
	 * means that they represent bitwise masks of to the same quality level, or not.  A given
	 * Affinity may, in fact, represent some number of these distinct qualities.
	 * @return			true if and only if the supplied object is an instance of Affinity and
	 * has bitwise-equivalent content.
	 * @param o		The object we are comparing this Affinity to.
	 * @throws none
	 */
	public boolean equals(Object o) {
		boolean rc = false;
		if (o == this) {
			rc = true;
		} else if (o instanceof Affinity){
			Affinity in = (Affinity)o;
			boolean convert=false;
			// Two static objects compare through StaticAffinity. Otherwise both sides are compared
			// in dynamic form.
			if (isStatic() && in.isStatic()) return super.equals(in);
			Affinity me = this;
			if (isStatic()) {me = makeFromStatic(me);convert=true;}
			if (in.isStatic()) {in = makeFromStatic(in); convert=true;}
			String mySys = me._systemStr == null?"":me._systemStr;
			String inSys = in._systemStr == null?"":in._systemStr;
			rc = convert || mySys.equals(inSys) && _version == in._version;
			if (rc) rc = me._systems.equals(in._systems);
			if (rc) rc = me._featurebits.equals(in._featurebits);
		} else if (o instanceof BitSet) rc = super.equals((BitSet)o);
		return rc;
	}
	
	/**
	 * return whether or not this instance has some bits set in common with another.  For
	 * a dynamic argument only the feature bits are compared.
	 * @return			true if and only if the supplied object and this one have bits set in common, 
	 * based on allowed bit ranges..
	 * @param affinity		The object to compare this one to.
	 * @throws none
	 */
	public boolean matchSubset(Affinity affinity) {
		if (affinity.isStatic()) return super.matchSubset(affinity);
		BitSet  b = (BitSet)_featurebits.clone();
		b.and(affinity._featurebits);
		return !b.equals(_allZeros);
	}
	
	/**
	 * Provide a readable representation of this object.  The format and contents of this
	 * string may be expected to be unique to this class and persistent.
	 * @return			The Affinity object's String representation.
	 * @throws none
	 */
	public String toString() {
		Function me = unit.entry(entryOf.Public,"toString()");
		StringBuffer sb;
		if (isStatic()) sb = new StringBuffer(super.toString());
		else { 
			sb = new StringBuffer(_systemStr != null?_systemStr:"null");
			while(sb.length() < Affinity_SYSTEM_LENGTH) sb.append(' ');
			sb.append(getExtendedFeaturesFromBits(_featurebits));
			sb.append(getStringFromAffVersion(_version));
			sb.append(getFeaturesFromBits(_featurebits));
		}
		return (String)me.exitFunction(sb.toString());
	}	
	
	/**
	 * Affinity  A is a Proper subset of B iff<br>
	 * <i>A.Systems is a subset of B.Systems</i> AND<br>
	 * <i>A.Features is a subset of B.Featuress</i> AND<br>
	 * <i>A.Version is subset of B.Version</i><br>
	 * Where A representing this instance and B representing
	 * the paramater.
	 * @return			true if and only if the receiver is an exact"subset" of
	 * the object passed in as an argument.
	 * @param affinity	The object this is being compared to.
	 * @throws none
	 */
	public boolean properSetOf(Affinity affinity){
		return properSetOf(affinity,0);
	}

	/**
	 * See properSetOf(Affinity)
	 * @param px selects the Affinity elements included in the test.
	 * @return
	 * @param affinity
	 */
	public boolean properSetOf(Affinity affinity, int px){
		Function me = unit.entry(entryOf.Public,"properSetOf(Affinity,int)");
		boolean rc = false;
		if (isStatic() && affinity.isStatic()) rc = super.properSetOf(affinity);
		else {
			boolean testBits = true;
			boolean testSystems=true;
			Affinity taff = (Affinity)this.clone();
			Affinity oaff = (Affinity)affinity.clone();
			if (taff.isStatic()) taff = makeFromStatic(taff);
			else if (oaff.isStatic()) oaff = makeFromStatic(oaff);
			Affinity toaff = new Affinity(oaff);
			Affinity tmp = new Affinity(taff);
			toaff.clearAllSystems();
			tmp.clearAllSystems();
			// px selects what is compared: 0 systems only, 1 versions only, 2 features only, 3
			// systems and features, 4 systems and versions, 6 all three. Any other value, 5
			// included, compares versions and features with no system test. Systems are always
			// cleared from the bit comparison and tested separately through the sets.
			switch (px) {
				case 0:
					testSystems =taff._systems.isSubset(oaff._systems);
					testBits = false;
					rc = true;
					break;
				case 1: 
					toaff.clearAllFeatures();
					tmp.clearAllFeatures();
					break;
				case 2:
					toaff.clearAllVersions();
					tmp.clearAllVersions();
					break;
				case 3:
					testSystems =taff._systems.isSubset(oaff._systems);
					toaff.clearAllVersions();
					tmp.clearAllVersions();
					break;
				case 4:
					testSystems =taff._systems.isSubset(oaff._systems);
					toaff.clearAllFeatures();
					tmp.clearAllFeatures();
					break;
				case 6:
					testSystems =taff._systems.isSubset(oaff._systems);
					break;
				default:
					break;				 
			}			
			if (testBits) {
				Affinity tmp2 = new Affinity(tmp);
				// tmp2 is taken before the test because and() changes tmp in place. The receiver
				// is a subset when masking it with the argument leaves it unchanged.
				rc = tmp.and(toaff).equals(tmp2);
			}
			rc = rc && testSystems;
		}           
		return me.exitFunction(rc);
	}

	/**
	 * return true iff this object and the target object  have a non - empty intersection
	 * @return
	 * @param aff
	 * @throws none
	 */	
	public boolean intersectsWith(Affinity aff){
		return intersectsWith(aff,0);
	}
   
	/**
	 * return true iff this object and the target object  have a non - empty intersection
	 * @param px selects the Affinity elements included in the test.
	 * @return
	 * @param aff
	 * @throws none
	 */
	public boolean intersectsWith(Affinity aff, int px) {
		Function me = unit.entry(entryOf.Public,"intersectsWith(Affinity,int)");
		boolean rc = false;
		if (isStatic() && aff.isStatic()) rc = super.intersectsWith(aff);
		else {
			boolean testBits = true;
			boolean testSystems=true;
			Affinity tmp =(Affinity)this.clone();
			Affinity ptmp =(Affinity)aff.clone();
			if (tmp.isStatic()) tmp = makeFromStatic(tmp);
			else if (ptmp.isStatic()) ptmp = makeFromStatic(ptmp);
			Affinity ttmp = new Affinity(ptmp);
			Affinity mytmp =  new Affinity(tmp);
			ttmp.clearAllSystems();
			mytmp.clearAllSystems();
			switch (px) {
				case 0:
					testSystems =tmp._systems.isIntersection(ptmp._systems);
					testBits = false;
					rc = true;
					break;
				case 1: 
					ttmp.clearAllFeatures();
					mytmp.clearAllFeatures();
					break;
				case 2:
					ttmp.clearAllVersions();
					mytmp.clearAllVersions();
					break;
				case 3:
					testSystems =tmp._systems.isIntersection(ptmp._systems);
					ttmp.clearAllVersions();
					mytmp.clearAllVersions();
					break;
				case 4:
					testSystems =tmp._systems.isIntersection(ptmp._systems);
					ttmp.clearAllFeatures();
					mytmp.clearAllFeatures();
					break;
				case 6:
					testSystems =tmp._systems.isIntersection(ptmp._systems);
					break;
				default:
					break;				 
			}			
			
			if (testBits) {
				tmp = mytmp.and(ttmp);
				// and() keeps the version only when both are equal, so the objects intersect when
				// some feature bit is shared or both carry the same non-zero version.
				rc = !tmp.allClear(5);
			}
			rc = rc && testSystems;
		}       
		return me.exitFunction(rc);
	}
	
	/**
	 * Affinity  add is a Superset of Affinity targ iff<br>
	 * ------
	 * Features &amp; targ.Features == targ.Features AND<br>
	 *  System in targ.Systems AND<br>
	 *  targ.version is a subset of version<br>
	 *  ----
	 * @param add
	 * @return
	 * @throws none
	 */
	public boolean superSetOf(Affinity add) {
		return superSetOf(add,0);
	}
	
	/**
	 * See superSetOf
	 * @param add
	 * @param prec 	Optionally included elements 
	 * @return
	 * @throws none
	 */
	public boolean superSetOf(Affinity add, int prec) {
		Function me = unit.entry(entryOf.Public,"superSetOf(Affinity,int)");
		boolean rc = false;
		if (this.isStatic() && add.isStatic()) rc = super.superSetOf(add);
		else {
			boolean testBits = true;
			boolean testSystems=true;
			Affinity tmp =(Affinity)this.clone();
			Affinity ptmp =(Affinity)add.clone();
			if (tmp.isStatic()) tmp = makeFromStatic(tmp);
			else if (ptmp.isStatic()) ptmp = makeFromStatic(ptmp);
			Affinity ttmp = new Affinity(ptmp);
			Affinity mytmp =  new Affinity(this);
			ttmp.clearAllSystems();
			mytmp.clearAllSystems();
			switch (prec) {
				case 0:
					testSystems =tmp._systems.isSuperset(ptmp._systems);
					testBits = false;
					rc = true;
					break;
				case 1: 
					ttmp.clearAllFeatures();
					mytmp.clearAllFeatures();
					break;
				case 2:
					ttmp.clearAllVersions();
					mytmp.clearAllVersions();
					break;
				case 3:
					testSystems =tmp._systems.isSuperset(ptmp._systems);
					ttmp.clearAllVersions();
					mytmp.clearAllVersions();
					break;
				case 4:
					testSystems =tmp._systems.isSuperset(ptmp._systems);
					ttmp.clearAllFeatures();
					mytmp.clearAllFeatures();
					break;
				case 6:
					testSystems =tmp._systems.isSuperset(ptmp._systems);
					break;
				default:
					break;
			}			
			// When this object's version and features, with systems removed, equal the global
			// mask, the result is true whatever prec selected.
			if (mytmp.equals(globalAffinity())) rc = true;
			else {
				if (testBits) {
					// Superset test: masking this with the argument must give back the argument
					// itself. and() changes mytmp, but ttmp is compared after it and is not
					// changed.
					rc =  mytmp.and(ttmp).equals(ttmp); 
				}
				rc = rc && testSystems;
			}
		}
		return me.exitFunction(rc);
	}

	/**
	 *  Same as clearAll(0).
	 */
	public void clearAll(){clearAll(0);}
	
	/**
	 *  Clear the parts (systems, version, features) selected by flag.  
	 * @param flag
	 */
	public void clearAll(int flag) {
		Function me = unit.entry(entryOf.Public,"clearAll(int)");
		if (isStatic()) super.clearAll(flag);
		else { 
			switch (flag) {
				// Flag numbering here: 1 is versions and 2 is features. In properSetOf,
				// intersectsWith and superSetOf the numbers instead name what remains compared.
				case 0: clearAllSystems();break;
				case 1: clearAllVersions(); break;
				case 2: clearAllFeatures();break;
				case 3: clearAllSystems(); clearAllFeatures();break;
				case 4: clearAllSystems(); clearAllVersions();break;
				case 5: clearAllVersions(); clearAllFeatures();break;
				case 6: clearAllSystems(); clearAllVersions(); clearAllFeatures();break;
				default: break;
			}			
		}
		me.exit();
	}
	
	/**
	 * Same as allClear(0).
	 *
	 */
	public boolean allClear(){return allClear(0);}

	/**
	 * Check if the parts (systems, version, features) selected by flag are clear.
	 *
	 */
	public boolean allClear(int flag) {
		Function me = unit.entry(entryOf.Public,"allClear(int)");
		boolean rc = false;
		if (isStatic()) rc = super.allClear(flag);
		else { 
			switch (flag) {
				// Systems count as clear only when _systemStr is null, as set by clearAllSystems.
				// An object from Affinity(boolean) has a blank string and is not clear.
				case 0: rc = _systemStr == null;break;
				case 1: rc = _version == 0; break;
				case 2: rc = _featurebits.equals(_allZeros);break;
				case 3: rc = _systemStr == null && _featurebits.equals(_allZeros);break;
				case 4: rc = _systemStr == null && _version == 0;break;
				case 5: rc = _featurebits.equals(_allZeros) && _version == 0;break;
				case 6: rc = _systemStr == null && 
					_featurebits.equals(_allZeros) && _version == 0; break;
				default: break;
			}			
		}
		return me.exitFunction(rc);
	}

	/**
	 *  Same as setAll(0).
	 */
	public void setAll(){setAll(0);}
	
	/**
	 *  Set the parts (systems, version, features) selected by flag.  
	 * @param flag
	 */
	public void setAll(int flag) {
		Function me = unit.entry(entryOf.Public,"setAll(int)");
		if (isStatic()) { super.setAll(flag);
		} else { 
			switch (flag) {
				case 0: setAllSystems();break;
				case 1: setAllVersions(); break;
				case 2: setAllFeatures(); break;	
				case 3: setAllSystems(); setAllFeatures(); break;
				case 4: setAllSystems(); setAllVersions(); break;
				case 5: setAllVersions(); setAllFeatures(); break;
				case 6: setAllSystems(); setAllVersions(); setAllFeatures(); break;
				default: break;
			}			
		}
	me.exit();
	}
	
	/**
	 * Same as allSet(0).
	 * @return
	 */
	public boolean allSet() { return allSet(0);}

	/**
	 * Check if the parts (systems, version, features) selected by axs are all set.
	 * @param axs
	 * @return
	 */
	public boolean allSet(int axs) {
		Function me = unit.entry(entryOf.Public,"allSet(int)");
		boolean rc = false;
		if (isStatic()) rc = super.allSet(axs);
		else {
			String sstr = _systemStr == null?"":_systemStr;
			switch (axs) {
				// "All systems" means the same system string as the AFF_GLOBAL mask, which is
				// looked up on every call. That mask must therefore be available whenever a
				// dynamic object is tested.
				case 0: rc = sstr.equals(globalAffinity()._systemStr); break;
				case 1: rc = _version == MAX_VERSION; break;
				case 2: rc = _featurebits.equals(_allOnes); break;
				case 3: rc = sstr.equals(globalAffinity()._systemStr) && 
													 _featurebits.equals(_allOnes);break;
				case 4: rc = sstr.equals(globalAffinity()._systemStr) &&
													_version == MAX_VERSION; break;
				case 5: rc = _version == MAX_VERSION && _featurebits.equals(_allOnes);break;
				case 6: 
					rc = sstr.equals(globalAffinity()._systemStr) &&
						_version == MAX_VERSION && _featurebits.equals(_allOnes);break;
				default: break;
			}			
		}
		return me.exitFunction(rc);
	}

	/**
	 * return an Affinity object representing this objects Features and nothing else
	 * @return As described above.
	 */
	public Affinity features(){
		Function me = unit.entry(entryOf.Public, "features()");
		Affinity rc =null;
		if (isStatic()) rc = new Affinity(s_features());
		else {
			rc = new Affinity(true);
			rc._featurebits=(BitSet)_featurebits.clone();
		}
		return (Affinity)me.exitFunction(rc);
	}
	
	/**
	 *	return an Affinity object representing nothing except the version of this object
	 */
	public Affinity versions(){
		Function me = unit.entry(entryOf.Public,"versions()");
		Affinity rc = null;
		if (isStatic()) rc =  new Affinity(s_versions());
		else {
			rc = new Affinity(true);
			rc._version = _version;
		}
		return (Affinity)me.exitFunction(rc);
	}
	
	/** 
	 * return An Affinty object containing only the Systems data.
	 * @return 
	 */
	
	public Affinity systems() {
		Function me = unit.entry(entryOf.Public,"systems()");
	 	Affinity rc=null;
		if (isStatic()) rc =  new Affinity(s_systems());
		else {
			rc = new Affinity(true);
			if (_systemStr != null){
				rc._systemStr = new String(_systemStr);
				rc._systems = _systems.copy();
			}
		}
			
		return (Affinity)me.exitFunction(rc);
	}
		
	public void clearAllSystems() {
		Function me = unit.entry(entryOf.Public,"clearAllSystems()");
		if (isStatic()) super.clearAllSystems();
		else { 
			_systemStr = null;
			_systems.clear();
		}
		me.exit();
	}
		
	public void setAllSystems() {
		Function me = unit.entry(entryOf.Public,"setAllSystems()");
		if (isStatic()) super.setAllSystems();
		else {
			Affinity g = globalAffinity();
			_systemStr = g._systemStr;
			_systems = g._systems.copy();
		}
		me.exit();
	}
		
	public void clearAllVersions() {
		Function me = unit.entry(entryOf.Public,"clearAllVersions()");
		if (isStatic())  super.clearAllVersions();
		else 	_version = 0;
		me.exit();
	}
	
	public void setAllVersions() {
		Function me = unit.entry(entryOf.Public,"setAllVersions()");
		if (isStatic()) super.setAllVersions();
		else	_version = MAX_VERSION;
		me.exit();
	}
	public void clearAllFeatures() {
		Function me = unit.entry(entryOf.Public,"clearAllFeatures()");
		if (isStatic()) super.clearAllFeatures();
		else _featurebits=(BitSet)_allZeros.clone();
		me.exit();
	}

	public void setAllFeatures() {
		Function me = unit.entry(entryOf.Public,"setAllFeatures())");
		if (isStatic()) super.setAllFeatures();
		else _featurebits=(BitSet)_allOnes.clone();
		me.exit();
	}
		
	
	// Public Methods.
	/**
	 * Constant defining un-defined application name for use when a 
	 * name can not be determined for a give affinity
	 */
	public static String UnknownApp="???";
	
	public static String GlobalApp=":-)";
	
	/**
	 * Constant defining the concatination of multiple familys into one
	 * affinity.
	 */
	public static String ID_MULTIPLE="%IBM.IDMULTIPLE";
	
	/** largest version number that fits in the two version characters */
	public static final int MAX_VERSION=4095;
	/**
	 * return array of all application names associated with this affinity.
	 * @return String[] 
	 * @throws none 
	 */
	
	public String[] getApplicationNames(){
		String[] rc=null;
		if (appMapHelper != null) rc = appMapHelper.getApplicationNames(this);
		return rc;
	}
	
	/**
	 * return one affinity String for each system represented by this object
	 * @return
	 */
	public Array getAffinities(){
		// One string is produced per system, each with this object's version and features. A
		// single scratch object is reused, which works because its text is captured before the
		// next system is assigned. An empty _systems gives an empty Array.
		Array ret = new Array();
		if (isStatic())  ret.add(super.toString());
		else {
			Affinity aff = new Affinity(true);
			aff._version = _version;
			aff._featurebits = (BitSet)_featurebits.clone();
			Iterator i = _systems.iterator();
			while (i.hasNext()){
				aff._systemStr=(String)i.next();
				ret.add(aff.toString());
			}
		}
		return (ret);
	}

	/**
	 * returns array of Strings indicating unique IDs of the application of the
	 * given version.
	 * @return String[]
	 */
	public String[] getProductIDs(){
		String[] rc=null;
		if (appMapHelper != null) rc = appMapHelper.getProductIDs(this);
		return rc;
	}
	
	/**
	 * Report the application name associated with this object
	 * (product and version).
	 * @return String representation of product and version. 
	 * @throws none
	 */
	
	public String getApplicationName(){
		String rc="";
		if (appMapHelper != null) rc = appMapHelper.getApplicationName(this);
		return rc;
	}
	
	/**
	 * return the product id for  the product and version associated with this Affinity object.
	 * <br> See getApplicationName for further description.
	 * @throws none
	 * @return String  
	 */	
	public String getApplicationId(){
		String rc="";
		if (appMapHelper != null) rc = appMapHelper.getApplicationId(this);
		return rc;
	}
	
	/**
	 * return the product name associated with the product, version pair of the Affinity.
	 * @return	product name
	 * @param Affinity aff
	 * @throws none
	 * @exception none
	 */
	public static String getApplicationName(Affinity aff) {
		return aff.getApplicationName();
	}
	
	/**
	 * Return the product id for  he product and version associated with this Affinity object.
	 * <br> See getApplicationName for further description.
	 * @throws none
	 * @return String  
	 * @param aff
	 */	
	public static String getApplicationId(Affinity aff) {
		return aff.getApplicationId();
	}
	/**
	 * return the product name associated with the product, version pair of the Affinity.
	 * @return	product name
	 * @param String aff
	 * @throws none
	 * @exception none
	 */
	public static String getApplicationName(String aff) {
		String rc="";
		if (appMapHelper != null) rc = appMapHelper.getApplicationName(aff);
		return rc;
	}
	
	/**
	 * Return the product id for  he product and version associated with this Affinity object.
	 * <br> See getApplicationName for further description.
	 * @throws none
	 * @return String  
 	 * @param String aff
	 */	
	public static String getApplicationId(String aff) {
		String rc="";
		if (appMapHelper != null) rc = appMapHelper.getApplicationId(aff);
		return rc;

	}
	
	
	/**
	 * for an affinity Class, return the array of String affinity members 
	 * @param aff
	 * @return String[]  the list of affinity members in the class membership list,
	 * or null if none is known
	 */
	public static String[] getAffinityClassMembers(Affinity aff){
		String[] rc=null;
		if (appMapHelper != null)rc = (String[])appMapHelper.getAffinityClassMembers(aff);
		return rc;
	}
	
	/**
	 * for an affinity Class, return the array of String affinity members 
	 * @param aff
	 * @return String[]  the list of affinity members in the class membership list,
	 * or null if none is known
	 */
	public static String[] getAffinityClassMembers(String aff){
		String[] rc=null;
		if (appMapHelper != null)rc = (String[])appMapHelper.getAffinityClassMembers(aff);
		return rc;
	}
	
	
	/**
	 * 	return the Affinity mask for the given feature number
	 * @param feature
	 * @return
	 */
	public static Affinity getFeatureMask(int feature){
		Affinity rc=null;
		if (appMapHelper != null) rc = appMapHelper.getFeatureMask(feature);
		return rc;
	}
	
	/**
	 * return the MASK as represented by the name.
	 * @param ID symbolic name of the mask
	 * @return Affinity mask
	 * @exception none
	 * @throws none 
	 */
	public static Affinity getAffinityMask(String  ID ){
		Affinity rc=null;
		if (appMapHelper != null) rc = appMapHelper.getAffinityMask(ID);
		return rc;
	}
	
	/**
	 * for an Affinity, return the standard short Affinity symbolic name for the affinity.
	 * @param aff
	 * @return the symbolic representation  of the Affinity
	 * @exception  none
	 * @throws none
	 */
	public static String getAffinitySymbol(Affinity aff){
		String rc=null;
		if (appMapHelper != null) rc = appMapHelper.getAffinitySymbol(aff);
		return rc;
	}
	
	/**
	 * for an Affinity, return the standard short Affinity symbolic name for the affinity.
	 * @param aff
	 * @return the symbolic representation  of the Affinity
	 * @exception  none
	 * @throws none
	 */
	public static String getAffinitySymbol(String aff){
		String rc=null;
		if (appMapHelper != null) rc = appMapHelper.getAffinitySymbol(aff);
		return rc;
	}

	public static Affinity getCMSAffinity(){
		Affinity rc=null;
		if (appMapHelper != null) rc = appMapHelper.getCMSAffinity();
		return rc;
	}
	
	/**
	 * return the dynamic affinity ID for this affinity (as contained in the mask).
	 * @return  String representation of the affinity	 
	 * @throws none
	 * @param aff
	 */
	
	public static String getDynamicAffinityId(Affinity aff) {
		String rc=null;
		if (appMapHelper != null) rc = appMapHelper.getDynamicAffinityId(aff);
		return rc;
	}	
	
	/**
	 * return the dynamic affinity ID for this affinity (as contained in the mask).
	 * @return  String representation of the affinity	 
	 * @throws none
	 * @param aff
	 */
	
	public static String getDynamicAffinityId(String aff) {
		String rc=null;
		if (appMapHelper != null) rc = appMapHelper.getDynamicAffinityId(aff);
		return rc;
	}
	
	/**
	 * for a dynamic affinity String, return the static affinity representing the same
	 * @param id - dynamic affinity String
	 * @return the static affinity String corresponding to the supplied id or null if no such
	 * affinity is known or defined.
	 */
	public static String getStaticFromDynamic(String id) {
		String rc=null;
		if (appMapHelper != null) rc = appMapHelper.getStaticFromDynamic(id);
		return rc;
	}

	/**
	 * Initialize the Affinity class with the necessary maps.
	 * @param The master Affinity to application hash map.
	 * @param The master affinity symbol hash map.
	 * @param The master Dynamic to static hash map
	 * @throws none 
	 */
	public static void loadApplicationMap(Hashtable affMap,
													 Hashtable symbolMap,
													 Hashtable dynamicToStaticMap) {
		// Only the first set of maps is kept. Later calls are ignored, as is the second call to
		// make.
		if (appMapHelper == null)
			appMapHelper = ApplicationMapHelper.make(affMap, symbolMap, dynamicToStaticMap);
	}
	
	private static class ApplicationMapHelper {
		private static ApplicationMapHelper self=null;
		private Hashtable affMap;
		private Hashtable symbolMap;
		private Hashtable dynamicToStaticMap;
		private int  appIdIndex=0,				 // positions of the entries in each affMap SList
				affTextIndex=1,
				affListIndex=2,
				affStaticIndex=3,
				affSymbolIndex=4;
	
		
		static ApplicationMapHelper make(Hashtable affMap,Hashtable symbolMap,Hashtable dynamicToStaticMap){
			if(self==null)self=new ApplicationMapHelper(affMap,symbolMap,dynamicToStaticMap);
			return self;
		}
		
		String[] getApplicationNames(Affinity aff) {
			Function me = unit.entry(entryOf.Public,"getApplicationNames(Affinity)");
			if (me.isTracing(classOf.Detail))me.print("Request for combined affinity Application Names, affinity: " + aff);
			String[] retval = getCombinedEntries(aff,false);
			return (String[])me.exitFunction(retval);
		}
		
		String[] getProductIDs(Affinity aff) {
			Function me = unit.entry(entryOf.Public,"getProductIDs(Affinity)");
			if (me.isTracing(classOf.Detail))me.print("Request for combined affinity Application IDs, affinity: " + aff);
			return (String[])me.exitFunction(getCombinedEntries(aff,true));
		}
		
		private String[] getCombinedEntries(Affinity aff, boolean id_list){
			Function me = unit.entry(entryOf.Public,"getCombinedEntries(Affinity, boolean)");
			return (String[])me.exitFunction(getCombinedEntries(aff,id_list,false));
		}
		
		/**
		 * Helper method for getApplicationNames and getProductIDs.
		 * Returns an array containing either the various application
		 * names or product IDs based off the boolean input.  Based
		 * off of 1 affinity, this method will retrieve every
		 * application to which you are a super set of.
		 *
		 * @param aff                             The supplied single affinity object
		 * @param id_list                         indicates whether you are looking
		 * 	for product IDs instead of application names.
		 * @param skipDynamic                     skip keys of dynamic or class affinities
		 * @return String                         An array of Strings that will
		 * 	contain the app names and product IDs
		 */
		private String[] getCombinedEntries(Affinity aff, boolean id_list, boolean skipDynamic){
			Function me = unit.entry(entryOf.Public,"getCombinedEntries(Affinity,boolean,boolean)");
			Vector retVec = new Vector();
			if(affMap!=null){
				Affinity aaff = new Affinity(aff);
				Enumeration affs = affMap.keys(); 
				while (affs.hasMoreElements()) {
					final String key = keyFromString((String)affs.nextElement());
					try {
						Affinity maff = new Affinity(key);
						// Map keys whose system part is clear, or that equal the global mask, are
						// never reported. A key that fails to parse is skipped so the remaining
						// keys are still checked.
						if (!maff.allClear(0) && !maff.allSet(0)) {
							if (!skipDynamic || (key.charAt(0) != '&' && key.charAt(0) != '%')) {
								if (aaff.superSetOf(maff, 0)){
									String val = null;
									final SList slst = (SList)affMap.get(key);
									if (slst != null) {
										// Each affMap entry is an SList holding the application
										// id, text, class member list, dynamic ID and symbol at
										// the fixed positions declared above.
										if(id_list) val = (String)slst.at(appIdIndex);
										else val = (String)slst.at(affTextIndex);
									}
									if (val != null) retVec.addElement(val);
								}
							}
						}
					} catch (Exception x) {
					}
				}
			}
			// The result is never empty. When nothing matches, it holds the single UnknownApp
			// entry.
			if (retVec.size() == 0)retVec.addElement(UnknownApp);
			String[] appnames=new String[retVec.size()];
			if(me.isTracing(classOf.Detail))me.print("Result set for the combined affinity...");
			for(int i=0; i<appnames.length; i++) {
				final String val = (String)retVec.elementAt(i);
				appnames[i] = val;
				if(me.isTracing(classOf.Detail))me.print("   " + val);				
			}
			return (String[])me.exitFunction(appnames);
		}
		
		/**
		 * return the affinity keys mapped to the given application id.
		 *
		 * @param app                             The application id
		 * @return String                         An array of affinity keys
		 */
		private String[] getAffinitiesForApp(String app){
			Function me = unit.entry(entryOf.Private,"getAffinitiesForApp(String)");
			Vector retVec = new Vector();
			if(affMap!=null){
				Enumeration affs = affMap.keys();
				while (affs.hasMoreElements()) {
					final String affKey = keyFromString((String)affs.nextElement());
					final SList ssList = (SList)affMap.get(affKey);
					if (ssList != null && ((String)ssList.at(appIdIndex)).equals(app)) retVec.add(affKey);
				}
			}
			String[] affs = new String[retVec.size()];
			if(me.isTracing(classOf.Detail))me.print("Affinities for " + app + ":");
			for(int i=0; i<affs.length; i++) {
				String val = (String)retVec.elementAt(i);
				affs[i] = val;
				if(me.isTracing(classOf.Detail))me.print("   " + val);						
				}
			return (String[])me.exitFunction(affs);
		}
		
		
		/**
		 * This mehod returns a String which will contain the 
		 * application name associated with the supplied affinity.
		 * 
		 * @param aff                             The supplied affinity object
		 * @return String                         The appplication name associated
		 * 	with the supplied Affinity.
		 */
		String getApplicationName(Affinity aff){
			Function me = unit.entry(entryOf.Public,"getApplicationName(Affinity)");
			String retVal = UnknownApp;
			String key = aff.asKey();
			if(affMap!=null){
				SList ssList = (SList)affMap.get(key);
				if(ssList!=null){
					retVal= (String)ssList.at(affTextIndex);
					// A blank or missing name is reported as UnknownApp and never as an empty
					// string.
					if (retVal == null || retVal.trim().length() == 0) retVal = UnknownApp;
		   		}
		 	}
			return (String)me.exitFunction(retVal);
		}
		
		String getApplicationId(Affinity aff){
			Function me = unit.entry(entryOf.Public,"getApplicationId(Affinity)");
			String retVal =UnknownApp;
			String key = aff.asKey();
			if(affMap!=null){
				SList ssList = (SList)affMap.get(key);
				if(ssList!=null){
					retVal = (String)ssList.at(appIdIndex);
					if(retVal == null || retVal.trim().length() == 0) retVal = UnknownApp;
				}
			}
			return (String)me.exitFunction(retVal);
		}
		
		String getApplicationName(String aff){
			Function me = unit.entry(entryOf.Public,"getApplicationName(String)");
			String retVal = UnknownApp;
			Affinity pAff;
			try{
				pAff = new Affinity(aff);
			} catch(AffinityException x){
				return (String)me.exitFunction(retVal);
			}
			return (String)me.exitFunction(getApplicationName(pAff));
		}
		
		String getApplicationId(String aff){
			Function me = unit.entry(entryOf.Public,"getApplicationId(String)");
			String retVal = UnknownApp;
			Affinity pAff;
			try{
				pAff = new Affinity(aff);
			} catch (AffinityException x) {
				return (String)me.exitFunction(retVal);
			}
			return (String)me.exitFunction(getApplicationId(pAff));
		}
		
		
		public String[] getAffinityClassMembers(Affinity aff){
			Function me = unit.entry(entryOf.Public,"getAffinityClassMenbers(Affinity)");
			// systems().toString() pads the system text, and keyFromString trims it back to the
			// bare key used in affMap.
			return (String[])me.exitFunction(getAffinityClassMembers(aff.systems().toString()));
		}
		
		public String[] getAffinityClassMembers(String aff){
			Function me = unit.entry(entryOf.Public,"getAffinityClassMenbers(String)");
			String[] redir_list=null;
			SList slst = (SList)affMap.get(keyFromString(aff));
			if (slst != null){
				redir_list = (String[])slst.at(affListIndex);
			}
			return (String[])me.exitFunction(redir_list);
		}

		Affinity getFeatureMask(int feature){
			Function me = unit.entry(entryOf.Public,"getFeatureMask(int)");
			Affinity fm = null;
			// feature indexes Feature.featuresList directly, so it must be within that array's
			// bounds.
			String fs = Feature.featuresList[feature];
			if (fs!=null) {
				try{fm= new Affinity(fs);}catch(AffinityException x){}
			}
			return (Affinity)me.exitFunction(fm);
		}
		
		Affinity getAffinityMask(String  id){
			Function me = unit.entry(entryOf.Public,"getAffinityMask(String)");
			Affinity affinityMask = null;
			try{
				String sig = (String)symbolMap.get(keyFromString(id));
				affinityMask = new Affinity(sig);
			}catch(AffinityException x){}
			return (Affinity)me.exitFunction(affinityMask);
		}
		
		String getAffinitySymbol(String affString){
			Function me = unit.entry(entryOf.Public,"getAffinitySymbol(String)");
			String ret_val = null;
			Affinity tmp;
			try{
				tmp= new Affinity(affString);
			}catch(AffinityException x){
				return (String)me.exitFunction(ret_val);
			}
			return (String)me.exitFunction(getAffinitySymbol(tmp));
		}
		
		String getAffinitySymbol(Affinity aff){
			Function me = unit.entry(entryOf.Public,"getAffinitySymbol(Affinity)");
			String ret_val = null;
			String key = aff.asKey();
			if(affMap!=null){
				SList ssList = (SList)affMap.get(key);
				if(ssList!=null){
					ret_val= (String)ssList.at(affSymbolIndex);
				}
			}
			return (String)me.exitFunction(ret_val);
		}
		
		Affinity getCMSAffinity(){return getAffinityMask("AFF_CMS");	}

		
		String getDynamicAffinityId(String aff) {
			Function me = unit.entry(entryOf.Public,"getDynamicAffinityId(String)");
			String rc=null;
			Affinity tmp;
			try {
				tmp = new Affinity(aff);
			} catch (AffinityException x) {
				return (String)me.exitFunction(rc);
			}
			return (String)me.exitFunction(getDynamicAffinityId(tmp));
		}

		
		String getDynamicAffinityId(Affinity aff) {
			Function me = unit.entry(entryOf.Public,"getDynamicAffinityId(Affinity)");
			String ret_val=null;
			// The dynamic ID is read from position affStaticIndex of the key's list. An unknown
			// key gives null.
			SList slst = (SList)affMap.get(aff.asKey());
			if (slst != null){
				ret_val = (String)slst.at(affStaticIndex);
			}
			return (String)me.exitFunction(ret_val);
		}
		
		String getStaticFromDynamic(String affString) {
			Function me = unit.entry(entryOf.Public,"getStaticFromDynamic(String)");
			String retval=null;
			if (dynamicToStaticMap != null  && affString != null) 
				retval = (String)dynamicToStaticMap.get(keyFromString(affString));
			return (String)me.exitFunction(retval);
		}

		
		 private ApplicationMapHelper(Hashtable affMap, Hashtable symbolMap, Hashtable dynamicToStaticMap){
			 this.affMap=affMap;
			 this.symbolMap=symbolMap;
			 this.dynamicToStaticMap = dynamicToStaticMap;
		 }
	
	} /* inner class Helper */
	
	/**
	 * unit is assigned in a static block at the end of the class. Static initialisers run in
	 * source order, so nothing earlier in class initialisation may call a traced method.
	 */
	static Unit unit=null;
	static{unit= new Unit("Affinity","candle.kjr.util","1.73");
	}
}

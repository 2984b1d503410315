package candle.kjr.util;

import candle.kjr.JR_Globals;
import candle.kjr.trace.Unit;

import java.util.BitSet;

/**
 * <p>
 * Title: 		StaticAffinity
 * </p><p>
 * Description: The static affinity: a masked String of 43 characters, 24 for the systems,
 * 8 for the extended features, 2 for the version and 9 for the features. Each character
 * holds 6 bits of the mask (alphabet <code>0-9A-Za-z*#</code>, '0' = no bit, '#' = all 6 bits),
 * the first bit of a character being its highest one. The mask is held as a BitSet.
 * <p>
 * Affinity extends it with the dynamic ('%') and dynamic class ('&amp;') affinities;
 * a dynamic String leaves the static mask empty.
 */
public class StaticAffinity implements Cloneable
{
	public static final String IBMCopyright = JR_Globals.IBMCopyright;

	static Unit unit = new Unit("StaticAffinity", "candle.kjr.util", "1.0");

	/** The characters of a static affinity String, by value */
	private static final String ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz*#";
	/** The characters of the system name of a dynamic String */
	private static final String SYSTEM_NAME_CHARS = ALPHABET.substring(0, 62) + "._";

	private static final int SYSTEM_LENGTH = 24;
	private static final int FEATURESX_LENGTH = 8;
	private static final int VERSION_LENGTH = 2;
	private static final int LENGTH = SYSTEM_LENGTH + FEATURESX_LENGTH + VERSION_LENGTH + 9;

	/** first bit of the version characters */
	private static final int VERSION_BIT = (SYSTEM_LENGTH + FEATURESX_LENGTH) * 6;
	private static final int VERSION_BITS = VERSION_LENGTH * 6;

	/** The bits of the mask */
	BitSet _bits;

	/**
	 * Creates an empty (all clear) affinity.
	 */
	public StaticAffinity()
	{
		_bits = new BitSet(LENGTH * 6);
	}

	/**
	 * Creates the affinity of a static String; a null, empty or dynamic String
	 * ('%' or '&amp;' first) gives an empty one. A shorter static String is padded with '0'.
	 * 
	 * @param affString the affinity String
	 * @throws AffinityException if the static String is too long or holds a character
	 * outside the alphabet.
	 */
	public StaticAffinity(String affString) throws AffinityException
	{
		this();
		if (affString != null && affString.length() > 0 && affString.charAt(0) != '%' && affString.charAt(0) != '&')
		{
			if (affString.length() > LENGTH)
				throw new AffinityException("Affinity longer than " + LENGTH + " characters: " + affString);
			_bits = toBits(affString);
		}
	}

	/**
	 * Creates the affinity of a mask.
	 * @param bits the bits of the mask (copied)
	 */
	public StaticAffinity(BitSet bits)
	{
		_bits = (BitSet)bits.clone();
	}

	/**
	 * Creates a copy of an affinity.
	 */
	public StaticAffinity(StaticAffinity aff)
	{
		this(aff._bits);
	}

	public Object clone()
	{
		try {
			StaticAffinity out = (StaticAffinity)super.clone();
			out._bits = (BitSet)_bits.clone();
			return out;
		} catch (CloneNotSupportedException x) {
			throw new InternalError(x.toString());
		}
	}

	/**
	 * @return the number of characters of the system part of a static String
	 */
	public static int systemLength()
	{
		return SYSTEM_LENGTH;
	}

	/**
	 * return true iff affString holds 1 to 43 characters, all of the alphabet of a static String;
	 * in a dynamic String ('%' first) the system part is a name of letters, digits, '.' and '_',
	 * padded with blanks.
	 */
	public static boolean isValid(String affString)
	{
		if (affString == null || affString.length() == 0 || affString.length() > LENGTH) return false;
		int start = 0;
		if (affString.charAt(0) == '%')
		{
			String name = affString.substring(1, Math.min(affString.length(), SYSTEM_LENGTH)).stripTrailing();
			if (name.length() == 0) return false;
			for (int i = 0; i < name.length(); i++)
			{
				if (SYSTEM_NAME_CHARS.indexOf(name.charAt(i)) < 0) return false;
			}
			start = SYSTEM_LENGTH;
		}
		for (int i = start; i < affString.length(); i++)
		{
			if (ALPHABET.indexOf(affString.charAt(i)) < 0) return false;
		}
		return true;
	}

	/**
	 * Converts a static String (or a part of one) into bits, 6 per character.
	 * @throws AffinityException if a character is outside the alphabet
	 */
	public static BitSet toBits(String affString) throws AffinityException
	{
		BitSet b = new BitSet(affString.length() * 6);
		for (int i = 0; i < affString.length(); i++)
		{
			int v = ALPHABET.indexOf(affString.charAt(i));
			if (v < 0)
				throw new AffinityException("Invalid character '" + affString.charAt(i) + "' in affinity: " + affString);
			for (int k = 0; k < 6; k++)
			{
				if ((v & (0x20 >> k)) != 0) b.set(i * 6 + k);
			}
		}
		return b;
	}

	/**
	 * Converts bits into nChars characters of a static String (the inverse of toBits).
	 */
	public static String bitsToString(BitSet b, int nChars)
	{
		StringBuffer sb = new StringBuffer(nChars);
		for (int i = 0; i < nChars; i++)
		{
			int v = 0;
			for (int k = 0; k < 6; k++)
			{
				if (b.get(i * 6 + k)) v |= (0x20 >> k);
			}
			sb.append(ALPHABET.charAt(v));
		}
		return sb.toString();
	}

	/**
	 * @return the version held in the two version characters
	 */
	public int getVersionNumber()
	{
		int ver = 0;
		for (int k = 0; k < VERSION_BITS; k++)
		{
			ver = (ver << 1) | (_bits.get(VERSION_BIT + k) ? 1 : 0);
		}
		return ver;
	}

	/**
	 * Sets the version held in the two version characters (0 to 4095).
	 */
	public void setVersionNumber(int ver)
	{
		for (int k = 0; k < VERSION_BITS; k++)
		{
			_bits.set(VERSION_BIT + k, (ver & (1 << (VERSION_BITS - 1 - k))) != 0);
		}
	}

	/**
	 * Keeps only the bits set in both masks.
	 * @return this affinity
	 */
	public StaticAffinity and(StaticAffinity aff)
	{
		_bits.and(aff._bits);
		return this;
	}

	/**
	 * Sets the bits set in either mask.
	 * @return this affinity
	 */
	public StaticAffinity or(StaticAffinity aff)
	{
		_bits.or(aff._bits);
		return this;
	}

	/**
	 * Keeps the bits set in only one of the masks.
	 * @return this affinity
	 */
	public StaticAffinity xor(StaticAffinity aff)
	{
		_bits.xor(aff._bits);
		return this;
	}

	/**
	 * return true iff this mask and the argument have bits set in common.
	 */
	public boolean matchSubset(StaticAffinity aff)
	{
		return _bits.intersects(aff._bits);
	}

	/**
	 * return true iff each bit of this mask is set in the argument.
	 */
	public boolean properSetOf(StaticAffinity aff)
	{
		BitSet b = (BitSet)_bits.clone();
		b.andNot(aff._bits);
		return b.isEmpty();
	}

	/**
	 * return true iff this mask and the argument have a non-empty intersection.
	 */
	public boolean intersectsWith(StaticAffinity aff)
	{
		return _bits.intersects(aff._bits);
	}

	/**
	 * return true iff each bit of the argument is set in this mask.
	 */
	public boolean superSetOf(StaticAffinity aff)
	{
		return aff.properSetOf(this);
	}

	/**
	 * Clears the parts selected by flag: 0 systems, 1 version, 2 features,
	 * 3 systems and features, 4 systems and version, 5 version and features, 6 all.
	 */
	public void clearAll(int flag)
	{
		_bits.andNot(mask(flag));
	}

	/**
	 * return true iff the parts selected by flag (see clearAll) are all clear.
	 */
	public boolean allClear(int flag)
	{
		return !_bits.intersects(mask(flag));
	}

	/**
	 * Sets the parts selected by flag (see clearAll).
	 */
	public void setAll(int flag)
	{
		_bits.or(mask(flag));
	}

	/**
	 * return true iff the parts selected by flag (see clearAll) are all set.
	 */
	public boolean allSet(int flag)
	{
		BitSet m = mask(flag);
		m.andNot(_bits);
		return m.isEmpty();
	}

	/** the bits of the parts selected by flag */
	private static BitSet mask(int flag)
	{
		boolean systems = flag == 0 || flag == 3 || flag == 4 || flag == 6;
		boolean version = flag == 1 || flag == 4 || flag == 5 || flag == 6;
		boolean features = flag == 2 || flag == 3 || flag == 5 || flag == 6;
		BitSet m = new BitSet(LENGTH * 6);
		if (systems) m.set(0, VERSION_BIT - FEATURESX_LENGTH * 6);
		if (features) {
			m.set(VERSION_BIT - FEATURESX_LENGTH * 6, VERSION_BIT);
			m.set(VERSION_BIT + VERSION_BITS, LENGTH * 6);
		}
		if (version) m.set(VERSION_BIT, VERSION_BIT + VERSION_BITS);
		return m;
	}

	/** return a static affinity holding only the parts selected by flag */
	private StaticAffinity only(int flag)
	{
		StaticAffinity out = new StaticAffinity(_bits);
		out._bits.and(mask(flag));
		return out;
	}

	/**
	 * return a static affinity holding only the features of this one
	 */
	public StaticAffinity s_features()
	{
		return only(2);
	}

	/**
	 * return a static affinity holding only the version of this one
	 */
	public StaticAffinity s_versions()
	{
		return only(1);
	}

	/**
	 * return a static affinity holding only the systems of this one
	 */
	public StaticAffinity s_systems()
	{
		return only(0);
	}

	public void clearAllSystems()
	{
		_bits.andNot(mask(0));
	}

	public void setAllSystems()
	{
		_bits.or(mask(0));
	}

	public void clearAllVersions()
	{
		_bits.andNot(mask(1));
	}

	public void setAllVersions()
	{
		_bits.or(mask(1));
	}

	public void clearAllFeatures()
	{
		_bits.andNot(mask(2));
	}

	public void setAllFeatures()
	{
		_bits.or(mask(2));
	}

	/**
	 * return the 43 character static String of this mask
	 */
	public String toString()
	{
		return bitsToString(_bits, LENGTH);
	}

	/**
	 * return true iff o is a StaticAffinity or a BitSet with the same bits set.
	 */
	public boolean equals(Object o)
	{
		if (o instanceof StaticAffinity) return _bits.equals(((StaticAffinity)o)._bits);
		if (o instanceof BitSet) return _bits.equals(o);
		return false;
	}
}

package candle.kjr.util;

import candle.kjr.JR_Globals;

/**
 * integer implementation of Versioned
 */
public class IntegerVersion implements Versioned
{
	public final static String IBMCopyright = JR_Globals.IBMCopyright;
	private Integer version;
	static final long serialVersionUID = 262144L;

	public IntegerVersion(int version_)
	{
		version = new Integer(version_);
	}

	@SuppressWarnings("unused")
	private IntegerVersion()
	{
		super();
	}

	/**
	 * Returns this instance's Object version
	 * This default implementation returns an Integer version
	 * @return the current version
	 */
	public Object getVersion()
	{
		return version;
	}

	/**
	 * Compares the supplied version against this instance's version.
	 * @param version_ a version returned by a previous call to this.getVersion()
	 * @return 1 if a newer version exists, 2 if the same version, 3 if an older version, -1 if an error condition is detected.
	 */
	public int compareVersion(Object version_)
	{
		int returnValue;

		// ensure that the object supplied by the caller is of the same type as the
		// object (Integer) stored in this Versioned object
		if (!(version_ instanceof Integer))
		{
			// Any non-Integer, including null, gives -1.
			returnValue = -1;
		}
		else
		{
			int objectVersion = ((Integer)version_).intValue();
			// With this version 3 and a supplied 5 the result is 1. With this version 5 and a
			// supplied 3 it is 3.
			if (version < objectVersion)
			{
				returnValue = 1;
			}
			else if (version == objectVersion)
			{
				returnValue = 2;
			}
			else if (version > objectVersion)
			{
				returnValue = 3;
			}
			else
			{
				returnValue = -1;
			}
		}

		return returnValue;
	}
}

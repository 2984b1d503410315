/*
 * Declares one hook that loads a resource for a Bundle, given its id and owning class.
 */
package candle.kjr.resource;

import candle.kjr.JR_Globals;

public interface ResourceLoaderPeer {

	public static final String IBMCopyright = JR_Globals.IBMCopyright;
	static final long serialVersionUID = 1L*0x40000;
	
	public Object load(Bundle bundle, Object resourceId, Class owner);
	
}

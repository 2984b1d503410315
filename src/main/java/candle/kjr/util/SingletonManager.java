package candle.kjr.util;

import candle.kjr.JR_Globals;

import java.util.Vector;

/**
 * <p>Maintains a set of singleton panels to maintain their existence.
 * 
 * When singleton panels are added to this manager, they will not be
 * garbage-collected.</p>
 */

public class SingletonManager {
	public static final String IBMCopyright = JR_Globals.IBMCopyright;

	private static SingletonManager self = new SingletonManager();
	/**
	 * Strong references here keep added panels reachable until removed. add and remove are static,
	 * so make() is not needed to call them.
	 */
	private static Vector singletons = new Vector();

	private SingletonManager() {
		super();
	}
	/**
	 * Return the single instance of this manager
	 */
	public static SingletonManager make() {
		return self;
	}
	/**
	 * Add the panel to be managed by the this manager
	 */
	public static void add(Object panel) {
		singletons.addElement(panel);
	}
	/**
	 * Remove the panel from the list of managed singletons
	 */
	public static void remove(Object panel) {
		// Only the first equal element is removed, so a panel added twice needs two removes.
		singletons.removeElement(panel);
	}
}

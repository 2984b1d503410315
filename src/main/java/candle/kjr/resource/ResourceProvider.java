package candle.kjr.resource;

import java.util.Locale;

/**
 * A <code>ResourceProvider</code> is an abstraction used by a {@link Bundle}
 * to access the ClassLoader that will give access to the resources
 * required by that {@link Bundle}
 * 
 */
public interface ResourceProvider
{
	/**
	 * Request a <code>ClassLoader</code> to access the resources
	 * for a {@link Bundle} from a given application id and a given {@link Locale}
	 * @param name A bundle name.
	 * @param locale A locale.
	 * @return A <code>ClassLoader</code>.
	 */
	public ClassLoader getResourceClassLoader(String name, Locale locale);
}

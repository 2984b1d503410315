package candle.kjr.resources;

import candle.kjr.JR_Globals;
import candle.kjr.resource.Bundle;
import candle.kjr.resource.BundleManager;
import candle.kjr.util.ImageLoader;
import candle.kjr.util.IntegerVersion;
import candle.kjr.util.PanelLoader;
import candle.kjr.util.SingletonManager;
import candle.kjr.util.Versioned;

import java.util.ListResourceBundle;

/**
 * Resource bundle for Image String objects.
 * 
 */
public class KjrImageBundle extends ListResourceBundle implements KjrIds,
		Versioned {

	public static final String IBMCopyright = JR_Globals.IBMCopyright;

	/** Version number used for checking obsolete or incompatible bundles. */
	private static final IntegerVersion version = new IntegerVersion(100);
	
	/**
	 * Dynamic bundle detection mechanism.  Used to detect
	 * version mismatches at runtime. When creating, deleting, or
	 * reordering elements in a bundle, be sure to change the
	 * version of the bundle.  The version is arbitrary.
	 * 
	 * @return the versions of this bundle.
	 */
	public Object getVersion() {
		// Bump the value given to IntegerVersion whenever contents gains, loses or reorders an
		// entry, so mismatched bundles are detected.
		return version.getVersion();
	}

	/**
	 * Compares version using the version class.
	 * 
	 * @param actual the version to compare with this version.
	 * @return 0, < 0 or > 0 if the versions are equal, greater 
	 *     than or less than.
	 */
	public int compareVersion(Object actual) {
		return version.compareVersion(actual);
	}
	
	/**
	 * Data containing the filename of the String objects in the bundle.
	 */
	private static final Object[][] contents = {
		{ ICON_RED_IMAGE, "images/kg0543.gif" },
		{ ICON_CYAN_IMAGE, "images/kg0541.gif" },
		{ ICON_SIT_ACKNOWLEDGED_IMAGE, "images/kg0528.gif" },
		{ ICON_SIT_CYCLED_IMAGE, "images/kg0530.gif" },
		{ ICON_SIT_DELETED_IMAGE, "images/kg0531.gif" },
		{ ICON_SIT_ERROR_IMAGE, "images/kg0532.gif" },
		{ ICON_SIT_RAISED_IMAGE, "images/kg0119.gif" },
		{ ICON_SIT_RESET_IMAGE, "images/kg0201.gif" },
		{ ICON_SIT_RESURFACED_IMAGE, "images/kg0203.gif" },
		{ ICON_SIT_STARTED_IMAGE, "images/kg0381.gif" },
		{ ICON_SIT_STOPPED_IMAGE, "images/kg0383.gif" },
		{ ICON_YELLOW_IMAGE, "images/kg0542.gif" },
		{ ICON_WIZARD_IMAGE, "images/wizard.gif" },
		{ ICON_BACK_ARROW_IMAGE, "images/buttonarrowleft.png" },
		{ ICON_FORWARD_ARROW_IMAGE, "images/buttonarrowright.png" },
		{ ICON_UP_ARROW_IMAGE, "images/buttonarrowup.png" },
		{ ICON_DOWN_ARROW_IMAGE, "images/buttonarrowdown.png" },
		{ ICON_STATUS_TILED_IMAGE, "images/status_bkg.gif" } };

	/** Hold a singleton instance of this Bundle. */
	private static Bundle bundle = null;

	/**
	 * Initialize a bundle for image definitions. 
	 * 
	 * @return The singleton instance of this bundle for regular 
	 *     (non-process) loading of the Image objects.
	 */
	public static final Bundle getBundle() {
		if (bundle == null) {
			// The Bundle is built only on the first call, with the locale current at that moment.
			// This class never resets the field, so every later call returns that first instance.
			// The second argument is this class's fully qualified name and must follow any rename
			// or move.
			bundle = new Bundle(
					"kjri", //$NON-NLS-1$
					"candle.kjr.resources.KjrImageBundle", //$NON-NLS-1$
					BundleManager.getCurrentLocale());
			// Both loaders are attached before the bundle is registered below, so neither manager
			// ever holds it without its loaders.
			bundle.addResourceLoader(new ImageLoader());
			bundle.addResourceLoader(new PanelLoader());

			// Add this bundle to the Bundle Manager so they can be easily
			// flushed if needed.
			BundleManager.addBundle(bundle);

			// Add this instance to the singleton manager so that it too can be
			// flushed in a standard, common manner.
			SingletonManager.add(bundle);
		}
		return bundle;
	}

	/**
	 * Get the set of contents for the resource file.
	 * 
	 * @return List of the contents of the bundle.
	 */
	public Object[][] getContents() {
		// Returns the shared static array itself, so a write into it changes the contents for
		// every instance of this bundle.
		return contents;
	}

}

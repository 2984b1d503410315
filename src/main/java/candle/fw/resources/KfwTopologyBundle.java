/*
 * Supplies English display strings for topology layouts, graphic layers and resource property
 * labels as a ListResourceBundle, and hands out one shared Bundle wrapper for it. getBundle builds
 * that wrapper on its first call, passing this class's name so the lookup can find the table here,
 * and registers it with BundleManager and SingletonManager. Every later call returns the same
 * cached object. Version queries delegate to a fixed IntegerVersion.
 */
package candle.fw.resources;

import candle.fw.FW_Globals;
import candle.kjr.resource.Bundle;
import candle.kjr.resource.BundleManager;
import candle.kjr.util.IntegerVersion;
import candle.kjr.util.SingletonManager;
import candle.kjr.util.Versioned;

import com.ibm.ps.tv.api.cmd.TvGraphicLayer;
import com.ibm.ps.tv.api.cmd.TvGraphicLayout;

import java.util.ListResourceBundle;
import java.util.Locale;

public class KfwTopologyBundle extends ListResourceBundle implements KfwIds, Versioned
{
  private static final String copyright = FW_Globals.IBMCopyright;
 
  private static final String BUNDLE_ID = "kfwtopo";
  /**
   * Resolves this class by name once and caches it in topologyBundleClass; the fully qualified
   * class name is what Bundle receives as the base name for lookup. topologyBundleClass is
   * declared without an initializer, so the value stored here during static initialization is not
   * reset afterward. A lookup failure surfaces as NoClassDefFoundError from classForName.
   */
  private static final String BUNDLE_NAME = KfwTopologyBundle.topologyBundleClass == null ? (KfwTopologyBundle.topologyBundleClass = classForName("candle.fw.resources.KfwTopologyBundle")).getName() : KfwTopologyBundle.topologyBundleClass.getName();

  private static final IntegerVersion version = new IntegerVersion(100);
  /**
   * Each entry pairs a key with its text. Most layouts appear twice, under their NLS key and under
   * that key plus "_TEXT", with the same text both times. LABEL, LINK and RERUN have only the
   * "_TEXT" form, and the last six entries use literal keys for resource property labels.
   */
  private static final Object[][] contents = { new Object[] { TvGraphicLayout.BUS.getNlsKeyForName(), "Bus" }, new Object[] { TvGraphicLayout.BUS.getNlsKeyForName() + "_" + "TEXT", "Bus" }, new Object[] { TvGraphicLayout.CIRC.getNlsKeyForName(), "Circular" }, new Object[] { TvGraphicLayout.CIRC.getNlsKeyForName() + "_" + "TEXT", "Circular" }, new Object[] { TvGraphicLayout.GRID.getNlsKeyForName(), "Grid" }, new Object[] { TvGraphicLayout.GRID.getNlsKeyForName() + "_" + "TEXT", "Grid" }, new Object[] { TvGraphicLayout.HIER.getNlsKeyForName(), "Hierarchical" }, new Object[] { TvGraphicLayout.HIER.getNlsKeyForName() + "_" + "TEXT", "Hierarchical" }, new Object[] { TvGraphicLayout.MESH.getNlsKeyForName(), "Topological Mesh" }, new Object[] { TvGraphicLayout.MESH.getNlsKeyForName() + "_" + "TEXT", "Topological Mesh" }, new Object[] { TvGraphicLayout.SPRING.getNlsKeyForName(), "Spring Embedder" }, new Object[] { TvGraphicLayout.SPRING.getNlsKeyForName() + "_" + "TEXT", "Spring Embedder" }, new Object[] { TvGraphicLayout.TREE.getNlsKeyForName(), "Tree" }, new Object[] { TvGraphicLayout.TREE.getNlsKeyForName() + "_" + "TEXT", "Tree" }, new Object[] { TvGraphicLayout.UNIFORM.getNlsKeyForName(), "Uniform Length Links" }, new Object[] { TvGraphicLayout.UNIFORM.getNlsKeyForName() + "_" + "TEXT", "Uniform Length Links" }, new Object[] { TvGraphicLayout.LABEL.getNlsKeyForName() + "_" + "TEXT", "Label" }, new Object[] { TvGraphicLayout.LINK.getNlsKeyForName() + "_" + "TEXT", "Link" }, new Object[] { TvGraphicLayout.RERUN.getNlsKeyForName() + "_" + "TEXT", "Re-run" }, new Object[] { TvGraphicLayer.BG.getNlsKeyForName(), "Background" }, new Object[] { TvGraphicLayer.LINK.getNlsKeyForName(), "Links" }, new Object[] { TvGraphicLayer.LINK_LABELS.getNlsKeyForName(), "Link Labels" }, new Object[] { TvGraphicLayer.NODE.getNlsKeyForName(), "Nodes" }, new Object[] { TvGraphicLayer.NODE_LABELS.getNlsKeyForName(), "Node Labels" }, new Object[] { TvGraphicLayer.TEXT_IMAGE.getNlsKeyForName(), "Text and Images" }, new Object[] { TvGraphicLayer.FREE_TEXT.getNlsKeyForName(), "Free Text" }, new Object[] { "com.ibm.ps.tv.res.name", "Name" }, new Object[] { "com.ibm.ps.tv.ref.res.from", "From" }, new Object[] { "com.ibm.ps.tv.ref.res.to", "To" }, new Object[] { "com.ibm.ps.tv.res.rt", "Resource Type" }, new Object[] { "com.ibm.ps.tv.res.stat", "Status" }, new Object[] { "com.ibm.ps.tv.res.stat.ts", "Timestamp" } };
  /**
   * Shared wrapper, null until the first getBundle call.
   */
  private static Bundle bundle;
  static Class topologyBundleClass;

  public static final Bundle getBundle()
  {
    return getBundle(BundleManager.getCurrentLocale());
  }

  public static final Bundle getBundle(Locale l)
  {
    // The locale only matters on the first call. Once bundle is set, any later call returns the
    // existing wrapper whatever locale is passed, so a locale given after first use has no effect
    // here.
    if (bundle == null) {
      bundle = new Bundle("kfwtopo", BUNDLE_NAME, l);
      // Registration runs only together with creation, so the managers receive this wrapper once
      // rather than on every call.
      BundleManager.addBundle(bundle);
      SingletonManager.add(bundle);
    }
    return bundle;
  }

  public final Object[][] getContents()
  {
    return contents;
  }

  public final Object getVersion()
  {
    return version.getVersion();
  }

  public final int compareVersion(Object v)
  {
    return version.compareVersion(v);
  }

  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      // Turns the checked ClassNotFoundException into an unchecked error so it can be thrown from
      // a static field initializer, keeping the original exception as the cause.
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(ex);
    }
  }
}

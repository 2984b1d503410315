/*
 * Checks that after KfwTopologyBundle.getBundle, BundleManager finds the topology texts under the
 * "kfwtopo:" prefix. The texts are keyed by the NLS keys of the topology viewer's layouts and
 * layers, with "_TEXT" appended for a second text.
 */
package candle.fw.resources;

import static org.junit.Assert.assertEquals;

import candle.kjr.resource.BundleManager;

import com.ibm.ps.tv.api.cmd.TvGraphicLayer;
import com.ibm.ps.tv.api.cmd.TvGraphicLayout;

import org.junit.Test;

public class KfwTopologyBundleTest
{
   @Test
   public void textsAreFoundByTheTopologyViewersKeys()
   {
      KfwTopologyBundle.getBundle();
      assertEquals("Spring Embedder", BundleManager.getString("kfwtopo:" + TvGraphicLayout.SPRING.getNlsKeyForName()));
      assertEquals("Re-run", BundleManager.getString("kfwtopo:" + TvGraphicLayout.RERUN.getNlsKeyForName() + "_TEXT"));
      assertEquals("Link Labels", BundleManager.getString("kfwtopo:" + TvGraphicLayer.LINK_LABELS.getNlsKeyForName()));
   }
}

/*
 * Replacement for the IBM topology viewer's layer constants (com.ibm.ps.tv.api.cmd.TvGraphicLayer),
 * which Maven Central does not serve: only the constants KfwTopologyBundle names, each giving its
 * own name as its resource key.
 */
package com.ibm.ps.tv.api.cmd;

public enum TvGraphicLayer
{
   BG, LINK, LINK_LABELS, NODE, NODE_LABELS, TEXT_IMAGE, FREE_TEXT;

   public String getNlsKeyForName()
   {
      return name();
   }
}

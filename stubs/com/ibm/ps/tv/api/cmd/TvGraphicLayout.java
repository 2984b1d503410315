/*
 * Replacement for the IBM topology viewer's layout constants (com.ibm.ps.tv.api.cmd.TvGraphicLayout),
 * which Maven Central does not serve: only the constants KfwTopologyBundle names, each giving its
 * own name as its resource key.
 */
package com.ibm.ps.tv.api.cmd;

public enum TvGraphicLayout
{
   BUS, CIRC, GRID, HIER, MESH, SPRING, TREE, UNIFORM, LABEL, LINK, RERUN;

   public String getNlsKeyForName()
   {
      return name();
   }
}

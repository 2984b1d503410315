package candle.kjr.util;

import candle.kjr.JR_Globals;

/**
 * The features an affinity can cover. featuresList holds, by feature number,
 * the static affinity string whose feature mask has only that feature set.
 */
public class Feature
{
   /**
    * featuresList below has a single entry, so 0 is the only valid feature number.
    */
   public final static String IBMCopyright = JR_Globals.IBMCopyright;

   /** Static affinity strings (24 system, 8 extended feature, 2 version, 9 feature chars) by feature number */
   public final static String[] featuresList = {
      "0000000000000000000000000000000000000000001"     // 0: reflex automation (action taken by the agent itself)
   };
}

package candle.kjr;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Describes an authorized build of Tivoli Enterprise Portal
 */
public class BuildInfo
{
   /**
    * The static initializer splits this on commas and keeps the third field, trimmed, as the
    * release. The fix pack is whatever follows "fp" in that field.
    */
   private final static String W = "ant/templates/BuildInfo.java, java_common, tms622mdv, d9215a";

   /**
    * Original CMVC Release
    */
   private static String CMVC_RLS = "";

   /**
    * Fix Pack
    */
   private static String FIX_PACK = "";

   /**
    * BUILD_ID_FULL describes the Portal release exactly
    * <pre><code>
    * FORMAT: p| bY Julian| sC |
    *    p - build prefix
    *    Y - Y is the last digit of the year
    *    C - one char for minor revision
    * </code></pre>
    */
   private static final String BUILD_ID_FULL;

   /**
    * BUILD_PFX describes the Portal build prefix
    */
   private static final String BUILD_PFX;

   /**
    * BUILD_ID provides a small code to describe the Portal build
    * <pre><code>
    * FORMAT: YJJJC |
    *     Y - Y is the last digit of the year
    *   JJJ - Julian part of the build id
    *     C - one char for minor revision
    * </code></pre>
    *
    * Note: This does not contain the build prefix. See
    *       getBuildPrefix() or getFullBuildID()
    */
   private static final String BUILD_ID;

   /**
    * The last digit of the year
    */
   private static final String BUILD_YR;

   /**
    * The massaged Julian date
    */
   private static final String BUILD_JULIAN;

   /**
    * BUILD_SFX provides the minor version of the Portal build
    */
   private static final String BUILD_SFX;

   private static final String COPYRIGHT = "Licensed Materials-Property of Example Corp\n" +
      "5724-C04\n" +
      "Copyright Example Corp 1998,2009 All Rights Reserved\n" +
      "US Govt Users Restricted Rights-Use,duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract w/Example Corp";

   /**
    * Static initializers run in source order, so CMVC_RLS and FIX_PACK already hold their empty
    * defaults here and are overwritten. Each BUILD_* final must be assigned exactly once in this
    * block.
    */
   static
   {
      final String W = BuildInfo.W;

      // parse out CMVC release
      final StringTokenizer st = new StringTokenizer(W, ",");

      // If W has fewer than three comma fields, nextToken throws and the release stays empty. The
      // finally block still runs, finds no "fp" in the empty release, and so leaves the fix pack
      // empty as well.
      try {
         st.nextToken();
         st.nextToken();
         CMVC_RLS = st.nextToken().trim();

      } catch (NoSuchElementException nsee) {
      } finally {
         // parse out fix pack
         final String str = "fp";
         // Everything after the first "fp", trimmed, becomes the fix pack. Without an "fp" the fix
         // pack stays empty.
         int idx = CMVC_RLS.indexOf(str);
         if (idx != -1)
            FIX_PACK = CMVC_RLS.substring(idx + str.length()).trim();
      }

      // a 7 char build id drops its second char
      String buildID = "d9313a";
      // Only a 7-char id is shortened, which brings it to 6 chars. The reads below assume at least
      // 6 chars. A shorter id throws during class initialization, and the class then fails to
      // load.
      if (buildID.length() == 7)
         buildID = buildID.charAt(0) +
            buildID.substring(2);

      // For "d9313a" this gives prefix "d", year "9", Julian "313", suffix "a" and BUILD_ID
      // "9313a".
      BUILD_ID_FULL = buildID;
      BUILD_PFX = String.valueOf(BUILD_ID_FULL.charAt(0));  // 0
      BUILD_YR = String.valueOf(BUILD_ID_FULL.charAt(1));   // 1
      BUILD_SFX = String.valueOf(BUILD_ID_FULL.charAt(5));  // 5
      // BUILD_ID drops only the prefix, so it equals year + Julian + suffix.
      BUILD_ID = BUILD_ID_FULL.substring(1);
      BUILD_JULIAN = BUILD_ID_FULL.substring(2, 5);
   }

   /**
    * Main method. Without arguments this method prints the following
    * pieces of build information:
    *
    * <pre>
    *    - Product and version
    *    - The fix pack level
    *    - The CMVC release
    *    - The build date
    *    - The build id
    *    - The JDK build environment
    *    - The code location
    *    - The copyright
    * </pre>
    *
    * With "fixpack", "rls" or "properties" only the matching values are printed.
    **/
   public final static void main(String[] args)
   {
      // With no arguments, everything is printed. Otherwise only args[0] is read, and an
      // unrecognised value prints nothing.
      if (args.length == 0)
      {
         StringBuffer sb = new StringBuffer();

         sb.append("\n");
         sb.append("Product:\t")              .append(getProduct())
                  .append(' ')                .append(getV())
                  .append('.')                .append(getR())
                  .append('.')                .append(getM())
                  .append('.')                .append(getPatch())
                  .append('\n');

         sb.append("Fix Pack:\t")             .append(getFixPack())
             .append('\n');

         sb.append("CMVC Release:\t")         .append(getBuildRelease())
             .append('\n');

         sb.append("Build Date:\t")           .append(getBuildDate())
             .append('\n');

         sb.append("Build ID:\t")             .append(getBuildID())
             .append('\n');

         sb.append("Build JDK:\t")            .append(getBuildJDK())
             .append('\n');

         // The Class is looked up once and cached in buildInfoClass for later calls.
         if (buildInfoClass == null) buildInfoClass = loadClass("candle.kjr.BuildInfo");
         sb.append("Code Location:\t")        .append(buildInfoClass.getProtectionDomain().getCodeSource().getLocation().toString())
             .append("\n\n");

         sb.append(getCopyright());

         System.out.println(sb.toString());
      }
      else
      {
         String arg = args[0];
         if (arg.equals("fixpack"))
            System.out.println(getFixPack());

         else if (arg.equals("rls"))
            System.out.println(getBuildRelease());

         else if (arg.equals("properties"))
         {
            String fixpack = getFixPack();
            System.out.println("buildinfo.fixpack      =" + fixpack);
            // An empty fix pack prints an empty text rather than a dangling "Fix Pack ".
            System.out.println("buildinfo.fixpack.text =" + (fixpack.length() == 0 ? "" : "Fix Pack " + fixpack));
            System.out.println("buildinfo.cmvc.rls     =" + getBuildRelease());
            System.out.println("buildinfo.id           =" + getBuildID());
            System.out.println("buildinfo.id.full      =" + getFullBuildID());
            System.out.println("buildinfo.id.pfx       =" + getBuildPrefix());
            System.out.println("buildinfo.id.year      =" + getBuildYear());
            System.out.println("buildinfo.id.julian    =" + getBuildJulian());
            System.out.println("buildinfo.id.sfx       =" + getBuildSuffix());
         }
      }
   }

   /**
    * @return the product in all its splendor
    **/
   public final static String getProduct() { return "Tivoli Enterprise Portal"; }

   /**
    * @return the version of the product
    **/
   public final static int getV() { return 6; }

   /**
    * @return the release of the product
    **/
   public final static int getR() { return 2; }

   /**
    * @return the modlevel of the product
    **/
   public final static int getM() { return 2; }

   /**
    * @return the patch level of the product
    **/
   public final static int getPatch() { return 0;  }

   /**
    * @return the fix pack level
    **/
   public final static String getFixPack() { return FIX_PACK; }

   /**
    * @return the date the product was built
    **/
   public final static String getBuildDate() { return "11/09/2009 14:18"; }

   /**
    * @return a small build id
    **/
   public final static String getBuildID() { return BUILD_ID; }

   /**
    * @return a build id that describes the Portal release exactly
    **/
   public final static String getFullBuildID() { return BUILD_ID_FULL; }

   /**
    * @return the portal build prefix
    **/
   public final static String getBuildPrefix() { return BUILD_PFX; }

   /**
    * @return the portal build suffix
    **/
   public final static String getBuildSuffix() { return BUILD_SFX; }

   /**
    * @return the portal build year
    **/
   public final static String getBuildYear() { return BUILD_YR; }

   /**
    * @return the massaged Julian date
    **/
   public final static String getBuildJulian() { return BUILD_JULIAN; }

   /**
    * @return the release of the JDK used to build the product
    **/
   public final static String getBuildJDK() { return "1.5"; }

   /**
    * @return the CMVC Release
    **/
   public final static String getBuildRelease() { return CMVC_RLS; }

   /**
    * @return the copyright
    **/
   public final static String getCopyright() { return COPYRIGHT; }

   /**
    * Wraps ClassNotFoundException in an unchecked NoClassDefFoundError and keeps it as the cause,
    * so callers need no checked exception handling.
    */
   static Class loadClass(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
         NoClassDefFoundError error = new NoClassDefFoundError();
         error.initCause(e);
         throw error;
      }
   }
   
   /**
    * Filled lazily by main on first use.
    */
   static Class buildInfoClass = null;
}

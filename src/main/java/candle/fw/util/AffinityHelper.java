package candle.fw.util;

import candle.fw.FW_Globals;
import candle.fw.model.PBased;
import candle.fw.model.PBasedRequest;
import candle.fw.model.PBasedTable;
import candle.fw.model.PropertySet;
import candle.fw.model.RequestFactory;
import candle.kjr.resource.BundleManager;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;
import candle.kjr.util.Affinity;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.Pair;
import com.objectspace.jgl.SList;
import com.objectspace.jgl.Sequence;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Static helper that loads application and affinity data from the server once and caches it in
 * static fields. The caches are reset only when a load fails, so a later call can retry.
 */
public class AffinityHelper {
	
	public static final String copyright = FW_Globals.IBMCopyright;
	
	//----(static)----
	private static Array installedAppCodes = null;
	/**
	 * Stays null until loadAffinityData runs. createProductDict and createAffinitySymbolDict do
	 * not load it themselves, so they find nothing until it is loaded.
	 */
	private static Array affinityData = null;
	private static java.util.Hashtable productCodeDict = null;
    private static java.util.Hashtable affinityDataDict = null;
    private static java.util.Hashtable affinityMapDict = null;
	private static Affinity allInstalledAppsAffinity = null;
	/**
	 * Created only by loadInstalledApplicationCodes. getApplicationMap reads it only when
	 * filtering by installed codes, which happens after that load.
	 */
	private static Array hiddenApps = null;

	//trace support
	static Unit unit = null;
	static {
		unit = new Unit("AffinityHelper", "candle.fw.util", "1.28");
	}

	/**
	 * Loads the installed application codes once. A failed load leaves the cache null, so the next
	 * call tries again.
	 */
	public static void loadInstalledApplicationCodes() {
		PBasedRequest r = null;
		
		Function f = unit.entry(entryOf.Public, "loadInstalledApplicationCodes()");
		
		try {
			
			if (installedAppCodes == null) {
				// Create the Array
				installedAppCodes = new Array();
				
				// Create the Hidden Apps array
				hiddenApps = new Array();
				
				// Get the installed application files.
				r = RequestFactory.makeRequest("REPORT", 0, "REPORT", "kcj.foundodifiles");
				// Asks for up to Integer.MAX_VALUE - 1 rows in a single request.
				r.setPullSize(Integer.MAX_VALUE - 1);
				r.execute();
				
				PBasedTable result = (PBasedTable)r.getResult();
				
				// Set total rows
				int totalRows = result.getRowCount();
				
				if (f.isTracing(classOf.Detail))
                           f.print("*** Installed Application Identifiers ( " + totalRows
                                                + " entries) ***");
				
				String fileCode, appCode, projectCode, applicationCode;
				
				// Parse through all the rows
				for (int i = 0; i < totalRows; i++) {
					
					// Get the values that are in the row.
					fileCode 		= (String)result.getCell(i, 0);
					// A null code cell throws here. The catch below then drops the rows collected
					// so far.
					appCode 		= ((String)result.getCell(i, 1)).toUpperCase();
					projectCode 	= (String)result.getCell(i, 2);
					applicationCode = (String)result.getCell(i, 3);
					
					// Insert it into the Array
					installedAppCodes.pushBack(appCode.toLowerCase());
					
					// DEBUG
                                        if (f.isTracing(classOf.Detail)) {
						f.print("***   " + appCode + ", " +
										  "file(" + fileCode + "), " +
										  "proj(" + projectCode + "), " +
										  "appl(" + applicationCode + ")");
                                        }
				}
			}				
		} catch (Exception e) {
			// Discards a partly filled array, so callers see either a complete list or null.
			installedAppCodes = null;
               if (f.isTracing(classOf.Error)) {
                                        f.print("Error loading Installed Application Codes: " + e);
			}
		}
		
		f.exit();
	}	
	
	/**
	 * Loads the affinity records once. A null result leaves an empty Array cached, so no retry is
	 * made. An exception resets the cache to null, so the next call retries.
	 */
	public static void loadAffinityData() {
		PBasedRequest r = null;
		Function f = unit.entry(entryOf.Public, "loadAffinityData()");

		if (affinityData == null) {
			// Create the Array
			affinityData = new Array();
			
			try {
				r = RequestFactory.makeRequest("ATTRIBUTE_TYPE", 0, "-1032", "");
				r.execute();
				PBased result = (PBased) r.getResult();
				if (result != null) {
					affinityData = (Array) result.getProperty("-21500");
				}
						
				if (f.isTracing(classOf.Detail)){
                                       f.print("AFFINITY DATA recieved from the server :   " + affinityData);
				}
			} catch (Exception e){
				affinityData = null;
                                if (f.isTracing(classOf.Error)){
                                   f.print("Error loading Affinity Data: " + e);
                                }
			}
		}
		f.exit();		
	}	
	
	/**
	 * Returns null if the installed codes could not be loaded. Affinity data is not loaded here,
	 * so without an earlier loadAffinityData the map is empty.
	 */
	public static Array getInstalledApplicationMap() {
		Array installedApplicationMap=null;
		Function f = unit.entry(entryOf.Public, "getInstalledApplicationMap()");
		
		loadInstalledApplicationCodes();
		
		if (installedAppCodes != null) {
			installedApplicationMap = getApplicationMap(installedAppCodes);
		}
		
		return (Array)f.exitFunction(installedApplicationMap);
	}		
	
	// Below are convenience methods for use for building menus, and filters
	public static Affinity getFeatureMask(int mask) {
		Function f = unit.entry(entryOf.Public, "getFeatureMask(int)");
		return (Affinity)f.exitFunction(Affinity.getFeatureMask(mask));	
	}
	
	public static Affinity getAffinityMask(String mask) {
		Function f = unit.entry(entryOf.Public, "getAffinityMask(String)");
		return (Affinity)f.exitFunction(Affinity.getAffinityMask(mask));	
	}
	
	public static Affinity getCMSAffinity() {
		Function f = unit.entry(entryOf.Public, "getCMSAffinity()");
		return (Affinity)f.exitFunction(Affinity.getCMSAffinity());
	}
	
	/**
	 * Resolve Affinity Name using the Display Name NLV attributes
	 */
	private static String resolveAffinityDisplayName(String in_dispName, String in_pcode, String in_affStr){
		// Display name lookup order: bundle key "kfwa:" + name, then "productCode:affinity"
		// through NamedAttributeHelper, then the raw name. For name "Foo" the first key is
		// "kfwa:Foo".
		Function f = unit.entry(entryOf.Public, "resolveAffinityDisplayName(String, String, String)");		
		String dispName = null;
		String pckBund_dispName = null;
		
		/* In Bundle key */
		String key = "kfwa:" + in_dispName;
		
		/* Get the Value for this key from Bundle */
		dispName = BundleManager.getString(key);
	
		/*
		 * BundleManager.getString() returns the String 
		 * in Product Code Bundle with Invariant Key (key) 
		 * if the key is not available in the Product Code Bundle
		 */
		if (dispName != null && dispName.equals(key) ) {
			/*
			 * Value for this Key is not found in Prd. Code Bundle.
			 * Hence get the Value for this key from Invariant 
			 * Bundle which is setup using the Resource Variables
			 * (NLV deployment) in the Format 
			 * [applicationName:affinityName]
			 */
			pckBund_dispName = in_pcode + ":" + in_affStr;
			dispName = NamedAttributeHelper.resolveText(pckBund_dispName);

		}
		
		if (dispName == null || dispName.length() == 0) {
			dispName = in_dispName;
		}
		return (String)f.exitFunction(dispName);		
	}	
	
	
	/**
	 * Returns null if the product dictionary cannot be built or the code is unknown. The key is
	 * lower-cased and trimmed to match createProductDict. A null productCode throws.
	 */
	public static Array getAffinitiesForProduct(String productCode) {
		Function f = unit.entry(entryOf.Public, "getAffinitiesForProduct(String)");

		if (productCodeDict == null) {
			createProductDict();	
		}
		if (productCodeDict == null) {
			return (Array)f.exitFunction(null);
		}
		return (Array)f.exitFunction((Array)productCodeDict.get(productCode.toLowerCase().trim()));
	}
	
	public static String getCombinedAffintyStringForProduct(String productCode) {
		Function f = unit.entry(entryOf.Public, "getCombinedAffinityStringForProduct(String)");
		return (String)f.exitFunction(getCombinedAffinityForProduct(productCode).toString());
	}
	
	/**
	 * Returns an empty Affinity, not null, for unknown products. Entries that fail to parse are
	 * skipped, so the result ORs only the valid ones.
	 */
	public static Affinity getCombinedAffinityForProduct(String productCode) {
		Function f = unit.entry(entryOf.Public, "getCombinedAffinityForProduct()");
		
		// Create a new affinity to hold the result
		Affinity combinedAffinity = new Affinity();
		
		// Get the affinities associated with this product
		Array affinities = getAffinitiesForProduct(productCode.toLowerCase());
		
		if (affinities != null) {
			Enumeration e = affinities.elements();
			String nextAffinity = "";
			
			while (e.hasMoreElements()) {
				nextAffinity = (String)e.nextElement();
				
				// Update the combined Affinity
				try {
					combinedAffinity.or(new Affinity(nextAffinity));
				} catch (Exception exception) {
                                        if (f.isTracing(classOf.Error)){
                                            f.print("Could not convert: " + nextAffinity + " to an Affinity Object, skipping");
                                        }
				}
			}			
		}
		
		return (Affinity)f.exitFunction(combinedAffinity);
	}
	
	/**
	 * Computed once and cached until a failure resets it. Later changes to the installed codes or
	 * the dictionary are not picked up.
	 */
	public static Affinity getCombinedAffinityForInstalledProducts() {
		Function f = unit.entry(entryOf.Public, "getCombinedAffinityForInstalledProducts()");
		
		// Create the Affinity which will contain all of the affinity data
		try {
			if (allInstalledAppsAffinity == null) {
				allInstalledAppsAffinity = new Affinity();
							
				// Create the product code dictionary
				if (productCodeDict == null) {
					createProductDict();	
				}
				
				// Thrown so the catch clears the half-built cache and the method returns null.
				if (productCodeDict == null) {
					throw new Exception("Product code dictionary failed to be created");
				}
				
				// Load the applications that are installed
				loadInstalledApplicationCodes();	
				
				
				// For each of the installed applications, go get the affinity for that
				// product and stick it into the "all installed application affinity affinity"
				for (int i = 0; i < installedAppCodes.size(); i++) {					
					
					// Get the affinity for the next installed product
					Affinity nextProductAffinity = getCombinedAffinityForProduct(((String)installedAppCodes.at(i)).toLowerCase());
					// Update the value for the "All installed applications affinity" affinity.
					allInstalledAppsAffinity.or(nextProductAffinity);
				}
			}
		} catch (Exception e) {
			allInstalledAppsAffinity = null;
                        if (f.isTracing(classOf.Error))
                        	f.print(e, true);
		}
		
		if (allInstalledAppsAffinity == null) {
			return (Affinity) f.exitFunction(null);
		}
		// Hands out a clone so callers cannot change the cached value.
		return (Affinity) f.exitFunction((Affinity)allInstalledAppsAffinity.clone());
	}	
	
	/**
	 * Builds Pairs of display name and normalized affinity string. A null app_ids disables all
	 * filtering. Otherwise, entries that are not installed, hidden, or equal to the global
	 * affinity are left out.
	 */
	private static Array getApplicationMap(Array app_ids) {
		Function f = unit.entry(entryOf.Public, "getApplicationMap(Array)");
		Array applications = new Array();
		PBased item = null;
		
		// See if the affinity data is available, if so loop through the data
		if (affinityData != null) {
			Enumeration en = affinityData.elements();
			String nextStaticAffinityString = null;
			String nextDisplayName = null;
			String product_code = null;	
			boolean addintolist = false;
			
			while (en.hasMoreElements()) {
				// All items added to the list by default
				addintolist = true;
				
				// Next item in the affinity list
				item = (PBased)en.nextElement();
				
				// Get the requested values from the PBased
				nextDisplayName = (String)item.getProperty("-21504");
				
				String bla = null;
		
				// Prefer the static affinity, fall back to the dynamic one
				if (item.containsProperty("-21502")) {
					nextStaticAffinityString = (String)item.getProperty("-21502");						
				} else {
					nextStaticAffinityString = (String)item.getProperty("-21501");				
				}					
				
				// A record without a product code throws here. Nothing in this method catches it.
				product_code = ((String)item.getProperty("-21503")).toLowerCase();	
                                  /*
                                   * Get the Display name using the 
                                   * NLV attributes
                                   */
                                if(nextDisplayName != null){
                                   // Resolved with the affinity string as received, before
                                   // normalization.
                                   nextDisplayName= resolveAffinityDisplayName(nextDisplayName, product_code, nextStaticAffinityString);
                                }					
				
				// To be included, the affinity must be installed, and not hidden
				if (app_ids != null) { // Only filter if there is something to filter by, if an null was passed in, dont filter
	
					// First check to see if this product is installed, if it is not, 
					// don't add the application to the list
					if (!app_ids.contains(product_code)) {
						
						addintolist = false;
						
                                                if (f.isTracing(classOf.Detail)){
							f.print("***   Application: " + nextStaticAffinityString + " ( " + product_code + " ), not installed or hidden");
                                                }
					} else if (hiddenApps.contains(product_code)) {
						addintolist = false;
						
                                               if (f.isTracing(classOf.Detail)){
							f.print("***   Application: " + nextStaticAffinityString + " ( " + product_code + " ), not installed or hidden");
                                                }
					} else if (nextStaticAffinityString.equals(Affinity.globalAffinity().toString())) {
						addintolist = false;
						
                                               if (f.isTracing(classOf.Detail)){
							f.print("***   Application: " + nextStaticAffinityString + " ( " + product_code + " ), not installed or hidden");
                                                }
					}
				}
				
				if (addintolist) {				
					// Try creating the new affinity (to ensure the affinity format is correct)
					String normalizedAffinity = null;
					// Round-trips through Affinity to normalize the string. If it does not parse,
					// the raw string is kept rather than dropping the entry.
					try {
						Affinity tempAfy = new Affinity(nextStaticAffinityString);	
						normalizedAffinity = tempAfy.toString();
					} catch (Exception x) {
						normalizedAffinity = nextStaticAffinityString;
					}
					
					applications.add(new Pair(nextDisplayName, new String(normalizedAffinity)));
				}
			}
		} else  {
                        if (f.isTracing(classOf.Error)){
                           f.print("Affinity data is not Available");
			}
		}
		
                if (f.isTracing(classOf.Detail)){
			f.print("Installed application map is " + applications);
		}
		
		return (Array)f.exitFunction(applications);
	}
	
	/**
	 * Builds the dictionary only when affinity data exists and no dictionary has been built yet.
	 * Otherwise it does nothing, so affinityData must be loaded first.
	 */
	private static void createProductDict() {
		PBased item = null;
		Function f = unit.entry(entryOf.Public,"createProductDict");
		
		if (affinityData != null && productCodeDict == null) {
			
			// Make the product code dictionary
			productCodeDict = new Hashtable();

			Enumeration en = affinityData.elements();
			String nextProductCode = null;
			String nextAffinity = null;
			Array nextArray = null;

			while (en.hasMoreElements()) {
				item = (PBased)en.nextElement();
				nextProductCode = ((String)item.getProperty("-21503")).toLowerCase();
				nextAffinity = null;
				if (item.containsProperty("-21502")) {
					nextAffinity = (String)item.getProperty("-21502");						
				} else {
					nextAffinity = (String)item.getProperty("-21501");				
				}
				
				// Get the value from the dictionary
				nextArray = (Array)productCodeDict.get(nextProductCode.trim());
				if (nextArray == null) {
					nextArray = new Array();
				}

					try {
						// Try making the affinity string from each of these, if it doesn't work, leave as is (old affinity format)
						Affinity tempAfinity = new Affinity(nextAffinity);																	
						// Values are stored as keyFromString of the normalized affinity, trimmed.
						// Strings that do not parse stay unchanged.
						nextAffinity = Affinity.keyFromString(tempAfinity.toString()).trim();
					} catch (Exception e) {
						// Cant match and affinity, leave the affinity string as is
					}
				
				// Several records with the same product code all append to one Array, and
				// duplicates are kept.
				nextArray.add(nextAffinity);
				productCodeDict.put(nextProductCode.trim(), nextArray);
			}
				
			// DEBUG - print it all out
                        if (f.isTracing(classOf.Detail)){
				Enumeration key_enum = productCodeDict.keys();
				f.print("There are " + productCodeDict.size() + " known Product Keys.");
				while (key_enum.hasMoreElements()) {
					nextProductCode = (String)key_enum.nextElement();
					nextArray = (Array)productCodeDict.get(nextProductCode.trim());
					f.print("   Product code [" + nextProductCode + "] represents the following Affinities:");
					Enumeration en2 = nextArray.elements();
					while (en2.hasMoreElements()) {
						f.print("      " + en2.nextElement().toString());
					}
				}
			}			
		} else  {
                        if (f.isTracing(classOf.Error)){
				f.print("Affinity data is not Available");
			}
		}
		
		f.exit();	
	}
	
	
	/**
	 * Built fresh on every call, not cached. Blank symbols are skipped. A repeated symbol keeps
	 * the last affinity seen.
	 */
	public static Hashtable createAffinitySymbolDict() {
		String productAffinity = null;
		Function f = unit.entry(entryOf.Public,"createAffinitySymbolDict");
		
		// Create a local affinity dictionary from the global affinity data
		Hashtable affinitySymDict = new Hashtable();

        if (affinityData != null) {
            Enumeration en = affinityData.elements();
            PBased item = null;

		while (en.hasMoreElements()) {
                item = (PBased) en.nextElement();

				String symbol = (String)item.getProperty("-21506");
		
				if (symbol != null && symbol.trim().length() > 0) {
					productAffinity = (String)item.getProperty("-21502");
					if (productAffinity == null)
						productAffinity = (String)item.getProperty("-21501");
					if (productAffinity != null) {
                                               // Takes keyFromString of the raw string without an
                                               // Affinity round trip, unlike createProductDict.
                                               String tmpStr = Affinity.keyFromString(productAffinity);
						affinitySymDict.put(symbol.trim(), tmpStr);
						
						if (f.isTracing(classOf.Detail))
							f.print("   Symbol [" + symbol + "] represents the following affinity: " + tmpStr);
					}
				}
			}			
		} 
		else  {
                       if (f.isTracing(classOf.Error)){
				f.print("Affinity data is not Available");
			}
		}
		
		return (Hashtable)f.exitFunction(affinitySymDict);	
	}
	
      /**
       * Loads the data if needed and caches the table. The same table object is returned on every
       * call, so changes made by one caller are seen by all. Returns null when there is no
       * affinity data.
       */
      public static java.util.Hashtable createAffinityDataDict() {
          String productAffinity = null;
          Function f = unit.entry(entryOf.Public, "createAffinityDataDict()");
          loadAffinityData();
          // Create a local affinity dictionary from the global affinity data
  
          if (affinityData != null && affinityDataDict == null) {
              affinityDataDict = new java.util.Hashtable();
              Enumeration en = affinityData.elements();
              PropertySet item = null;

              while (en.hasMoreElements()) {
                  item = (PropertySet) en.nextElement();

                  // Dynamic affinity and symbol stay empty strings unless the record has a static
                  // affinity. Only then are they read, and they may come back null.
                  String tmpStr, symbol = new String(), dynamicAffinity = new String();
                  productAffinity = null;
                  if (item.containsProperty("-21502")) {
                      productAffinity = (String) item.getProperty("-21502");
                      dynamicAffinity = (String) item.getProperty("-21501");
                      symbol = (String) item.getProperty("-21506");
                  }
                  else
                      productAffinity = (String) item.getProperty("-21501");

                  String pCode = (String) item.getProperty("-21503");
                  pCode = pCode.toLowerCase();
                  String tmpDispName = (String) item.getProperty("-21504");

                  if (tmpDispName != null) {
                      tmpDispName=resolveAffinityDisplayName(tmpDispName,pCode,productAffinity);
                  }


                  Sequence staticAfnGrpMems = null;
                  /* Affinity Object Array                                */
                  String[] staticAffinityGroup = null;
                  if (item.containsProperty("-21505")) {
                      staticAfnGrpMems = (Sequence) item.getProperty("-21505");
                      if ( staticAfnGrpMems != null ) {
                          int iterator=0;
                          Enumeration afnGrp = staticAfnGrpMems.elements();
                          // staticAffinityGroup stays null when the record has no group property.
                          staticAffinityGroup = new String[staticAfnGrpMems.size()];
                          while (afnGrp.hasMoreElements()) {
                              String afnStr = null;
                              tmpStr = (String) afnGrp.nextElement();
                              try {
                                  Affinity tempAfinity = new Affinity(tmpStr);
                                  afnStr = tempAfinity.toString();
                              } catch (Exception e) {
						afnStr = tmpStr;
                              }
                              staticAffinityGroup[iterator]=Affinity.keyFromString(afnStr);
                              iterator++;
                          }
                      }
                  }



                  // Readers depend on this positional order: product code, display name, group
                  // array, dynamic affinity, symbol.
                  SList l = new SList();
				l.add(pCode);
                  l.add(tmpDispName);
                  l.add(staticAffinityGroup);
                  l.add(dynamicAffinity);
                  l.add(symbol);
                  /*
                   * Normalise the Affinity like in the other APIs
                   */
                  String afnStr = null;
                  try {
                      Affinity tempAfinity = new Affinity(productAffinity);
                      afnStr = tempAfinity.toString();
                  } catch (Exception e) {
                      afnStr = productAffinity;
                  }

                  tmpStr = Affinity.keyFromString(afnStr).trim();
                  // Records that normalize to the same key overwrite each other, so the last one
                  // wins.
                  affinityDataDict.put(tmpStr,l);

                  if (f.isTracing(classOf.Detail)){
                      f.print(" Affinity Data for affinity string " + tmpStr + " : ");
                      f.print(" Affinity symbol       : " + symbol +".");
                      f.print(" Product Id            : " + pCode + ".");
                      f.print(" Display Name          : " + tmpDispName + ".");
                      f.print(" Affinity group members: " + staticAffinityGroup + ".");
                  }
              }

          }
          else {
              if (f.isTracing(classOf.Error)) {
                  f.print("Affinity data is not Available");
              }
          }

          return (java.util.Hashtable) f.exitFunction(affinityDataDict);
    }

      /**
       * Builds up a dictionary mapping dynamic agent types to the equivalent static affinity in running systems.
       * <p>
       * An interal hashtable is maintained that maps dynamic agent types to the equivalent static affinity.
       * This function returns the completed hashtbale, keyed by dynamic agent types.
       * <p>
       * The values in the hashtable are string representations of the static affinity.
       * Give this string to the Affinity constructor to create an Affinity instance.
       *
       * @return Returns a key dictionary of dynamic agent types to static affinity groups.
       */
      public static java.util.Hashtable createAffinityMapDict() {

          Function f = unit.entry(entryOf.Public, "createAffinityMapDict()");
          loadAffinityData();
          // Create a local affinity dictionary from the global affinity data

          if (affinityData != null && affinityMapDict == null) {
              affinityMapDict = new java.util.Hashtable();
              Enumeration en = affinityData.elements();
              PropertySet item = null;

              while ( en.hasMoreElements() ) {
                  item = (PropertySet)en.nextElement();

                  String toDynamicAffinity;
                  String fromStaticAffinity;

                      toDynamicAffinity = (String) item.getProperty("-21501");
                      fromStaticAffinity = (String) item.getProperty("-21502");

                      if (fromStaticAffinity != null && fromStaticAffinity.trim().length() > 0 && toDynamicAffinity != null && toDynamicAffinity.trim().length() > 0) {
                          // The value is keyFromString of the static string. It is not trimmed or
                          // round-tripped through Affinity.
                          fromStaticAffinity = Affinity.keyFromString(fromStaticAffinity);
                          affinityMapDict.put(toDynamicAffinity.trim(), fromStaticAffinity);
                          if(f.isTracing(classOf.Detail)) {
                              f.print("   Dynamic Affinity [" + toDynamicAffinity + "] is equivalent to static affinity: " + fromStaticAffinity);
            }
          }

              }
          } else {
              if (f.isTracing(classOf.Error)) {
                  f.print("Affinity data is not Available");
              }
          }

          // This is the cached table itself, shared by all callers.
          return (java.util.Hashtable)f.exitFunction(affinityMapDict);
      }

}

/*
 * Holds the English text for the "kjr" resource ids as a ListResourceBundle table, and lazily
 * creates the shared Bundle that BundleManager resolves those ids through. getBundle builds one
 * Bundle named after this class, with image and panel loaders, and registers it under "kjr". After
 * that, BundleManager.getString("kjr:KJR020") or "jr:KJR020" reaches that bundle with resource id
 * KJR020. Version queries go to one fixed IntegerVersion.
 */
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
 * Instance methods serve the ListResourceBundle and Versioned contracts, while getBundle, the
 * cached bundle and the version are static and shared by every instance.
 */
@SuppressWarnings("serial")

public class KjrBundle extends ListResourceBundle implements KjrIds, Versioned {

	public final static String IBMCopyright = JR_Globals.IBMCopyright;
	
	/**
	 * Each row is a key and its value. ListResourceBundle takes keys as Strings, and getString
	 * casts values to String, so every value here is a String. Keys must stay unique, because a
	 * later duplicate row would replace the earlier one when the lookup map is built. Distinct
	 * keys may map to identical text, as KJR020 and KJR020_m or KJRy001000 and KJRy001026 do, and
	 * each can be changed on its own. Adding an entry needs only a new row; no index or count has
	 * to change.
	 */
	private final static Object[][] contents = {
		{ "KJR010", "^Arguments..."                                         },
		{ "KJR020", "^Cancel"                                               },
		{ "KJR020_m", "^Cancel"                                             },
		{ "KJR030", "^OK"                                                   },
		{ "KJR030_m", "^OK"                                                 },
		{ "KJR040", "^Run"                                                  },
		{ "KJRa048", "^Help"                                                },
		{ "KJR045", "^Apply"                                                },
		{ "KJRa046", "Reset"                                                },
		{ "KJRa047", "Default"                                              },
		{ "KJR049", "Class Viewer"                                          },
		{ "KJR049A", "^Delete"                                              },
		{ "KJR049B", "^Back"                                                },
		{ "KJR049C", "^Next >"                                              },
		{ "KJR049D", "^Finish"                                              },
		{ "KJR049E", "Collapse"                                             },
		{ "KJR049F", "Collapses the left pane"                              },
		{ "KJR049G", "Expand"                                               },
		{ "KJR049H", "Expands the left pane"                                },
		{ "KJR050", "^Sort ascending"                                       },
		{ "KJR060", "Name"                                                  },
		{ "KJR070", "Value"                                                 },
		{ "KJR080", "Acknowledge"                                           },
		{ "KJR210", "Command:"                                              },
		{ "KJR220", "Name:"                                                 },
		{ "KJR221", "These are initial property values for new sections.  They will apply until a property value is explicitly changed in a section." },
		{ "KJR222", "Advanced"                                              },
		{ "KJR223", "Select a section to override values"                   },
		{ "KJR224", "Press Alt+X to close help dialog"                      },
		{ "KJR225", "Click me for more information"                         },
		{ "KJRe001", "Selection"                                            },
		{ "KJRe001a", "Define New Link"                                     },
        { "KJR230", "Set ^Filter"                                           },
		{ "KJR240",	"^Remove Filters"                                      },
        { "KJR250", "Set ^Highlight"                                        },
        { "KJR260", "^Remove Highlight"                                     },
		{ "KJR270", "Set ^Row Limit"                                        },
		{ "KJR280", "^Default"                                              },
		{ "KJR290", "Edit Argument Values"                                  },
		{ "KJR300", "Event Console"                                         },
		{ "KJR310", "Trace Options"                                         },
		{ "KJRg001", "Enter Value"                                          }, 
		{ "KJRg002", "Expression Value"                                     },
		{ "KJRg003", "Link Wizard"                                          },
		{ "KJRg010", "Link Wizard"                                          },
		{ "KJRg011", "Delete this link?"                                    },
		{ "KJRg012", "Select Link to create or change"                      },
        { "KJR325", "Current trace selection:"                              },
        { "KJR326", "Trace components: "                                    },
        { "KJR321", "ALL"                                                   },
        { "KJR322", "ERROR"                                                 },
        { "KJR327", "NONE"                                                  },
		{ "KJR321_US", "ALL"                                                },
		{ "KJR322_US", "ERROR"                                              },
		{ "KJR327_US", "NONE"                                               },
        { "KJR330", "Font name"                                             },
        { "KJR340", "Font size"                                             },
        { "KJR350", "Bold text if box is checked"                           },
        { "KJR360", "Italic text if box is checked"                         },
        { "KJR370", "Changes the background color of the text"              },
        { "KJR380", "Changes the foreground color of the text"              },
        { "KJR390", "Bold"                                                  },
        { "KJR400", "Italic"                                                },
        { "KJR410", "Background Color..."                                   },
		{ "KJR420", "Foreground Color..."                                   },
		{ "KJR430", "Sample text"                                           },
		{ "KJR440", "Choose a Color"                                        },
		{ "KJR450", "Text style"                                            },
		{ "KJR460", "Font name:"                                            },
		{ "KJR470", "Size:"                                                 },
        { "KJR051", " of "                                                  },
        { "KJR052", "Current page number"                                   },
        { "KJR053", "Type another number to go to that page"                },
        { "KJR480", "Change Color..."                                       },
		{ "KJR490", "Changes the color value"                               },
		{ "KJR500", "Please enter a value between {0} and {1}"              },

		{ "KJRy001000", "Calibrate"                                          },
		{ "KJRy001001", "Cancel"                                             },
		{ "KJRy001002", "Help"                                               },
		{ "KJRy001003", "What do I do now?"                                  },
		{ "KJRy001004", "How do I"                                           },
		{ "KJRy001005", "Index"                                              },
		{ "KJRy001006", "OK"                                                 },
		{ "KJRy001007", "^OK"                                                },
		{ "KJRy001009", "^CANCEL"												},  
		{ "KJRy001011", "Available Values"									},  
		{ "KJRy001013", "Select Value"									   },  
		{ "KJRy001026", "Calibrate"                                          },
		{ "KJRy001027", "Image Alias"                                        },
		{ "KJRy001028", "Browse Images"                                      },
		{ "KJRy001029", "Error"                                              },
		{ "KJRy001030", "Information"                                        },
		{ "KJRy001031", "Warning"                                            },

		{ "KJRz003000", "Expression"                                         },
		{ "KJRz003001", "Clear"                                              },
		{ "KJRz003002", "Test"                                               },
		{ "KJRz003003", "Allowable Terms"                                    },
		{ "KJRz003004", "New..."                                             },
		{ "KJRz003005", "Link Identity"                                      },
		{ "KJRz003006", "Name"                                               },
		{ "KJRz003007", "Description:"                                       },
		{ "KJRz003008", "Target"                                             },
		{ "KJRz003009", "Workspace"                                          },
		{ "KJRz003010", "Target Selection Mode"                              },
		{ "KJRz003011", "Absolute"                                           },
		{ "KJRz003012", "Relative"                                           },

		{ "KJRac000001", "^New..."                                           },
		{ "KJRac000002", "^Delete"                                           },
		{ "KJRac000003", "Confirm {0}"                                       },
		{ "KJRac000004", "Confirm Password"                                  },

		{ "DDD_TEXT", "ddd"											   },
		{ "HH_TEXT", "hh"                                              },
		{ "MM_TEXT", "mm"                                              },
		{ "SS_TEXT", "ss"                                              },
	};
	
	/**
	 * Cached wrapper, null until the first getBundle call and reused after it.
	 */
	private static Bundle bundle = null;
	
	/**
	 * Returns the same Bundle on every call after the first. The first call builds it with
	 * BundleManager's current locale, so a locale set later does not change this instance.
	 */
	public final static Bundle getBundle() {
		if(bundle == null) {
			// "kjr" is the key BundleManager registers it under. The name is this class's fully
			// qualified name, which is also what loadApplicationIDBundle("kjr") derives.
			bundle = new Bundle("kjr","candle.kjr.resources.KjrBundle",  BundleManager.getCurrentLocale());
			// Loaders are attached before registration, so the bundle is complete by the time
			// other code can fetch it from BundleManager.
			bundle.addResourceLoader(new ImageLoader());
	        bundle.addResourceLoader(new PanelLoader());
	        // If another bundle is already registered under "kjr", BundleManager keeps that one,
	        // and this wrapper can then be reached only through this method.
	        BundleManager.addBundle(bundle);
	        // Also registered with SingletonManager, as BundleManager's own instance is.
	        SingletonManager.add(bundle);
		}
		return bundle;
	}
	
	/**
	 * Returns the static table itself, shared by every instance; ListResourceBundle reads it to
	 * build its key lookup.
	 */
	public Object[][] getContents() {
		return contents;
	}
	
    @Override
    public Object getVersion() {
        // Here version names the static field, since no parameter hides it.
        return version.getVersion();
    }
    
	@Override
    public int compareVersion(Object version) {
        // The parameter named version hides the static field, so the class name qualifies it.
        // Without the qualifier the call would target the Object argument, and the code would not
        // compile.
        return KjrBundle.version.compareVersion(version);
    }
    
	/**
	 * Initialized with the other static fields when the class loads, so it is set before any
	 * instance method runs; every version query reads this one value.
	 */
	private final static IntegerVersion version = new IntegerVersion(100);

}

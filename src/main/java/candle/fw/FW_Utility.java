package candle.fw;

import candle.fw.model.PBased;
import candle.fw.model.PropertyElement;
import candle.fw.model.PropertySet;
import candle.fw.resources.KfwBundle;
import candle.fw.resources.KfwIds;
import candle.fw.resources.KfwTimeFormatsBundle;
import candle.fw.util.CNPAppContextMgr;
import candle.fw.util.CNPGlobalAppContext;
import candle.kjr.resource.Bundle;
import candle.kjr.resource.BundleManager;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;
import candle.kjr.util.PosixMap;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.Pair;
import com.objectspace.jgl.Sequence;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.Collator;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

/**
 * Utility methods used throughout the framework.
 */

public class FW_Utility implements KfwIds {
    
    //Trace ID variables
    static Unit unit = new Unit("FW_Utility","candle.fw","1.34");
    static Function ras1 = null;
    
    private static final Bundle timeBundle=KfwTimeFormatsBundle.getBundle();
    public static final Locale en_US=new Locale("en","US");
    public static final Bundle bundle_enUS=KfwTimeFormatsBundle.getBundle(en_US);
    private static final Bundle bundle=KfwBundle.getBundle();
    /**
     * These fields and the two init flags must stay above the static block. Field initializers and
     * static blocks run in text order, so an "= null" or "= false" placed after the block would
     * wipe what the block set.
     */
    public static SimpleDateFormat dFormatDOW=null;
    public static SimpleDateFormat dFormat=null;
    public static SimpleDateFormat dFormatShort=null;
    public static SimpleDateFormat dFormatShortMsec=null;
    private static boolean dateFormatsStaticInitFailed=false;
    private static boolean dateFormatsDynamicInitFailed=false;
    
    // Load the locale-specific date formats, falling back to the English versions
    static {
        // Only the day-of-week format has a built-in last resort. If both its locale and English
        // versions fail, all four formats get built-in patterns, and the flag makes toDate and
        // getDateFormatter retry the locale versions later. A null timeBundle throws in getString
        // and takes the English path.
        try {
            dFormatDOW=new SimpleDateFormat(timeBundle.getString("KFW009"));
        } catch (Exception e) {
            if (timeBundle!=null && ras1!=null) {
                ras1.print("The time format <"+timeBundle.getString("KFW009")+"> is invalid for the locale <"+BundleManager.getCurrentLocale()+"> - using ENGLISH version<"+bundle_enUS.getString("KFW009")+">.");
            }
            try {
                dFormatDOW=new SimpleDateFormat(bundle_enUS.getString("KFW009"));
            } catch (Exception e2) {
                if (ras1!=null) {
                    ras1.print("*******************************************************************************************");
                    ras1.print("*** DateFormat static initialization has failed due to missing or invalid Time Bundle.    *");
                    ras1.print("*** Initialzation to use EN_US versions and will re-attempt to load LOCALE version later. *");
                    ras1.print("*******************************************************************************************");
                }
                dateFormatsStaticInitFailed = true;
                dFormatDOW=new SimpleDateFormat("EE, MM/dd/yyyy hh:mm a");
                dFormat=new SimpleDateFormat("MM/dd/yyyy hh:mm a");
                dFormatShort=new SimpleDateFormat("MM/dd/yy HH:mm:ss");
                dFormatShortMsec=new SimpleDateFormat("MM/dd/yy HH:mm:ss.SSS");
            }
        }
        // When the day-of-week format loaded, the other three fall back to English one by one. An
        // English failure here is not caught and escapes the class initializer.
        if (!dateFormatsStaticInitFailed) {
            try {
                dFormat=new SimpleDateFormat(timeBundle.getString("KFW0091"));
            } catch (Exception e) {
                if (timeBundle!=null && ras1!=null) {
                    ras1.print("The time format <"+timeBundle.getString("KFW0091")+"> is invalid for the locale <"+BundleManager.getCurrentLocale()+"> - using ENGLISH version<"+bundle_enUS.getString("KFW0091")+">.");
                }
                dFormat=new SimpleDateFormat(bundle_enUS.getString("KFW0091"));
            }
            try {
                dFormatShort=new SimpleDateFormat(timeBundle.getString("KFW0092"));
            } catch (Exception e) {
                if (timeBundle!=null && ras1!=null) {
                    ras1.print("The time format <"+timeBundle.getString("KFW0092")+"> is invalid for the locale <"+BundleManager.getCurrentLocale()+"> - using ENGLISH version<"+bundle_enUS.getString("KFW0092")+">.");
                }
                dFormatShort=new SimpleDateFormat(bundle_enUS.getString("KFW0092"));
            }
            try {
                dFormatShortMsec=new SimpleDateFormat(timeBundle.getString("KFW0093"));
            } catch (Exception e) {
                if (timeBundle!=null && ras1!=null) {
                    ras1.print("The time format <"+timeBundle.getString("KFW0093")+"> is invalid for the locale <"+BundleManager.getCurrentLocale()+"> - using ENGLISH version <"+bundle_enUS.getString("KFW0093")+">.");
                }
                dFormatShortMsec=new SimpleDateFormat(bundle_enUS.getString("KFW0093"));
            }
        }
    }
    
    public static final String copyright=FW_Globals.IBMCopyright;
    /**
     * Taken from the default locale when the class loads. quoteIfNeeded leaves this character
     * unquoted.
     */
    private static final char decimalSep=new DecimalFormat().getDecimalFormatSymbols().getDecimalSeparator();
    private static final String CT_SIMPLE_DATE_FORMAT="MMddyyyyHHmmss";
    private static final String CT_SIMPLE_DATE_FORMAT_MSEC="MMddyyyyHHmmssSSS";
    /**
     * Sentinel CT timestamp. Null or blank input is read as it and maps to 01/01/9999 01:01 AM,
     * and dates in 99xx years are written as it.
     */
    public static final String InvalidCTTime = new String("0000000000000000");
    
    /**   String constant definition for font type: plain. */
    public static final Pair FONT_PLAIN = new Pair(bundle.getString("FONT_PLAIN"), new Integer(0));
    
    /**   String constant definition for font type: bold. */
    public static final Pair FONT_BOLD = new Pair(bundle.getString("FONT_BOLD"), new Integer(Font.BOLD));
    
    /**   String constant definition for font type: italic. */
    public static final Pair FONT_ITALIC = new Pair(bundle.getString("FONT_ITALIC"), new Integer(Font.ITALIC));
    
    /**   String constant definition for font type: bold-italic. */
    public static final Pair FONT_BOLDITALIC = new Pair(bundle.getString("FONT_BOLDITALIC"), new Integer(Font.BOLD | Font.ITALIC));
    
    /**   List of font styles. */
    public static final Pair[] FONT_STYLE_LIST =
    {
        FONT_PLAIN, FONT_BOLD, FONT_ITALIC, FONT_BOLDITALIC
    };
    /**
     * Font styles list of property keys used to persist font styles list in the kfw.properties
     * file or equivalent.
     */
    public static final String FONT_STYLE_MAP[] = {"plain", "bold", "italic", "bolditalic"};
    /**
     * The int constants match the values in FONT_STYLE_LIST. FONT_STYLE_MAP and FONT_STYLE_LIST
     * share the index order plain, bold, italic, bolditalic, so keep both arrays in step.
     */
    public static final int FontStylePlain      = Font.PLAIN;
    public static final int FontStyleBold       = Font.BOLD;
    public static final int FontStyleItalic     = Font.ITALIC;
    public static final int FontStyleBoldItalic = Font.BOLD | Font.ITALIC;

    /**
     * Style codes for getDateFormatter: 0 is the day-of-week format, 2 the short one, and anything
     * else the default format.
     */
    public static final int DATE_USE_DAY_OF_WEEK=0;
    public static final int DATE_NO_DAY_OF_WEEK=1;
    public static final int DATE_NO_DAY_OF_WEEK_SHORT=2;
    
    /**
     * Upper case only, because validateObjectName upper-cases names before looking them up.
     */
    private static final String ALPHA = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String NUMERIC = "0123456789";
    private static final String SPECIAL = "_";
    
    private static final String ALPHA_NUMERIC = ALPHA + NUMERIC;
    private static final String ALPHA_NUMERIC_SPECIAL = ALPHA + NUMERIC + SPECIAL;
    
    /**
     * -1 marks the offset as not yet read from the application properties.
     */
    private static int SYSTEM_TRAY_OFFSET = -1;
    
    public static Date toDate(String value) throws ParseException {
        Date result = null;
        
        Function f = unit.entry(entryOf.Public,"toDate(String)");
        
        result = toDate(value,null,false);
        
        return (Date) f.exitFunction(result);
    }
    /**
     * Tries, in order: the given pattern (or the short format, with millis if asked), the
     * millisecond short format, the plain short format, a 16-character CT timestamp, and last the
     * default-locale date instance. Only that last ParseException reaches the caller. A null or
     * blank value fails the patterns and comes back from the CT step as the 9999 sentinel date.
     */
    public static Date toDate(String value, String pattern, boolean includeMillis)
    throws ParseException {
        Date result=null;
        
        Function f = unit.entry(entryOf.Public,"toDate(String,boolean)");
        
        if (f.isTracing(classOf.Input)) {
            f.print("Value = " + value);
        }
        
        // Retry loading the locale formats if the static attempt fell back to the built-in ones.
        // initDateStrings locks the same class monitor.
        synchronized (FW_Utility.class) {
            if (dateFormatsStaticInitFailed && !dateFormatsDynamicInitFailed) {
                initDateStrings();
            }
        }
        
        try {
            // The shared formats are only read for their pattern. Each call parses with its own
            // SimpleDateFormat, which is not thread-safe.
            SimpleDateFormat sdf = null;
            // Use the pattern if there is one, otherwise the short format with or without milliseconds.
            if (pattern != null) {
                sdf = new SimpleDateFormat(pattern);
            } else if (includeMillis) {
                sdf = new SimpleDateFormat(dFormatShortMsec.toPattern());
            } else {
                sdf = new SimpleDateFormat(dFormatShort.toPattern());
            }
            try {
                result = sdf.parse(value);
            } catch (Exception t) {
                // Try second format
                sdf = new SimpleDateFormat(dFormatShortMsec.toPattern());
                try {
                    result = sdf.parse(value);
                } catch (Exception t2) {
                    // Try third format
                    sdf = new SimpleDateFormat(dFormatShort.toPattern());
                    try {
                        result = sdf.parse(value);
                    } catch (Exception t3) {
                        // Thrown only to reach the outer catch and the CT-timestamp step.
                        throw new IllegalArgumentException();
                    }
                }
            }
        } catch (Exception e) {
            try {
                // calendarFromCTTimeStamp returns null for a value that is not 16 characters.
                // getTime then throws, and the default date instance is tried.
                Calendar c = calendarFromCTTimeStamp(value, includeMillis);
                result = c.getTime();
            } catch (Exception e2) {
                result = DateFormat.getDateInstance().parse(value);
            }
        }
        
        if (f.isTracing(classOf.Output)) {
            f.print("Result Date = " + result);
        }
        
        return (Date) f.exitFunction(result);
    }
    
    /*************************************************************************/
    /* Function:  initializeToolTipDefaults                                  */
    /*                                                                       */
    /*************************************************************************/
    /**
     *  This function sets up the appearance and behavior of the tooltips that may be
     *  used in the framework
     *  @return void
     */
    public static void initializeToolTipDefaults() {
        Object[] invokeArgs;
        Class FlyoverTipManagerClass;
        Method classMethod;
        Object flyManager;
        
        Function f = unit.entry(entryOf.Public,"initializeToolTipDefaults()");
        
        ToolTipManager flyManager2 = null;
        
        flyManager2 = ToolTipManager.sharedInstance();
        // Tips appear after 500 ms and are not dismissed by timeout. Heavyweight popups keep them
        // visible over heavyweight AWT components.
        flyManager2.setInitialDelay(500);
        flyManager2.setReshowDelay(500);
        flyManager2.setDismissDelay(Integer.MAX_VALUE);
        flyManager2.setLightWeightPopupEnabled(false);
        
        /**
         * FlyoverTipManager is looked up by reflection, so it need not be
         * present at compile time.
         */
        try {
            String className="candle.fw.pres.FlyoverTipManager";
            FlyoverTipManagerClass = Class.forName(className);
            if (FlyoverTipManagerClass!=null) {
                classMethod = FlyoverTipManagerClass.getMethod("sharedInstance",(Class[])null);
                flyManager = classMethod.invoke((Object)null,(Object[])null);
                // getMethod matches parameter types exactly, so FlyoverTipManager's setters must
                // take Integer, not int. A missing class or method is only traced, and the setters
                // after the failing one are skipped.
                Class[] classArgs = {Integer.class};
                invokeArgs = new Object[1];
                invokeArgs[0]=new Integer(500);
                classMethod = FlyoverTipManagerClass.getMethod("setInitialDelay",classArgs);
                classMethod.invoke(flyManager,invokeArgs);
                classMethod = FlyoverTipManagerClass.getMethod("setReshowDelay",classArgs);
                classMethod.invoke(flyManager,invokeArgs);
                // The same argument array is reused: the first two setters get 500 and
                // setDismissDelay gets Integer.MAX_VALUE.
                invokeArgs[0]=new Integer(Integer.MAX_VALUE);
                classMethod = FlyoverTipManagerClass.getMethod("setDismissDelay",classArgs);
                classMethod.invoke(flyManager,invokeArgs);
            }
        } catch (Exception e) {
            if (f.isTracing(classOf.Output)) f.print("Cannot get class: candle.fw.pres.FlyoverTipManager");
        }
        f.exit();
    }
    
    /******************************************************************************/
    /*                                                                            */
    /* Function:     buildSearchableURL                                           */
    /*                                                                            */
    /*                                                                            */
    /* Syntax:       public static URL  buildSearchableURL(String, PropertySet)   */
    /*                                                                            */
    /*                                                                            */
    /* Description:  This function appends the content of PropertySet properties */
    /*               one by one to the url in the proper format                   */
    /*                                                                            */
    /* Parameters:   String        pageName   - the name for html page to show on */
    /*                                          browser                           */
    /*                                                                            */
    /* Parameters:   PropertySet   properties - name-value pairs to append as     */
    /*                                          query parameters                  */
    /*                                                                            */
    /*                                                                            */
    /* Returns:      URL                      url for new html page to open in      */
    /*                                         browser window                     */
    /*                                                                            */
    /******************************************************************************/
    public static URL buildSearchableURL(String pageName, PropertySet props) {
        Object rObj = null;
        
        Function f = unit.entry(entryOf.Public,"buildSearchableURL(String, PropertySet)");
        
        URL url=null;
        
        String tmpURL=CNPAppContextMgr.getSafeApplet().getDocumentBase().toString();
        StringBuffer fURL =new StringBuffer(tmpURL);
        
        // Reversing, cutting at the first '/' and reversing back drops everything after the last
        // '/' of the document base. So .../app/page.html becomes .../app/, and pageName sits
        // beside the applet's page.
        fURL.reverse();
        tmpURL = fURL.toString();
        tmpURL = tmpURL.substring(tmpURL.indexOf("/"));
        fURL.setLength(0);
        fURL.append(tmpURL);
        
        fURL.reverse();
        
        fURL.append(pageName);
        fURL.append("?");
        
        if (props!=null && !props.isEmpty()) {
            // Names and values are appended without URL encoding, and every value must be a String
            // or the cast throws. The query always ends in '?' or '&'.
            for (Enumeration e = props.propertyElements(); e.hasMoreElements();) {
                PropertyElement element = (PropertyElement) e.nextElement();
                String temp = element.getName();
                fURL.append(temp);
                fURL.append("=");
                temp = (String) element.getValue();
                fURL.append(temp);
                fURL.append("&");
            }
        }
        
        try {
            String temp = fURL.toString();
            // Spaces anywhere in the URL, names and values included, become '_'. Null is returned
            // if the text is not a valid URL.
            temp = temp.replace(' ', '_');
            url = new URL(temp);
        } catch (Exception e) {
            if (f.isTracing(classOf.Error)) {
                f.print("EXCEPTION: Unable to Create Searchable URL:" + e.toString());
            }
        }
        return (URL) f.exitFunction(url);
    }
    
    /**
     * Create a Calendar object based on a CT TimeStamp system time value.
     */
    public static Calendar calendarFromCTTimeStamp(String value, boolean includeMillis) {
        Calendar result = Calendar.getInstance();
        int ctuTimeLen = 16;
        
        SimpleDateFormat sdf;
        
        // Null and blank are treated as the sentinel rather than as an error.
        if(value == null || value.trim().length() == 0){
            value = InvalidCTTime;
        }
        
        if(value.equals(InvalidCTTime)){
            try {
                // The sentinel maps to 01/01/9999 01:01 AM. It is parsed with en_US so the AM
                // marker is recognised whatever the default locale is.
                sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm a", en_US);
                result.setTime(sdf.parse("01/01/9999 01:01 AM"));
            }catch(Exception e){}
            
            return result;
        }else if (value.length() == ctuTimeLen) {
            int year = 0;
            
            try {
                // A non-digit first character leaves year at 0, so the century becomes 19.
                year = Integer.valueOf(value.substring(0, 1)).intValue();
            } catch (Exception e) {
                // Do nothing.  The exception will be handled by having an incorrect year.
            }
            year += 19;  // The first digit is the century as an offset from 19
            
            // Rebuild as MMddyyyyHHmmss with optional SSS. The CT layout is CYYMMDDHHMMSSmmm,
            // where C is the century minus 19. For 1240315143005123 this gives 03152024143005,
            // plus 123 when millis are included.
            StringBuffer buffer = new StringBuffer(value.substring(3, 5));
            buffer.append(value.substring(5, 7));
            buffer.append(String.valueOf(year));
            buffer.append(value.substring(1, 3));
            buffer.append(value.substring(7, 9));
            buffer.append(value.substring(9, 11));
            buffer.append(value.substring(11, 13));
            
            if (includeMillis) {
                buffer.append(value.substring(13, 16));
            }
            
            sdf = new SimpleDateFormat(CT_SIMPLE_DATE_FORMAT);
            
            try {
                if (includeMillis) {
                    SimpleDateFormat msecFormat = new SimpleDateFormat(CT_SIMPLE_DATE_FORMAT_MSEC);
                    result.setTime(msecFormat.parse(buffer.toString()));
                } else {
                    result.setTime(sdf.parse(buffer.toString()));
                }
            } catch (Exception e) {
                // When the millisecond parse fails, the same buffer is retried with the pattern
                // without milliseconds. The result is null only if that also fails.
                try {
                    result.setTime(sdf.parse(buffer.toString()));
                } catch (Exception ei) {
                    result = null;
                }
            }
        } else {
            // Any other length returns null, so callers must check.
            result = null;
        }
        
        return result;
    }
    
    /**
     * An empty string is returned when the value is not a parseable 16-character CT timestamp,
     * because calendarFromCTTimeStamp returns null and getTime throws. Null or blank formats as
     * the 9999 sentinel date.
     */
    public static String dateStringFromCTTime(String value, int useDayOfWeek) {
        Object rObj = null;
        
        Function f = unit.entry(entryOf.Public,"dateStringFromCTTime(String, int)");
        
        String result=new String("");
        Calendar c=calendarFromCTTimeStamp(value,false);
        
        SimpleDateFormat sdf;
        sdf=getDateFormatter(useDayOfWeek);
        
        try {
            result = sdf.format(c.getTime());
        } catch (Exception ei) {
        }
        
        return (String) f.exitFunction(result);
    }
    
    /**
     * Style 0 gives the day-of-week format, 2 the short one, and any other value,
     * DATE_NO_DAY_OF_WEEK included, the default format. A fresh instance is returned, so the
     * caller may change it without affecting others.
     */
    public static SimpleDateFormat getDateFormatter(int style) {
        Object rObj = null;
        
        Function f = unit.entry(entryOf.Public,"getDateFormatter(int)");
        
        synchronized (FW_Utility.class) {
            if (dateFormatsStaticInitFailed && !dateFormatsDynamicInitFailed) {
                initDateStrings();
            }
        }
        
        SimpleDateFormat sdf;
        switch (style) {
            case 0:
                sdf = new SimpleDateFormat(dFormatDOW.toPattern());
                break;
            case 2:
                sdf = new SimpleDateFormat(dFormatShort.toPattern());
                break;
            default:
                sdf = new SimpleDateFormat(dFormat.toPattern());
                break;
        }
        return (SimpleDateFormat) f.exitFunction(sdf);
    }
    
    /**
     * The pattern is compiled outside the try, so an invalid pattern throws to the caller, while a
     * bad value yields an empty string.
     */
    public static String dateStringFromCTTime(String value, String pattern, boolean withMillis) {
        String result = "";
        Calendar c = calendarFromCTTimeStamp(value, withMillis);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            result = sdf.format(c.getTime());
        } catch (Exception ei) {
        }
        
        return result;
    }
    
    public static String ctTimeStampFromCalendar(Calendar time) {
        return ctTimeStampFromDate(time.getTime(), false);
    }

    public static String ctTimeStampFromCalendar(Calendar time, boolean includeMillis) {
        return ctTimeStampFromDate(time.getTime(), includeMillis);
    }
    
    public static String ctTimeStampFromDate(Date time) {
        return ctTimeStampFromDate(time, false);
    }
    
    public static String ctTimeStampFromDate(Date time, boolean includeMillis) {
        String result = InvalidCTTime;
        
        String sTime;
        if (includeMillis) {
            SimpleDateFormat msecFormat = new SimpleDateFormat(CT_SIMPLE_DATE_FORMAT_MSEC);
            sTime = msecFormat.format(time);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(CT_SIMPLE_DATE_FORMAT);
            sTime = sdf.format(time);
        }
        // Characters 4-5 of the formatted text are the century digits. For 2024-03-15 14:30:05 the
        // text is 03152024143005, century 20 becomes 1, and the result is 1240315143005000.
        int century = Integer.valueOf(sTime.substring(4,6)).intValue();
        // Any year from 9900 to 9999 gives the sentinel, so a Calendar read from the sentinel is
        // written back as the sentinel.
        if (century == 99) {
            result = InvalidCTTime;
        } else {
            century -= 19;
            StringBuffer ctTime = new StringBuffer();
            ctTime.append(String.valueOf(century));
            ctTime.append(sTime.substring(6, 8));
            ctTime.append(sTime.substring(0, 2));
            ctTime.append(sTime.substring(2, 4));
            ctTime.append(sTime.substring(8, 10));
            ctTime.append(sTime.substring(10, 12));
            ctTime.append(sTime.substring(12, 14));
            if (includeMillis) {
                ctTime.append(sTime.substring(14, 17));
            } else {
                // Without millis the three millisecond digits are zero-padded to keep the
                // 16-character CT length.
                ctTime.append("000");
            }
            result = ctTime.toString();
        }
        
        return result;
    }
    
    /**
     * Performs validation of a CT-Universal timestamp.
     */
    public static boolean isValidCtTimestamp(String timestamp) {
        boolean isValid = true;
        
        // Characters 1-4 are the two-digit year and the month, and only these are checked. A null
        // timestamp, or one shorter than five characters, throws.
        String yearSubstr = timestamp.substring(1,5);
        if (yearSubstr.equals("0000")) {
            isValid = false;
        } else {
            try {
                Integer.parseInt(yearSubstr);
            } catch (NumberFormatException nfe) {
                isValid = false;
            }
        }
        
        return isValid;
    }
    
    /**
     * Returns a location that is suitable for showing a flyover or popup of
     * the specified size at the given location. This procedure tries to return a
     * location so that the specified popup is not truncated, and should be used
     * when displaying a popup window.
     * @param xyLocation The supplied location
     * @param windowSize Size of the popup requiring location
     * @param rootComponent If component and component root are not null, the popup location will be
     * relative to the root
     * @return Point suitable for popup location
     */
    public static Point getSuitableLocation(Point xyLocation,Dimension windowSize,Component rootComponent) {
        Object rObj = null;
        
        Function f = unit.entry(entryOf.Public,"getSuitableLocation()");
        
        if (rootComponent==null) {
            // With no root the caller's Point itself is moved, not a copy. It is shifted left and
            // up just far enough that its lower-right corner stays on screen and above the tray
            // offset. A window larger than the screen therefore gets a negative origin.
            Point objectPosition = xyLocation;
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            int lowerRightX = windowSize.width+objectPosition.x;
            int lowerRightY = windowSize.height+objectPosition.y;
            int sysTrayOffset = getSystemTrayOffset();
            
            if (lowerRightX>screenSize.width)
                objectPosition.x -= lowerRightX-screenSize.width;
            
            if (lowerRightY>screenSize.height-sysTrayOffset)
                objectPosition.y -= lowerRightY-(screenSize.height-sysTrayOffset);
        }
        else {
            Component root=null;
            // With no root, the location is returned unchanged.
            if ((root=SwingUtilities.getRoot(rootComponent))!=null) {
                int newX=-1,newY=-1;
                Rectangle rootBounds=root.getBounds();
                //convert coordinates to root's coordinate system in order to check popup bounds
                Point popupPosition=SwingUtilities.convertPoint(rootComponent,xyLocation,root);
                
                //check if there is enough room for popup to right
                if (popupPosition.x+windowSize.width+10>rootBounds.width)
                    newX=popupPosition.x-windowSize.width;
                else
                    newX=popupPosition.x;
                
                //check if there is enough room for popup to be shown below
                if (popupPosition.y+windowSize.height+10>rootBounds.height)
                    newY=popupPosition.y-windowSize.height;
                
                //use new coordinates if they were provided
                //if not - set it to old coordinate (new coordinates are -1 by default)
                if (newX>=0)
                    popupPosition.x=newX;
                if (newY>=0)
                    popupPosition.y=newY;
                
                xyLocation=SwingUtilities.convertPoint(root,popupPosition,rootComponent);
                SwingUtilities.convertPointToScreen(xyLocation,rootComponent);
                // The return value is ignored. With a null root the call moves the Point passed
                // in, so xyLocation is clamped to the screen in place before it is converted back.
                getSuitableLocation(xyLocation,windowSize,null);
                SwingUtilities.convertPointFromScreen(xyLocation,rootComponent);
            }
        }
        return (Point) f.exitFunction(xyLocation);
    }
    
    /**
     * return the SystemTray display offset
     *
     * @return int
     */
    private static int getSystemTrayOffset() {
        Object rObj = null;
        
        Function f = unit.entry(entryOf.Public,"getSystemTrayOffset()");
        
        // -1 means not read yet. The property is read once and cached. Absent gives 50; negative
        // or non-numeric gives 0.
        if (SYSTEM_TRAY_OFFSET == -1) {
            String offsetString;
            if ((offsetString = CNPGlobalAppContext.getProperty("cnp.systemtray.offset")) != null) {
                try {
                    Integer sysTrayOffset = new Integer(offsetString);
                    
                    if (sysTrayOffset.intValue() >= 0) {
                        SYSTEM_TRAY_OFFSET = sysTrayOffset.intValue();
                        
                        if (f.isTracing(classOf.Detail)) {
                            f.print("SystemTray offset is: " + SYSTEM_TRAY_OFFSET);
                        }
                    } else {        // system tray offset must be >= 0
                        SYSTEM_TRAY_OFFSET =
                        0;
                        
                        if (f.isTracing(classOf.Error)) {
                            f.print("SystemTray offset: " + sysTrayOffset +
                                    " must be >= 0. ");
                            f.print("... 0 offset will be used.");
                        }
                    }
                } catch (NumberFormatException nfe) {
                    SYSTEM_TRAY_OFFSET = 0;
                    
                    if (f.isTracing(classOf.Error)) {
                        f.print("SystemTray offset specified: " +
                                offsetString + " is invalid. It must be numeric and >= 0.");
                        f.print("... 0 offset will be used.");
                    }
                }
            } else {
                SYSTEM_TRAY_OFFSET =
                50;  /* Not specified, use a default value. */
                
                if (f.isTracing(classOf.Detail)) {
                    f.print("SystemTray offset not specified, using default: " + SYSTEM_TRAY_OFFSET);
                }
            }
        }
        
        return f.exitFunction(SYSTEM_TRAY_OFFSET);
    }
    
    /**
     * Returns the origin point for a dialog given the parent and dialog sizes
     * @param parentSize Size of parent window
     * @param dialogSize Size of dialog
     * @return Point with origin coordinates (upper-left corner)
     */
    public static Point getCenteredDialogOrigin(Dimension parentSize, Dimension dialogSize) {
        Point dialogOrigin = new Point();
        // The origin is relative to the parent, not the screen. Parent 800x600 with dialog 400x300
        // gives (200, 150). A dialog as wide or as tall as the parent gets (0, 0).
        if (parentSize.height>dialogSize.height && parentSize.width>dialogSize.width) { //if parent bigger than new dialog, center on it
            dialogOrigin.x = (parentSize.width - dialogSize.width) / 2;
            dialogOrigin.y = (parentSize.height - dialogSize.height) / 2;
        } else {
            dialogOrigin.x = dialogOrigin.y = 0;
        }
        return dialogOrigin;
    }
    
    public static boolean pointOverLabelImage(JLabel label,Rectangle rect,Point coords) {
        // The hit area is a fixed 20x20 square from rect's top-left corner, with the right and
        // bottom edges excluded.
        return (coords.x>=rect.x && coords.x<rect.x+20 && coords.y>=rect.y && coords.y<rect.y+20);
    }
    
    public static Point getLabelImagePoint(JLabel label,Rectangle iconRect) {
        Point imagePoint=null;
        Icon icon=label.getIcon();
        
        if (icon!=null) {
            // A copy of the icon rectangle's origin, moved down half the icon height, marks the
            // left edge at the icon's vertical centre. The result is null when the label has no
            // icon.
            imagePoint=new Point(iconRect.getLocation());
            imagePoint.y+=icon.getIconHeight()/2;
        }
        return imagePoint;
    }
    
    /**
     * This method checks Sequences for differences.
     * The Sequence parameters must be of the same size for object to be equal.
     * The Strings have whitespaces trimmed before comparisons.
     * @param seq1 The first Sequence to be compared
     * @param seq2 The second Sequence to be compared
     * @return true if the Sequences differ
     */
    public static boolean checkSequence(Sequence seq1, Sequence seq2) {
        Object rObj = null;
        
        Function f = unit.entry(entryOf.Private,"checkSequence(Sequence,Sequence)");
        
        boolean hasChanged = true;
        // A different size is a change. Otherwise elements are compared pairwise in order,
        // stopping at the first difference; true means different.
        if (seq1.size() == seq2.size()) {
            hasChanged = false;
            Enumeration items1 = seq1.elements();
            Enumeration items2 = seq2.elements();
            while (items1.hasMoreElements()) {
                if (checkObjectType(items1.nextElement(), items2.nextElement())) {
                    hasChanged = true;
                    break;
                }
            }
        }
        
        return f.exitFunction(hasChanged);
    }
    
    /**
     * Method checkPBased
     * This method checks for inequality between two PBased Objects that may contain the same properties.
     *
     * @param pBsed1 The first PBased object to be checked.
     * @param pBsed2 The second PBased object to be checked.
     *
     * @return returns true if a property of the object with more properties is missing from the
     * other object or has a differing value
     */
    public static boolean checkPBased(PBased pBsed1, PBased pBsed2) {
        Object rObj = null;
        
        Function f = unit.entry(entryOf.Private,"checkPBased(PBased,PBased)");
        
        boolean hasChanged = false;
        PBased larger, smaller;
        
        // Only the larger object's names are looked up. With distinct names, any difference in
        // count reports a change, because the larger set must hold a name the smaller lacks. With
        // equal counts pBsed1 drives the loop.
        if (pBsed1.propertyCount() >= pBsed2.propertyCount()) {
            
            larger = pBsed1;
            smaller = pBsed2;
        } else {
            larger = pBsed2;
            smaller = pBsed1;
        }
        for (Enumeration p = larger.propertyElements(); p.hasMoreElements(); ) {
            PropertyElement prop = (PropertyElement)p.nextElement();
            if (smaller.containsProperty(prop.getName()) ) {
                PropertyElement oldProp = smaller.getPropertyElement(prop.getName());
                if ( checkObjectType(prop.getValue(), oldProp.getValue())) {
                    hasChanged = true;
                    break;
                }
            } else {
                hasChanged = true;
                break;
            }
        }
        return f.exitFunction(hasChanged);
        
    }
    
    /**
     * Method checkObjectType
     *  This method is called to determine what type of object to pass to checkObject()
     *
     * @param obj1 The first object to be compared.
     * @param obj2 The second object to be compared.
     *
     * @return returns true if there is a change in the two objects.  Returns false otherwise.
     */
    public static boolean checkObjectType(Object obj1, Object obj2) {
        Object result = null;
        
        Function f = unit.entry(entryOf.Private,"checkObjectType(Object,Object)");
        
        int type=0;
        boolean hasChanged = false;
        
        // Only pairs that are both Sequences or both PBased get the structural check. A mixed pair
        // goes to checkObject, which reports different classes as unchanged.
        if (obj1 instanceof Sequence && obj2 instanceof Sequence) {
            hasChanged =checkSequence((Sequence)obj1, (Sequence)obj2);
        } else if (obj1 instanceof PBased && obj2 instanceof PBased) {
            hasChanged = checkPBased((PBased)obj1, (PBased)obj2);
        } else {
            hasChanged= checkObject(obj1, obj2);
        }
        
        return f.exitFunction(hasChanged);
    }
    
    /**
     *  Method checkObject
     * This method does the actual checking of objects of the different types found throuout the framework.
     *
     * @param obj1 The first object to be checked.
     * @param obj2 The second object to be checked.
     *
     * @return returns true if there is a change in the objects.
     * Objects of different classes are not reported as changed.
     */
    public static boolean checkObject(Object obj1, Object obj2) {
        Object rObj = null;
        
        Function f = unit.entry(entryOf.Private,"checkObject(Object,Object)");
        
        boolean hasDiff = false;
        
        // Objects of different classes count as unchanged, and arrays only match when their
        // runtime array types are equal. Neither argument may be null, since getClass is called on
        // both.
        if (obj1.getClass().equals(obj2.getClass())) {
            if (obj1 instanceof String) {
                // Strings that differ only in leading or trailing whitespace count as equal.
                hasDiff = !((String) obj1).trim().equals(((String) obj2).trim());
            } else if (obj1 instanceof Object[]) {
                Object[] primObj1 = (Object[]) obj1;
                Object[] primObj2 = (Object[]) obj2;
                if (primObj1.length == primObj2.length) {
                    for (int j = 0; j < primObj1.length; j++) {
                        hasDiff = checkObjectType(primObj1[j], primObj2[j]);
                        if (hasDiff) {
                            break;
                        }
                    }
                } else {
                    hasDiff = true;
                }
            } else if (obj1 instanceof Vector) {
                Vector vector1 = (Vector) obj1;
                Vector vector2 = (Vector) obj2;
                if (vector1.size() == vector2.size()) {
                    for (int j = 0; j < vector1.size(); j++) {
                        hasDiff = checkObjectType(vector1.elementAt(j), vector2.elementAt(j));
                        if (hasDiff) {
                            break;
                        }
                    }
                } else {
                    hasDiff = true;
                }
            } else if (obj1 instanceof Array) {
                Array array1 = (Array) obj1;
                Array array2 = (Array) obj2;
                if (array1.size() == array2.size()) {
                    for (int j = 0; j < array1.size(); j++) {
                        hasDiff = checkObjectType(array1.at(j), array2.at(j));
                        if (hasDiff) {
                            break;
                        }
                    }
                } else {
                    hasDiff = true;
                }
            } else
                hasDiff = !obj1.equals(obj2);
        }
        
        return f.exitFunction(hasDiff);
    }
    
    /**
     * Checks that a string consists only of alphanumeric characters or
     * specific characters. Case is ignored.
     * <br>
     * Validate this object name criteria .
     *
     * <br>First Character:  Must be an alphabetic character 'A' - 'Z'
     * <br>Last Character: Must be an alphabetic or numeric character, '0' - '9'
     * <br>Interior Characters: Must be alphabetic, numeric, or any of the
     *     supplied additional characters
     * <br>Minimum Length: One
     * <br>Maximum Length: Thirty-one
     *
     * @param name - the string we are validating
     * @param chars - any additional characters permitted in the interior of the name
     * @return true for valid, false otherwise
     */
    public static boolean validateObjectName(String name, String chars) {
        Object rObj = null;
        
        Function f = unit.entry(entryOf.Public,"validateObjectName(String, String)");
        
        boolean valid = false;
        String alphaNSpecial = ALPHA_NUMERIC + chars;
        // The length must be 1 to 31. The name is upper-cased, so lower case passes, while chars
        // is appended as given. A one-character name must be a letter; A_ fails on its last
        // character and A_1 passes.
        if (name != null && name.length() > 0 && name.length() < 32) {
            String uCase = name.toUpperCase();
            int length = uCase.length();
            if (ALPHA.indexOf(uCase.charAt(0)) >= 0) {
                valid = true;
                for (int i = 1; i < length - 1; i++) {
                    if (alphaNSpecial.indexOf(uCase.charAt(i)) < 0) {
                        valid = false;
                        break;
                    }
                }
                if (ALPHA_NUMERIC.indexOf(uCase.charAt(length - 1)) < 0) {
                    valid = false;
                }
            }
        }
        
        return f.exitFunction(valid);
    }
    
    /**
     * Checks that a string consists only of alphanumeric characters.
     * <br>
     * Validate this object name criteria .
     *
     * <br>First Character:  Must be an alpabetic character 'A' - 'Z'
     * <br>Last Character: Must be a alpabetic or numeric character
     * <br>Interior Characters: Must be alpabetic, numeric, or
     *     '_'
     * <br>Minimun Length: One
     * <br>Maxium Length: Thirty-one
     *
     * @param name - the string we are validating
     * @return true for valid, false otherwise
     */
    public static boolean validateObjectName(String name) {
        return validateObjectName(name, SPECIAL);
    }
    
    /**
     * Returns a Collator that is instance of default locale collator with
     * strength mode to Collator.PRIMARY. This mode is most useful for
     * comparing strings in case-insensitive manner.
     *
     * @return Collator instance
     */
    public static Collator makeIgnoreCaseCollator() {
        Object rObj = null;
        
        Function f = unit.entry(entryOf.Private,"makeIgnoreCaseCollator()");
        
        Collator result = Collator.getInstance();
        // Set collator to its most loose setting that does not compare case
        result.setStrength(Collator.PRIMARY);
        
        return (Collator) f.exitFunction(result);
    }
    
    /**
     * Returns a list of available font names.
     *
     * @return String[] instance
     */
    public static String[] getFontNames() {
        GraphicsEnvironment gEnv =
        GraphicsEnvironment.getLocalGraphicsEnvironment();
        String fontFamilyNames[] = gEnv.getAvailableFontFamilyNames();
        return fontFamilyNames;
    }    //-- getFontNames
    
    /**
     * Returns a list of available font styles.
     *
     * @return Pair[] instance
     */
    public static Pair[] getFontStyles() {
        // The shared array itself is returned, so a change made by one caller is seen by every
        // other caller.
        return FONT_STYLE_LIST;
    }    //-- getFontStyles()
    
    /**
     * Returns the font styles list of property keys persist font styles list in the kfw.properties
     * file or equivalent.
     *
     * @return String[] instance
     */
    public static String[] getFontStyleMap() {
        return FONT_STYLE_MAP;
    }    //-- getFontStyleMap()
    
    /**
     * Returns the language ID based on the current locale.
     *
     * @return Integer instance
     */
    public static Integer mapLocaleToLangId() {
        Object result = null;
        
        Function f = unit.entry(entryOf.Private,"mapLocaleToLangId()");
        
        Integer langId = null;
        String langString = BundleManager.getCurrentLocale().toString();
        
        // An empty current locale is mapped as en_US. Null is returned if the mapping fails.
        if (langString.trim().length() == 0) {
            langString = "en_US";
        }
        
        try	{
            String filename = "candle/fw/properties";
            PosixMap pm = new PosixMap(filename, "nls1.properties");
            langId = new Integer(pm.getLanguageId(langString));
        } catch (Exception e) {
            if (f.isTracing(classOf.Error)) {
                f.print("EXCEPTION: Unable to map " + langString + " locale to id :" + e.toString());
            }
        }
        
        return (Integer) f.exitFunction(langId);
    }    //-- mapLocaleToLangId()
    
    /**
     * Removes control characters from a String
     *
     * @param stringIn A String possibly containing control characters
     * @return A String without control characters
     */
    public static String removeControlCharacters(String stringIn) {
        char c=' ';
        StringBuffer stringOut;
        int i=0, j=0, stringInLength=0;
        boolean replaced=false;
        
        stringInLength=stringIn.length();
        stringOut=new StringBuffer(stringIn);
        for (i=0;i<stringInLength;i++) {
            c=stringOut.charAt(i);
            
            switch (c) {
                case '=':
                case '-':
                    // An '=' or '-' directly before a newline is a soft break. Both characters are
                    // dropped, and i is stepped back so the character that moves into i is
                    // examined next: ab-, newline, cd becomes abcd. An '=' before a carriage
                    // return and newline is not joined and becomes '=' plus two spaces.
                    j=i+1;
                    //If the next char is a newline, remove this char, else fall through to the default case
                    if (j<stringInLength && stringOut.charAt(j)=='\n') {
                        stringOut.replace(i--,j+1,"");
                        stringInLength-=2;
                        replaced=true;
                        break;
                    }
                default:
                    //If the character is a 0xd, 0x9, or 0xa, replace it with a space
                    if (c=='\n' || c=='\t' || c=='\r') {
                        stringOut.setCharAt(i,' ');
                        replaced=true;
                    }
            }
        }
        
        // The input instance is returned when nothing changed. A null input throws.
        if (replaced==false) {
            return stringIn;
        } else {
            return stringOut.toString();
        }
    }
    
    /**
     * Returns a string of for the max number (maxLen) of UTF-8 bytes in the supplied
     * Java String. The returned string may be shortenened version of the original
     * if the UTF-8 translation of the value exceeds the requested byte count.
     * @param s String to be translated to UTF-8
     * @param maxLen Maximum number of UTF-8 bytes
     * @return String represented by maxLen UTF-8 bytes,
     * or the string cut to maxLen characters if it cannot be encoded as UTF-8
     */
    public static String getUTF8MaxString(String s, int maxLen) {
        String retString = s;
        
        Object result = null;
        
        Function f = unit.entry(entryOf.Public,"getUTF8MaxString(String,int)");
        
        if (s != null) {
            // Each char encodes to at least one UTF-8 byte, so cutting to maxLen chars first only
            // removes chars that could never fit.
            if (retString.length() > maxLen) {
                retString = s.substring(0, maxLen);
            }
            try {
                // Decoding the UTF-8 bytes as ISO-8859-1 gives one char per byte, so length() is
                // the byte count. For héllo with maxLen 5 the count is 6, and dropping the last
                // char leaves héll at 5 bytes.
                String utf8String = new String(retString.getBytes("UTF-8"), "ISO-8859-1");
                int utf8Length = utf8String.length();
                if (utf8Length > maxLen && f.isTracing(classOf.Detail)) {
                    f.print("Conversion of: <" + retString + "> to UTF-8 string yields " + utf8Length + " bytes");
                    f.print("Truncation will be attempted.");
                }
                while (utf8Length > maxLen) {
                    retString = retString.substring(0, retString.length() - 1);
                    utf8Length = new String(retString.getBytes("UTF-8"), "ISO-8859-1").length();
                }
            } catch (UnsupportedEncodingException e) {
                if (f.isTracing(classOf.Error)) {
                    f.print("Unable to encode the input String into a byte sequence: " + e.toString());
                    f.print("The input string was: " + s);
                }
            }
        }
        
        return (String) f.exitFunction(retString);
    }
    
    /**
     * Quotes a String if it is not quoted already.
     * @param strArg The String to quote
     * @param quoteAll true to quote the string even if it holds only letters, digits,
     * decimal separators, '*' and '?'
     * @return The quoted string, or the trimmed string if no quoting was needed
     */
    public static String quoteIfNeeded(String strArg, boolean quoteAll) {
        String str;
        
        Object result = null;
        
        Function f = unit.entry(entryOf.Public,"quoteIfNeeded(String,boolean)");
        
        // strArg must not be null.
        str=strArg.trim();
        
        // Returned trimmed but otherwise unchanged: empty text, text starting with '#', text
        // already wrapped as $..$, '..' or (..), and text longer than one character starting with
        // '*'.
        if (str.length()>0 && !str.startsWith("#") && !(str.length()>2 && str.startsWith("$") && str.endsWith("$")) &&
                !(str.length()>1 && str.startsWith("'") && str.endsWith("'")) && !(str.length()>1 && str.startsWith("*")) &&
                !(str.length()>2 && str.startsWith("(") && str.endsWith(")"))) {
            boolean doQuote=false;
            
            // A lone leading or trailing quote is stripped before the check, so 'abc becomes abc.
            if (str.startsWith("'")) {
                str = (str.length() > 1 ? str.substring(1) : "");
            }    //Remove beginning quote
            if (str.length() > 1 && str.endsWith("'")) {
                str = str.substring(0, str.length() - 1);
            }
            if (quoteAll == false) {
                for (char c : str.toCharArray()) {
                    // One character outside letters, digits, the default-locale decimal separator,
                    // '*' and '?' is enough to quote. "a b" becomes 'a b', while 3.5 stays bare
                    // where the separator is '.'.
                    doQuote = !(Character.isLetterOrDigit(c) || (c==decimalSep) || c == '*' || c == '?');
                    if (doQuote) break;
                }
            } else {
                doQuote = true;
            }
            
            if (doQuote== true) {
                str = "'" + str + "'";
            }
        }

        return (String) f.exitFunction(str);
    }
    
    /**
     * Compares test string with a wildcard string.
     *
     *@param test A string to match upon
     *@param wildcardString A string with optional wildcard-s
     *@return true if the test string matches the wilcard string, false otherwise
     */
    public static Boolean matchWildCard(String test, String wildcardString) {
        Object obj = null;
        
        Function f = unit.entry(entryOf.Public,"matchWildCard(String,String)");
        
        boolean retVal=false;
        
        int i, wildcardStringLength;
        StringBuffer wildcardStringReg=new StringBuffer();
        
        Pattern pattern;
        Matcher matcher;
        
        wildcardStringLength=wildcardString.length();
        // Only '.', '?' and '*' are translated; every other character is copied into the regex as
        // is and keeps any regex meaning. *.log becomes .*\.log, which matches app.log but not
        // app.logs, because matches() needs the whole string.
        for (i=0;i<wildcardStringLength;i++) {
            switch (wildcardString.charAt(i)) {
                case '.':
                    wildcardStringReg.append("\\.");
                    break;
                case '?':
                    wildcardStringReg.append(".");
                    break;
                case '*':
                    wildcardStringReg.append(".*");
                    break;
                default:
                    wildcardStringReg.append(wildcardString.charAt(i));
            }
        }
        
        // A pattern that does not compile, or a null test string, gives false.
        try {
            pattern=Pattern.compile(wildcardStringReg.toString());
            matcher = pattern.matcher(test);
            retVal=matcher.matches();
        } catch (Exception e) {}
        
        return (Boolean) f.exitFunction(retVal ? Boolean.TRUE : Boolean.FALSE);
    }    //matchWildCard
    /************************************************************************/
    /* Init Date Strings                                                    */
    /************************************************************************/
    private static synchronized void  initDateStrings () {
        Object rObj = null;
        
        Function f = unit.entry(entryOf.Public,"initDateStrings()");
        
        f.print("*** Attempting Dynamic Load of Locale-specific Date formats. ***");
        
        dateFormatsStaticInitFailed=false;
        try {
            dFormatDOW=new SimpleDateFormat(timeBundle.getString("KFW009"));
        } catch (Exception e) {
            if (timeBundle!=null) {
                f.print("The time format <"+timeBundle.getString("KFW009")+"> is invalid for the locale <"+BundleManager.getCurrentLocale()+"> - using ENGLISH version<"+FW_Utility.bundle_enUS.getString("KFW009")+">.");
            }
            try {
                dFormatDOW=new SimpleDateFormat(FW_Utility.bundle_enUS.getString("KFW009"));
            } catch (Exception e2) {
                dateFormatsDynamicInitFailed = true;
                dFormatDOW=new SimpleDateFormat("EE, MM/dd/yyyy hh:mm a");
                f.print("*******************************************************************************************");
                f.print("*** DateFormat dynamic initialization has failed due to missing or invalid Time Bundle.   *");
                f.print("*** This instance of the TEP client will use the EN_US hard-coded versions.               *");
                f.print("*******************************************************************************************");
            }
        }
        if (!dateFormatsDynamicInitFailed) {
            try {
                dFormat=new SimpleDateFormat(timeBundle.getString("KFW0091"));
            } catch (Exception e) {
                if (timeBundle!=null) {
                    f.print("The time format <"+timeBundle.getString("KFW0091")+"> is invalid for the locale <"+BundleManager.getCurrentLocale()+"> - using ENGLISH version<"+FW_Utility.bundle_enUS.getString("KFW0091")+">.");
                }
                dFormat=new SimpleDateFormat(FW_Utility.bundle_enUS.getString("KFW0091"));
            }
            try {
                dFormatShort=new SimpleDateFormat(timeBundle.getString("KFW0092"));
            } catch (Exception e) {
                if (timeBundle!=null) {
                    f.print("The time format <"+timeBundle.getString("KFW0092")+"> is invalid for the locale <"+BundleManager.getCurrentLocale()+"> - using ENGLISH version<"+FW_Utility.bundle_enUS.getString("KFW0092")+">.");
                }
                dFormatShort=new SimpleDateFormat(FW_Utility.bundle_enUS.getString("KFW0092"));
            }
            try {
                dFormatShortMsec = new SimpleDateFormat(timeBundle.getString("KFW0093"));
            } catch (Exception e) {
                if (timeBundle!=null) {
                    f.print("The time format <"+timeBundle.getString("KFW0093")+"> is invalid for the locale <"+BundleManager.getCurrentLocale()+"> - using ENGLISH version <"+FW_Utility.bundle_enUS.getString("KFW0093")+">.");
                }
                dFormatShortMsec = new SimpleDateFormat(FW_Utility.bundle_enUS.getString("KFW0093"));
            }
        }
    }
}

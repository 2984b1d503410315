package candle.kjr;

/**
 * Public User constants that can affect branding issues
 */
public interface KjrConstants
{
   /**
    * Not a compile-time constant, so its value comes from BuildInfo when the interface
    * initializes.
    */
   public final static String IBMCopyright = JR_Globals.IBMCopyright;

   /** No padding */ public final static int NOPAD = 0;
   /** 1 pixel padding */ public final static int PAD1 = 1;
   /** 2 pixel padding */ public final static int PAD2 = 2;
   /** 3 pixel padding */ public final static int PAD3 = 3;
   /** 4 pixel padding */ public final static int PAD4 = 4;
   /** 5 pixel padding */ public final static int PAD5 = 5;
   /** 6 pixel padding */ public final static int PAD6 = 6;
   /** 7 pixel padding */ public final static int PAD7 = 7;
   /** 8 pixel padding */ public final static int PAD8 = 8;
   /** 9 pixel padding */ public final static int PAD9 = 9;
   /** 10 pixel padding */ public final static int PAD10 = 10;

   /** general padding */ public final static int DEFAULTPAD = 7;

   /** general vertical padding */ public final static int DEFAULTVPAD = 5;

   /** general horizontal padding */ public final static int DEFAULTHPAD = 7;

   /** default width for a property page */ public final static int PROPERTY_SHEET_WIDTH = 75;
   /** default height for a property page */ public final static int PROPERTY_SHEET_HEIGHT = 200;

   /** maximum number of columns allowed in a TABLE */	public final static int TABLE_COLUMN_MAX = 64;

   /** Border font */ public final static String BORDER_FONT = "SansSerif";
   /** tooltip html font tag */ public final static String TOOLTIP_FONT_TAG = "<FONT FACE=\"" + KjrConstants.BORDER_FONT + "\" SIZE=\"-1\">";

   /**
    * Relative paths to serialized panel layouts, with no leading slash. Renaming a layout file
    * means changing its string here.
    */
   public final static String PANEL_LINK_CONTEXT_LAYOUT = "panels/LinkContextPanel.ser";
   public final static String PANEL_INSTRUCTION_LAYOUT = "panels/InstructionPanel.ser";

   public final static String PANEL_EXPRESSION_BUILDER_LAYOUT = "panels/ExpressionBuilderPanel.ser";
   
   public final static String PANEL_LINK_TARGET_LAYOUT = "panels/LinkTargetPanel.ser";
   
   public final static String PANEL_LINK_NAME_LAYOUT = "panels/LinkNamePanel.ser";
   
}

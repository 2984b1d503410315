package candle.kjr.resources;

import candle.kjr.JR_Globals;

/**
 * Message and label IDs.
 * 
 */
public interface KjrIds {

	/**
	 * Every constant below is a lookup key, not display text. The shown text or file comes from
	 * whichever bundle maps the key. Keys are case-sensitive strings and must stay unique across
	 * this interface. KjrImageBundle implements it and uses these names unqualified as
	 * ListResourceBundle keys, and a duplicate key there lets the later entry replace the earlier
	 * one. Interface fields are implicitly public, static and final, so every implementing class
	 * inherits all of these names. Renaming a constant breaks those classes at compile time.
	 * Changing a string compiles fine but breaks the lookup silently unless every bundle is
	 * changed with it. A mnemonic key is its label key plus "_m", as with KJR020 and KJR020_m. The
	 * three "_US" keys pair with KJR321, KJR322 and KJR327 in the same way. Keep these pairings
	 * when adding keys.
	 */
	static final String IBMCopyright = JR_Globals.IBMCopyright;

	/** Text for Arguments button label. */
	static final String BUTTON_ARGUMENTS_TEXT = "KJR010";

	/** Text for Cancel button label. */
	static final String BUTTON_CANCEL_TEXT = "KJR020";

	/** Text for Cancel button label mnemonic. */
	static final String BUTTON_CANCEL_TEXT_MNEMONIC = "KJR020_m";

	/** Text for OK button label. */
	static final String BUTTON_OK_TEXT = "KJR030";

	/** Text for OK button label mnemonic. */
	static final String BUTTON_OK_TEXT_MNEMONIC = "KJR030_m";

	/** Text for Run button label. */
	static final String BUTTON_RUN_TEXT = "KJR040";

	/** Text for Apply button label. */
	static final String BUTTON_APPLY_TEXT = "KJR045";

	/** Text for Reset button label. */
	static final String BUTTON_RESET_TEXT = "KJRa046";

	/** Text for Default button label. */
	static final String BUTTON_DEFAULT_TEXT = "KJRa047";

	/** Text for Help button label. */
	static final String BUTTON_HELP_TEXT = "KJRa048";

	/** Text for Class button label. */
	static final String BUTTON_CLASS_TEXT = "KJR049";

	/** Text for Delete button label */
	static final String BUTTON_DELETE_TEXT = "KJR049A";

	/** Text for Back button label. */
	static final String BUTTON_BACK_TEXT = "KJR049B";

	/** Text for Next button label. */
	static final String BUTTON_NEXT_TEXT = "KJR049C";

	/** Text for Finish button label. */
	static final String BUTTON_FINISH_TEXT = "KJR049D";

	/** Text for 'Collapse' button label. */
	static final String BUTTON_COLLAPSE_PANE_TEXT = "KJR049E";

	/** Text for 'Collapse' button description. */
	static final String BUTTON_COLLAPSE_PANE_DESC_TEXT = "KJR049F";

	/** Text for 'Expand' button label. */
	static final String BUTTON_EXPAND_PANE_TEXT = "KJR049G";

	/** Text for 'Expand' button description. */
	static final String BUTTON_EXPAND_PANE_DESC_TEXT = "KJR049H";

	/** Text for 'Ascending' checkbox label. */
	static final String CHECKBOX_SORT_ASCENDING_TEXT = "KJR050";

	/** Text for 'of' which tells how many of total. */
	static final String PANEL_OF_TEXT = "KJR051";

	/** Text for 'Page' which labels the current page of table */
	static final String PANEL_CURRENT_PAGE_TEXT = "KJR052";

	/** Text for 'Page' which labels the current page of table */
	static final String PANEL_CURRENT_PAGE_DESC_TEXT = "KJR053";

	/** Text for NAME column attribute label. */
	static final String COLUMN_NAME_TEXT = "KJR060";

	/** Text for VALUE column attribute label. */
	static final String COLUMN_VALUE_TEXT = "KJR070";

	/** Text for mulittask acknowledge icon label. */
	static final String ICON_ACKNOWLEDGE_TEXT = "KJR080";

	/** Text for red image indicator label. */
	static final String ICON_RED_IMAGE = "KJR090";

	/** Text for cyan image indicator label. */
	static final String ICON_CYAN_IMAGE = "KJR100";

	/** Text for situation acknowledged image indicator. */
	static final String ICON_SIT_ACKNOWLEDGED_IMAGE = "KJR110";

	/** Text for situation cycled image indicator. */
	static final String ICON_SIT_CYCLED_IMAGE = "KJR120";

	/** Text for situation deleted image indicator. */
	static final String ICON_SIT_DELETED_IMAGE = "KJR130";

	/** Text for situation error image indicator. */
	static final String ICON_SIT_ERROR_IMAGE = "KJR140";

	/** Text for situation raised image indicator. */
	static final String ICON_SIT_RAISED_IMAGE = "KJR150";

	/** Text for situation reset image indicator. */
	static final String ICON_SIT_RESET_IMAGE = "KJR160";

	/** Text for situation resurfaced image indicator. */
	static final String ICON_SIT_RESURFACED_IMAGE = "KJR170";

	/** Text for situation started image indicator. */
	static final String ICON_SIT_STARTED_IMAGE = "KJR180";

	/** Text for situation stopped image indicator. */
	static final String ICON_SIT_STOPPED_IMAGE = "KJR190";

	/** Text for yellow image indicator label. */
	static final String ICON_YELLOW_IMAGE = "KJR200";

	/** Text for wizard image indicator label. */
	static final String ICON_WIZARD_IMAGE = "KJR200A";

	/** Text for backward arrow image indicator label. */
	static final String ICON_BACK_ARROW_IMAGE = "KJR201";

	/** Text for forward arrow image indicator label. */
	static final String ICON_FORWARD_ARROW_IMAGE = "KJR201A";

	/** Text for up arrow image indicator label. */
	static final String ICON_UP_ARROW_IMAGE = "KJR201B";

	/** Text for down arrow image indicator label. */
	static final String ICON_DOWN_ARROW_IMAGE = "KJR201C";

	/** Text for status table background icon. */
	static final String ICON_STATUS_TILED_IMAGE = "KJR205";

	/** Text for TEP Command label. */
	static final String LABEL_COMMAND_TEXT = "KJR210";

	/** Text for Name label. */
	static final String LABEL_NAME_TEXT = "KJR220";

	/** Text for default description label. */
	static final String LABEL_DEFAULT_DESCRIPTION = "KJR221";

	/** Text for Section with property overrides label. */
	static final String LABEL_SECTION_PROPERTY_OVERRIDE = "KJR222";

	/** Text for No Section Selected label. */
	static final String CHOICE_NO_SECTION_SELECTED = "KJR223";

	/** Text for Section help label. */
	static final String LABEL_SECTION_HELP_TEXT = "KJR224";

	/** Text for Section help tip label. */
	static final String LABEL_SECTION_HELP_TIP_TEXT = "KJR225";

	/** Text for Selection label. */
	static final String LABEL_SELECTION_TEXT = "KJRe001";

	/** Text for a menu choice to create a new link. */
	static final String CHOICE_NEWLINK_TEXT = "KJRe001a";

	/** Text for Set Filter menu command. */
	static final String MENU_SET_FILTER_TEXT = "KJR230";

	/** Text for Remove Filters menu command. */
	static final String MENU_REMOVE_FILTERS_TEXT = "KJR240";

	/** Text for Set Highlight menu command. */
	static final String MENU_SET_HIGHLIGHT_TEXT = "KJR250";

	/** Text for Remove Highlight menu command. */
	static final String MENU_REMOVE_HIGHLIGHT_TEXT = "KJR260";

	/** Text for Set Row limit menu command. */
	static final String MENU_SET_ROWLIMIT_TEXT = "KJR270";

	/** Text for Default Row limit menu command. */
	static final String MENU_DEFAULT_ROWLIMIT_TEXT = "KJR280";

	/** Text for Edit Argument Variables title. */
	static final String TITLE_EDIT_ARGUMENT_VALUES_TEXT = "KJR290";

	/** Text for Lava Console title. */
	static final String TITLE_LAVA_CONSOLE_TEXT = "KJR300";

	/** Text for Trace Options title. */
	static final String TITLE_TRACE_OPTIONS_TEXT = "KJR310";

	/** Text for Enter Value title. */
	static final String TITLE_ENTER_VALUE_TEXT = "KJRg001";

	/** Text for Expression Value title. */
	static final String TITLE_EXPRESSION_VALUE_TEXT = "KJRg002";

	/** Text for link wizard title. */
	static final String TITLE_LINK_WIZARD_TEXT = "KJRg003";

	/** Message used when creating a link to ensure an agent is selected. */
	static final String LINK_WIZARD_10 = "KJRg010";

	/** Message used when creating a link to ensure a workspace is selected. */
	static final String LINK_WIZARD_11 = "KJRg011";

	/** Message used when creating a link for an agent disassociated link. */
	static final String LINK_WIZARD_12 = "KJRg012";

	/** Text for All Possible Tracing option. */
	static final String TRACE_ALL_TEXT = "KJR321";

	/** Text for Errors only tracing option. */
	static final String TRACE_ERROR_TEXT = "KJR322";

	/** Text for TEP text-field trace option. */
	static final String TRACE_OPTIONS_TEXTFIELD_TEXT = "KJR325";

	/** Text for TEP combo-list trace option. */
	static final String TRACE_OPTIONS_COMBOLIST_TEXT = "KJR326";

	/** Text for No Tracing option. */
	static final String TRACE_NONE_TEXT = "KJR327";

	/** Text for the English string for All Possible Tracing option. */
	static final String ENGLISH_TRACE_ALL_TEXT = "KJR321_US";

	/** Text for the English string for Errors only tracing option. */
	static final String ENGLISH_TRACE_ERROR_TEXT = "KJR322_US";

	/** Text for the English No Tracing option. */
	static final String ENGLISH_TRACE_NONE_TEXT = "KJR327_US";

	/** Text for the ToolTip of the font name combo box. */
	static final String FONT_NAME_TT_TEXT = "KJR330";

	/** Text for the ToolTip of the font size combo box. */
	static final String FONT_SIZE_TT_TEXT = "KJR340";

	/** Text for the ToolTip of the font bold check box. */
	static final String FONT_BOLD_TT_TEXT = "KJR350";

	/** Text for the ToolTip of the font italic check box. */
	static final String FONT_ITALIC_TT_TEXT = "KJR360";

	/** Text for the ToolTip of the font background color choice box. */
	static final String FONT_BGCOLOR_TT_TEXT = "KJR370";

	/** Text for the ToolTip of the font foreground color choice box. */
	static final String FONT_FGCOLOR_TT_TEXT = "KJR380";

	/** Text for the Bold option of the font pane. */
	static final String FONT_BOLD_TEXT = "KJR390";

	/** Text for the Italic (slant) option of the font pane. */
	static final String FONT_ITALIC_TEXT = "KJR400";

	/** Text for the font background color picklist. */
	static final String FONT_BGCOLOR_TEXT = "KJR410";

	/** Text for the font foreground color picklist. */
	static final String FONT_FGCOLOR_TEXT = "KJR420";

	/** Text for the font sample text label. */
	static final String FONT_SAMPLE_TEXT = "KJR430";
	
	/** Text for the font dialog title text. */
	static final String FONT_TITLE_TEXT = "KJR440";
	
	/** Text for the preference pane title text. */
	static final String FONT_PANE_TITLE_TEXT = "KJR450";
	
	/** Text for the select font name label. */
	static final String FONT_NAME_TEXT = "KJR460";
	
	/** Text for the select font size label. */
	static final String FONT_SIZE_TEXT = "KJR470";
	
	/** Text for the color changed sample data text. */
	static final String COLOR_VALUE_CHANGE_TEXT = "KJR480";
	
	/** Text for the color changed sample data tool tip. */
	static final String COLOR_VALUE_CHANGE_TT_TEXT = "KJR490";
	
	/** Text for the enter value text area. */
	static final String ENTER_VALUE_TEXT = "KJR500";

	/** Text for the 'Calibrate' button of the 'Enter Value' dialog. */
	static final String CALIBRATE_TEXT = "KJRy001000";

	/** Text for the CANCEL button of several dialogs. */
	static final String CANCEL_TEXT = "KJRy001001";

	/** Text for the HELP button of several dialogs. */
	static final String HELP_TEXT = "KJRy001002";

	/** Text for a general 'Help' dialog title. */
	static final String HELP_TIP_TEXT = "KJRy001003";

	/** Text for the 'How' button. */
	static final String HOW_TEXT = "KJRy001004";

	/** Text for the 'Index' button. */
	static final String INDEX_TEXT = "KJRy001005";

	/** Text for the OK button of several dialogs. */
	static final String OK_TEXT = "KJRy001006";

	/** Text for the OK button of the entry assist dialog. */
	static final String EntryAssistDialog_BUTTON_OK_TEXT = "KJRy001007";

	/** Text for the Cancel button of the entry assist dialog. */
	static final String EntryAssistDialog_BUTTON_CANCEL_TEXT = "KJRy001009";

	/** Text for the 'Select Value' dialog list label. */
	static final String EntryAssistDialog_LIST_CHOICES_BORDER_TEXT = "KJRy001011";

	/** Text for the 'Select Value' dialog title. */
	static final String EntryAssistDialog_TITLE_SELECT_VALUE = "KJRy001013";

	/**
	 * Text for the title of the Map editor dialog used with map variable
	 * types. 
	 */
	static final String Map_TITLE_CALIBRATE = "KJRy001026";

	/**
	 * A message used with the {@linkplain javax.swing.JOptionPane
	 * JOptionPane} title. 
	 */
	static final String Map_TITLE_ALIAS = "KJRy001027";

	/**
	 * This is the title of the dialog used to select an image.
	 */
	static final String Map_TITLE_BROWSE_IMAGES = "KJRy001028";

	/** Title used for an error dialog. */
	static final String Utility_TITLE_ERROR = "KJRy001029";

	/** Title used for an information dialog. */
	static final String Utility_TITLE_INFORMATION = "KJRy001030";

	/** Title used for an warning dialog. */
	static final String Utility_TITLE_WARNING = "KJRy001031";

	///////////////////////////////////////////////////////////////////////
	//	'z' Series	Assorted - fit label in one of the series	//
	//				 that best represents the panel it's in	//
	///////////////////////////////////////////////////////////////////////

	/** Text for the a label for an expression. */
	static final String PANEL_EXPR_EXPRESSION_TEXT = "KJRz003000";

	/** Text for a "Clear" button label. */
	static final String PANEL_EXPR_CLEAR_TEXT = "KJRz003001";

	/** Text for a "Test" button label. */
	static final String PANEL_EXPR_TEST_TEXT = "KJRz003002";

	/** Text showing allowable terms for an expression. */
	static final String PANEL_EXPR_ALLOWABLE_TERMS_TEXT = "KJRz003003";

	/** Text showing the New link name. */
	static final String PANEL_LINK_CONTEXT_NEW_TEXT = "KJRz003004";

	/** Text for the panel link identity. */
	static final String PANEL_LINK_NAME_IDENTITY_TEXT = "KJRz003005";

	/** Text showing the New link name. */
	static final String PANEL_LINK_NAME_NAME_TEXT = "KJRz003006";

	/** Text for the panel link name description. */
	static final String PANEL_LINK_NAME_DESCRIPTION_TEXT = "KJRz003007";

	/** Text for the panel link target name. */
	static final String PANEL_LINK_TARGET_TARGET_TEXT = "KJRz003008";

	/** Text for the panel link target workspace. */
	static final String PANEL_LINK_TARGET_WS_TEXT = "KJRz003009";

	/** Text for the panel link target selection mode. */
	static final String PANEL_LINK_TARGET_SEL_MODE_TEXT = "KJRz003010";

	/** Text for the panel link target absolute selection mode. */
	static final String PANEL_LINK_TARGET_ABSOLUTE_TEXT = "KJRz003011";

	/** Text for the panel link target relative selection mode. */
	static final String PANEL_LINK_TARGET_RELATIVE_TEXT = "KJRz003012";

	///////////////////////////////////////////////////////////////////////
	//	'ac' Series	Agent Configuration			   //
	///////////////////////////////////////////////////////////////////////

	/** Text for the New Button. */
	static final String PANEL_AGNTCFG_NEW_BUTTON_TEXT = "KJRac000001";

	/** Text for the Delete Button. */
	static final String PANEL_AGNTCFG_DELETE_BUTTON_TEXT = "KJRac000002";

	/** Text for the Confirm label in the password panel. */
	static final String PANEL_AGNTCFG_CONFIRM_TEXT = "KJRac000003";

	/** Text for the Confirm label in the password panel. */
	static final String PANEL_AGNTCFG_CONFIRM_PASSWORD_TEXT = "KJRac000004";

	///////////////////////////////////////////////////////////////////////
	//	'TEXT' Series	Text descriptors for common objects	    //
	///////////////////////////////////////////////////////////////////////

	/**    Text for the interval labels (days, hours, minutes, seconds).
	 */
	static final String DDD_TEXT = "DDD_TEXT";
	/**
	 * This key and the three below share the interval-label doc above DDD_TEXT. Unlike the other
	 * keys, each value equals its constant's own name. Renaming a constant here therefore leaves
	 * its key unchanged, while editing the string means editing every bundle that maps it.
	 */
	static final String HH_TEXT  = "HH_TEXT";
	static final String MM_TEXT  = "MM_TEXT";
	/**
	 * The last of the four interval keys; a new interval unit needs its own key here and an entry
	 * in each bundle.
	 */
	static final String SS_TEXT  = "SS_TEXT";
	
}

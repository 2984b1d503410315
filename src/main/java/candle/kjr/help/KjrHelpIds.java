package candle.kjr.help;

/**
 * This interface defines the IDs of the supported help topics.
 */
public interface KjrHelpIds // This represents the IDs of the help topics
{
    /** 
     * Keyword for Link Wizard Dialog help
     */
    public final static String DIALOG_LINK_WIZARD = "kfw.dialog.linkwizard";

    /** Keyword for Link Wizard Link Definition help
     */
    public final static String SLIDE_LINK_DEFINE = "kfw.slide.linkdefine";

    /** Keyword for Link Wizard Link Name help
     */
    public final static String SLIDE_LINK_NAME = "kfw.slide.linkname";

    /** Keyword for Link Wizard Link Target help
     */
    public final static String SLIDE_LINK_TARGET = "kfw.slide.linktarget";

    /** Keyword for Link Wizard Link Context Overview help
     */
    public final static String SLIDE_LINK_CONTEXT_OVERVIEW = "kfw.slide.linkcontextoverview";

    /** Keyword for Link Wizard Link Context Symbols help
     */
    public final static String SLIDE_LINK_CONTEXT_SYMBOLS = "kfw.slide.linkcontextsymbols";

    /** Keyword for Link Wizard Link Context Properties help
     */
    public final static String SLIDE_LINK_CONTEXT_PROPERTIES = "kfw.slide.linkcontextproperties";

    /** Keyword for the Trace Dialog
     */
    public final static String DIALOG_TRACE = "kfw.dialog.trace";
}

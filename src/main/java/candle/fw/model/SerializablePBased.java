package candle.fw.model;

/**
 * <B>Public</B><br>
 * <P>
 *    This is an interface that the objects that can be deserialized by PBased messages implement.
 *
 */
public interface SerializablePBased extends java.io.Serializable {
    final static String copyright = candle.fw.FW_Globals.IBMCopyright;

    static final long serialVersionUID = 0x40000L;

}

package candle.krc.resources;

/**
 * Resource ids of the ClearCase agent bundle (KrcBundle, keys KRC1000 to KRC4500).
 * The code names the bundle keys by their string values.
 */
public interface KrcIds
{
}

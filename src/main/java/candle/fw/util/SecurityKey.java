package candle.fw.util;

import candle.fw.FW_Globals;
import candle.fw.model.RequestContext;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Protects (encrypts) and unprotects the credentials of a logon: the user id and password
 * are held and handed to the portal server only in protected form. The key is made from the
 * key seed, or from the application id when there is no seed; the static methods use the key
 * of the portal client application "CNPC", the one the portal server knows.
 */
public class SecurityKey
{
    public static final String copyright = FW_Globals.IBMCopyright;

    static Unit unit = new Unit("SecurityKey", "candle.fw.util", "1.0");

    /** The application id of the portal client. */
    private static final String DEFAULT_APPLICATION = "CNPC";
    private static final String CIPHER = "AES";
    private static final String CHARSET = "UTF-8";

    private final SecretKeySpec key;
    private String userId = null;
    private String password = null;

    /**
     * @param name        the use of the key, e.g. "logon"
     * @param seed        the key material, or null for the key of the application
     * @param application the application id, e.g. "CNPC"
     */
    public SecurityKey(String name, byte[] seed, String application)
    {
        this.key = makeKey(seed != null ? seed : application.getBytes());
    }

    /**
     * Sets the user id of the logon; the request context keeps the user id as typed.
     */
    public void setUserId(String userId, RequestContext context)
    {
        Function f = unit.entry(entryOf.Public, "setUserId(String,RequestContext)");
        this.userId = protect(userId, key);
        if (context != null)
            context.setUserId(userId);
        f.exit();
    }

    /**
     * Sets the password of the logon; the request context keeps the password as typed.
     */
    public void setPassword(String password, RequestContext context)
    {
        Function f = unit.entry(entryOf.Public, "setPassword(String,RequestContext)");
        this.password = protect(password, key);
        if (context != null)
            context.setPassword(password);
        f.exit();
    }

    /**
     * @return the protected user id, or null when none is set
     */
    public String getUserId()
    {
        return userId;
    }

    /**
     * @param form    1 for the protected password, 0 for the password as typed
     * @param context the request context of the logon
     * @return the password in the form asked for, or null when none is set
     */
    public String getPassword(int form, RequestContext context)
    {
        return form == 1 ? password : unprotect(password, key);
    }

    /**
     * Protects a text (an LTPA token) with the key of the portal client.
     */
    public static String protectString(String text) throws Exception
    {
        return protect(text, makeKey(DEFAULT_APPLICATION.getBytes()));
    }

    /**
     * Protects a text with the key of the portal client.
     */
    public static String protectString(String text, RequestContext context) throws Exception
    {
        return protectString(text);
    }

    /**
     * Gives back the text that protectString protected.
     */
    public static String unprotectString(String text, RequestContext context) throws Exception
    {
        return unprotect(text, makeKey(DEFAULT_APPLICATION.getBytes()));
    }

    private static SecretKeySpec makeKey(byte[] seed)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed);
            return new SecretKeySpec(digest, 0, 16, CIPHER);
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e.toString());
        }
    }

    private static String protect(String text, SecretKeySpec key)
    {
        if (text == null)
            return null;
        try
        {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(CHARSET)));
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e.toString());
        }
    }

    private static String unprotect(String text, SecretKeySpec key)
    {
        if (text == null)
            return null;
        try
        {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), CHARSET);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Not a protected text");
        }
    }
}

package candle.fw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import candle.fw.model.RequestContext;
import candle.fw.model.User;

import org.junit.Test;

public class SecurityKeyTest
{
   @Test
   public void logonCredentialsAreProtectedAndComeBack() throws Exception
   {
      RequestContext context = new RequestContext();
      // A null second argument gives the default key. A key built from other bytes protects text
      // differently.
      SecurityKey key = new SecurityKey("logon", null, "CNPC");
      key.setUserId("sysadmin", context);
      key.setPassword("s3cret", context);

      assertNotEquals("sysadmin", key.getUserId());
      // Mode 1 returns the protected password, mode 0 the plain one.
      assertNotEquals("s3cret", key.getPassword(1, context));
      assertEquals("sysadmin", SecurityKey.unprotectString(key.getUserId(), context));
      assertEquals("s3cret", SecurityKey.unprotectString(key.getPassword(1, context), context));
      assertEquals("s3cret", key.getPassword(0, context));
      // the context keeps the credentials as typed, for the session reuse check
      assertEquals("sysadmin", context.getUserId());
      assertEquals("s3cret", context.getPassword());
      // a User holds the protected id and unprotects it through SecurityKey
      assertEquals("sysadmin", new User(key.getUserId(), null).getUserId());
   }

   @Test
   public void tokensRoundTripAndOtherTextIsRefused() throws Exception
   {
      String token = "LtpaToken=AbC+/=123";
      assertEquals(token, SecurityKey.unprotectString(SecurityKey.protectString(token), null));
      // The one-argument form gives the same text as passing null.
      assertEquals(SecurityKey.protectString(token), SecurityKey.protectString(token, null));
      try {
         // Unprotecting text that was never protected throws rather than returning it unchanged.
         SecurityKey.unprotectString("sysadmin", null);
         fail("unprotected a text that was never protected");
      } catch (Exception expected) {
      }
      // no user id: no protected id, which logon refuses as invalid credentials
      SecurityKey key = new SecurityKey("logon", null, "CNPC");
      // A null user id leaves the protected id null instead of protecting an empty text.
      key.setUserId(null, null);
      assertNull(key.getUserId());
      // another key does not open the text
      SecurityKey other = new SecurityKey("logon", "other".getBytes(), "CNPC");
      other.setUserId("sysadmin", null);
      // The same id protected under other key bytes does not match the default key's text.
      assertNotEquals(SecurityKey.protectString("sysadmin"), other.getUserId());
   }
}

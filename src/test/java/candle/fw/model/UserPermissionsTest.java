package candle.fw.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class UserPermissionsTest
{
   /** A user with the permissions of realm/objectID/objectName "R/OBJ/*". */
   static User user(String... permissionAndValue)
   {
      PropertySet name = new PropertySet();
      for (int i = 0; i < permissionAndValue.length; i += 2)
         name.putProperty(permissionAndValue[i], permissionAndValue[i + 1]);
      PropertySet id = new PropertySet(), realm = new PropertySet(), all = new PropertySet();
      id.putProperty("*", name);
      realm.putProperty("OBJ", id);
      all.putProperty("R", realm);
      User u = new User("sysadmin");
      u.setPermissions(all);
      return u;
   }

   @Test
   public void grantingAndRevokingFollowTheCrossReferences()
   {
      UserManager.addPermissionXRef("R/OBJ/*/MODIFY1", "R/OBJ/*/VIEW1");
      User u = user("VIEW1", "T", "MODIFY1", "T");
      assertTrue(u.isPermitted("R/OBJ/*/MODIFY1"));

      u.setPermission("R/OBJ/*/VIEW1", false, true);
      assertFalse(u.isPermitted("R/OBJ/*/MODIFY1", false));
      assertTrue(u.isDirty());

      u.setPermission("R/OBJ/*/MODIFY1", true, true);
      assertTrue(u.isPermitted("R/OBJ/*/VIEW1"));
      assertTrue(u.isPermitted("R/OBJ/*/MODIFY1"));
   }

   @Test
   public void aPermissionNeedsTheOnesItRequires()
   {
      UserManager.addPermissionXRef("R/OBJ/*/DELETE2", "R/OBJ/*/VIEW2");
      User u = user("VIEW2", "F", "DELETE2", "T");
      assertFalse(u.isPermitted("R/OBJ/*/DELETE2"));
      assertTrue(u.isPermitted("R/OBJ/*/DELETE2", false));
      assertTrue(u.isPermitted("not/a/key"));
      assertEquals(List.of("R/OBJ/*/DELETE2"), java.util.Collections.list(UserManager.getDependentXRef("R/OBJ/*/VIEW2").elements()));
      assertNull(UserManager.getPermissionXRef("R/OBJ/*/VIEW2"));
   }

   @Test
   public void keysSplitAndJoin()
   {
      String[] parts = UserManager.getKeyParts("R/OBJ//VIEW");
      assertEquals("", parts[UserManager.KEY_OBJECTNAME_INDEX]);
      assertEquals("VIEW", parts[UserManager.KEY_PERMISSION_INDEX]);
      assertEquals("R/OBJ//VIEW", UserManager.getFullKey(parts));
      assertNull(UserManager.getKeyParts("R/OBJ/VIEW"));
   }

   @Test
   public void settingTheCurrentUserTellsTheStateListeners()
   {
      SystemStateMgrTest.Recorder r = new SystemStateMgrTest.Recorder();
      SystemStateMgr.addStateListener(r);
      try
      {
         User u = new User("operator");
         UserManager.setCurrentUser(u);
         assertSame(u, UserManager.getCurrentUser());
         assertTrue(r.keys.contains("-918"));
      }
      finally
      {
         SystemStateMgr.removeStateListener(r);
         UserManager.setCurrentUser(null);
      }
   }
}

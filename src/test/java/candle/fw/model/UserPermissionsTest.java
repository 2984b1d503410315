/*
 * Tests how a User reads and writes permissions. The permissions are held as a tree of property
 * sets keyed by realm, object id, object name and permission, with leaf values "T" or "F".
 * UserManager splits and joins the slash-separated keys that address this tree. Allowed
 * applications and group permissions, whose keys have only a realm and a permission, are checked
 * as well.
 */
package candle.fw.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.objectspace.jgl.Array;

import org.junit.Test;

public class UserPermissionsTest
{
   /** A user with the permissions of realm/objectID/objectName "R/OBJ/*". */
   static User user(String... permissionAndValue)
   {
      PropertySet name = new PropertySet();
      // Arguments come in name and value pairs, so an odd count would read past the end of the
      // array.
      for (int i = 0; i < permissionAndValue.length; i += 2)
         name.putProperty(permissionAndValue[i], permissionAndValue[i + 1]);
      // The tree is built from the inside out: "*" holds the permissions, "OBJ" holds "*", and "R"
      // holds "OBJ".
      PropertySet id = new PropertySet(), realm = new PropertySet(), all = new PropertySet();
      id.putProperty("*", name);
      realm.putProperty("OBJ", id);
      all.putProperty("R", realm);
      User u = new User("sysadmin");
      u.setPermissions(all);
      return u;
   }

   @Test
   public void permissionsAreReadFromTheTreeAndSetInIt()
   {
      User u = user("VIEW1", "T", "MODIFY1", "F");
      assertTrue(u.isPermitted("R/OBJ/*/VIEW1"));
      assertFalse(u.isPermitted("R/OBJ/*/MODIFY1"));
      // A key that is not in the tree counts as permitted.
      assertTrue(u.isPermitted("not/a/key"));

      // Setting a value rewrites the leaf in the tree and marks the user dirty.
      u.setPermission("R/OBJ/*/VIEW1", false, true);
      u.setPermission("R/OBJ/*/MODIFY1", true, true);
      assertFalse(u.isPermitted("R/OBJ/*/VIEW1"));
      assertTrue(u.isPermitted("R/OBJ/*/MODIFY1"));
      assertTrue(u.isDirty());
   }

   @Test
   public void permissionGroupsGrantApplicationsAndTheirLatestValues()
   {
      String sys1 = "000100000000000000000000" + "00000000" + "0A" + "000000002";
      User u = user();
      // An Array under "-1032a" holding the value makes isApplicationAllowed true for it.
      u.putProperty("-1032a", new Array(new Object[] { sys1 }));
      assertTrue(u.isApplicationAllowed(sys1));

      PropertySet group = new PropertySet(), realm = new PropertySet();
      realm.putProperty("VIEW1", "T");
      group.putProperty("R", realm);
      u.setGroupPermissions(group);
      realm.putProperty("VIEW1", "F");
      // The realm set changes and is given again, and the group lookup reads the latest value "F".
      u.setGroupPermissions(group);
      assertEquals("F", u.getGroupPermissionValue("R/VIEW1"));
   }

   @Test
   public void keysSplitAndJoin()
   {
      // An empty object name between two slashes is kept as "", and joining the parts gives the
      // same key back. A key with only three parts is refused with null.
      String[] parts = UserManager.getKeyParts("R/OBJ//VIEW");
      assertEquals("", parts[UserManager.KEY_OBJECTNAME_INDEX]);
      assertEquals("VIEW", parts[UserManager.KEY_PERMISSION_INDEX]);
      assertEquals("R/OBJ//VIEW", UserManager.getFullKey(parts));
      assertNull(UserManager.getKeyParts("R/OBJ/VIEW"));
   }
}

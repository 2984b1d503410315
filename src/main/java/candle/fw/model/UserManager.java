package candle.fw.model;

import candle.fw.FW_Globals;
import candle.kjr.trace.Unit;

import com.objectspace.jgl.Array;

import java.util.HashMap;

/**
Holds the current user and the permission cross references.
<p>
A permission key has four parts, realm/objectID/objectName/permission. The
cross reference of a key names the permissions it requires: a user has the
permission only if he also has those (User.isPermitted), and granting it grants
them too. The dependent cross reference is the reverse: revoking a permission
revokes the permissions that depend on it (User.setPermission).
*/
public class UserManager
{
  public static final String copyright = FW_Globals.IBMCopyright;
  static Unit unit = new Unit("UserManager", "candle.fw.model", "1.0");

  public static final int KEY_PART_COUNT = 4;
  public static final int KEY_REALM_INDEX = 0;
  public static final int KEY_OBJECTID_INDEX = 1;
  public static final int KEY_OBJECTNAME_INDEX = 2;
  public static final int KEY_PERMISSION_INDEX = 3;

  private static final String SEPARATOR = "/";

  private static User currentUser = null;
  private static HashMap permissionXRef = new HashMap();
  private static HashMap dependentXRef = new HashMap();

  private UserManager()
  {
  }

  /**
  @return the logged-on user, or null when none is known.
  */
  public static synchronized User getCurrentUser()
  {
    return currentUser;
  }

  /**
  @param user the user who has logged on.
  */
  public static synchronized void setCurrentUser(User user)
  {
    currentUser = user;
  }

  /**
  @param keys the four key parts.
  @return the parts joined into a full key, realm/objectID/objectName/permission.
  */
  public static String getFullKey(String[] keys)
  {
    StringBuffer key = new StringBuffer();
    for (int i = 0; i < KEY_PART_COUNT; i++)
    {
      if (i > 0)
	key.append(SEPARATOR);
      if (keys[i] != null)
	key.append(keys[i]);
    }
    return key.toString();
  }

  /**
  @param key a full key, realm/objectID/objectName/permission.
  @return its four parts, or null if the key does not have four parts.
  */
  public static String[] getKeyParts(String key)
  {
    if (key == null)
      return null;
    String[] keys = key.split(SEPARATOR, -1);
    return keys.length == KEY_PART_COUNT ? keys : null;
  }

  /**
  @return the full keys of the permissions that the given one requires, or null.
  */
  public static synchronized Array getPermissionXRef(String fullKey)
  {
    return (Array)permissionXRef.get(fullKey);
  }

  /**
  @return the full keys of the permissions that require the given one, or null.
  */
  public static synchronized Array getDependentXRef(String fullKey)
  {
    return (Array)dependentXRef.get(fullKey);
  }
}

package candle.fw.model;

import candle.fw.FW_Globals;
import candle.fw.FW_Utility;
import candle.fw.util.AffinityHelper;
import candle.fw.util.NamedAttributeHelper;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;
import candle.kjr.util.Affinity;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.HashMap;
import com.objectspace.jgl.Pair;
import com.objectspace.jgl.algorithms.Sorting;
import com.objectspace.jgl.predicates.LessString;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.Enumeration;

/**
* Manages user information for a user in the user manager.
* <p>
* Common methods:
*   getUserId() - retrieve userid
*   get/setMembers() - retrieve or set assigned members
*   get/setMembersOf() - retrieve or set groups in which user is a member
*   get/setAllowedApplications() - retrieve or set list of applications authorized for user.
*   isApplicationAllowed() - return true if application has been authorized for user.
*   getAssignedViews() - retrieve views assigned to this user.
*/
public class User extends UserContext implements FactoryBased {
public static final String copyright = FW_Globals.IBMCopyright;
/**
* Security key locator
*/
public static Class classSecurityKey = null;
/**
 * unprotectString method locator
 */
public static Method methodUnprotectString = null;
/**
* protectString method locator
*/
public static Method methodProtectString = null;
public static final String GROUPID_PREFIX = "*";
static Unit unit = null;
static {
  unit = new Unit("User", "candle.fw.model", "1.22.1.7");
  try {
    // The class is resolved once by name. If it cannot be loaded, classSecurityKey stays null. In
    // that case getUserId and getEncryptedUserId return null, and setUserId stores nothing.
    classSecurityKey = Class.forName("candle.fw.util.SecurityKey");
  } catch(Exception e) {
    Function fn = unit.entry(entryOf.Public, "User - STATIC construct");
    fn.print(e,true);
    fn.exit();
  }
}
/**
 * Sorted Array of the installed application entries.
 */
private static Array AppMap = null;
/**
 * An Array of UserMemberItem objects for this User.  These Users
 * are assigned to this User.  See UserMemberItem
 */
private Array members;
/**
 * An Array of UserMemberItem objects for this User.  These Users
 * are those the User is assigned to.  See UserMemberItem
 */
private Array membersOf;
/**
* PropertySet that contains permissions for the user, structured as
* realm / objectID / objectName / permission.
*/
private PropertySet permissions;
/**
* PropertySet that contains the permission values compiled from the permission groups assigned to the user.
* <p>
* Structure is the same as the permissions property set.
*/
private PropertySet groupPermissions = null;
/**
* HashMap that contains a map of the groupPermissions PropertySet.  This is used to get the permission
* values in group permissions for a given permission key.  Comparable to getPermissionObject
*/
private HashMap groupPermissionsMap = null;
private boolean isDirty;
static Class stringClass;
static Class requestContextClass;
/**
* Compare two users permissions to see if they are equal.
* <p>
* @param user1 user to compare
* @param user2 user to compare
* @return boolean true if user permissions are different
*/
public static boolean arePermissionsDifferent(User user1, User user2) {
  boolean result = false;
  String[] keys = null;
  Function fn = unit.entry(entryOf.Public, "arePermissionsDifferent(User,User)");
  // Checks stop at the first difference. Applications are compared first, then directly assigned
  // views, then permissions.
  if (user1.getAllowedApplications().equals(user2.getAllowedApplications()) == false) {
    result = true;
    if (fn.isTracing(classOf.Detail)) fn.print("Allowed Applications mask is different.");
    if (fn.isTracing(classOf.Detail)) fn.print("... Mask 1 <" + user1.getAllowedApplications() + ">, Mask 2 <" + user2.getAllowedApplications() + ">");
    return fn.exitFunction(result);
  }
  Array assignedViews1 = user1.getAssignedUserViews();
  Array assignedViews2 = user2.getAssignedUserViews();
  if (isAssignedViewsEqual(assignedViews1, assignedViews2) == false) {
    result = true;
    if (fn.isTracing(classOf.Detail)) fn.print("Assigned Navigator view is different.");
    return fn.exitFunction(result);
  }

  PropertySet context1 = user1.getPermissions();
  PropertySet context2 = user2.getPermissions();
  // Only the permission keys present in user1's set are walked. Each one is checked on both users
  // with isPermitted, which applies "*" matching and the cross reference, so effective values are
  // compared rather than stored ones. If either set is null, the users count as different.
  if (context1 != null && context2 != null) {
    keys = new String[UserManager.KEY_PART_COUNT];
    // The walk expects exactly four nesting levels: realm, object id, object name, permission.
    for (Enumeration e1 = context1.propertyElements(); e1.hasMoreElements() && !result;) {
      PropertyElement el1 = (PropertyElement)e1.nextElement();
      keys[UserManager.KEY_REALM_INDEX] = el1.getName();

      for (Enumeration e2 = ((PropertySet)el1.getValue()).propertyElements(); e2.hasMoreElements() && !result;) {
        PropertyElement el2 = (PropertyElement)e2.nextElement();
        keys[UserManager.KEY_OBJECTID_INDEX] = el2.getName();

        for (Enumeration e3 = ((PropertySet)el2.getValue()).propertyElements(); e3.hasMoreElements() && !result;) {
          PropertyElement el3 = (PropertyElement)e3.nextElement();
          keys[UserManager.KEY_OBJECTNAME_INDEX] = el3.getName();

          for (Enumeration e4 = ((PropertySet)el3.getValue()).propertyElements(); e4.hasMoreElements() && !result;) {
            PropertyElement el4 = (PropertyElement)e4.nextElement();
            keys[UserManager.KEY_PERMISSION_INDEX] = el4.getName();
            boolean bool1 = user1.isPermitted(keys);
            boolean bool2 = user2.isPermitted(keys);
            if (bool1 != bool2) {
              result = true;
              if (fn.isTracing(classOf.Detail)) {
                String fullKey = UserManager.getFullKey(keys);
                fn.print("Permission " + fullKey + " different. User 1: " + bool1 + ", User 2: " + bool2);
              }
              return fn.exitFunction(result);
            }
          }
        }
      }
    }
  } else {
    result = true;
    if (fn.isTracing(classOf.Detail)) fn.print("Permission Set not available");
    return fn.exitFunction(result);
  }
  return result;
}
/**
* Check if two arrays of assigned views are equal.  Check for order of array elements.
* @param oldViews - old array of views
* @param newViews - new array of views
* @return boolean value if arrays are equal
*/
public static boolean isAssignedViewsEqual(Array oldViews, Array newViews) {
  boolean result = false;
  // Two null arrays, or arrays of different size, count as unequal. Comparison is by position, so
  // the same views in another order are unequal. A missing property defaults to "" on both sides.
  if (oldViews != null && newViews != null && oldViews.size() == newViews.size()) {
    Enumeration ee1 = oldViews.elements();
    Enumeration ee2 = newViews.elements();
    result = true;
    while (result == true && ee1.hasMoreElements()) {
      PropertySet view1 = (PropertySet)ee1.nextElement();
      PropertySet view2 = (PropertySet)ee2.nextElement();
      Object clsName1 = view1.getProperty("-1020","");
      Object clsName2 = view2.getProperty("-1020","");
      Object view_id1 = view1.getProperty("-1022","");
      Object view_id2 = view2.getProperty("-1022","");
      Object view_title1 = view1.getProperty("-5004","");
      Object view_title2 = view2.getProperty("-5004","");
      if (clsName1.equals(clsName2) && view_id1.equals(view_id2) && view_title1.equals(view_title2)) {
        result = true;
      } else {
        result = false;
      }
    }
  }
  return result;
}
/**
* Obtains an ordered Array of UserAppEntry's which represents the accessable applications for 'user'
* @param user - the User.
* @return Array of UserAppEntry's
*/
public static Array GetAllowedApplications(User user) {
  Function fn = unit.entry(entryOf.Public, "GetAllowedApplications(User)");
  Affinity userApps = null;
  Array result = new Array();
  // The installed application map is built and sorted with LessString only on the first call, then
  // kept in the static field for all later calls.
  if (AppMap == null) {
    AppMap = AffinityHelper.getInstalledApplicationMap();
    //
    // We have to sort the keys...
    //
    Array sortKeys = new Array();
    for (Enumeration e = AppMap.elements(); e.hasMoreElements(); ) sortKeys.add(e.nextElement());
    Sorting.sort(sortKeys, new LessString());
    Enumeration e = sortKeys.elements();
    AppMap.clear();
    while (e.hasMoreElements()) AppMap.pushBack(e.nextElement());
    sortKeys.clear(); sortKeys = null;
  }
  try {
    userApps = new Affinity(user.getAllowedApplications());

    for (Enumeration e = AppMap.elements(); e.hasMoreElements();) {
      UserAppEntry entry = new UserAppEntry((Pair)e.nextElement());
      try {
        Affinity a = new Affinity(entry.getAppMask());
        // An entry with an all-clear mask is never listed. An entry is listed only when the user's
        // combined mask is a superset of its mask. An entry whose mask cannot be parsed is
        // skipped.
        if (a.allClear()) continue;
        if (!userApps.superSetOf(a)) continue;
        result.pushBack(entry);
      } catch (Exception ex) {
        continue;
      }
    }
  } catch (Exception e) {
    // If the user's mask cannot be built, the entries collected so far are returned and no
    // exception reaches the caller.
    return (Array)fn.exitFunction(result);
  }
  return (Array)fn.exitFunction(result);
}
/**
 * Returns the decrypted value of the user id.
 */
public String getUserId() {
  Function fn = unit.entry(entryOf.Public, "getUserId()");
  String userid = null;
  String encuserid = (String)getProperty("-12000");
  try {
    if (classSecurityKey != null) {
      // The static unprotectString(String, RequestContext) method is looked up once and cached in
      // the static field. classForName throws NoClassDefFoundError, an Error that the catch below
      // does not handle. Any other failure is traced, and null is returned.
      if (methodUnprotectString == null) {
        methodUnprotectString =
          classSecurityKey.getMethod(
            "unprotectString",
            new Class[]
            {
              stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
              requestContextClass == null ? (requestContextClass = classForName("candle.fw.model.RequestContext")) : requestContextClass
            });
      }
      if (methodUnprotectString != null) {
        // The method is static, so the invocation target is null. The stored "-12000" value is
        // passed together with the request context held on this object.
        userid = (String)methodUnprotectString.invoke(null, new Object[] {encuserid, (RequestContext)getProperty("candle.fw.model.RequestContext")});
      }
    }
  } catch (Exception e) {
    fn.print(e, true);
  }
  return (String)fn.exitFunction(userid);
}
/**
 * Returns the encrypted value of the user id.
 */
public String getEncryptedUserId() {
  Function fn = unit.entry(entryOf.Public, "getEncryptedUserId()");
  String encuserid = null;
  // The stored value is decrypted and then protected again, so the result comes from protectString
  // rather than being the stored "-12000" value itself.
  String userid = getUserId();
  try {
    if (classSecurityKey != null) {
      if (methodProtectString == null) {
        methodProtectString =
          classSecurityKey.getMethod(
            "protectString",
            new Class[]
            {
              stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
              requestContextClass == null ? (requestContextClass = classForName("candle.fw.model.RequestContext")) : requestContextClass
            });
      }
      if (methodProtectString != null) {
        encuserid = (String)methodProtectString.invoke(null, new Object[] {userid, (RequestContext)getProperty("candle.fw.model.RequestContext")});
      }
    }
  } catch (Exception e) {
    fn.print(e, true);
  }
  return (String)fn.exitFunction(encuserid);
}
/**
* Set user id for the User i.e. the string constant or the fully-qualified LDAP user id.
* The string constant 'userId' is encrypted in the Property Set.
* @param userId user id of this User
*/
public void setUserId(String userId) {
  Function fn = unit.entry(entryOf.Public, "getUserId()");
  try {
    if (classSecurityKey != null) {
      if (methodProtectString == null) {
        methodProtectString =
          classSecurityKey.getMethod(
            "protectString",
            new Class[]
            {
              stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
              requestContextClass == null ? (requestContextClass = classForName("candle.fw.model.RequestContext")) : requestContextClass
            });
      }
      if (methodProtectString != null) {
        // The protected form replaces "-12000"; this setter never marks the user dirty.
        putProperty("-12000", (String)methodProtectString.invoke(null, new Object[] {userId, (RequestContext)getProperty("candle.fw.model.RequestContext")}));
      }
    }
  } catch (Exception e) {
    fn.print(e, true);
  }
  fn.exit();
}
/**
* Set userid as typed by the user to reference this object.  Will be set in the Property Set
* with no encryption.
* @param userIdAsTyped user id of this User as typed
*/
public void setUserIdAsTyped(String userIdAsTyped) {
  Function fn = unit.entry(entryOf.Public, "setUserIdAsTyped");
  if (!userIdAsTyped.equals(getUserIdAsTyped())) {
    // A change to the typed id of the default user does not mark it dirty.
    if (!isDefaultUser()) setDirty(true);
  }
  putProperty("-12002", userIdAsTyped);
  fn.exit();
}
public boolean isDefaultUser() {
  // The default user is recognised by its decrypted id.
  return getUserId().equals("_ USER _");
}
public String getPatternUId() {
  return (String)getProperty("-12103");
}
public String getName() {
  String name = (String)getProperty("-1022");
  if (NamedAttributeHelper.containsID(name)) return NamedAttributeHelper.resolveText(name);
  return name;
}
public String getUniqueId() {
  String uid = (String)getProperty("-12003");
  // An unset value reads as "", and named attribute ids are resolved to their text.
  if (uid == null) uid = "";
  if (NamedAttributeHelper.containsID(uid)) return NamedAttributeHelper.resolveText(uid);
  return uid;
}
public String getUserIdAsTyped() {
  Function fn = unit.entry(entryOf.Public, "getUserIdAsTyped");
  String result = (String)getProperty("-12002");
  return (String)fn.exitFunction(result);
}
public String getDescription() {
  String desc = (String)getProperty("-1023");
  if (NamedAttributeHelper.containsID(desc)) return NamedAttributeHelper.resolveText(desc);
  return desc;
}
public String getLastModDate() {
  return (String)getProperty("-1040");
}

public String getLastModUser() {
  return (String)getProperty("-1041");
}

public void setName(String name) {
  if (!name.equals(getName())) setDirty(true);
  putProperty("-1022", name);
}
public void setUniqueId(String id) {
  // Null is stored as "", which matches what getUniqueId returns for an unset value.
  if (id == null) id = "";
  if (!id.equals(getUniqueId())) setDirty(true);
  putProperty("-12003", id);
}

/**
 * Return application identifiers associated with this User.
 * <p>
 * @return Array of Affinities in affinity order
 * @see     getAllowedUserApplications()
 */
public Array getAllowedApplications() {
  // Combines this user's own applications with those from permission groups through Affinity.or.
  // If either Affinity cannot be built, the user's own list is returned unchanged.
  Array thisList = getAllowedUserApplications();
  Array groupList = getAllowedGroupApplications();
  Array returnValue = null;
  if (thisList != null) {
    if (thisList instanceof Array) {
      returnValue = (Array)thisList;
    } else {
      returnValue = new Array();
      returnValue.add(thisList);
    }
  }
  if (groupList != null) {
    if (groupList instanceof Array) {
      Affinity group = null;
      Affinity affnty = null;
      try {
        group = new Affinity((Array)groupList);
        affnty = new Affinity(returnValue);
      } catch (Exception e) {}
      if (affnty != null) {
        affnty.or(group);
        returnValue = affnty.getAffinities();
      }
    } else {
      //
      // Group applications not held in an Array.
      //
      returnValue = new Array();
      returnValue.add(groupList);
    }
  }
  return returnValue;
}
/**
 * Return application identifiers associated with this one User only.
 * <p>
 * @return Array of Affinities in affinity order
 * @see     setAllowedApplications()
 */
public Array getAllowedUserApplications() {
  // A non-Array value, including null, is wrapped as a one-element Array, so callers always
  // receive an Array.
  Object o = getProperty("-1032");
  if (o instanceof Array) return (Array)o;
  Array result = new Array();
  result.add(o);
  return result;
}

/**
 * Return Affinity values associated with User permission groups
 * <p>
 * @return Array of Affinities in affinity order
 */
public Array getAllowedGroupApplications() {
  Object o = getProperty("-1032a");
  if (o instanceof Array) return (Array)o;
  Array result = new Array();
  result.add(o);
  return result;
}

/**
* Return boolean value of true if the application code is one of the application
* identifiers for this User.
* <p>
* @param  application - application identifier (possibly CSV of dynamic identifiers)
* @return boolean value indicating that the application identifier is allowed for User
* @see    getAllowedApplications()
*/
public boolean isApplicationAllowed(String application) {
  Function fn = unit.entry(entryOf.Public, "isApplicationAllowed(String)");
  boolean result = false;
  // The user's own mask and the group mask are combined before the superset check. Any parse
  // failure is traced and leaves the result false.
  Object o = getProperty("-1032");
  try {
    Affinity thisUserApplication = null;
    if (o instanceof Array) {
      thisUserApplication = new Affinity((Array)o);
    } else {
      thisUserApplication = new Affinity((String)o);
    }
    Object g = getProperty("-1032a");
    if (g instanceof Array) thisUserApplication.or(new Affinity((Array)g));
    else if (g != null) thisUserApplication.or(new Affinity((String)g));
    Affinity requestedApplication = new Affinity(application);
    result = thisUserApplication.superSetOf(requestedApplication);
  } catch (Exception e) {
    if (fn.isTracing(classOf.Error)) fn.print("EXCEPTION: obtaining affinities: " + e.toString());
  }
  return fn.exitFunction(result);
}
public void setAllowedApplications(Array identifiers) {
  // Compared against the user's own list only, not the list combined with group applications.
  if (!isApplicationsEqual(getAllowedUserApplications(), identifiers)) setDirty(true);
  putProperty("-1032", identifiers);
}

/**
 * Return the Array of PropertySet's which contain views the User has been assigned,
 * together with the views assigned through groups that are not already among them.
 */
public Array getAssignedViews() {
  //  get views from user, and check if some views come from group
  Array assignedViewUser = getAssignedUserViews();
  Array assignedViewGroup = getAssignedGroupViews();
  Array finalViewsArray = null;
  if (assignedViewUser != null) {
    finalViewsArray = assignedViewUser;
  }
  if (assignedViewGroup != null) {
    if (finalViewsArray == null) finalViewsArray = new Array();
    for(int groupView=0; groupView < assignedViewGroup.size(); groupView++) {
      boolean inAssignedUser = false;
      PropertySet groupViewItem = (PropertySet)assignedViewGroup.at(groupView);
      for(int userView=0; userView < finalViewsArray.size(); userView++) {
        PropertySet userViewItem = (PropertySet)finalViewsArray.at(userView);
        Object cls_name = groupViewItem.getProperty("-1020", "");
        Object view_name = groupViewItem.getProperty("-1022", "");
        Object view_title =  groupViewItem.getProperty("-5004", "");

        Object userCls_name = userViewItem.getProperty("-1020", "");
        Object userView_name = userViewItem.getProperty("-1022", "");
        Object userView_title =  userViewItem.getProperty("-5004", "");
        // A group view is a duplicate when its "-1020", "-1022" and "-5004" values all equal those
        // of a user view; missing values default to "".
        if (cls_name.equals(userCls_name) && view_name.equals(userView_name) && view_title.equals(userView_title) ) {
          inAssignedUser = true;
          break;  //  duplicated item, go to next group view item
        }
      }
      if(inAssignedUser == false) {
        //  This group view is not on the users assigned views, add it to a copy of them
        if (finalViewsArray == assignedViewUser) finalViewsArray = new Array(assignedViewUser);
        finalViewsArray.add(groupViewItem);
      }
    }
  }
  return finalViewsArray;
}
/**
 * Return the Array of PropertySet's which contain views assigned directly to the User.
 */
public Array getAssignedUserViews() {
  return (Array)getProperty("-12107");
}
/**
 * Return the Array of PropertySet's which contain views assigned to the User through groups.
 */
public Array getAssignedGroupViews() {
  return (Array)getProperty("-12107a");
}
/**
 * Set the Array of PropertySet's which contain views the User has been assigned.
 * @param views - Array of PropertySets, each contain view attributes
 */
public void setAssignedViews(Array views) {
  // Because a null stored array compares unequal, setting views when none are stored always marks
  // the user dirty.
  if (!isAssignedViewsEqual(getAssignedUserViews(), views)) setDirty(true);
  putProperty("-12107", views);
}
public void setDescription(String desc) {
  if (!desc.equals(getDescription())) setDirty(true);
  putProperty("-1023", desc);
}
/**
* Set the last modification user and date for this User
* from the current user and the current time.
*/
public void setLastModified() {
  setLastModUser(UserManager.getCurrentUser().getUserId());
  setLastModDate(FW_Utility.ctTimeStampFromDate(new Date()));
}
public void setLastModDate(String str) {
  putProperty("-1040", str);
}
public void setLastModUser(String str) {
  putProperty("-1041", str);
}
/**
* Check user permissions for code that identifies an action associated with an object.
* <p>
* Cascades through UserManager permission cross references for necessary permissions.
* <p>
* @param  key - permission identifier (represented in the form: realm/objectID/objectName/permission)
* @return boolean value indicating User has permission doing 'permission' to 'objectName?' for 'objectID' in 'realm'
* @see    isPermitted(String[])
* @see    isPermitted(String, boolean)
*/
public boolean isPermitted(String key) {
  return isPermitted(key, true);
}
/**
* Check user permissions for code that identifies an action associated with an object.
* Will optionally use cross reference to check for cascading.
* <p>
* @param  key    - permission identifier (represented in the form: realm/objectID/objectName/permission)
* @param  isXRef - boolean value indicating whether to use cross reference to check for implied user permissions
* @return boolean value indicating User has permission doing 'permission' to 'objectName' for 'objectID' in 'realm' based on isXRef
* @see    isPermitted(String)
* @see    isPermitted(String[], boolean)
*/
public boolean isPermitted(String key, boolean isXRef) {
  boolean result = true;
  String[] keys = UserManager.getKeyParts(key);
  // A key that getKeyParts returns null for is treated as permitted.
  if (keys != null) result = isPermitted(keys, isXRef);
  return result;
}
/**
* Check user permissions for code that identifies an action associated with an object.
* <p>
* Cascades through UserManager permission cross references for necessary permissions.
* <p>
* The stored permission value may be a 'String' or a 'Boolean'.
* <p>
* @param  keys - permission identifier array (keys[0]="realmIdentifier", keys[1]="objectIdentifier", keys[2]="objectNameIdentifier", keys[3]="permission")
* @return boolean value indicating User has permission doing 'permission' to 'objectName' for 'objectID' in 'realm'
* @see    isPermitted(String)
* @see    isPermitted(String[], boolean)
*/
public boolean isPermitted(String[] keys) {
  return isPermitted(keys, true);
}
/**
* Check user permissions for code that identifies an action associated with an object
* <p>
* Will optionally use Permission Cross Reference to check for cascading.
* <p>
* The stored permission value may be a 'String' or a 'Boolean'.
* <p>
* @param  keys - permission identifier array (keys[0]="realmIdentifier", keys[1]="objectIdentifier", keys[2]="objectNameIdentifier", keys[3]="permission")
* @param  isXRef - boolean value indicating whether to use cross reference to check for implied user permissions
* @return boolean value indicating User has permission doing 'permission' to 'objectName' for 'objectID' in 'realm' based on isXRef
* @see    isPermitted(String)
* @see    isPermitted(String[])
*/
public boolean isPermitted(String[] keys, boolean isXRef) {
  boolean result = true;
  Object code = getPermissionObject(keys);
  // No stored value, including no "*" match, means permitted. A String value grants only when its
  // first character is 'T' in either case, e.g. "t" or "TI". An empty String leaves the default of
  // true.
  if (code != null) {
    if (code instanceof Boolean) {
      result = ((Boolean)code).booleanValue();
    } else if (code instanceof String) {
      String str = ((String)code).toUpperCase();
      if (str.length() > 0) result = (str.charAt(0) == 'T');
    }
    /** If permitted, have to check the cross reference anyway. **/
    if (result && isXRef) {
      String fullKey = UserManager.getFullKey(keys);
      Array xref = UserManager.getPermissionXRef(fullKey);
      if (xref != null) {
        for (Enumeration e = xref.elements(); result && e.hasMoreElements();) {
          String key = (String)e.nextElement();
          result = isPermitted(key, true);
        }
      }
    }
  }
  return result;
}
/**
 * Returns a boolean indicating whether this permission is mutable.
 */
public boolean isMutablePermission(String[] keys) {
  boolean result = true;
  Object code = getPermissionObject(keys);
  if (code != null && code instanceof String) {
    String str = ((String)code).toUpperCase();
    // Only a String value whose second character is 'I' in either case is immutable. For example,
    // "TI" is granted and immutable. Boolean values, absent values and one-character strings are
    // mutable.
    if (str.length() > 1) result = (str.charAt(1) != 'I');
  }
  return result;
}
/**
 * Private helper for the various permission methods.
 */
private Object getPermissionObject(String[] keys) {
  Object result = null;
  if (permissions != null) {
    PropertySet realm = findMostSpecific(permissions, keys[UserManager.KEY_REALM_INDEX]);
    if (realm != null) {
      PropertySet objectID = findMostSpecific(realm, keys[UserManager.KEY_OBJECTID_INDEX]);
      if (objectID != null) {
        PropertySet objectName = findMostSpecific(objectID, keys[UserManager.KEY_OBJECTNAME_INDEX]);
        if (objectName != null) {
          result = objectName.getProperty(keys[UserManager.KEY_PERMISSION_INDEX]);
        }
      }
    }
  }
  return result;
}
/**
* Set the permission value in the permissions object.
* Marks the User dirty if the value changes.
* @param permission - 4 key values separated by '/': realmIdentifier, objectIdentifier, objectNameIdentifier, permission
* @param bool - permission boolean value
*/
public void setPermission(String permission, boolean bool) {
  setPermission(permission, bool, false);
}
/**
* Set the permission value in the permissions object and
* optionally perform updates on related permissions based on cross reference.
* @param permission - 4 key values separated by '/': realmIdentifier, objectIdentifier, objectNameIdentifier, permission
* @param bool - permission boolean value
* @param isXRef - boolean value indicating whether to use cross reference to check for implied user permissions
*/
public void setPermission(String permission, boolean bool, boolean isXRef) {
  if (permission != null) {
    String[] keys = UserManager.getKeyParts(permission);
    setPermission(keys, bool, isXRef);
  }
}
/**
* Set the permission values for PropertySet permissions object and
* optionally perform updates on related permissions based on cross reference.
* @param keys - permission code values: realmIdentifier, objectIdentifier, objectNameIdentifier, permission
* @param bool - permission boolean value
* @param isXRef - boolean value indicating whether to use cross reference to check for implied user permissions
*/
public void setPermission(String[] keys, boolean bool, boolean isXRef) {
  if (permissions != null) {
    PropertySet realm = findMostSpecific(permissions, keys[UserManager.KEY_REALM_INDEX]);
    if (realm != null) {
      PropertySet objectID = findMostSpecific(realm, keys[UserManager.KEY_OBJECTID_INDEX]);
      if (objectID != null) {
        PropertySet objectName = findMostSpecific(objectID, keys[UserManager.KEY_OBJECTNAME_INDEX]);
        if (objectName != null) {
          String permissionValue = keys[UserManager.KEY_PERMISSION_INDEX];
          Object valueObj = objectName.getProperty(permissionValue);
          // The value is always stored as a Boolean, whatever type was there before. The lookups
          // above may have resolved to a "*" set, in which case this write changes that shared
          // entry.
          objectName.putProperty(permissionValue, bool ? Boolean.TRUE : Boolean.FALSE);
          // The dirty flag is raised only when a previous Boolean or String value differs from the
          // new one.
          if (valueObj instanceof Boolean) {
            if (((Boolean)valueObj).booleanValue() != bool) setDirty(true);
          } else if (valueObj instanceof String) {
            String valueStr = ((String)valueObj).toUpperCase();
            if ((valueStr.charAt(0) == 'T') != bool) setDirty(true);
          }
          if (isXRef) {
            Array xref;
            String fullKey = UserManager.getFullKey(keys);
            // Granting follows the keys from getPermissionXRef, while revoking follows the keys
            // from getDependentXRef. Each listed key is set recursively with cross reference on.
            if (bool) xref = UserManager.getPermissionXRef(fullKey);
            else xref = UserManager.getDependentXRef(fullKey);
            if (xref != null) {
              for (Enumeration e = xref.elements(); e.hasMoreElements();) {
                setPermission((String)e.nextElement(), bool, true);
              }
            }
          }
        }
      }
    }
  }
}
/**
 * Private helper for finding the most specific PropertySet that matches 'name'.
 */
private PropertySet findMostSpecific(PropertySet parent, String name) {
  String key = nullToWild(name);
  PropertySet result = (PropertySet)parent.getProperty(key);
  if (result == null) {
    // Falls back to the "*" child when no exact child exists. A null or empty name is already
    // mapped to "*", so the second lookup is skipped for it. Because of this fallback, a lookup or
    // update may resolve to the "*" entry, which is shared by every name it covers.
    if (key != "*") result = (PropertySet)parent.getProperty("*");
  }
  return result;
}
/**
 * Private helper for matching "*" masks.
 */
private String nullToWild(String key) {
  String result = key;
  if (key == null || key.length() == 0) result = "*";
  return result;
}
/**
* Initializes this User from the given instance, moving the permission
* subobject into the permissions set.
*/
public Object initialize(MutablePBased instance) throws InvalidObjException {
  // The "-2012" subobject is copied into the permissions set and then removed, so permissions are
  // held in one place only; toPropertySet puts them back under "-2012".
  setProperties(instance.getProperties());
  // Set the permissions object which is derived from the permission subobject
  setPermissions((PropertySet)getProperty("-2012"));
  // Remove the permission subobject
  removeProperty("-2012");
  return this;
}

public User() {
  super("USER");
}
public User(String userId) {
  super("USER");
  String id = "";
  if (userId != null) id = userId;
  putProperty("-12000", id);
}
public User(String userId, String patternUId) {
  super("USER");
  String id = "";
  if (userId != null) id = userId;
  putProperty("-12000", id);

  id = "";
  if (patternUId != null) id = patternUId;
  putProperty("-12103", id);
}
/*
 * Creates a copy of the given user object.
 */
public User(User other) {
  super("USER");
  setProperties(other.getProperties());
  if (other.permissions != null) {
    permissions = new PropertySet();
    // setPermissions replaces the set created above with a fresh one filled from the other user.
    // The copy starts clean regardless of the other user's dirty flag.
    setPermissions(other.getPermissions());
  }
  setDirty(false);
}
public boolean isDirty() {
  return isDirty;
}
/**
 * Sets the user is dirty value.
 */
public void setDirty(boolean isDirty) {
  Function fn = unit.entry(entryOf.Public, "setDirty");
  this.isDirty = isDirty;
  if (fn.isTracing(classOf.Detail) && isDirty) {
    // Index 1 of the stack trace is the caller of setDirty, so the trace shows which change marked
    // the user dirty.
    StackTraceElement[] trace = new Throwable().getStackTrace();
    fn.print("User <" + getUserId() + ">, Method <" + trace[1] + ">, isDirty <" + isDirty + ">");
  }
  fn.exit();
}
/**
 * Sets the permissions set.  The incoming set is copied so as to avoid binding to the incoming set.
 */
public void setPermissions(PropertySet permissions) {
  this.permissions = new PropertySet();
  if (permissions != null) this.permissions.setProperties(permissions.getProperties());
}
/**
 * Returns a reference to the user permissions set.
 */
public final PropertySet getPermissions() {
  return permissions;
}
/**
 * Helper method to allow User to be used generically in the framework, or
 * by external users.  Equivalent to toPropertySet(true).
 */
public PropertySet toPropertySet() {
  return toPropertySet(true);
}
/**
 * Helper method to allow User to be used generically in the framework, or
 * by external users.  The permissions are included if requested.
 */
public PropertySet toPropertySet(boolean withPermissions) {
  PropertySet result = new PropertySet();
  result.setProperties(getProperties());
  // Permissions are attached under the same key that initialize removed them from. The members
  // ("-12109") and members-of ("-12110") lists and "-12108" are always left out.
  if (permissions != null && withPermissions == true) result.putProperty("-2012", permissions);
  result.removeProperty("-12108");
  result.removeProperty("-12110");
  result.removeProperty("-12109");
  return result;
}

/**
 * Dumps the permissions set to the trace.
 */
public void dumpPermissions() {
  Function fn = unit.entry(entryOf.Public, "dumpPermissions()");
  PropertySet theProps = this.getPermissions();
  fn.print("------ Permissions Dump for User: " + this.getUserId() + " ------");
  if (theProps != null) {
    for (Enumeration e1 = theProps.propertyElements(); e1.hasMoreElements();) {
      PropertyElement realmElem = (PropertyElement)e1.nextElement();
      String realmId = realmElem.getName();
      for (Enumeration e2 = ((PropertySet)realmElem.getValue()).propertyElements(); e2.hasMoreElements();) {
        PropertyElement objectElem = (PropertyElement)e2.nextElement();
        String objectId = objectElem.getName();
        for (Enumeration e3 = ((PropertySet)objectElem.getValue()).propertyElements(); e3.hasMoreElements();) {
          PropertyElement objNameElem = (PropertyElement)e3.nextElement();
          String objectName = objNameElem.getName();
          for (Enumeration e4 = ((PropertySet)objNameElem.getValue()).propertyElements(); e4.hasMoreElements();) {
            PropertyElement permElem = (PropertyElement)e4.nextElement();
            String permission = permElem.getName();
            String value = permElem.getValue().toString();
            fn.print(realmId + "/" + objectId + "/" + objectName + "/" + permission + " = " + value);
          }
        }
      }
    }
    fn.print("------ End of Permissions Dump ------");
  }
  fn.exit();
}
/**
 * Dumps User data to string.
 */
public String toString() {
  StringBuffer sb = new StringBuffer("User Object:\n");
  sb.append("UserId <"); sb.append(getUserId() + ">\n");
  sb.append("Name <"); sb.append(getName() + ">\n");
  sb.append("Unique Id <"); sb.append(getUniqueId() + ">\n");
  sb.append("Description <"); sb.append(getDescription() + ">\n");
  sb.append("Last Mod Date <"); sb.append(getLastModDate() + ">\n");
  sb.append("Last Mod User <"); sb.append(getLastModUser() + ">\n");
  sb.append("isDirty <"); sb.append(isDirty + ">"); sb.append("\n");
  Array members = null;
  sb.append("Assigned Members - Count ");
  members = getMembers();
  if (members != null) {
    sb.append("(" + members.size() + ") ");
    for(int i = 0; i < members.size(); i++) {
      PBasedModel member = (PBasedModel)members.at(i);
      sb.append("\n\tMember <" + member.getProperty("-1020") + ">");
    }
  } else if (members == null) sb.append("(0)");
  sb.append("\n");
  sb.append("Assigned Members Of - Count ");
  members = getMembersOf();
  if (members != null) {
    sb.append("(" + members.size() + ") ");
    for(int i = 0; i < members.size(); i++) {
      PBasedModel member = (PBasedModel)members.at(i);
      sb.append("\n\tMember Of <" + member.getProperty("-1020") + ">");
    }
  } else if (members == null) sb.append("(0)");
  sb.append("\n");
  sb.append("Allowed Applications - Count ");
  members = getAllowedApplications();
  if (members != null) {
    sb.append("(" + members.size() + ") ");
    for(Enumeration e = members.elements(); e.hasMoreElements();) {
      sb.append("\n\tApplication <" + e.nextElement() + ">");
    }
  } else if (members == null) sb.append("(0)");
  sb.append("\n");
  sb.append("Assigned Views - Count ");
  members = getAssignedUserViews();
  if (members != null) {
    sb.append("(" + members.size() + ") ");
    for(Enumeration e = members.elements(); e.hasMoreElements();) {
      sb.append("\n\tView <" + e.nextElement() + ">");
    }
  } else if (members == null) sb.append("(0)");
  return sb.toString();
}
/**
 * Returns an Array of UserMemberItem objects for the users this User
 * is a member of.
 */
public Array getMembersOf() {
  return (Array)getProperty("-12110", new Array());
}
public String[] getMembersOfList() {
  // Refreshes the cached membersOf field, which the no-argument setMembersOf writes back.
  membersOf = getMembersOf();
  Array members = membersOf;
  String[] result = new String[members.size()];
  for(int i=0; i < members.size(); i++) {
    UserMemberItem item = (UserMemberItem)members.at(i);
    result[i] = item.getId();
  }
  return result;
}
public void setMembersOf() {
  // Stores the cached field from getMembersOfList without a dirty check.
  putProperty("-12110", membersOf);
}
/**
 * Sets an Array of UserMemberItems, representing the members this user is a member of.
 */
public void setMembersOf(Array members) {
  if (!memberIsEqual(getMembersOf(), members)) setDirty(true);
  putProperty("-12110", members);
}
/**
 * Returns an Array of UserMemberItem objects for this User.  These Users
 * are assigned to this User.
 */
public Array getMembers() {
  return (Array)getProperty("-12109", new Array());
}
public String[] getMembersList() {
  // Refreshes the cached members field, which the no-argument setMembers writes back.
  members = getMembers();
  Array members = this.members;
  String[] result = new String[members.size()];
  for(int i=0; i < members.size(); i++) {
    UserMemberItem item = (UserMemberItem)members.at(i);
    result[i] = item.getId();
  }
  return result;
}
public void setMembers() {
  // Stores the cached field from getMembersList without a dirty check.
  putProperty("-12109", members);
}
/**
* Set list of users to be members of 'this' user
*/
public void setMembers(Array members) {
  if (!memberIsEqual(getMembers(), members)) setDirty(true);
  putProperty("-12109", members);
}
/**
 * Helper method to help determine if two User objects have the same Members.
 * <p>
 * @param oldList Array of UserMemberItem Objects to compare
 * @param newList Array of UserMemberItem Objects to compare
 * @return boolean value of true if the two lists contain equivalent items in the same order
 */
private boolean memberIsEqual(Array oldList, Array newList) {
  boolean result = false;
  // Null lists and lists of different size count as unequal. Items are compared by position with
  // UserMemberItem.equals.
  if (oldList != null && newList != null && oldList instanceof Array && newList instanceof Array && oldList.size() == newList.size()) {
    Enumeration oldEnum = oldList.elements();
    Enumeration newEnum = newList.elements();
    result = true;
    while (result == true && oldEnum.hasMoreElements()) {
      UserMemberItem oldItem = (UserMemberItem)oldEnum.nextElement();
      UserMemberItem newItem = (UserMemberItem)newEnum.nextElement();
      if (oldItem.equals(newItem)) {
        result = true;
      } else {
        result = false;
      }
    }
  }
  return result;
}
/**
 * Sets the members and members-of lists of this User from the child and parent
 * nodes of this User's node in the given PBasedGraph.
 * <p>
*/
public void setUserGraph(Object inputsPBasedGraph) {
  if (inputsPBasedGraph != null) {
    Array membersOf = new Array();
    Array members = new Array();
    Object theNode = null;
    Enumeration places = ((PBasedGraph)inputsPBasedGraph).getNodes();
    if (places != null) {
      while (places.hasMoreElements()) {
        Object tempNode = places.nextElement();
        if (tempNode instanceof PBased) {
          // The node for this user is the one whose "-1020" value equals the decrypted user id.
          // Its children become members and its parents become members-of, and the search stops
          // there.
          if (((String)((PBased)tempNode).getProperty("-1020")).equals(getUserId())) {
            theNode = tempNode;
            Enumeration childNodes = ((PBasedGraph)inputsPBasedGraph).childNodes(theNode);
            if (childNodes != null) {
              while (childNodes.hasMoreElements()) {
                Object thisNode = childNodes.nextElement();
                if (thisNode instanceof PBasedModel) {
                  String id = (String)((PBasedModel)thisNode).getProperty("-1020","");
                  members.add(new UserMemberItem(id,
                              (String)((PBased)thisNode).getProperty("-1022",""),
                              (String)((PBased)thisNode).getProperty("-1023","")));
                }
              }
            }
            Enumeration parentNodes = ((PBasedGraph)inputsPBasedGraph).parentNodes(theNode);
            if (parentNodes != null) {
              while (parentNodes.hasMoreElements()) {
                Object thisNode = parentNodes.nextElement();
                if (thisNode instanceof PBasedModel) {
                  String id = (String)((PBasedModel)thisNode).getProperty("-1020","");
                  membersOf.add(new UserMemberItem(id,
                                (String)((PBased)thisNode).getProperty("-1022",""),
                                (String)((PBased)thisNode).getProperty("-1023","")));
                }
              }
            }
            break; // No need to continue looking for nodes
          }
        }
      }
    }
    // Both lists are sorted before being stored because memberIsEqual compares by position, so a
    // change in graph order alone does not mark the user dirty. If no node matches this user, both
    // lists are set empty.
    Sorting.sort(membersOf, new UserMemberItem.UserMemberPredicate());
    Sorting.sort(members, new UserMemberItem.UserMemberPredicate());
    setMembersOf(membersOf);
    setMembers(members);
  }
}
/**
* Check if user is a grouping ID that would contain other children user membership.
*/
public boolean hasMembers() {
  Array members = getMembers();
  if (members == null || members.size() == 0) return false;
  return true;
}
/**
* Populate the group permission PropertySet.
* Also builds the group permissions map value for use by getGroupPermissionValue()
* @param gpSet PropertySet containing compiled group permissions
*/
public void setGroupPermissions(PropertySet gpSet) {
  // The incoming set is copied, and the lookup map is rebuilt at once so it matches the new set.
  groupPermissions = new PropertySet();
  if (gpSet != null) groupPermissions.setProperties(gpSet.getProperties());
  doGroupPermissionsMap();
}
/**
* Private helper for mapping the group permissions PropertySet into a HashMap object
*/
private void doGroupPermissionsMap() {
  groupPermissionsMap = new HashMap();
  if (groupPermissions == null) return;
  for (Enumeration e1 = groupPermissions.propertyElements(); e1.hasMoreElements(); ) {
    PropertyElement pe_1 = (PropertyElement)e1.nextElement();
    doGroupPermissionsMapping(pe_1, "");  //  recursive routine
  }
}
/**
* Private helper for mapping the group permissions PropertySet into a HashMap object
* This method is recursive, that is, it may call itself several times.
*/
private void doGroupPermissionsMapping(PropertyElement pe, String prefix) {
  // Flattens the nested permission sets into one map keyed by the slash-joined path. For realm R,
  // object O, name N and permission P the key is "R/O/N/P". The empty starting prefix keeps a
  // leading '/' off. Leaf values found at any depth are added under the path reached so far.
  String key = pe.getName();
  StringBuffer keyString = new StringBuffer(prefix);
  if (prefix.length() > 0) keyString.append("/");
  keyString.append(key);
  Object obj = pe.getValue();
  if (obj instanceof PropertySet) {
    PropertySet ps = (PropertySet)obj;
    for (Enumeration e2 = ps.propertyElements(); e2.hasMoreElements(); ) {
      PropertyElement pe_2 = (PropertyElement)e2.nextElement();
      Object obj_2 = pe_2.getValue();
      if (obj_2 instanceof PropertySet) {
        doGroupPermissionsMapping(pe_2, keyString.toString());
      } else {  //  add entry to the map
        StringBuffer key_2 = new StringBuffer(keyString.toString());
        if (key_2.length() > 0) key_2.append("/");
        key_2.append(pe_2.getName());
        groupPermissionsMap.add(key_2.toString(), obj_2);
      }
    }
  }
}
/**
* Obtains the permission value from the permission groups assigned to the user.
* Uses the map version of the permission group PropertySet for fast lookup
*/
public Object getGroupPermissionValue(String permKey) {
  // Built lazily when setGroupPermissions has not run. Keys must be full paths as built by
  // doGroupPermissionsMapping; unlike getPermissionObject, there is no "*" fallback.
  if (groupPermissionsMap == null) doGroupPermissionsMap();  //  build the map
  return groupPermissionsMap.get(permKey);
}
/**
 * Helper method to help determine if two User objects have the same Applications values.
 * <p>
 * @param oldApps Object of either String or Array Object to compare
 * @param newApps Object of either String or Array Object to compare
 * @return boolean value of true if the two applications are equivalent
 */
public static boolean isApplicationsEqual(Object oldApps, Object newApps) {
  boolean result = false;
  // Only Arrays of equal size are compared, position by position. Affinities that differ still
  // count as equal when their static forms match. For Strings, only the old value is converted to
  // its static form and then compared with the new value as given; a null conversion counts as
  // unequal. Mixed types are unequal.
  if (oldApps != null && newApps != null && oldApps instanceof Array && newApps instanceof Array && ((Array)oldApps).size() == ((Array)newApps).size()) {
    Enumeration oldEnum = ((Array)oldApps).elements();
    Enumeration newEnum = ((Array)newApps).elements();
    result = true;
    while (result == true && oldEnum.hasMoreElements()) {
      Object oldItem = oldEnum.nextElement();
      Object newItem = newEnum.nextElement();
      if (oldItem instanceof Affinity && newItem instanceof Affinity) {
        if (((Affinity)oldItem).equals((Affinity)newItem)) {
          result = true;
        } else {
          String affstring1 = Affinity.getStaticFromDynamic(oldItem.toString());
          String affstring2 = Affinity.getStaticFromDynamic(newItem.toString());
          if (affstring1.equals(affstring2)) {
            result = true;
          } else {
            result = false;
          }
        }
      } else if (oldItem instanceof String && newItem instanceof String) {
        if (((String)oldItem).equals((String)newItem)) {
          result = true;
        } else {
          String affstring = Affinity.getStaticFromDynamic((String)oldItem);
          if (affstring != null) {
            if (affstring.equals((String)newItem)) {
              result = true;
            } else {
              result = false;
            }
          } else {
            result = false;
          }
        }
      } else {
        result = false;
      }
    }
  }
  return result;
}
/**
* Helper class for managing the User.AppMap Array
*/
public static class UserAppEntry extends Pair {
private String appName;
private String appMask;
/**
* Constructor from Pair (with first(key), second(value))
* <p>
* @param pair - the Pair to create it from.
*/
public UserAppEntry(Pair pair) {
  super(pair.first, pair.second);
}
/**
* Constuctor - create a User.UserAppEntry
* <p>
* @param appName - The application name
* @param appMask - The application affinity
*/
public UserAppEntry(String appName, String appMask) {
  super(appName,appMask);
}
/**
* Compare two UserAppEntry's for equivalence.  Just delegates
* to the application names (name is the key)
* <p>
* @param o - The other UserAppEntry to compare against
* @return  - True if the names are the same
*/
public boolean equals(Object o) {
  // Equality uses the application name alone, and the mask is ignored.
  if (o == this) return true;
  else if (o instanceof UserAppEntry) return first.equals(((UserAppEntry)o).first);
  else return false;
}
/**
* toString() just returns the application name.
* @return the Pair.first as a String
*/
public String toString() {
  return (String)first;
}
/**
* Retrieves the UserAppEntry's name.
* @return the name of the application
*/
public String getAppName() { return (String)first; }
/**
* Obtain the Apps affinity.
* @return the affinity of the app
*/
public String getAppMask() { return (String)second; }
}
/**
 * Resolves a class by name, reporting a missing class as NoClassDefFoundError.
 */
static Class classForName ( String className ) {
  try {
    // Wraps ClassNotFoundException in NoClassDefFoundError with the original as its cause, so
    // callers need no checked-exception handling.
    return Class.forName ( className );
  } catch ( java.lang.ClassNotFoundException _x ) {
    java.lang.NoClassDefFoundError _e = new java.lang.NoClassDefFoundError();
    throw (java.lang.NoClassDefFoundError) _e.initCause(_x);
  }
}
}

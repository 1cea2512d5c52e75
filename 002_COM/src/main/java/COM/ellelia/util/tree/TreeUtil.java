/*
 * Picks a Swing icon for a class or interface node by building a resource name from the node kind,
 * an access suffix and, in the overload that takes a node, a suffix chosen by the node's error
 * flag. Every name is resolved through Util.getIcon.
 */
package COM.ellelia.util.tree;

import COM.ellelia.util.Util;

import javax.swing.Icon;

public
class TreeUtil {

  //////////////////////////////////////////////////////////////////////////////

  // access: 8 = public, 4 = protected, 2 = default, 1 = private
  public static javax.swing.Icon getClassIcon(int access) {
    // Unknown access codes call Util.NYI and still return the public class icon, so callers always
    // get an icon.
    switch (access) {
    case 8:
      return Util.getIcon("Class_pub");
    case 4:
      return Util.getIcon("Class_pro");
    case 2:
      return Util.getIcon("Class_def");
    case 1:
      return Util.getIcon("Class_pri");
    default:
      Util.NYI();
      return Util.getIcon("Class_pub");
    }
  }

  //////////////////////////////////////////////////////////////////////////////

  // error flag: 1 = "_G", 2 = "_R", 3 = "_O" icon variant
  public static javax.swing.Icon
    getClassIcon(TreeObject ti, int access, boolean isInterface)
  {
    // The name is the prefix, then the access suffix, then the optional error suffix; for example,
    // an interface with access 4 and error flag 2 gives "Interface_pro_R".
    String s = (isInterface ? "Interface" : "Class");
    switch (access) {
    case 8:
      switch (ti.getErrorFlag()) {
      case 1:
        return Util.getIcon(s + "_pub_G");
      case 2:
        return Util.getIcon(s + "_pub_R");
      case 3:
        return Util.getIcon(s + "_pub_O");
      default:
        // Any error flag other than 1 to 3, including 0, gives the plain icon with no error
        // suffix.
        return Util.getIcon(s + "_pub");
      }
    case 4:
      switch (ti.getErrorFlag()) {
      case 1:
        return Util.getIcon(s + "_pro_G");
      case 2:
        return Util.getIcon(s + "_pro_R");
      case 3:
        return Util.getIcon(s + "_pro_O");
      default:
        return Util.getIcon(s + "_pro");
      }
    case 2:
      switch (ti.getErrorFlag()) {
      case 1:
        return Util.getIcon(s + "_def_G");
      case 2:
        return Util.getIcon(s + "_def_R");
      case 3:
        return Util.getIcon(s + "_def_O");
      default:
        return Util.getIcon(s + "_def");
      }
    case 1:
      switch (ti.getErrorFlag()) {
      case 1:
        return Util.getIcon(s + "_pri_G");
      case 2:
        return Util.getIcon(s + "_pri_R");
      case 3:
        return Util.getIcon(s + "_pri_O");
      default:
        return Util.getIcon(s + "_pri");
      }
    // For an unknown access code the error flag is never read, so the fallback icon is the plain
    // public one.
    default:
      Util.NYI();
      return Util.getIcon(s + "_pub");
    }
  }

  //////////////////////////////////////////////////////////////////////////////
}

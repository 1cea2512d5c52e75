/*
 * Base of the types the native object stream carries, plus a table that maps integer class codes
 * to class names and back. Writers look up an object's code by its exact class name and call
 * writeExternal. Readers build an instance from the code with make, then fill it through
 * readExternal with the version byte read from the stream. The static initializer runs before any
 * subclass is used, so the native library is loaded and both maps are built first.
 */
package COM.ellelia.util.cobj;

import COM.ellelia.util.Util;
import COM.ellelia.util.UNative;

import java.util.Hashtable;

public class u_Object {

  protected u_Object() {
  }

  protected void readExternal(u_ObjectInput oi) {
    Util.NYI("readExternal: " + name());
  }

  /**
   * Only version 0 is passed on to readExternal; any other version is reported, and none of the
   * object's fields are read.
   */
  protected void readExternal(u_ObjectInput oi, int version_read) {
    if (version_read != 0) {
      Util.NYI("readExternal (..., int version_read): " + name());
      return;
    }
    readExternal(oi);
  }

  protected int objectVersion() {
    return 0;
  }

  protected void writeExternal(u_ObjectOutput oo) {
    Util.NYI("writeExternal: " + name());
  }

  static final int STRING_CODE = 35;

  static final int HASHTABLE_CODE = 102;

  static final int VECTOR_CODE = 103;


  /**
   * Needs a no-arg constructor that this package can reach; u_Integer and u_String keep
   * package-private ones for this. Codes of 512 or more, or empty slots, give null.
   */
  static Object make(int code) {
    if (code >= CLASS_NAMES.length) {
      Util.NYI("u_Object.make: code = " + code);
      return null;
    }
    String name = CLASS_NAMES[code];
    if (name == null) {
      Util.NYI("make: " + code);
      return null;
    }
    try {
      return Class.forName(name).newInstance();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  private String name() {
    return getClass().getName();
  }

  int code() {
    return codeOf(this);
  }

  /**
   * Matches the exact runtime class name, so a subclass without its own entry gets -1 and is
   * written with Java serialization instead.
   */
  static int codeOf(Object val) {
    String name = val.getClass().getName();
    Integer i = (Integer)CODES.get(name);
    if (i == null) return -1;
    return i.intValue();
  }
  private static String[] CLASS_NAMES = new String[512];
  private static java.util.Hashtable CODES
      = new java.util.Hashtable();
  static {
    UNative.load_tgsutil();
    CLASS_NAMES[HASHTABLE_CODE] = "java.util.Hashtable";
    CLASS_NAMES[VECTOR_CODE] = "java.util.Vector";
    CLASS_NAMES[34] = ".cobj.u_Object";
    CLASS_NAMES[STRING_CODE] = ".cobj.u_String";
    CLASS_NAMES[108] = ".cobj.u_Integer";
    CLASS_NAMES[250] = ".JB";
    CLASS_NAMES[251] = ".JBIteration";
    CLASS_NAMES[252] = ".JBException";
    CLASS_NAMES[253] = ".JBStackTrace";
    CLASS_NAMES[254] = ".JBSrcInfo";
    CLASS_NAMES[255] = ".JBCoverageInfo";
    CLASS_NAMES[256] = ".JBCoverage";
    CLASS_NAMES[259] = ".JBOutcome";
    CLASS_NAMES[260] = ".JBTestCase";
    CLASS_NAMES[261] = ".JBTestCases";
    CLASS_NAMES[262] = ".JBOutcomes";
    CLASS_NAMES[263] = ".JBMethodTestCases";
    CLASS_NAMES[264] = ".JBCallingSequence";
    CLASS_NAMES[265] = ".JBStubInvocation";
    CLASS_NAMES[266] = ".JBStubCallArgs";
    CLASS_NAMES[267] = ".JBStubCallReturn";
    CLASS_NAMES[268] = ".JBETCFailure";
    CLASS_NAMES[269] = ".JBETCURE";
    CLASS_NAMES[270] = ".JBUserEvent";
    int length = CLASS_NAMES.length;
    for (int code = 0; code < length; ++code) {
      String name = CLASS_NAMES[code];
      if (name != null) {
        // Names with a leading dot get the package prefix added: slot 108 becomes this package's
        // full u_Integer class name, and CODES maps that name back to 108.
        if (name.charAt(0) == '.') {
          name = "COM.ellelia.util" + name;
          CLASS_NAMES[code] = name;
        }
        CODES.put(name, new Integer(code));
      }
    }
  }
}

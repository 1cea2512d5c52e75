/*
 * Static entry point that forwards each call to JTest or SE and adds no state of its own. The
 * assert methods throw a RuntimeException whose message starts with "AssertFailed" when the
 * condition is false. The restrict methods throw one starting with "Cannot restrict" when
 * SE.solveEQ reports the condition equal to true. The invk methods exist once per return type. The
 * make methods hand back values supplied by SE for int and Object, and by JTest for the other
 * primitives.
 */
package COM.ellelia.util;

import COM.ellelia.jtest.JTest;
import COM.ellelia.jtest.SE;

/** Interface to Jtest from Java programs.
 *<p>
 * The invk and make methods delegate to JTest and SE.
 */
public class JT {

  /**
   * Passes a null message, so a failure throws with the bare text "AssertFailed".
   */
  public static void assert_(boolean condition){
    assert__2(condition,null);
  }

  public static void assert__2(boolean condition,String s){
    // A true condition returns without reading s; an empty s still gives "AssertFailed: " with
    // nothing after the colon.
    if (!condition) {
      if (s!=null)
        throw new RuntimeException("AssertFailed: "+s);
      else
        throw new RuntimeException("AssertFailed");
    }
  }

  public static void restrict(boolean condition) { 
    restrict(condition,null);
  }

  public static void restrict(boolean condition,String s){
    // SE.solveEQ(condition,true) decides the outcome rather than condition itself, and a true
    // result is what throws.
    if (SE.solveEQ(condition,true)){
      if (s!=null)
        throw new RuntimeException("Cannot restrict: "+s);
      else
        throw new RuntimeException("Cannot restrict");
    }
  }

  /**
   * Always throws, because it passes false to assert_.
   */
  public static void assertFailed() { 
    assert_(false);
  }

  public static void assertFailed(String s) { 
    assert__2(false,s);
  }

  public static void inPrecondition(boolean condition) {
    JTest.inPrecondition(condition);
  }

  public static void inPostcondition(boolean condition) { 
    JTest.inPostcondition(condition);
  }

  /**
   * Each invk variant passes its five arguments through unchanged; the suffix letter names the
   * returned type, with V for void and O for Object.
   */
  public static void invkV(String type,String method,
                           String desc,Object o, Object[] args)
  { JTest.invkV(type,method,desc,o,args); }

  public static boolean invkZ(String type,String method,
                              String desc,Object o, Object[] args)
  { return JTest.invkZ(type,method,desc,o,args); }

  public static byte invkB(String type,String method,
                           String desc,Object o, Object[] args)
  { return JTest.invkB(type,method,desc,o,args); }

  public static char invkC(String type,String method,
                           String desc,Object o, Object[] args)
  { return JTest.invkC(type,method,desc,o,args); }

  public static short invkS(String type,String method,
                            String desc,Object o, Object[] args)
  { return JTest.invkS(type,method,desc,o,args); }

  public static int invkI(String type,String method,
                          String desc,Object o, Object[] args)
  { return JTest.invkI(type,method,desc,o,args); }

  public static long invkJ(String type,String method,
                           String desc,Object o, Object[] args)
  { return JTest.invkJ(type,method,desc,o,args); }

  public static float invkF(String type,String method,
                            String desc,Object o, Object[] args)
  { return JTest.invkF(type,method,desc,o,args); }

  public static double invkD(String type,String method,
                             String desc,Object o, Object[] args)
  { return JTest.invkD(type,method,desc,o,args); }

  public static Object invkO(String type,String method,
                             String desc,Object o, Object[] args)
  { return JTest.invkO(type,method,desc,o,args); }

  /**
   * The int makers call SE, while the other primitive makers below call JTest.
   */
  public static int makeInt(int min,int max) { 
    return SE.make_int_set(min,max);
  }

  public static int makeIntLb(int min) { 
    return SE.makeIntLb(min);
  }

  public static int makeIntUb(int max) { 
    return SE.makeIntUb(max);
  }

  public static int makeInt() {
    return SE.make_int();
  }

  public static boolean makeBoolean() {
    return JTest.make_boolean();
  }

  public static byte makeByte() {
    return JTest.make_byte();
  }

  public static short makeShort() {
    return JTest.make_short();
  }

  public static char makeChar() {
    return JTest.make_char();
  }

  public static long makeLong() {
    return JTest.make_long();
  }

  public static float makeFloat() {
    return JTest.make_float();
  }

  public static double makeDouble() {
    return JTest.make_double();
  }

  public static java.lang.Object makeObject(String type) { 
    return SE.make_Object(type);
  }

  /**
   * Uses SE.make_Object_nonnull where makeObject uses SE.make_Object.
   */
  public static java.lang.Object makeObjectNN(String type) { 
    return SE.make_Object_nonnull(type);
  }

  public static java.lang.Object makeThis(String type) { 
    return JTest.makeThis(type); 
  }

}

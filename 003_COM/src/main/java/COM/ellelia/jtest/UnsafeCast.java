/*
 * Declares native static conversions, each taking one of the _S interface types from the itf
 * packages and returning the matching java.lang, java.util or java.applet class. The bodies live
 * in native code, so nothing here checks or converts the argument in Java.
 */
package COM.ellelia.jtest;

import COM.ellelia.jtest.itf.java.applet.Applet_S;
import COM.ellelia.jtest.itf.java.util.Hashtable_S;
import COM.ellelia.jtest.itf.java.util.Properties_S;
import COM.ellelia.jtest.itf.java.util.StringTokenizer_S;
import COM.ellelia.jtest.itf.java.util.Vector_S;

import java.applet.Applet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class UnsafeCast {
  public static native String toString (COM.ellelia.jtest.itf.java.lang.String_S _s);
  public static native StringBuffer toStringBuffer (COM.ellelia.jtest.itf.java.lang.StringBuffer_S _s);
  public static native Thread toThread (COM.ellelia.jtest.itf.java.lang.Thread_S _t);

  public static native Hashtable toHashtable (Hashtable_S _t);
  public static native Properties toProperties (Properties_S _t);
  public static native StringTokenizer toStringTokenizer (StringTokenizer_S _t); 
  public static native Vector toVector (Vector_S _t); 

  public static native         Applet toApplet (Applet_S _a);
}

/*
 * Gathers static hooks into the running VM: native stubs for errors, tracing, run flags, class
 * reading, coverage counts and program launch. A few Java helpers route verbose output through one
 * shared VMVerbose tagged "TGS", reset an optional hang checker, build report paths and detect a
 * Windows-style path separator.
 */
package COM.ellelia.jtest;

import java.io.File;

/** 
 * Java VM primitives.
 */
public class VM 
{

  /**
   * Native method stubs for native VM methods.
   */

  public static native void debug (long l);

  public static native void error (String _s);

  public static native void FNYI();

  public static native void FNYI (String _s);

  public static native void NYI();

  public static native void NYI (String _s);

  public static native void assert_ (boolean _b);

  public static native void core_dump ();

  public static native void u_trap ();

  public static void internalError () {
    error ("internalError\n");
  }

  public static native String program_name ();

  public static native String classname ();

  public static native String outputFile ();

  public static native String pathSepChar ();

  public static native void trace ();

  public static native boolean flag_sio ();
  public static native boolean flag_module ();
  public static native boolean flag_wbstubs ();
  public static native boolean flag_applet ();
  public static native boolean flag_report ();
  public static native boolean flag_args ();
  public static native int flag_nevents ();
  public static native int flag_iter_num ();
  public static native boolean flag_release ();
  public static native int flag_width ();
  public static native int flag_height ();
  public static native boolean flag_rtest ();

  public static native void programHang (RuntimeException _e);
  public static native void callMain (Class _c, String _a []);

     public static  VMVerbose _verboseTGS = new VMVerbose ("TGS");

     public static void verbose (String _s) {
       _verboseTGS.out (_s);
     }

   /**
    * Not assigned in this class; hangCheckReset skips the reset while it is null.
    */
   public static HangCheck _hangCheck;
   public static void hangCheckReset () {
     if (_hangCheck != null) _hangCheck.reset ();
   }
   public static native void hangCheckTick (int tick);

   public static native byte[] Classpath__readClass (String _name);

   public static native int Coverage__newBytecodesCovered ();

   /**
    * Builds jtest/<report>/<report><output> with the platform separator; for report "r1" and
    * output ".log" with a slash separator the result is jtest/r1/r1.log.
    */
   public static String outputFilePath (String _report_name, String _output_name) {
     return "jtest" + File.separator + _report_name + 
       File.separator + _report_name + _output_name;
   }

   /**
    * Treats a ";" path separator as a Windows platform; any other separator gives false.
    */
   public static boolean awtIsWindows () {
     if (System.getProperty ("path.separator").equals (";")) 
       return true; 
     else 
       return false;
   }

  public static native void uninitialize (Class c);
}

/*
 * Static bridge to native code holding settings for exception reporting, display options, test
 * execution and a suppressions table. The static initializer calls JB.loadMe and then the native
 * clinit, so both finish before any other method here can run. The flag getters are
 * package-private while the setters are public, and persist is a separate call. Suppression rows
 * are read by index from 0 to getSuppressionsTableSize() - 1, each returned as a JBCSuppression.
 */
package COM.ellelia.util;

public class JBC {
  static {
    JB.loadMe();
    clinit();
  }
  //------------------------------------------------------------
  static native boolean exceptionsInThrows ();
  static native boolean illegalArgumentExceptions ();
  static native boolean explicitlyThrownExceptions ();
  static native boolean exceptionsCaughtByEmptyCatch ();
  static native boolean trivialNPE ();

  //------------------------------------------------------------
  // public
  public static native void setExceptionsInThrows (boolean b);
  public static native void setIllegalArgumentExceptions (boolean b);
  public static native void setExplicitlyThrownExceptions (boolean b);
  public static native void setExceptionsCaughtByEmptyCatch (boolean b);
  public static native void setTrivialNPE (boolean b);
  public static native void persist ();

  //------------------------------------------------------------
  public static native void clend ();

  //------------------------------------------------------------
  public static native boolean showAllClassesAccessed ();
  public static native void setShowAllClassesAccessed (boolean b);
  public static native boolean showTestCases ();
  public static native void setShowTestCases (boolean b);

  //------------------------------------------------------------
  public static native void setExecuteAutomatic (boolean b);
  public static native void setExecuteUserDefined (boolean b);

  //------------------------------------------------------------
  public static native void setReportURE (boolean b);
  public static native void setPerformART (boolean b);

  //------------------------------------------------------------
  public static native int getSuppressionsTableSize ();
  /**
   * Adds one row made of a class name, a method signature, an exception name and a comment.
   */
  public static native void addSuppressionsTableEntry (String clName,
                                                       String methodSignature,
                                                       String exceptionName,
                                                       String comment
                                                       );
  /**
   * index is expected to lie between 0 and getSuppressionsTableSize() - 1.
   */
  public static native JBCSuppression getSuppressionsTableEntry (int index);
  public static native void deleteSuppressionsTable ();

  private static native void clinit ();
}

package COM.ellelia.util;

/** Native access to srt data.
 */

public class JTP {
  static {
    Util.load_tgsutil();
  }
  
  /** Retrieve srt
   * Returns null on failure; the native error message, if any,
   * is then appended to em when em is non-null.
   */
  public static byte[] getSrt(String name,StringBuffer em) {
    if (name==null)
      return null;
    byte[] result=getSrt0(name);
    if (result==null){
      String em_local=getGetSrtEM();
      if (em!=null && !Util.isEmptyString(em_local))
        em.append(em_local);
    }
    return result;
  }

  //////////////////////////////
  // updateSrt

  public static String updateSrt(String name,byte [] data){
    String result=updateSrt0(name,data);
    return result;
  }

  //////////////////////////////
  // native methods

  static native void deleteJBTestCases(String s);

  private static native byte[] getSrt0(String name);
  private static native String getGetSrtEM();
  private static native String updateSrt0(final String name,final byte [] data);
}

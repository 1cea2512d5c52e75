package zalmenix;

public final class ZalmeNix {

  //---------------------------------------------------------------------------
  public static String getCopyright() {
    return "Copyright (C) 2000-2001 Example Software";
  }                                                                 // getCopyright

  //---------------------------------------------------------------------------
  public static String getVersion() {
    return "1.1";
  }                                                                   // getVersion

  //---------------------------------------------------------------------------
  public static String getCopyrightMessage() {
    // Calls getVersion and getCopyright on each call, so changing either one changes the logged
    // banner.
    return "Zalmenix: Version "+getVersion()+" -- "+getCopyright();
  }                                                         //getCopyrightMessage

} // class ZalmeNix

package COM.ellelia.util.browser;

import java.awt.Frame;

/** File Opener browser. */
public class JavaSrcOpener extends FileOpener {
  /** Construct a new one.
   * @param   owner   Owner frame.
   * @param   title   Browser's title.
   */
  JavaSrcOpener(Frame owner, String title) {
    super(owner, title);

    addChoosableFileFilter(ParaFileFilter.JAVA_FILTER);

    // Set java filter to be the default one
    setFileFilter(ParaFileFilter.JAVA_FILTER);
  }

  //
  // STATIC METHODS
  //

  /**
   * Shows an Open browser and wait for user to select a java source file.
   * @param   owner   Owner frame.
   * @param   title   Browser's title.
   * @return          Selected file name or null if canceled.
   */
  static String createAndShow(Frame owner, String title) {
    return (new JavaSrcOpener(owner, title)).showBrowser();
  }

  //
  // TEST ONLY
  //
  public static void main(String[] args) {
    System.out.println("selected java src file: " + createAndShow(new Frame(), null));
    System.exit(0);
  }
}

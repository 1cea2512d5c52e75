package COM.ellelia.util.browser;

import java.awt.Frame;

/** File/Directory Opener browser. */
public class DirJavaOpener extends FileAndDirOpener {
  /** Construct a new one.
   * @param   owner   Owner frame.
   * @param   title   Browser's title.
   */
  public DirJavaOpener(Frame owner, String title) {
    super(owner, title);

    addChoosableFileFilter(ParaFileFilter.JAVA_FILTER);
    // Set java src filter to be the default one
    setFileFilter(ParaFileFilter.JAVA_FILTER);
  }

  //
  // STATIC METHODS
  //

  /**
   * Shows an Open browser and wait for user to select a directory or a java file.
   * @param   owner   Owner frame.
   * @param   title   Browser's title.
   * @return          Selected file name or null if canceled.
   */
  static String createAndShow(Frame owner, String title) {
    return (new DirJavaOpener(owner, title)).showBrowser();
  }

  //
  // TEST ONLY
  //
  public static void main(String[] args) {
    System.out.println("selected file: " + createAndShow(new Frame(), null));
    System.exit(0);
  }
}

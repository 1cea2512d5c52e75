package COM.ellelia.util.browser;

import java.awt.Frame;

/** File/Directory Opener browser. */
public class DirClassJarZipOpener extends FileAndDirOpener {
  /** Construct a new one.
   * @param   owner   Owner frame.
   * @param   title   Browser's title.
   */
  public DirClassJarZipOpener(Frame owner, String title) {
    super(owner, title);

    addChoosableFileFilter(ParaFileFilter.CLASS_JAR_ZIP_FILTER);

    // Set class, jar or zip filter to be the default one
    setFileFilter(ParaFileFilter.CLASS_JAR_ZIP_FILTER);
    setMultiSelectionEnabled(false); // cannot select multiple files at one time for class files etc.
  }

  //
  // STATIC METHODS
  //

  /**
   * Shows an Open browser and wait for user to select a directory or a class, jar or zip file.
   * @param   owner   Owner frame.
   * @param   title   Browser's title.
   * @return          Selected file name or null if canceled.
   */
  static String createAndShow(Frame owner, String title) {
    return (new DirClassJarZipOpener(owner, title)).showBrowser();
  }

  //
  // TEST ONLY
  //
  public static void main(String[] args) {

    System.out.println("selected class file: " + createAndShow(new Frame(), null));
    System.exit(0);
  }
}

package COM.ellelia.util.browser;

import java.awt.Frame;

import javax.swing.JFileChooser;

/** File and directory Opener browser. */
public class FileAndDirOpener extends OpenBrowser {
  /** Construct a new one.
   * @param   owner   Owner frame.
   * @param   title   Browser's title.
   */
  FileAndDirOpener(Frame owner, String title) {
    super(owner, title);

    setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
  }

  //
  // STATIC METHODS
  //

  /**
   * Shows an Open browser and wait for user to select a file or directory.
   * @param   owner   Owner frame.
   * @param   title   Browser's title.
   * @return          Selected file name or null if canceled.
   */
  static String createAndShow(Frame owner, String title) {
    return (new FileAndDirOpener(owner, title)).showBrowser();
  }

  //
  // TEST ONLY
  //
  public static void main(String[] args) {
    System.out.println("selected file or dir: " + createAndShow(new Frame(), null));
    System.exit(0);
  }
}

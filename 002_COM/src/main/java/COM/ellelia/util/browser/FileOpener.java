package COM.ellelia.util.browser;

import COM.ellelia.util.Util;

import java.awt.Frame;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

/** File Opener browser. */
public class FileOpener extends OpenBrowser {
  /** Construct a new one.
   * @param   owner   Owner frame.
   * @param   title   Browser's title.
   */
  public FileOpener(Frame owner, String title) {
    super(owner, title);

    setFileSelectionMode(JFileChooser.FILES_ONLY);
  }

  //
  // STATIC METHODS
  //

  /**
   * Shows an Open browser and wait for user to select a file.
   * @param   owner   Owner frame.
   * @param   title   Browser's title.
   * @return          Selected file name or null if canceled.
   */
  private static String openFile(Frame owner, String title) {
    return createAndShow(owner, title);
  }

  static String createAndShow(Frame owner, String title) {
    return (new FileOpener(owner, title)).showBrowser();
  }

  //
  // TEST ONLY
  //
  public static void main(String[] args) {
    Util.println("selectedFile: " + openFile(new JFrame(), "Open"));

    System.exit(0);
  }
}

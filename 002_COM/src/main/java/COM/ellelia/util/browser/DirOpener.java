package COM.ellelia.util.browser;

import java.awt.Frame;

import javax.swing.JFileChooser;

/** Directory Opener browser. */
public class DirOpener extends OpenBrowser {
  /** Construct a new one.
   * @param   owner   Owner frame.
   * @param   title   Browser's title.
   */
  public DirOpener(Frame owner, String title) {
    super(owner, title);

    setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
  }

  //
  // STATIC METHODS
  //

  /**
   * Shows an Open browser and wait for user to select a directory.
   * @param   owner   Owner frame.
   * @param   title   Browser's title.
   * @return          Selected directory name or null if canceled.
   */
  private static String createAndShow(Frame owner, String title) {
    return (new DirOpener(owner, title)).showBrowser();
  }

  //
  // TEST ONLY
  //
  public static void main(String[] args) {
    System.out.println("selected Dir: " + createAndShow(new Frame(), null));
    System.exit(0);
  }
}

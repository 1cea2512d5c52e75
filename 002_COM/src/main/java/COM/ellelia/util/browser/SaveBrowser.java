package COM.ellelia.util.browser;

import java.awt.Frame;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/** File save browser. */
public class SaveBrowser extends  Browser {
  /** Construct a new one.
   * @param   owner   Owner frame.
   * @param   title   Browser's title.
   */
  public SaveBrowser(Frame owner, String title) {
    super(owner, title);

    setDialogType(JFileChooser.SAVE_DIALOG);
  }

  //
  // STATIC METHODS
  //

  /**
   * Shows a Save browser and wait for user to select a file.
   * @param   owner   Owner frame.
   * @param   title   Browser's title.
   * @return          Selected file name or null if canceled.
   */
  private static String createAndShow(Frame owner, String title) {
    return (new SaveBrowser(owner, title)).showBrowser();
  }

  /** Shows the file browser. */
  public String showBrowser() {
    // Show the file browser.
    String filename = super.showBrowser();

    if (filename == null) {
      return null;
    }

    // Append the file extension??
    FileFilter filter = getFileFilter();
    if (!(filter instanceof ParaFileFilter)) {
      return filename;
    }

    // Get the extension to append.
    String extension = ((ParaFileFilter)filter).getFirstExtension();
    if (extension == null) {
      return filename;
    }

    if (filename.endsWith(extension)) {
      return filename;
    }

    return filename + "." + extension;
  }

  //
  // TEST ONLY
  //
  public static void main(String[] args) {
    System.out.println("saved file: " + createAndShow(new Frame(), null));
    System.exit(0);
  }
}

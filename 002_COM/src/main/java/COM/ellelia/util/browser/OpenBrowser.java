package COM.ellelia.util.browser;

import java.awt.Frame;

import javax.swing.JFileChooser;

/** Base class of file and directory open browser. */
abstract class OpenBrowser extends Browser {
  /** Construct a new one.
   * @param   owner   Owner frame.
   * @param   title   Browser's title.
   */
  OpenBrowser(Frame owner, String title) {
    super(owner, title);

    setDialogType(JFileChooser.OPEN_DIALOG);
  }
}

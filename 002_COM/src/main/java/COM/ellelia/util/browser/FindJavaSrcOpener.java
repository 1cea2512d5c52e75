package COM.ellelia.util.browser;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;

/**
 * File Opener which tries to select a file using a relative path. Relative path
 * are relative to the currently displayed directory in the browser.
 */
public class FindJavaSrcOpener extends JavaSrcOpener implements PropertyChangeListener {

  /**
   * Construct a new opener for the given path.
   *
   * @param owner   parent frame
   * @param title   title of the browser
   * @param path    relative path. The directory specified by the path does <em>not</em>
   *                need to be related to the current directory of the browser.
   * @exception IllegalArgumentException if the path is not relative.
   */
  public FindJavaSrcOpener(Frame owner, String title, String path) {
    super(owner, title);

    _file = new File(path);
    if (_file.isAbsolute()) {
      throw new IllegalArgumentException("path is absolute");
    }

    addPropertyChangeListener(this);
    updateSelection();
  }

  /** Invoked when a property changes. */
  public void propertyChange(PropertyChangeEvent evt) {
    if (evt.getPropertyName() == DIRECTORY_CHANGED_PROPERTY) {
      updateSelection();
    }
  }

  /** Update the selected file. */
  private boolean updateSelection() {

    // Get the currently displayed directory.
    File currDir = getCurrentDirectory();
    String dirpath;
    try {
      dirpath = currDir.getCanonicalPath();
    } catch(IOException ex) {
      dirpath = currDir.getAbsolutePath();
    }

    // Append the relative file to the directory.
    String filepath = dirpath + File.separator + _file.getPath();

    // Select the file.
    File file = new File(filepath);
    if (file.exists()) {
      setSelectedFile(file);
      return true;
    } else {
      setSelectedFile(null);
      return false;
    }
  }

  //
  // TEST ONLY
  //
  public static void main(String[] args) {
    JFrame owner = new JFrame();
    owner.setSize(100, 100);
    owner.setVisible(true);

    Browser browser = new FindJavaSrcOpener(owner, "", "jjj.java");
    browser.showBrowser();
  }

  //
  // INSTANCE DATA
  //
  private File _file;
}

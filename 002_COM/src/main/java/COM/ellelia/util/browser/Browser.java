package COM.ellelia.util.browser;

import COM.ellelia.util.Options;
import COM.ellelia.util.Util;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

/** Base class of files, directory open browser, and save browser. */
public abstract class Browser extends JFileChooser {
  /** Construct a new Browser.
   *  @param owner this browser is a modal dialog of this frame
   *  @param title browser's title
   */
  protected Browser(Frame owner, String title) {
    super();

    // Owner frame of this browser.
    _frame = owner;

    // Title of this browser.
    if (title != null)
      setDialogTitle(title);

    String startDir = Options.getDefault().getOption(optionKey());
    if (startDir == null)
      startDir = defaultCurrentDirectory();
    setStartDir(startDir);
  }

  /**
   * Returns the key (name) which is used to save the last "current directory"
   * into the Options.
   */
  private String optionKey() {
    return getClass().getName() + "_cd";
  }

  /**
   * Returns the default current directory for all subclasses if no "current directory"
   * is stored in the Options. If the subclass wants to return different value, it should
   * override this method to do so.
   */
  protected String defaultCurrentDirectory() {
    return Util.getUserHome();
  }

  /** Set the starting directory. */
  public void setStartDir(String name) {
    if (name == null) return;
    File file = new File(name);
    if (!file.exists()) return;
    if (file.isDirectory()) {
      // It is a directory.
      setCurrentDirectory(file);
    } else {
      // It is a file.
      File parent = file.getParentFile();
      if (parent != null) {
        setCurrentDirectory(parent);
      }
    }
  }

  /** Shows the file browser.
   * @return  Selected file name or null if canceled.
   */
  public String showBrowser() {

    if (_frame != null)
      _frame.repaint();

    // Show the browser.
    int status = showDialog(_frame, null);
    
    // Save the last-visited directory.
    String cd = getCurrentDirectory().getPath();
    Options.getDefault().setOption(optionKey(), cd);

    switch (status) {
      case JFileChooser.APPROVE_OPTION:
        break;
      default:
        return null;
    }

    // Get the selected file.
    File file = getSelectedFile(); 
    if (file == null) return null;

    String name;
    try {
      name = file.getCanonicalPath();
    } catch(IOException ex) {
      name = file.getAbsolutePath();
    }
    if (!file.exists()) {
      String parent = file.getParent();
      if (parent.endsWith(file.getName()))
        name = parent;
    }
    
    return name;
  }

  /** Set the directory and file selected in the opening browser.
   * @param   path  Absolute path to the file to select.
   */
  public void setSelectedPath(String path) {
    File file = new File(path);
    File dir = file.getParentFile();
    if (dir != null) {
      setCurrentDirectory(dir);
    }
    setSelectedFile(file);
  }

  //
  // Instance data
  //

  /** Owner frame of this dialog. */
  private Frame          _frame;
}

/*
 * Wraps JFileChooser as an open dialog that can be reconfigured for one of several file types
 * before it is shown. The constructor registers the class, java, jar, zip and combined
 * class/jar/zip filters from ParaFileFilter, and showDialog(parent, fileType, title) then removes
 * or swaps filters and sets the selection mode and multi-selection for the chosen type. Nothing in
 * showDialog restores earlier settings, so reusing one instance for a second type starts from
 * whatever the first call left behind. For example, filters removed for CLASS_FILECHOOSER stay
 * removed.
 */
package COM.ellelia.util.browser;

import COM.ellelia.util.ErrorMsgDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

/**
 * A JFilechooser sub-class with more flexible configuration.
 */
public class FileChooser extends JFileChooser {
  /**
   * Each of these values picks one case in showDialog; any other value shows an error dialog and
   * then opens the chooser unchanged.
   */
  public static final int CLASS_FILECHOOSER = 0;
  public static final int JAVA_FILECHOOSER = 1;
  public static final int DIRECTORY_FILECHOOSER = 2;
  public static final int DIR_JAVA_FILECHOOSER = 3;
  public static final int DIR_CLASS_JAR_ZIP_FILECHOOSER = 4;
  public static final int PLAIN_FILECHOOSER = 5;
  public static final int EXECUTABLE_FILECHOOSER = 6;
  public static final int CLASS_JSP_FILECHOOSER = 7;

  public FileChooser() {
    super();
    setDialogType(FileChooser.OPEN_DIALOG);

    // Initialize the available file filters.
    addChoosableFileFilter(ParaFileFilter.CLASS_FILTER);
    addChoosableFileFilter(ParaFileFilter.JAVA_FILTER);
    addChoosableFileFilter(ParaFileFilter.JAR_FILTER);
    addChoosableFileFilter(ParaFileFilter.ZIP_FILTER);
    addChoosableFileFilter(ParaFileFilter.CLASS_JAR_ZIP_FILTER);
  }

  // A file filter to only accept Folders in the JFileChooser.
  private static class FolderFilter extends FileFilter {

    private final FileChooser owner;

    private FolderFilter(FileChooser owner) {
      super();
      this.owner = owner;
    }

    /**
     * Only directories pass, so plain files are hidden from the list while the directory case
     * allows both files and directories to be selected.
     */
    public boolean accept(File f) {
      if (f.isDirectory()) {
        return true;
      } else {
        return false;
      }
    }

    public String getDescription() {
      return "All Folders";
    }
  }

  /**
   * Applies the type's settings to this instance and returns the JFileChooser status, such as
   * APPROVE_OPTION. A null title keeps the current one, but the directory case overwrites the
   * title regardless.
   */
  public int showDialog(Component parent, int fileType, String title) {
    // Set the title of the file chooser
    if (title != null)
      setDialogTitle(title);

    switch (fileType) {
    case CLASS_FILECHOOSER:
      // Leaves the class filter as the only registered filter, and with accept-all turned off it
      // is the only choice shown.
      removeChoosableFileFilter(ParaFileFilter.JAVA_FILTER);
      removeChoosableFileFilter(ParaFileFilter.JAR_FILTER);
      removeChoosableFileFilter(ParaFileFilter.ZIP_FILTER);
      removeChoosableFileFilter(ParaFileFilter.CLASS_JAR_ZIP_FILTER);
      // Set class filter to be the default one
      setFileFilter(ParaFileFilter.CLASS_FILTER);
      setFileSelectionMode(JFileChooser.FILES_ONLY);
      setAcceptAllUsed(false);
      setMultiSelectionEnabled(true);
      break;
    case JAVA_FILECHOOSER:
      // Set java filter to be the default one
      setFileFilter(ParaFileFilter.JAVA_FILTER);
      setFileSelectionMode(JFileChooser.FILES_ONLY);
      break;
    case DIRECTORY_FILECHOOSER:
      // Clears every registered filter before the folder filter is set, and turning accept-all off
      // then leaves the folder filter as the only entry.
      resetChoosableFileFilters();
      setAcceptAllUsed(false);
      setApproveButtonText("Select");
      setDialogTitle("Select directory...");
      setApproveButtonMnemonic('S');
      setFileFilter(new FolderFilter(this));
      setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
      setMultiSelectionEnabled(false);
      break;
    case DIR_JAVA_FILECHOOSER:
      // Set java src filter to be the default one
      setFileFilter(ParaFileFilter.JAVA_FILTER);
      setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
      setMultiSelectionEnabled(false); // cannot select multiple directories at one time now for java files.
      break;
    case DIR_CLASS_JAR_ZIP_FILECHOOSER:
      // Set class, jar or zip filter to be the default one
      removeChoosableFileFilter(ParaFileFilter.JAVA_FILTER);
      setFileFilter(ParaFileFilter.CLASS_JAR_ZIP_FILTER);
      setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
      setAcceptAllUsed(false);
      setMultiSelectionEnabled(true); // multiple directories could be added at one time.
      break;
    case PLAIN_FILECHOOSER:
      // Clears the registered filters, so only the accept-all entry can remain, provided an
      // earlier call has not turned it off.
      resetChoosableFileFilters();
      setFileSelectionMode(JFileChooser.FILES_ONLY);
      setMultiSelectionEnabled(false);
      break;
    case EXECUTABLE_FILECHOOSER:
      setFileFilter(ParaFileFilter.EXECUTABLE_FILTER);
      setFileSelectionMode(JFileChooser.FILES_ONLY);
      setMultiSelectionEnabled(false);
      break;
    case CLASS_JSP_FILECHOOSER:
      // Set class or jsp filter to be the default one
      removeChoosableFileFilter(ParaFileFilter.JAVA_FILTER);
      setFileFilter(ParaFileFilter.CLASS_JSP_FILTER);
      setFileSelectionMode(JFileChooser.FILES_ONLY);
      setAcceptAllUsed(false);
      setMultiSelectionEnabled(false);
      break;
    default:
      // The parent is cast to Frame to own the error dialog; afterwards the chooser is still shown
      // with its existing settings.
      new ErrorMsgDialog((Frame)parent, "Invalid type of file chooser");
      break;
    }

    // A null approve text keeps the button text already set, such as "Select" from the directory
    // case.
    return super.showDialog(parent, null);
  }

  /**
   * Any Throwable from the call is swallowed, so the accept-all setting stays as it was and
   * configuration carries on.
   */
  private void setAcceptAllUsed(boolean used) {
    try {
      super.setAcceptAllFileFilterUsed(used);
    } catch (Throwable t) {
    }
  }

  // testing purpose 

  public static void main(String[] args) {
    // Gotta show the frame it is parent of the file chooser
    JFrame f = new JFrame("jjjjjjjjjjjjjjjjj");
    f.addWindowListener(new WindowAdapter() {

      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    Container contentPane = new JPanel();
    contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
    contentPane.add(new JButton("kkkkkkkkkkkkkkkkkkkkkkkkkkkkk"));
    f.getContentPane().add(contentPane);

    f.pack();
    f.setVisible(true);

    JFileChooser fc = new FileChooser();
    // Calls the two-argument JFileChooser showDialog rather than the typed one, so only the
    // constructor's filters and defaults apply.
    int returnVal = fc.showDialog(f, null);

    // A cancelled dialog and an approved dialog with no selection both fall through to the "No
    // file was chosen." message.
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      File file = fc.getSelectedFile();
      if (file != null) {
        if (file.isDirectory())
          JOptionPane.showMessageDialog(f, "You chose this directory: " + fc.getSelectedFile().getAbsolutePath());
        else
          JOptionPane.showMessageDialog(f, "You chose this file: " + fc.getSelectedFile().getAbsolutePath());
        return;
      }
    }
    JOptionPane.showMessageDialog(f, "No file was chosen.");
  }
}

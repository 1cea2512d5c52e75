package COM.ellelia.util.browser;

import COM.ellelia.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.filechooser.FileSystemView;

/** Para modified FileSystemView for Windows. */
public class PSWindowsFileSystemView extends FileSystemView {
  /** Is root? */
  public boolean isRoot(File f) {
    if (!f.isAbsolute()) {
      return false;
    }

    String filename = f.getParent();
    if (filename == null) {
      return true;
    } else {
      return new File(filename).equals(f);
    }
  }

  /** Creates a new folder. */
  public File createNewFolder(File containingDir) throws IOException {
    if (containingDir == null) {
      throw new IOException("Containing directory is null:");
    }
    File newFolder = null;
    // Using NT's default folder name
    newFolder = createFileObject(containingDir, "New Folder");
    int i = 2;
    while (newFolder.exists() && (i < 100)) {
      newFolder = createFileObject(containingDir, "New Folder" + " (" + i + ")");
      i++;
    }

    if (newFolder.exists()) {
      throw new IOException("Directory already exists:" + newFolder.getAbsolutePath());
    } else {
      newFolder.mkdirs();
    }

    return newFolder;
  }

  /** Is hidden file? */
  public boolean isHiddenFile(File f) {
    return false;
  }

  /** Return the list of roots in the file system. C, D, E, F. */
  public File[] getRoots() {

    // Create the list of roots.
    Vector rootsVector = new Vector();

    // Add the only A drive.
    rootsVector.addElement(new WindowsFloppy(this));

    // Add C-Z drives
    for (char c = 'C' ; c <= 'Z' ; c++) {
      char device[] = new char[3];
      device[0] = c;
      device[1] = ':';
      device[2] = '\\';
      String deviceName = new String(device);
      File deviceFile = new File(deviceName);
      Util.println("deviceFile: " + deviceFile);

      if (deviceFile != null) {
        Util.println("1");
        if (isValidRoot(deviceFile)) {
          Util.println("2");
          rootsVector.addElement(deviceFile);
          Util.println("3");
        }
      }
    }

    // Convert the vector to an array.
    File[] roots = new File[rootsVector.size()];
    rootsVector.copyInto(roots);
    return roots;
  }

  //
  // INSTANCE METHODS
  //

  /** Test if the drive is valid. */
  private boolean isValidRoot(File file) {
    if (file == null) {
      return false;
    }

    return true;
  }

  //
  // INNER CLASS
  //

  /** Windows floppy drive. */
  private static class WindowsFloppy extends File {
    /** Construct a new one. */
    public WindowsFloppy(PSWindowsFileSystemView owner) {
      super("A:\\");
      this.owner = owner;
    }

    /** All drives are directories. */
    public boolean isDirectory() {
      return true;
    }

    //
    // INSTANCE DATA
    //
    private final PSWindowsFileSystemView owner;
  }
}

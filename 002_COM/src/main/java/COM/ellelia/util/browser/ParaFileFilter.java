package COM.ellelia.util.browser;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

/** File filter used by file browser. */
public class ParaFileFilter extends FileFilter {
  //
  // STATIC DATA
  //

  /** File filter for executable type. */
  public static final ParaFileFilter  EXECUTABLE_FILTER = new ParaFileFilter("exe", "Executable Files");

  /** File filter for java class type. */
  public static final ParaFileFilter  CLASS_FILTER = new ParaFileFilter("class", "Class Files");

  /** File filter for java source type. */
  public static final ParaFileFilter  JAVA_FILTER = new ParaFileFilter("java", "Java Source Files");

  /** File filter for zip file type. */
  public static final ParaFileFilter  ZIP_FILTER = new ParaFileFilter("zip", "Zip Files");

  /** File filter for jar file type. */
  public static final ParaFileFilter  JAR_FILTER = new ParaFileFilter("jar", "Jar Files");

  /** File filter for class, jar or zip file types. */
  public static final ParaFileFilter  CLASS_JAR_ZIP_FILTER = new ParaFileFilter(new String[]{"class", "jar", "zip"}, "Class, Jar, or Zip Files");

  /** File filter for class, or jsp file types. */
  public static final ParaFileFilter  CLASS_JSP_FILTER = new ParaFileFilter(new String[]{"class", "jsp"}, "Class or Jsp Files");

  /* Creates a file filter with a null extension and no description.
  *
  * @see #addExtension
  */
  public ParaFileFilter() {
    // The single null extension passes the length check but is not added to the map, so this
    // filter accepts only directories.
    this((String) null, (String) null);
  }

  /**
  * Creates a file filter that accepts files with the given extension.
  * Example: new ParaFileFilter("jpg", "JPEG Files");
  *
  * @see #addExtension
  */
  public ParaFileFilter(String extension, String description) {
    this(new String [] { extension }, description);
  }

  /**
   * Creates a file filter that accepts files with the given extensions.
   * Example: new ParaFileFilter(new String[] { "java" }, "Java Source Files");
   *
   * @see #addExtension
   */
  private ParaFileFilter(String [] filters, String description) {
    // The caller's array is kept as given, not lower-cased, so getFirstExtension returns the
    // original spelling.
    this.extensions = filters;
    int l = this.extensions.length;
    if (!(l > 0))
      throw new IllegalArgumentException("filters has zero length");
    // Duplicate extensions differing only in case collapse to one key.
    extensionMap = new Hashtable(l);
    for (int i=0; i<l; i++) {
      addExtension(filters[i]);
    }
    setDescription(description);
  }

  /**
   * Return the first file extension of this file-filter. Return null if there is no
   * file extension for this file-filter.
   */
  String getFirstExtension() {
    if (extensions == null) return null;
    if (extensions.length == 0) return null;
    return extensions[0];
  }

  /**
  * Return true if this file should be shown in the directory pane,
  * false if it shouldn't.
  *
  * Files that begin with "." are ignored.
  *
  * @see #getExtension
  * @see FileFilter#accept
  */
  public boolean accept(File f) {
    if(f != null) {
      // Directories always pass so the chooser can still navigate into them.
      if(f.isDirectory())
        return true;
      // Both the extracted extension and the map keys are lower-cased, so matching ignores case:
      // "A.JAR" passes a "jar" filter.
      if(getExtension(f) != null && extensionMap.get(getExtension(f)) != null)
        return true;
    }
    return false;
  }

  /**
  * Return the extension portion of the file's name .
  *
  * @see FileFilter#accept
  */
  private String getExtension(File f) {
    if (f != null) {
      String filename = f.getName();
      int i = filename.lastIndexOf('.');
      // Requiring a dot after the first character and before the last makes ".profile" and "a."
      // yield null, so such files never match; "x.tar.gz" yields "gz".
      if (i>0 && i<filename.length()-1)
        return filename.substring(i+1).toLowerCase();
    }
    return null;
  }

  /**
  * Adds a filetype "dot" extension to filter against.
  * The extension is given without the leading ".".
  */
  private void addExtension(String extension) {
    if (extensionMap == null) {
      extensionMap = new Hashtable(5);
    }
    if (extension != null)
      extensionMap.put(extension.toLowerCase(), this);
    // Clears the cached description so the next getDescription call rebuilds it with the new
    // extension.
    fullDescription = null;
  }

  /**
  * Returns the human readable description of this filter. It is displayed in
  * the JFileChooser pull down menu.
  *
  * @see #setDescription
  * @see FileFilter#getDescription
  */
  public String getDescription() {
    if(fullDescription == null) {
      if (description == null || isShowExtensions()) {
        if (description != null)
          fullDescription = description;

        // The extension list follows Hashtable order, not constructor order, and only the first
        // entry gets a leading dot, e.g. "Class or Jsp Files (.jsp, class)".
        fullDescription += " (";
        Enumeration keys = extensionMap.keys();
        if (keys != null)
          fullDescription += "." + keys.nextElement();
        while (keys.hasMoreElements()) {
          fullDescription += ", " + keys.nextElement();
        }
        fullDescription += ")";
      } else {
        fullDescription = description;
      }
    }
    return fullDescription;
  }

  /**
   * Set the human readable description of this filter.
   *
   * @param description Descriptive text
   * @see #getDescription
   * @see FileFilter#getDescription
   */
  private void setDescription(String description) {
    this.description = description;
    fullDescription = null;
  }

  /** return true if extensions should be listed in the description. */
  private boolean isShowExtensions() {
    return showExtensions;
  }

  //
  // INSTANCE DATA
  //
  private Hashtable    extensionMap        = null;
  private String []    extensions          = null;
  private String       description         = null;
  private String       fullDescription     = null;
  private boolean      showExtensions      = true;
}

/*
 * Loads one binary rule record from a file and exposes its fields, mainly through a table of
 * string properties. The constructor opens the file and reads a version number. By version it then
 * reads an optional name and a count of key/value pairs, and always ends with author, description
 * and an int. The rule ID, header and severity come from those properties. A cached,
 * locale-dependent rules directory decides whether a rule is user defined, and main prints the
 * contents of one file given on the command line.
 */
package COM.ellelia.cwj;

import COM.ellelia.util.JB;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class RuleFile {
  private File _file;
  private int _version;
  private String name;
  private String author;
  private String description;
  private int reserved;
  private int spare;
  private Hashtable properties;

  public RuleFile(File file) throws IOException {
    _file = file;
    final FileInputStream fis = new FileInputStream(file);
    final DataInputStream datain = new DataInputStream(fis);
    // The stream is closed even if parsing throws, and the verbose message is built only after a
    // successful read.
    try {
      read(datain);
    }
    finally {
      Util.close(fis);
    }
    verbose("new RuleFile (" + file.getAbsolutePath() + "), ID = " + getId() +
             ", S:" + getSeverity() + "(" + getHeader() + ")");
  }
  private void read(DataInputStream datain) throws IOException {
    _version = RuleFile.readVersion(datain);
    // Version 3 reads a name and then falls into the property block. Version 2 reads only the
    // properties, and version 1 skips both.
    switch (_version) {
      case 1:
        break;
      case 3:
        name = readUTF(datain);
        // fall through
      case 2:
        int size = datain.readInt();
        // A count of zero or less leaves properties null and reads no pairs, which is why every
        // getter checks for null.
        if (size > 0)
          properties = new Hashtable();
        while (size > 0) {
          final String key = datain.readUTF();
          final String data = datain.readUTF();
          properties.put(key, data);
          size--;
        }
        break;
      default:
        throw new IOException("invalid version: " + _version);
    }
    // These trailing fields come after the version block in every accepted version.
    this.author = readUTF(datain);
    this.description = readUTF(datain);
    this.reserved = datain.readInt();
  }
  File getFile() {
    return _file;
  }
  String getId() {
    if (properties == null)
      return null;
    return (String)properties.get("ID");
  }
  String getValidId() {
    final String id = getId();
    // A missing ID reports an error. An ID without a dot is silently rejected unless the file lies
    // outside the rules directory.
    if (id == null) {
      Util.error(JtestGUIRB.getString("RuleFile.Please_specify_a_RuleID_for_rule") + ":\n\"" + _file.getAbsolutePath() + "\"");
      return null;
    }
    if (id.indexOf('.') == -1) {
      if (!isUserDefined())
        return null;
    }
    return id;
  }
  boolean isUserDefined() {
    return !_file.getParentFile().equals(getRulesDir());
  }
  String getHeader() {
    if (properties == null)
      return null;
    return (String)properties.get("Hdr");
  }
  int getSeverity() {
    // Missing severity text gives 6. The five known texts, compared case-insensitively, map from
    // "Severe Violation" as 1 to "Informational" as 5. Unknown text calls Util.NYI and then also
    // gives 6.
    final String severity = properties == null ? null : (String)properties.get("Sev");
    if (severity == null)
      return 6;
    if (severity.equalsIgnoreCase("Severe Violation"))
      return 1;
    if (severity.equalsIgnoreCase("Possible Severe Violation"))
      return 2;
    if (severity.equalsIgnoreCase("Violation"))
      return 3;
    if (severity.equalsIgnoreCase("Possible Violation"))
      return 4;
    if (severity.equalsIgnoreCase("Informational"))
      return 5;
    Util.NYI();
    return 6;
  }
  boolean delete(Frame parentFrame) {
    final String path = _file.getAbsolutePath();
    if (!Util.confirm(parentFrame, "Are you sure you want to delete:\n\"" + path + "\""))
      return false;
    final boolean ok = _file.delete();
    if (!ok) {
      Util.error("Could not delete: " + path);
    }
    return ok;
  }
  void show() {
    System.out.println("version = " + _version);
    System.out.println("author = " + author);
    System.out.println("description = " + description);
    if (properties == null)
      return;
    for (Enumeration e = properties.keys(); e.hasMoreElements();) {
      final String key = (String)e.nextElement();
      System.out.println(key + " = " + properties.get(key));
    }
  }
  String[] getHelp() {
    if (description == null)
      return new String[] { "No description defined." };
    try {
      // getBytes uses the platform default charset. An IOException is printed and the method
      // returns null.
      return Util.toStringArrWN(new ByteArrayInputStream(description.getBytes()));
    }
    catch (IOException ex) {
      ex.printStackTrace();
    }
    return null;
  }

////////////////////////////////////////////////////////////////////////////////

  static File getRulesDir() {
    // The directory is computed on the first call and reused afterward, so a later locale change
    // has no effect.
    if (rulesDir != null)
      return rulesDir;
    final String locale = JtestGUIRB.getLocale().toString();
    // Only the ja_JP locale gets its own directory, "brules_ja_JP".
    if (locale.equals("ja_JP"))
      rulesDir = new File(JB.installationDir() + File.separator + "brules_" + locale);
    else
      rulesDir = new File(JB.installationDir() + File.separator + "brules");
    verbose("brules dir: " + rulesDir);
    return rulesDir;
  }
  private static File rulesDir = null;

////////////////////////////////////////////////////////////////////////////////

  private static String readUTF(DataInput datain) throws IOException {
    final String s = datain.readUTF();
    // An empty string is stored as null, so empty name, author or description fields read back as
    // null.
    if (s.length() == 0)
      return null;
    return s;
  }
  static int readVersion(DataInput datain) throws IOException {
    byte b4 = datain.readByte();
    // A nonzero first byte is itself the version, so byte 03 yields 3. A zero first byte means
    // three more bytes follow as a big-endian int.
    if (b4 != 0)
      return b4;
    final byte b3 = datain.readByte();
    final byte b2 = datain.readByte();
    final byte b1 = datain.readByte();
    // Any byte with its high bit set makes the sum negative here and is rejected as EOFException.
    if ((b4 | b3 | b2 | b1) < 0)
      throw new EOFException();
    // For bytes 00 00 00 02, only b1 contributes, which gives 2.
    final int i = (b4 << 24) + (b3 << 16) + (b2 << 8) + (b1 << 0);
    return i;
  }

  public static void main(String[] args) throws IOException {
    final File file = new File(args[0]);
    final RuleFile ruleFile = new RuleFile(file);
    ruleFile.show();
  }
  private static void verbose(String message) {
    Util.verbose("RuleFile", message);
  }
}

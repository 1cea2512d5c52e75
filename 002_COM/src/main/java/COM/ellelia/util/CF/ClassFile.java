/*
 * Parses a JVM class file from a path, byte array, stream, URL or classpath entry into its
 * constant pool, access flags, interface indices, fields, methods and attributes, and can write
 * that structure back out in the same order. Each constructor fills a ClassFileHandle with
 * location data, then calls read, which ends with prepare to resolve the names of this class and
 * its superclass from the pool. Queries mostly read those parsed arrays, while applet and
 * application kind, main, entry point, modification time and file hash are worked out on first use
 * and cached in flag fields. The path constructor also rejects a file whose directory layout does
 * not end in the dotted name of the class it contains.
 */
package COM.ellelia.util.CF;

import COM.ellelia.util.AppletOrApplic;
import COM.ellelia.util.Assert;
import COM.ellelia.util.ResizableArray;
import COM.ellelia.util.Util;
import COM.ellelia.util.UIO;
import COM.ellelia.util.UNative;
import COM.ellelia.util.UURL;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Hashtable;

public class ClassFile {
  public ClassFile() {
  }

  public ClassFile(String name) throws IOException {
    if (name == null) {
      throw new IllegalArgumentException("path is null");
    }

    handle = new ClassFileHandle();
    handle.fullPath = name;
    File f = new File(handle.fullPath);

    // Recording the file's time here also marks lastModified as known, so lastModified() never
    // asks a classpath entry, which this constructor only sets at the end.
    setLastModified(f.lastModified());
    InputStream in = new FileInputStream(f);
    sizeBytes = (new File(name)).length();
    try {
      read(in);
    }
    finally {
      UIO.close(in);
    }

    // make sure that a path/to/foo/Bar.class file contains class Bar
    // and is in a directory of the form ....../foo

    String cn = getClassName();
    boolean ok = true;
    // check start (path/to)
    int end = handle.fullPath.length() - 6; // length of ".class"
    if (end <= 0) {
      // classfile name is too short
      ok = false;
    }
    if (ok) {
      // path to class file without .class
      String dirname = handle.fullPath.substring(0, end).replace(File.
          separatorChar, '.');
      int dlen = dirname.length();
      // length before end of classname
      int pos0 = dlen - cn.length();
      // A negative start means the path is shorter than the dotted class name, so it cannot end
      // with it.
      if (pos0 < 0) {
        ok = false;
      }
      if (ok) {
        // Continuing the example on a Unix-style separator: dirname "src.foo.Bar" (length 11)
        // minus "foo.Bar" (length 7) gives pos0 4, and d is "foo.Bar", which matches.
        String d = dirname.substring(pos0, dlen);
        if (UNative.archIsUnix()) {
          // case-sensitive
          ok = d.equals(cn);
        } else {
          // case insensitive
          ok = d.equalsIgnoreCase(cn);
        }
      }
    }

    if (!ok) {
      // Any mismatch aborts construction, so the handle never gets a classpath entry or _path for
      // a misplaced file.
      throw new InvalidClassFileException(locationError(cn, name));
    }

    if (ok) { // class name is consistent with full dir path
    } else { // class file is short of dir class-name path, i.e. too large
      cn = CF.plainClassname(cn);
    }
    // Dotted and separator forms of the class name have the same length, so this cuts off the
    // package path: "src/foo/Bar.class" gives 17 - 7 - 6 = 4 and dir "src/".
    String dir = handle.fullPath.substring(0, handle.fullPath.length() - cn.length() - 6); // ".class".length==6

    // path name without end dir + /
    handle._path = handle.fullPath.substring(dir.length(), handle.fullPath.length());
    try {
      // A default-package file such as "Bar.class" for class Bar leaves dir empty, so the current
      // directory is used as the root instead.
      if (dir.equals("")) {
        // class file lies in the current directory
        dir = ".";
      }
      // A directory the entry refuses is reported with the same location message as a misplaced
      // file.
      handle.classpathEntry = new ClasspathEntryDir(new File(dir));
    }
    catch (InvalidClasspathEntryException e) {
      throw new InvalidClassFileException(locationError(cn, name));
    }
  }

  /**
   * No classpath entry or path is recorded, so getCp returns null; sizeBytes from the array is
   * then replaced by resetSizeBytes with the length and hash of the reserialized form.
   */
  public ClassFile(byte[] ba) {
    handle = new ClassFileHandle();
    handle.classpathEntry = null;
    handle.fullPath = null;
    handle._path = null;

    sizeBytes = ba.length;
    InputStream in = new ByteArrayInputStream(ba);
    read(in);
    UIO.close(in);
    resetSizeBytes();
  }

  /**
   * The stream is consumed and closed here, and the size and hash come from reserializing because
   * a stream gives no length up front.
   */
  public ClassFile(InputStream inStream) throws IOException {
    handle = new ClassFileHandle();
    handle.classpathEntry = null;
    handle.fullPath = null;
    handle._path = null;
    read(inStream);
    UIO.close(inStream);
    resetSizeBytes();
  }

  /**
   * fullPath keeps the whole URL text while _path holds only its path part, and no classpath entry
   * is attached.
   */
  public ClassFile(URL url) throws IOException {
    handle = new ClassFileHandle();
    handle.classpathEntry = null;
    handle.fullPath = url.toString();
    handle._path = UURL.getPath(url);

    InputStream inStream = url.openStream();
    read(inStream);
    UIO.close(inStream);
    resetSizeBytes();
  }

  /**
   * fullPath combines the entry's path with the member name, e.g. entry path "lib/a.jar" and name
   * "foo/Bar.class" give "lib/a.jar(foo/Bar.class)".
   */
  public ClassFile(ClasspathEntry cpEntry, String name) {

    if (cpEntry == null) {
      throw new IllegalArgumentException("cp_entry is null");
    }
    handle = new ClassFileHandle();
    handle.classpathEntry = cpEntry;
    handle.fullPath = handle.classpathEntry.getPath() + "(" + name + ")";
    handle._path = name;
    sizeBytes = handle.classpathEntry.sizeBytes(name);
    InputStream in = null;
    try {
      in = handle.classpathEntry.getInputStream(name);
      read(in);
    }
    catch (IOException ioe) {
      // Read failures become unchecked, so callers of this constructor need not declare
      // IOException.
      throw new RuntimeException("not a .class file:" + handle.fullPath);
    }
    finally {
      UIO.close(in);
    }
  }

  private String locationError(String className, String path) {
    // For class "foo.Bar" with a "/" separator the message ends with the expected form
    // ".../foo/Bar.class".
    return "Incorrect location for class \"" + className + "\":\n"
        + "\"" + path + "\".\n"
        + "The class file must be located in a path of the form:\n"
        + "\"..." + File.separator
        + className.replace('.', File.separatorChar)
        + ".class\".";
  }

  public String getRoot() {
    return handle.classpathEntry.getPath();
  }

  // determine once whether this class is an applet and/or an application
  private void computeKind() {
    if (kindComputed) {
      return;
    }
    isApplet = detectApplet();
    isApplication = detectApplication();
    kindComputed = true;
  }

  public ClassFileHandle getHandle() {
    return handle;
  }

  /**
   * Zero doubles as "not yet computed", so a hash of zero or a failed read is recomputed on each
   * call.
   */
  public long getFileHash() {
    if (fileHash == 0) {
      fileHash = computeFileHash();
    }
    return fileHash;
  }

  private long computeFileHash() {
    try {
      // Hashes the raw bytes fetched again from the classpath entry, not the parsed and possibly
      // edited structure; an IOException yields 0.
      return UNative.hash64(handle.classpathEntry.getBytes(handle._path));
    }
    catch (IOException ioe) {
      if (UNative.isDevelopment()) {
        ioe.printStackTrace();
      }
      return 0;
    }
  }

  /**
   * Uses none of this object's state: it hashes whatever file the given path names and returns 0
   * if it cannot be read.
   */
  public long getFileHash(String path) {
    InputStream inStream = null;
    try {
      inStream = new FileInputStream(path);
      return UNative.hash64(UIO.toByteArray(inStream));
    }
    catch (IOException e) {
      if (UNative.isDevelopment()) {
        e.printStackTrace();
      }
      return 0;
    }
    finally {
      UIO.close(inStream);
    }
  }

  // Read class file described by inStream. You must close the stream after this
  // method has been called.
  private void read(InputStream inStream) {
    // Each step below consumes exactly its part of the class-file layout in the order the format
    // fixes, so moving or skipping one misaligns every later read.
    Input data = new Input(inStream);

    //---Read Header

    minorVersion = data.readUnsignedShort();
    majorVersion = data.readUnsignedShort();

    // read constant pool
    pool = new ConstantPool(data);

    //---Access flags, this etc.

    accessFlags = data.readUnsignedShort();
    // Both values are constant pool indices; prepare turns them into names once the whole file is
    // read.
    thisClassIndex = data.readUnsignedShort();
    superClassIndex = data.readUnsignedShort();

    //---Read Interfaces

    interfaceIndices = new int[data.readUnsignedShort()];
    for (int i = 0; i < interfaceIndices.length; i++) {
      interfaceIndices[i] = data.readUnsignedShort();
    }

    //---Read Fields

    fields = new FieldInfo[data.readUnsignedShort()];
    for (int i = 0; i < fields.length; i++) {
      fields[i] = new FieldInfo(this, data);
      // Only the name is compared, so any field called serialVersionUID sets the flag whatever its
      // type or modifiers.
      if (!hasSerialVersionUIDField
          && fields[i].getName().equals("serialVersionUID")) {
        hasSerialVersionUIDField = true;
      }
    }

    //---Read Methods

    methods = new MethodInfo[data.readUnsignedShort()];
    for (int i = 0; i < methods.length; i++) {
      methods[i] = new MethodInfo(this, data);
    }

    //---Read Attributes

    attributes = new AttributeInfo[data.readUnsignedShort()];
    for (int i = 0; i < attributes.length; i++) {
      attributes[i] = AttributeInfo.make(this, data);
      // If several SourceFile or InnerClasses attributes appear, the last one read is kept.
      if (attributes[i] instanceof AttrSourceFile) {
        sourceFileAttr = (AttrSourceFile) attributes[i];
      } else if (attributes[i] instanceof AttrInnerClasses) {
        innerClassesAttr = (AttrInnerClasses) attributes[i];
      }
    }
    // Must run last, because resolving names needs the pool and the two indices already read.
    prepare();
  }

  public byte[] toByteArray() {
    // 5000 is only the starting buffer size; the stream grows as write needs.
    ByteArrayOutputStream bas = new ByteArrayOutputStream(5000);
    write(bas);
    return bas.toByteArray();
  }

  /**
   * Writes the parts in the same order read consumed them, so bytes from write can be parsed again
   * by read; attributes added after parsing are included.
   */
  public void write(OutputStream outStream) {
    Output data = new Output(outStream);

    //---Write Header

    data.writeU2(minorVersion);
    data.writeU2(majorVersion);

    // Write constant pool
    pool.write(data);

    //---Write Access Flags.

    data.writeU2(accessFlags);
    data.writeU2(thisClassIndex);
    data.writeU2(superClassIndex);

    //---Write Interfaces

    data.writeU2(interfaceIndices.length);
    for (int i = 0; i < interfaceIndices.length; i++) {
      data.writeU2(interfaceIndices[i]);
    }

    //---Write Fields

    data.writeU2(fields.length);
    for (int i = 0; i < fields.length; i++) {
      fields[i].write(data);
    }

    //---Write Methods

    data.writeU2(methods.length);
    for (int i = 0; i < methods.length; i++) {
      methods[i].write(data);
    }

    //---Write Attributes
    data.writeU2(attributes.length);
    for (int i = 0; i < attributes.length; i++) {
      attributes[i].write(data);
    }

    // Flushing pushes any buffered bytes to the stream before write returns; the stream itself
    // stays open.
    data.flush();
  }

  public String getFullPath() {
    return handle.fullPath;
  }

  public String getCp() {
    if (handle.classpathEntry == null) {
      return null;
    }
    return handle.classpathEntry.getPath();
  }

  public String getPackage() {
    return CF.packagePart(getClassName());
  }

  public String getPlainClassName() {
    return CF.plainClassname(getClassName());
  }

  // get name of class in dotted format
  public String getClassName() {
    return handle._className;
  }

  // get name of superclass in dotted format
  public String getSuperName() {
    return handle.superName;
  }

  // Return the number of interfaces this class extends.
  public int getNumInterfaces() {
    return interfaceIndices.length;
  }

  // Return the name of ith interface
  public String getInterfaceName(int i) {
    // Valid i runs from 0 to getNumInterfaces() - 1, and each index must name a Class entry in the
    // pool.
    return classInfoAt(interfaceIndices[i]).getName();
  }

  // maps access flags to an accessibility level: public 8, protected 4, package 2, private 1
  private int accessibilityOf(int accessFlags) {
    // Bits are tested in rank order, so flags 0x0011 (public and final) give 8, and only the
    // highest-ranked bit present decides.
    if ( (accessFlags & 0x0001) != 0) { // ACC_PUBLIC
      return 8;
    }
    else if ( (accessFlags & 0x0004) != 0) { // ACC_PROTECTED
      return 4;
    }
    else if ( (accessFlags & 0x0002) != 0) { // ACC_PRIVATE
      return 1;
    }
    // With none of the three bits set the member has package access, ranked between protected and
    // private.
    return 2;
  }

  // Return the accessibility level of the class
  public int accessibility() {
    return accessibilityOf(getAccessFlags());
  }

  // Return the access flags of the class
  public int getAccessFlags() {
    // Nested classes take their flags from their InnerClasses entry, since only there are private,
    // protected and static recorded for a nested class.
    if (isInner()) {
      return getInnerClassAccessFlags(getClassName());
    } else {
      return accessFlags;
    }
  }

  private int getInnerClassAccessFlags(String name) {
    if (innerClassesAttr == null) {
      // Without an InnerClasses attribute every flag test on a nested class reads as false, and
      // accessibility() ranks it as package access.
      return 0;
    } else {
      return innerClassesAttr.getInnerClassAccessFlags(name);
    }
  }

  public AttrInnerClasses getInnerClassesAttr() {
    return innerClassesAttr;
  }

  public boolean isPublic() {
    return (getAccessFlags() & 0x0001) != 0; // ACC_PUBLIC
  }

  public boolean isPrivate() {
    return (getAccessFlags() & 0x0002) != 0; // ACC_PRIVATE
  }

  public boolean isProtected() {
    return (getAccessFlags() & 0x0004) != 0; // ACC_PROTECTED
  }

  public boolean isFinal() {
    return (getAccessFlags() & 0x0010) != 0; // ACC_FINAL
  }

  public boolean isInterface() {
    return (getAccessFlags() & 0x0200) != 0; // ACC_INTERFACE
  }

  public boolean isStatic() {
    return (getAccessFlags() & 0x0008) != 0; // ACC_STATIC
  }

  public boolean isAbstract() {
    return (getAccessFlags() & 0x0400) != 0; // ACC_ABSTRACT
  }

  // Return true if this is an inner class
  public boolean isInner() {
    // Any '$' counts, so a top-level class whose own name contains '$' is also treated as inner.
    return handle._className.indexOf('$') != -1;
  }

  public boolean isTopClass() {
    String sfa = getSourceFileAttr();
    if (sfa == null) {
      return false;
    }
    // Drops the last five characters, e.g. "Bar.java" becomes "Bar".
    sfa = sfa.substring(0, sfa.length() - 5); // strip ".java"
    String sfas = sfa.replace('/', '.').replace('\\', '.'); // handle win/unix
    String cn = handle._className;
    int alen = sfas.length();
    int clen = cn.length();
    if (UNative.archIsWindows()) {
      sfas = sfas.toLowerCase();
      cn = cn.toLowerCase();
    }
    // Example: "Bar" (length 3) against "foo.Bar" (length 7) takes the last branch; "foo.Bar" ends
    // with "Bar" and position 7 - 3 - 1 = 3 holds '.', so it is true; the dot check stops
    // "foo.XBar" from matching.
    if (alen == clen) {
      return cn.equals(sfas);
    } else if (alen > clen) {
      return sfas.endsWith(cn) && sfas.charAt(alen - clen - 1) == '.';
    } else { // (alen < clen)
      return cn.endsWith(sfas) && cn.charAt(clen - alen - 1) == '.';
    }
  }

  // return class in which this is sometimes nested.
  // returns null if this is not a nested class
  public String getOuterName() {
    // The last '$' strips one level, so "a.B$C$1" gives "a.B$C".
    int index = handle._className.lastIndexOf('$');
    if (index == -1) {
      return null;
    } else {
      return handle._className.substring(0, index);
    }
  }

  // return true if this is an anonymous class.
  // Actually, it could return true if the class has any name with a '$' in it,
  // but javac assigns the form "Outer$1", which is very different from the user
  // naming classes with dollar signs.
  boolean isAnonymousName() {
    return CF.isAnonymousClassname(getClassName());
  }

  public boolean isAnonymous() {
    return isAnonymousName();
  }

  public boolean isDeclaredInsideMethod() {
    return CF.isDeclaredInsideMethodClassname(getClassName());
  }

  // classes the finder leaves out unless asked for all: anonymous, local and private ones
  public boolean isHidden() {
    return isAnonymous() || isDeclaredInsideMethod() || isPrivate();
  }

  public ConstantPool getPool() {
    return pool;
  }

  Class_info classInfoAt(int i) {
    // The cast fails unless the index points at a Class entry of the pool.
    return (Class_info) pool.at(i);
  }

  /**
   * Synchronized so that computeKind, which caches without locking, runs at most once per object
   * across threads.
   */
  synchronized boolean isApplet() {
    computeKind();
    return isApplet;
  }

  synchronized boolean isApplication() {
    computeKind();
    return isApplication;
  }

  public String getMode() {
    return handle.mode;
  }

  void setMode(String mode) {
    handle.mode = mode;
  }

  // Return the last time this class file was changed.
  public synchronized long lastModified() {
    // The result is cached even after a failed lookup, so a failure is not retried.
    if (!lastModifiedKnown) {
      if (handle.classpathEntry != null) {
        try {
          handle.lastModifiedTime = handle.classpathEntry.lastModified(handle._path);
        }
        catch (IOException e) {
          Util.NYI("ClassFile.lastModified");
        }
      }
      else {
        Assert.assertFailed("ClassFile.lastModified");
      }
      lastModifiedKnown = true;
    }
    return handle.lastModifiedTime;
  }

  /**
   * Unlocked fast path; checkMethodNames checks the flag again under the lock before doing the
   * work.
   */
  void ensureMethodNamesChecked() {
    if (methodNamesChecked) {
      return;
    }
    checkMethodNames();
  }

  private synchronized void checkMethodNames() {
    if (methodNamesChecked) {
      return;
    }
    // Set before the scan, so the scan runs at most once even if it is entered from several paths.
    methodNamesChecked = true;
    Hashtable map = new Hashtable(); // String -> MethodInfo
    for (int i = 0; i < methods.length; i++) {
      MethodInfo info = methods[i];
      String name = info.getName();
      MethodInfo oinfo = (MethodInfo) map.get(name);
      // With foo(), foo(int) and foo(long), the first foo is marked on each later match and each
      // later one is marked itself, so all three end overloaded.
      if (oinfo != null) { // names are the same: possible overloading
        oinfo.setOverloaded(true);
        info.setOverloaded(true);
      } else {
        map.put(name, info);
      }
    }
  }
  private boolean methodNamesChecked = false;
  private boolean lastModifiedKnown;

  /////// fields

  private boolean isApplet;
  private boolean isApplication;
  private boolean kindComputed;
  /**
   * Loaded once when the class initializes; it stays null if the Applet class cannot be found.
   */
  private static Class appletClass;
  private boolean hasSerialVersionUIDField;

  static {
    try {
      appletClass = Class.forName("java.applet.Applet");
    }
    catch (ClassNotFoundException e) {
      System.out.println("cannot find java.applet.Applet");
    }
  }

  ConstantPool pool;
  int accessFlags;
  int thisClassIndex;
  int superClassIndex;
  int[] interfaceIndices;
  FieldInfo[] fields;
  MethodInfo[] methods;
  private AttributeInfo[] attributes;
  private AttrSourceFile sourceFileAttr;
  private AttrInnerClasses innerClassesAttr;
  private int minorVersion;
  private int majorVersion;
  /**
   * Set from the file or array length, or from the reserialized length after resetSizeBytes.
   */
  long sizeBytes; // size of the .class file
  /**
   * Zero means not yet known; see getFileHash.
   */
  private long fileHash;

  public MethodInfo getOneNonPrivateCtor() {
    // Scans in declaration order and returns the first constructor that is not private, or null if
    // there is none.
    for (int i = 0; i < methods.length; i++) {
      MethodInfo mi = methods[i];
      if (!mi.isPrivate() && mi.isCtor()) {
        return mi;
      }
    }
    return null;
  }

  public boolean hasDefaultCtor() {
    for (int i = 0; i < methods.length; i++) {
      if (methods[i].isDefaultCtor()) {
        return true;
      }
    }
    return false;
  }

  public boolean hasNonPrivateDefaultCtor() {
    for (int i = 0; i < methods.length; i++) {
      if (methods[i].isNonPrivateDefaultCtor()) {
        return true;
      }
    }
    return false;
  }

  /////////////////private methods

  private synchronized void setLastModified(long timestamp) {
    handle.lastModifiedTime = timestamp;
    lastModifiedKnown = true;
  }

  // determine if this class extends java.applet.Applet
  private boolean detectApplet() {
    return detectApplet(handle.superName);
  }

  // determine if this class extends java.applet.Applet or JApplet
  private boolean detectApplet(String superName) {
    // if Class.forName succeeds, then return true if the first superclass extends
    // Applet.
    try {
      // Looks the superclass up in the running JVM; isAssignableFrom also accepts indirect
      // subclasses of Applet.
      Class clazz = Class.forName(superName);
      return appletClass.isAssignableFrom(clazz);
    }
    catch (Exception e) {
    }
    catch (LinkageError e) {
    }

    // if Class.forName fails, then look for a .class file
    try {
      // Otherwise parses the superclass through this object's classpath entry, and its isApplet
      // repeats the same search one level higher.
      ClassFile cf = handle.classpathEntry.forName(superName).getClassFile();
      return cf.isApplet();
    }
    catch (Exception e) {
      // superName could be an external (vendor) class
      Util.NYI("isApplet     : couldn't find: " + superName);
      return false;
    }
  }

  private boolean detectApplication() {
    for (int i = 0; i < methods.length; i++) {
      FMInfo m = methods[i];
      // Matches only name and descriptor, taking no account of static or public modifiers.
      if (m.getName().equals("main") && m.getType().equals("([Ljava/lang/String;)V")) {
        return true;
      }
    }

    return detectApplication(handle.superName);
  }

  private boolean detectApplication(String superName) {
    // if the superclass can be loaded, ask whether it is an application
    try {
      // Asking AppletOrApplic first avoids parsing the superclass file when it can be loaded
      // directly.
      return AppletOrApplic.isApplication(superName);
    }
    catch (Exception e) {
    }
    catch (LinkageError e) {
    }

    // if loading fails, then look for a .class file
    try {
      // Falls back to the superclass file, whose isApplication in turn checks its own methods and
      // then its superclass.
      ClassFile cf = handle.classpathEntry.forName(superName).getClassFile();
      return cf.isApplication();
    }
    catch (Exception e) {
      // superName could be an external (vendor) class
      Util.NYI("isApplication: couldn't find: " + superName);
      return false;
    }
  }

  private void prepare() {
    handle._className = classInfoAt(thisClassIndex).getName();
    // A superclass index of 0 marks a class with no superclass; it is recorded as java.lang.Object
    // so getSuperName is never null.
    if (superClassIndex != 0) {
      handle.superName = classInfoAt(superClassIndex).getName();
    } else {
      handle.superName = "java.lang.Object";
    }
  }

  public FieldInfo[] getFields() {
    return fields;
  }

  public MethodInfo[] getMethods() {
    return methods;
  }
  AttributeInfo[] getAttributes() {
    return attributes;
  }

  public MethodInfo getMethod(String name, String type) {
    for (int i = 0; i < methods.length; i++) {
      if (name.equals(methods[i].getName())
          && type.equals(methods[i].getType())) {
        return methods[i];
      }
    }
    return null;
  }
  private boolean entryPointCheckedFlag;
  private boolean entryPointFound;
  private boolean mainCheckedFlag;
  private boolean mainFound;
  private ClassFileHandle handle;

  //////////// source file name stuff

  public String getSourceFileAttr() {
    if (sourceFileAttr == null) {
      return null;
    } else {
      return sourceFileAttr.getSourceFile();
    }
  }

  public void setSourceFileAttr(String name) {
    // With no SourceFile attribute nothing is changed; a new attribute is not created.
    if (sourceFileAttr == null) {
      Util.NYI();
      return;
    }

    sourceFileAttr.setSourceFile(name);
  }

  public void accept(Visitor v) {
    v.visitClassFile(this);
  }

  public long sizeBytes() {
    return sizeBytes;
  }

  // resets sizeBytes and fileHash
  public long resetSizeBytes() {
    // Size and hash describe the current parsed structure as written, so calling this after edits
    // brings both values up to date.
    byte[] ba = toByteArray();
    sizeBytes = ba.length;
    fileHash = UNative.hash64(ba);
    return sizeBytes;
  }

  public void remapLineNumberTables(ResizableArray map) {
    for (int i = 0; i < methods.length; i++) {
      methods[i].collectInto(map);
    }
  }

  public void remapLineNumberTables(int[] map) {
    for (int i = 0; i < methods.length; i++) {
      methods[i].collectInto(map);
    }
  }

  /**
   * Adds two strings to the pool and attaches the same two attribute objects to each method and
   * field for which CF.isDbc returns true; sizeBytes and the hash stay as they were until
   * resetSizeBytes is called.
   */
  public void addSyntheticAndZalmeNixAttrs() {
    Utf8_info synthStr = new Utf8_info("Synthetic");
    Utf8_info jcontrStr = new Utf8_info("Zalmenix");
    int synthStrIx = pool.addItem(synthStr);
    int jcontrStrIx = pool.addItem(jcontrStr);
    AttrSynthetic attrSynth = new AttrSynthetic(this, synthStrIx);
    AttrZalmeNix attrJCon = new AttrZalmeNix(this, jcontrStrIx);

    // for each method
    for (int i = 0; i < methods.length; i++) {
      FMInfo fmi = methods[i];
      if (CF.isDbc(fmi)) {
	fmi.addAttribute(attrSynth);
	fmi.addAttribute(attrJCon);
      }
    }
    // for each field
    for (int i = 0; i < fields.length; i++) {
      FMInfo fmi = fields[i];
      if (CF.isDbc(fmi)) {
	fmi.addAttribute(attrSynth);
	fmi.addAttribute(attrJCon);
      }
    }
  }

  public boolean hasSerialVersionUID() {
    return hasSerialVersionUIDField;
  }

  public boolean isEnclosedBy(String superName) {
    // The "$" suffix makes nesting at any depth count: "a.B$C$D" is enclosed by "a.B", while
    // "a.BC" is not.
    if (getClassName().startsWith(superName + "$")) {
      return true;
    }
    return false;
  }

  public FieldInfo getMostVisibleStaticFinalField() {
    FieldInfo mostVis = null;
    int mostVisVal = 0;
    // Only a strictly higher rank replaces the current pick, so among equally visible fields the
    // first declared wins.
    for (int i = 0; i < fields.length; i++) {
      FieldInfo fi = fields[i];
      if (fi.isStatic() && fi.isFinal()) {
        int thisVisVal = fi.accessibility();
        if (thisVisVal > mostVisVal) {
          mostVis = fi;
          mostVisVal = thisVisVal;
        }
      }
    }
    return mostVis;
  }

  public boolean isEntryPoint() {
    // Computed on the first call, then the cached answer is returned.
    if (!entryPointCheckedFlag) {
      entryPointFound = hasEntryPointMethod();
      entryPointCheckedFlag = true;
    }
    return entryPointFound;
  }

  private boolean hasEntryPointMethod() {
    for (int i = 0; i < methods.length; i++) {
      MethodInfo mi = methods[i];
      if (mi.isEntryPoint()) {
	return true;
      }
    }
    return false;
  }

  public boolean hasMain() {
    if (!mainCheckedFlag) {
      mainFound = hasMainMethod();
      mainCheckedFlag = true;
    }
    return mainFound;
  }

  private boolean hasMainMethod() {
    for (int i = 0; i < methods.length; i++) {
      MethodInfo mi = methods[i];
      if (mi.isMain()) {
	return true;
      }
    }
    return false;
  }

  public ClassType getClassType() {
    return ClassType.get(this);
  }

  public boolean isInstanceof(String superName) {
    // Only the direct superclass and directly listed interfaces are compared, not types inherited
    // further up.
    if (getSuperName().equals(superName)) {
      return true;
    }
    for (int i = 0; i < interfaceIndices.length; i++) {
      if (getInterfaceName(i).equals(superName)) {
	return true;
      }
    }
    return false;
  }

  public MethodInfo getDeclaredMethod(String name, String type) {
    for (int i = 0; i < methods.length; i++) {
      MethodInfo mi = methods[i];
      if (mi.getName().equals(name) && mi.getType().equals(type)) {
	return mi;
      }
    }
    return null;
  }

  // testing
  public static void main(String args[]) throws Exception {
    // Testing entry point: parses the file named by the first argument and prints its class name.
    InputStream in = new FileInputStream(args[0]);
    byte[] ba = UIO.toByteArray(in);
    ClassFile cf = new ClassFile(ba);
    System.out.println("cn = " + cf.getClassName());
  }
}

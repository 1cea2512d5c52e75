/*
 * Reads an object graph from a native stream addressed by an int handle, as the counterpart of
 * u_ObjectOutput. Each object starts with a pointer. A pointer of 0 means null, and a pointer
 * already in _table returns the cached object. Otherwise a class code follows: -1 marks a
 * Java-serialized blob, and any other code is followed by a version byte and the fields, which
 * nested readObject calls recurse into. Every primitive read goes through a static native method
 * with the handle, so reads must follow the writer's order exactly.
 */
package COM.ellelia.util.cobj;

import COM.ellelia.util.Util;
import COM.ellelia.util.UNative;
import COM.ellelia.util.UString;

import java.util.Hashtable;
import java.util.Vector;

public class u_ObjectInput extends u_Object {

  u_ObjectInput(String path) {
    verbose("<init>: " + path);
    _handle = init0(path);
    _path = path;
  }

  public u_ObjectInput(int handle) {
    _handle = handle;
  }

  public static u_ObjectInput make(String path) {
    return make(path, false);
  }

  /**
   * A zero handle from the native side gives null, and so does a native failure, which is also
   * printed, so callers must check the result.
   */
  public static u_ObjectInput make(String path, boolean errors_ok) {

    verbose("make: " + path);

    try {
      int handle = make0(path, errors_ok);
      if (handle == 0) return null;
      u_ObjectInput result = new u_ObjectInput(handle);
      result.setPath(path);
      return result;
    } catch (COM.ellelia.util.NativeCodeException e) {
      e.printStackTrace();
      return null;
    }
  }

  public Object readObjectEOFOK() {
    return readObject(true);
  }

  public Object readObject() {
    return readObject(false);
  }


  /**
   * Synchronized so that concurrent callers cannot interleave pointer, code and field reads. On a
   * native failure, a path ending in jt0 (any case) has its file deleted and a warning printed
   * only in development mode; other paths report to stderr. Either way null is returned.
   */
  private synchronized Object readObject(boolean eof_ok) {
    try {
      return readObjectBody(eof_ok);
    } catch (COM.ellelia.util.NativeCodeException e) {
      String msg = "Error reading: " + _path
          + ":\n" + e.getMessage();
      if (UString.endsWithIgnoreCase(_path, "jt0")) {
        if (UNative.isDevelopment()) {
          System.out.println("Warning: " + msg);
        }
        new java.io.File(_path).delete();
      } else {
        System.err.println(msg);
      }
      return null;
    }
  }

  private Object readObjectBody(boolean eof_ok) {

    int pointer = readPointer();
    if (pointer == 0) return null;
    String pstring = Integer.toString(pointer);
    Object cached = _table.get(pstring);
    if (cached != null) return cached;
    int code = readInt();
    // A zero code at end of input counts as no object; before end of input it goes on like any
    // other code.
    if (code == 0) {
      if (eof()) return null;
    }
    // Java-serialized objects are never added to _table, which matches the writer, since it never
    // registers them either.
    if (code == -1) {
      return readJavaObject();
    }
    int version = readByte();
    Object result;
    if (code == HASHTABLE_CODE) {
      result = readHashtable0();
    } else if (code == VECTOR_CODE) {
      result = readVector0();
    } else {
      result = u_Object.make(code);
    }
    if (result == null) {
      Util.NYI("readObject: how can this happen?: " + getErrorMessage());
      return null;
    }
    // Registered before readExternal runs, so a u_Object that appears again inside its own fields
    // resolves to this same instance.
    _table.put(pstring, result);

    // Hashtable and Vector results are not u_Object and already hold their contents, so the
    // version byte read for them is unused.
    if (result instanceof u_Object) {
      ((u_Object)result).readExternal(this, version);
    }
    return result;
  }

  private Object readJavaObject() {
    byte[] bytes = readBytes();
    java.io.ByteArrayInputStream ba = new java.io.ByteArrayInputStream(bytes);
    try {
      java.io.ObjectInputStream os = new java.io.ObjectInputStream(ba);
      Object result = os.readObject();
      verbose("readJavaObject: " + result.getClass().getName());
      return result;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }


  private void setPath(String path) {
    _path = path;
  }

  public Hashtable readHashtable() {
    return (Hashtable)readObject();
  }

  public Vector readVector() {
    return (Vector)readObject();
  }

  //
  // readXxx methods.
  //

  private int readPointer() {
    return readPointer0(_handle);
  }

  public int readInt() {
    return readInt0(_handle);
  }

  public long readLong() {
    return readLong0(_handle);
  }

  public float readFloat() {
    return readFloat0(_handle);
  }

  public int readByte() {
    return readByte0(_handle);
  }

  public boolean readBool() {
    return readBool0(_handle);
  }

  public String readCharp() {
    String result = readCharp0(_handle);
    // Interning makes equal strings from the stream share one instance, for example repeated
    // Hashtable keys.
    if (result != null) result = result.intern();
    return result;
  }

  public int readBytes(int length, byte[] bytes) {
    return readBytes0(_handle, length, bytes);
  }

  /**
   * Expects an int length and then that many bytes, as u_ObjectOutput.writeBytes(byte[]) writes
   * them; a negative length makes the array allocation throw.
   */
  public byte[] readBytes() {
    int length = readInt();
    byte[] result = new byte[length];
    readBytes(length, result);
    return result;
  }

  //
  // Readers of other data on the input.
  //

  public boolean eof() {
    return eof0(_handle);
  }

  private String getErrorMessage() {
    return getErrorMessage0(_handle);
  }

  public void close() {
    // The closed flag turns repeat calls, including the one from finalize, into no-ops.
    if (closed) return;
    verbose("close: " + _path);
    close0(_handle);
    closed = true;
  }

  //
  // More debugging related methods.
  //

  public void setDebugFile(String path) {
    setDebugFile0(_handle, path);
  }

  public void log(String s) {
    log(s, -1);
  }

  public void log(String s, int hex) {
    log0(_handle, s, hex);
  }

  private static native int init0(String path);
  private static native int make0(String path, boolean errors_ok);

  private static native int readPointer0(int handle);
  private static native int readInt0(int handle);
  private static native long readLong0(int handle);
  private static native float readFloat0(int handle);
  private static native int readByte0(int handle);
  private static native boolean readBool0(int handle);
  private static native String readCharp0(int handle);
  private static native void close0(int handle);
  private static native String getErrorMessage0(int handle);
  private static native boolean eof0(int handle);
  private static native int readBytes0(int handle, int length, byte[] result);

  private static native void setDebugFile0(int handle, String path);
  private static native void log0(int handle, String what, int hex);

  //
  // Private Fields.
  //

  private Hashtable _table = new Hashtable();
  private String _path;
  private boolean closed;

  /**
   * Native handle passed to every native call; make treats a zero handle as failure.
   */
  private int _handle;

  private Hashtable readHashtable0() {
    int size = readInt();
    Hashtable result = new Hashtable();
    for (int i = 0; i < size; ++i) {
      String key = readCharp();
      Object value = readObject();
      // Entries with a null value or a null key are reported and dropped, so the result can hold
      // fewer than size entries.
      if (value == null) {
        Util.NYI("readHashtable0: null value, key = " + key);
      } else if (key == null) {
        Util.NYI("readHashtable0: null key, value = " + value);
      } else {
        result.put(key, value);
      }
    }
    return result;
  }

  private Vector readVector0() {
    // leading field is written as 0 and not used
    readInt();
    // Capacity only presizes the Vector; exactly size elements are read, and null elements
    // (pointer 0) are kept.
    int capacity = readInt();
    int size = readInt();
    Vector result = new Vector(capacity);
    for (int i = 0; i < size; ++i) {
      result.addElement(readObject());
    }
    return result;
  }

  //
  // Finalization
  //

  protected void finalize()
      throws Throwable {
    try {
      // Closes first if the owner did not, then hands the handle to UNative.delete_u_Object.
      if (!closed) close();
      UNative.delete_u_Object(_handle);
    } finally {
      super.finalize();
    }
  }

  private static void verbose(String msg) {
    COM.ellelia.util.Verbose.println("u_ObjectInput", msg);
  }
}

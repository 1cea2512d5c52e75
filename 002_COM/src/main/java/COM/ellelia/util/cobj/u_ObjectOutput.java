/*
 * Writes objects to a native stream, through its handle, in the format u_ObjectInput reads.
 * writeObject emits a pointer derived from the object's identity hash. The first time an object is
 * written, its code, version byte and fields follow; later writes emit only the pointer, so the
 * reader returns its cached copy. Objects with no class code become a length-prefixed
 * Java-serialization blob, which is repeated in full each time. Hashtable and Vector are written
 * entry by entry through recursive writeObject calls.
 */
package COM.ellelia.util.cobj;

import COM.ellelia.util.Util;
import COM.ellelia.util.UNative;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class u_ObjectOutput extends u_Object {

  public u_ObjectOutput(String path) {
    this(path, false);
  }

  public u_ObjectOutput(String path, boolean append) {
    verbose("<init>: " + path);
    _handle = init0(path, append);
    _path = path;
  }

  public u_ObjectOutput(int handle) {
    _handle = handle;
  }

  /**
   * Native failures are printed to stderr and swallowed, so the caller gets no signal, and the
   * stream may hold a partial object.
   */
  public synchronized void writeObject(Object o) {
    try {
      writeObjectBody(o);
    } catch (COM.ellelia.util.NativeCodeException e) {
      String msg = "Error writting: " + _path
          + ":\n" + e.getMessage();
      System.err.println(msg);
    }
  }

  static private int pointerSeed = 0;

  /**
   * Gives each object a stable int by storing it in pointerTable under its identity hash, probing
   * upward past slots held by other objects; maxProbe tracks the longest probe so far, so the
   * first loop can find an object stored that far from its hash. Example: with hash 1000 and slot
   * 1000 taken by another object, the object is stored at 1001 and maxProbe becomes 1. Writing it
   * again checks 1000 and 1001 and returns 1001. A null object gets 0, which the reader reads as
   * null.
   */
  private int getPointer(Object o) {
    if (o == null) return 0;
    int random = System.identityHashCode(o);

    for (int i = 0; i <= maxProbe; ++i) {
      int result = random + i;
      String pstring = Integer.toString(result);
      Object other = pointerTable.get(pstring);
      if ((other != null) && (other == o)) {
        return result;
      }
    }

    String pstring = Integer.toString(random);
    Object other = pointerTable.get(pstring);
    if (other != null) {
      if (other == o) return random;
      int probe = 0;
      while (true) {
        ++random;
        pstring = Integer.toString(random);
        ++probe;
        other = pointerTable.get(pstring);
        if (other == null) break;
      }
      if (maxProbe < probe) maxProbe = probe;
    }
    pointerTable.put(pstring, o);
    return random;
  }
  private Hashtable pointerTable = new Hashtable();
  private int maxProbe;


  private void writeObjectBody(Object o) {

    int pointer = getPointer(o);
    writePointer(pointer);
    if (o == null) return;

    String pstring = Integer.toString(pointer);
    // Already written once, so the pointer alone tells the reader to reuse its cached object.
    if (_table.get(pstring) != null) return;

    int code = u_Object.codeOf(o);

    writeInt(code);
    if (code == -1) {
      writeJavaObject(o);
      return;
    }

    // Registered before its fields are written, so a later reference from inside those fields
    // emits only the pointer.
    _table.put(pstring, o);

    int version = 0;
    if (o instanceof u_Object) {
      version = ((u_Object)o).objectVersion();
    }

    // A version byte is written for every coded object, Hashtable and Vector included, because the
    // reader reads one before it dispatches.
    writeByte(version);
    if (o instanceof u_Object) {
      ((u_Object)o).writeExternal(this);
    } else if (o instanceof Hashtable) {
      writeHashtable((Hashtable)o);
    } else if (o instanceof Vector) {
      writeVector((Vector)o);
    } else {
      Util.NYI(o.getClass().getName());
    }
  }

  private void writeJavaObject(Object o) {
    verbose("writeJavaObject: " + o.getClass().getName());
    java.io.ByteArrayOutputStream ba =
        new java.io.ByteArrayOutputStream();
    try {
      java.io.ObjectOutputStream os = new java.io.ObjectOutputStream(ba);
      os.writeObject(o);
      os.flush();
      os.close();
    } catch (IOException e) {
      e.printStackTrace();
      // On failure an empty payload is written; the reader's ObjectInputStream cannot read it and
      // returns null for this object.
      writeBytes(new byte[0]);
      return;
    }
    writeBytes(ba.toByteArray());
  }

  private void writePointer(int pointer) {
    writePointer0(_handle, pointer);
  }

  //
  // writeXxx methods.
  //

  public void writeInt(int x) {
    writeInt0(_handle, x);
  }

  public void writeLong(long x) {
    writeLong0(_handle, x);
  }

  public void writeFloat(float x) {
    writeFloat0(_handle, x);
  }

  public void writeByte(int x) {
    writeByte0(_handle, x);
  }

  public void writeBool(boolean x) {
    writeBool0(_handle, x);
  }

  public void writeCharp(String x) {
    writeCharp0(_handle, x);
  }

  public int writeBytes(byte[] bytes, int request_length) {
    return writeBytes0(_handle, bytes, request_length);
  }

  public int writeBytes(byte[] bytes) {
    // The length prefix pairs with u_ObjectInput.readBytes(), which sizes its array from it.
    writeInt(bytes.length);
    return writeBytes(bytes, bytes.length);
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

  public void close() {
    // The closed flag makes repeat calls, including the one from finalize, do nothing.
    if (closed) return;
    close0(_handle);
    closed = true;
  }

  private static native int init0(String path, boolean append);

  private static native void writePointer0(int handle, int x);
  private static native void writeInt0(int handle, int x);
  private static native void writeLong0(int handle, long x);
  private static native void writeFloat0(int handle, float x);
  private static native void writeByte0(int handle, int x);
  private static native void writeBool0(int handle, boolean x);
  private static native void writeCharp0(int handle, String x);
  private static native int writeBytes0(int handle, byte[] bytes,
      int request_length);

  private static native void close0(int handle);

  private static native void setDebugFile0(int handle, String path);
  private static native void log0(int handle, String what, int hex);

  //
  // Private Fields.
  //

  private Hashtable _table = new Hashtable();
  private String _path;
  private boolean closed;

  private int _handle;

  private void writeHashtable(Hashtable table) {
    // Keys must be Strings, or the cast throws. The table's size goes first, then each entry as a
    // key string followed by a recursively written value.
    int size = table.size();
    writeInt(size);
    java.util.Enumeration keys = table.keys();
    int count = 0;
    while (true) {
      if (keys.hasMoreElements() == false) break;
      String key = (String)keys.nextElement();
      if (key == null) {
        Util.NYI("writeHashtable: key is null");
      } else {
        Object value = table.get(key);
        if (value == null) {
          Util.NYI("writeHashtable: value is null, key = " + key);
        } else {
          writeCharp(key);
          writeObject(value);
          ++count;
        }
      }
    }
  }

  private void writeVector(Vector v) {
    int size = v.size();
    // The leading 0 is a placeholder that the reader skips. Capacity and size follow, then every
    // element, with null elements written as pointer 0.
    writeInt(0);
    writeInt(v.capacity());
    writeInt(size);
    for (int i = 0; i < size; ++i) {
      writeObject(v.elementAt(i));
    }
  }

  protected void finalize()
      throws Throwable {
    try {
      // Closes if still open, then hands the handle to UNative.delete_u_Object.
      if (!closed) close();
      UNative.delete_u_Object(_handle);
    } finally {
      super.finalize();
    }
  }

  private static void verbose(String msg) {
    COM.ellelia.util.Verbose.println("u_ObjectOutput", msg);
  }
}

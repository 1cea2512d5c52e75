/*
 * Serializable holder for a Vector of elements and a string key, written in object format version
 * 1.
 */
package COM.ellelia.util;

import COM.ellelia.util.cobj.u_Object;
import COM.ellelia.util.cobj.u_ObjectInput;
import COM.ellelia.util.cobj.u_ObjectOutput;

import java.util.Vector;

public class JBCallingSequence extends u_Object {
  private Vector _elements;
  private String _key;

  //============================================================ read only
  public Vector getElements () {
    return _elements;
  }

  //============================================================ read only
  String getKey () {
    return _key;
  }

  //============================================================
  protected int objectVersion () {
    return 1;
  }

  //============================================================
  protected void readExternal(u_ObjectInput in, int version) {
    _elements = in.readVector();
    // Version 0 data carries no key and leaves _key null; writeExternal always writes both fields,
    // in the order readExternal expects.
    if (version > 0) {
      _key = in.readCharp();
    }
  }

  //============================================================
  protected void writeExternal(u_ObjectOutput out) {
    out.writeObject(_elements);
    out.writeCharp(_key);
  }
}

/*
 * Wraps an int that the object stream carries as one int field.
 */
package COM.ellelia.util.cobj;

public class u_Integer extends u_Object {
  private int _value;

  public u_Integer(int value) {
    _value = value;
  }

  /**
   * u_Object.make creates instances through this constructor, and readExternal then fills _value.
   */
  u_Integer() { // for make
  }

  public String toString() {
    return "u_Integer[" + _value + "]";
  }

  protected void readExternal(u_ObjectInput io) {
    _value = io.readInt();
  }

  protected void writeExternal(u_ObjectOutput oo) {
    oo.writeInt(_value);
  }

}

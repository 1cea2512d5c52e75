/*
 * Wraps a string carried as one char-pointer field, which the reader interns.
 */
package COM.ellelia.util.cobj;

public class u_String extends u_Object {
  private String _value;

  u_String() { // for make
  }

  public String getValue() {
    return _value;
  }

  protected void readExternal(u_ObjectInput io) {
    _value = io.readCharp();
  }

  protected void writeExternal(u_ObjectOutput oo) {
    oo.writeCharp(_value);
  }

}

/*
 * A tree leaf showing a name and a value as "name: value"; the value may be set as text or as a
 * number.
 */
package COM.ellelia.util.tree;

public class IntValueN extends TreeObjectLeaf {

  private String _name;
  private String _value;

  //////////////////////////////////////////////////////////////////////////////

  protected IntValueN(String name) {
    _name = name;
  }

  //////////////////////////////////////////////////////////////////////////////

  public
  final void setValue(String value) {
    _value = value;
  }

  public
  final void setValue(int value) {
    // The number is stored as its decimal text, e.g. 42 as "42".
    setValue(Integer.toString(value));
    nodeChanged();
  }

  //////////////////////////////////////////////////////////////////////////////

  public String toString() {
    String s = _name + ": ";
    if (_value != null) {
      s += _value;
    }
    else {
      // Without a value, six blanks take its place after the colon.
      s += "      ";
    }
    return s;
  }

  //////////////////////////////////////////////////////////////////////////////
}

package COM.ellelia.jtest.itf.java.lang;

import COM.ellelia.jtest.SE;
import COM.ellelia.jtest.SetObject;
import COM.ellelia.jtest.VM;

import java.util.Enumeration;

class Short_parseShort_Set implements SetObject {
  boolean _restricted;
  short   _value;
  int     _radix;
  public Short_parseShort_Set (int a_radix) {
    _restricted = false;
    this._radix = a_radix;
  }
  public Short_parseShort_Set (short a_value, int a_radix) {
    _restricted = true;
    this._value = a_value;
    this._radix = a_radix;
  }


  Object solve (Object obj) {
    Short_parseShort_Set x = (Short_parseShort_Set)obj;
    VM.assert_(this._radix == x._radix);
    if (!this._restricted) return x;
    if (!x._restricted) return this;

    // UNDONE: assume that SE.solve () has the protection against illegal char in _value/short
    if (!SE.solve(this._value, x._value)) return null;
    short t1 = (short)SE.solveGetInt();
    return new Short_parseShort_Set(t1, this._radix);
  }
  public Object getSpecific () {
    // UNDONE: make this work
    String w0 = Integer.toString((short)SE.strip(this._value), this._radix);
    return w0.toCharArray();
  }

  public boolean contains (Object obj) {
    // UNDONE: obj should be from Symbolic particle (SParticle)
    char[] ary = (char[])SE.strip(obj);
    String w0 = new String(ary);
    short t1;
    try {
      t1 = Short.parseShort(w0, this._radix);
    } catch (NumberFormatException ex) {
      return false;
    } catch (Exception ex) {
      // UNDONE: what to do?
      return false;
    }
    if (!this._restricted) return true;

    // UNDONE: assume that SE.contains has the protection against illegal char in _value/short
    if (SE.contains(this._value, t1)) return true;

    return false;
  }
  public boolean isSymbolic () {
    return true;
  }

  public Enumeration elements () {
    // UNDONE:
    VM.NYI("Short.parseShort_Set.elements ()\n");
    return null;
  }
}

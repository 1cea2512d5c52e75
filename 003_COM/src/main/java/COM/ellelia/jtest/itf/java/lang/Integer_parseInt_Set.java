package COM.ellelia.jtest.itf.java.lang;

import COM.ellelia.jtest.SE;
import COM.ellelia.jtest.SetObject;
import COM.ellelia.jtest.VM;

import java.util.Enumeration;

class Integer_parseInt_Set implements SetObject {
  boolean _restricted;
  int     _value;
  int     _radix;
  public Integer_parseInt_Set (int a_radix) {
    _restricted = false;
    this._radix = a_radix;
  }
  public Integer_parseInt_Set (int a_value, int a_radix) {
    _restricted = true;
    this._value = a_value;
    this._radix = a_radix;
  }


  Object solve (Object obj) {
    Integer_parseInt_Set x = (Integer_parseInt_Set)obj;
    VM.assert_(this._radix == x._radix);
    if (!this._restricted) return x;
    if (!x._restricted) return this;

    // UNDONE: assume that SE.solve () has the protection against illegal char in _value/int
    if (!SE.solve(this._value, x._value)) return null;
    int t1 = SE.solveGetInt();
    return new Integer_parseInt_Set(t1, this._radix);
  }
  public Object getSpecific () {
    // UNDONE: make this work
    String w0 = Integer.toString(SE.strip(this._value), this._radix);
    return w0.toCharArray();
  }

  public boolean contains (Object obj) {
    // UNDONE: obj should be from Symbolic particle (SParticle)
    char[] ary = (char[])SE.strip(obj);
    String w0 = new String(ary);
    int t1;
    try {
      t1 = Integer.parseInt(w0, this._radix);
    } catch (NumberFormatException ex) {
      return false;
    } catch (Exception ex) {
      // UNDONE: what to do?
      return false;
    }
    if (!this._restricted) return true;

    // UNDONE: assume that SE.contains has the protection against illegal char in _value/int
    if (SE.contains(this._value, t1)) return true;

    return false;
  }
  public boolean isSymbolic () {
    return true;
  }

  public Enumeration elements () {
    // UNDONE:
    VM.NYI("Integer.parseInt_Set.elements ()\n");
    return null;
  }
}

package COM.ellelia.jtest.itf.java.lang;

import COM.ellelia.jtest.SE;
import COM.ellelia.jtest.UnsafeCast;
import COM.ellelia.jtest.VM;

public class String_S {
public String_S () {
  SE.invokeInit(this);
}

public int compareTo (String x0) {
  // Raises the NullPointerException on the symbolic path before the comparison runs.
  SE.forceNullPointerException(x0);

  String s0 = UnsafeCast.toString(this);
  return s0.compareTo(x0);
}

public boolean startsWith (String x0) {
  SE.forceNullPointerException(x0);

  String s0 = UnsafeCast.toString(this);
  return s0.startsWith(x0);
}

public String toLowerCase () {
  // The result carries the receiver's symbolic fields, so constraints on it still reach the
  // original string.
  String s_result = UnsafeCast.toString(this).toLowerCase();

  if (!SE.isSymbolic(this))
    return s_result;

  // UNDONE: this is too approximate;  the solver hides the difference between lowercase
  // constants and lowercase alphabetics.

  SE.copySymbolicFieldsSlot(s_result, this);
  return s_result;
}

public String toUpperCase () {
  String s_result = UnsafeCast.toString(this).toUpperCase();
  // See the note about toLowerCase ();  the same applies here.

  if (!SE.isSymbolic(this))
    return s_result;

  SE.copySymbolicFieldsSlot(s_result, this);
  return s_result;
}

public String substring (int x0) {
  final String s0 = UnsafeCast.toString(this);

  // Only an index past the end throws. For length 3, substring(3) yields "", so the guard is GT
  // and the success constraint is GE.
  if (SE.exceptionIfEQ("java/lang/StringIndexOutOfBoundsException", SE.op_GT(x0, s0.length()), true))
    return s0.substring(x0);

  SE.solveEQ(SE.op_GE(s0.length(), x0), true);

  return s0.substring(x0);
}

public String substring (int x0, int x1) {
  final String s0 = UnsafeCast.toString(this);
  return s0.substring(x0, x1);
}

public char charAt (int x0) {
  final String s0 = UnsafeCast.toString(this);
  // An index equal to the length is already out of range. For length 3, charAt(3) throws, so the
  // guard is GE and the success constraint is GT.
  if (SE.exceptionIfEQ("java/lang/StringIndexOutOfBoundsException", SE.op_GE(x0, s0.length()), true))
    return s0.charAt(x0);

  SE.solveEQ(SE.op_GT(s0.length(), x0), true);
  return s0.charAt(x0);
}

////////////////////////////////////////////////////////////////////////
//
// EQ methods
//
// Note: it's always legal for a compareTo_EQ () result to have the wrong sign.
//
////////////////////////////////////////////////////////////////////////
public boolean compareTo_EQ (String x0, int x1) {  // x0 is symbolic
  // Zero means equal. Any nonzero value is treated only as not equal, since the sign may be wrong.
  if (x1 == 0) return SE.solveEQ(this, x0);
  if (SE.isAnyButZero(x1)) return SE.solveNE(this, x0);  // UNDONE: oh dear

  VM.NYI("String_S.compareTo_EQ ()\n");
  return false;
}

public boolean equals_EQ (Object x0, boolean x1) {
  if (x1)  return SE.solveEQ(this, x0);  // UNDONE: not sure whether to use solveEQ () or solveEqual ()
  else     return SE.solveNE(this, x0);  // UNDONE: oh dear
}

public boolean equalsIgnoreCase_EQ (String x0, boolean x1) {
  if (x1)  return SE.solveEQ(this, x0);  // UNDONE: not sure whether to use solveEQ () or solveEqual ()
  else     return SE.solveNE(this, x0);  // UNDONE: oh dear
}

////////////////////////////////////////////////////////////////////////
//
// Other EQ methods
//
////////////////////////////////////////////////////////////////////////
public boolean startsWith_EQ (String x0, boolean x1) {
  String s0 = UnsafeCast.toString(this);
  if (x1) {
    int x0_len = x0.length();

    // The length is constrained first, so that charAt(i) below stays inside s0. The loop stops at
    // the first character that cannot be matched.
    if (!makeLengthGE(x0_len)) return false;
    for (int i = 0; i < x0_len; i++) {
          if (!SE.solveEQ(s0.charAt(i), x0.charAt(i)))
        return false;
    }
    return true;
  }
  else {
    // UNDONE:
    return SE.solveNE(this, x0);
  }
}

/**
 * Returns the solver's outcome for length >= x0.
 */
private boolean makeLengthGE (int x0) {
  String s0 = UnsafeCast.toString(this);
  if (!SE.solveEQ(SE.op_GE(s0.length(), x0), true))
    return false;

  return true;
}
}

/*
 * Stands in for StringBuffer: the constructor splits a symbolic string into a null case, handed to
 * SE with NullPointerException, and a non-null case. charAt and setCharAt cast this to the real
 * buffer and check the index against its length before delegating.
 */
package COM.ellelia.jtest.itf.java.lang;

import COM.ellelia.jtest.SE;
import COM.ellelia.jtest.UnsafeCast;

public class StringBuffer_S {
public StringBuffer_S (String x0) {
  if (!SE.isSymbolic(x0)) {
	SE.invokeInit(this, x0);
	return;
  }

  if (SE.exceptionIfEQ("java/lang/NullPointerException", x0, SE.NODE_null())) {
	SE.invokeInit(this, x0);
	return;
  }

  SE.solveEQ(x0, SE.NODE_nonnull());
  SE.invokeInit(this, x0);
}

public synchronized char charAt (int x0) {
  StringBuffer result = UnsafeCast.toStringBuffer(this);

  SE.exceptionIf_restrict("java/lang/StringIndexOutOfBoundsException",
						  SE.op_GE(x0, result.length()));

  return result.charAt(x0);
}

public synchronized void setCharAt (int x0, char x1) {
  StringBuffer buffer = UnsafeCast.toStringBuffer(this);

  SE.exceptionIf_restrict("java/lang/StringIndexOutOfBoundsException",
						  SE.op_GE(x0, buffer.length()));

  buffer.setCharAt(x0, x1);
}
} /* class StringBuffer_S */

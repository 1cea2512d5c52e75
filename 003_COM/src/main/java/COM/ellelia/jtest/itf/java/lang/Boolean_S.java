/*
 * Pairs Boolean operations with _EQ variants that pick a constant from the wanted result and
 * return what SE.solveEQ reports for it.
 */
package COM.ellelia.jtest.itf.java.lang;

import COM.ellelia.jtest.SE;

public class Boolean_S {
    public static Boolean valueOf (String x0) {
	return Boolean.valueOf(x0);
    }
    public static boolean valueOf_EQ (String x0, Boolean x1) {
	if (x1 == null) return false;
	if (x1.booleanValue()) return SE.solveEQ(x0, "true");
	else                   return SE.solveEQ(x0, "false");
    }
    public boolean equals_EQ (Object x0, boolean x1) {
	// A null or non-Boolean argument gives true only when the wanted result x1 is false.
	if (x0 == null || !(x0 instanceof Boolean))
	    return !x1;

	if (x1 == ((Boolean) x0).booleanValue()) return SE.solveEQ(this, Boolean.TRUE);
	else    return SE.solveEQ(this, Boolean.FALSE);
    }
}

/*
 * Holds two objects, read through left() and right().
 */
package COM.ellelia.util;

public class Pair {
	private Object l, r;

	public Object left() {
		return l;
	}
	
	public Object right() {
		return r;
	}
}

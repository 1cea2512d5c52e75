/*
 * Violations node for the "concurrency" category, with no behavior of its own.
 */
package COM.ellelia.jtestgui;

class ConcurrencyViolationsN extends ViolationsN {

	ConcurrencyViolationsN() {
		super("concurrency");
	}

}

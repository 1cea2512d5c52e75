/*
 * A ViolationsN node built with the fixed tag "pre", the counterpart of PostViolationsN.
 */
package COM.ellelia.jtestgui;

class PreViolationsN extends ViolationsN {

    PreViolationsN() {
	super("pre");
    }

}

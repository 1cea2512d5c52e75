/*
 * A ViolationsN node built with the fixed tag "post", the counterpart of PreViolationsN.
 */
package COM.ellelia.jtestgui;

class PostViolationsN extends ViolationsN {

    PostViolationsN() {
	super("post");
    }

}

/*
 * A string tree object whose default text is "<PROGRAM-HANG>"; the other constructor takes any
 * text.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.tree.TreeObjectString;

class ProgramHangP extends TreeObjectString {

    ProgramHangP() {
	this("<PROGRAM-HANG>");
    }

    ProgramHangP(String s) {
	super(s);
    }

}

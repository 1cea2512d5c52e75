/*
 * Abstract tree branch that shows a named step and its status for a ClassParmsN. setStatus stores
 * a status code and message and calls nodeChanged so the display refreshes; toString builds the
 * shown text from the name, TestProgressN's status string and, for status 2, the subclass's
 * Progress.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Progress;
import COM.ellelia.util.tree.TreeObjectBranch;

abstract class ProgressN extends TreeObjectBranch {

    ProgressN(ClassParmsN classParmsN, String s) {
	_cpN = classParmsN;
	_name = s;
	// Every node starts at status 1 with a null message until setStatus is called.
	_status = 1;
    }

    abstract Progress getProgress();

    int getStatus() {
	return _status;
    }

    void setStatus(int status, String msg) {
	_status = status;
	_errorMessage = msg;
	nodeChanged();
    }

    private String getStatusString() {
	return TestProgressN.getStatusString(_status, _errorMessage);
    }

    public String toString() {
	String s = _name;

	// A disabled node shows only its name, with no status text.
	if (!isEnabled()) {
	    return s;
	}
	s += ": " + getStatusString();
	// status 2: append the progress count
	if (_status == 2) {
	    Progress p = getProgress();
	    // A null Progress leaves the text at name and status only.
	    if (p != null) {
		s += " (" + p.toString() + " " +
		    JtestGUIRB.getString("TestProgressN.done") + ")";
	    }
	}
	return s;
    }

    protected ClassParmsN _cpN;
    private int _status;
    private String _errorMessage;
    private String _name;

    protected boolean useBoldface() {return true;}

}

/*
 * Defines a checkable flag node whose check action copies its current state into
 * JBC.setPerformART. It reuses the label of PerformARTN_NC, is enabled only while
 * JtestLicense._optionBlackBox is true, and binds to the evaluation node's flag.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JBC;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.tree.TreeObjectFlagP;

class PerformARTN extends ParmsFlagN {

    PerformARTN(ParmsN pn) {
    	super(PerformARTN_NC.LABEL, pn);
    }  

    public boolean checkMeAction(boolean b) {
	// The state is read at the moment of the check action, so JBC receives whatever the flag holds
	// then.
	JBC.setPerformART(getState());
	return false;
    }

    protected boolean isCheckable() {
        return true;
    }

    protected boolean isEnabled() {
	return JtestLicense._optionBlackBox;
    }

    protected String[] getHelp() {
	return HelpText.regressionFlagHelp;
    }

    protected TreeObjectFlagP getFlag(ParmsN pn) {
	return pn.getEvaluationN().getPerformARTN();
    }

    public static final long serialVersionUID = 1;
}

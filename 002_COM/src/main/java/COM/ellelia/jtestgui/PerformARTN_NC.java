/*
 * Defines a flag node for the same evaluation flag and help text as PerformARTN, under the same
 * license check, but it overrides neither checkMeAction nor isCheckable, so both come from
 * ParmsFlagN.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.tree.TreeObjectFlagP;

class PerformARTN_NC extends ParmsFlagN {

    PerformARTN_NC(ParmsN pn) {
    	super(LABEL, pn);
    }  

    protected String[] getHelp() {
	return HelpText.regressionFlagHelp;
    }

    protected boolean isEnabled() {
	return JtestLicense._optionBlackBox;
    }

    /**
     * Also passed by PerformARTN to its superclass constructor, so both nodes show the same text.
     */
    static final String LABEL = JtestGUIRB.getString("EvaluationN.PerformAutomaticRegressionTesting");

    protected TreeObjectFlagP getFlag(ParmsN pn) {
	return pn.getEvaluationN().getPerformARTN();
    }

    public static final long serialVersionUID = 5891081825071569861L;
}

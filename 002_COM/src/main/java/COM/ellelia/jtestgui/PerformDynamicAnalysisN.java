/*
 * Defines the flag node for dynamic analysis: its label comes from the resource bundle, it shows
 * the dynamic-analysis help text, and it binds to the flag held by the parameters' dynamic node.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObjectFlagP;

class PerformDynamicAnalysisN extends ParmsFlagN {

    PerformDynamicAnalysisN(ParmsN pn) {
    	super(LABEL, pn);
    }  

    protected String[] getHelp() {return HelpText.dynamicAnalysisFlagHelp;}

    /**
     * Static, so it is set when the class loads and is ready before the constructor passes it to
     * super.
     */
    private static final String LABEL =
	JtestGUIRB.getString("DynamicN.PerformDynamicAnalysis");

    protected TreeObjectFlagP getFlag(ParmsN pn) {
	return pn.getDynamicN().getPerformDynamicAnalysisN();
    }

    public static final long serialVersionUID = -3905083194500194270L;
}

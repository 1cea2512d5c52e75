/*
 * Defines the flag node for static analysis: its label comes from the resource bundle, it shows
 * the static-analysis help text, and it binds to the flag held by the parameters' static node.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObjectFlagP;

class PerformStaticAnalysisN extends ParmsFlagN {

    PerformStaticAnalysisN(ParmsN pn) {
    	super(LABEL, pn);
    }  

    protected String[] getHelp() {return HelpText.staticAnalysisFlagHelp;}

    /**
     * Static, so it is set when the class loads and is ready before the constructor passes it to
     * super.
     */
    private static final String LABEL = JtestGUIRB.getString("PerformStaticAnalysisN.PerformStaticAnalysis");

    protected TreeObjectFlagP getFlag(ParmsN pn) {
	return pn.getStaticN().getPerformStaticAnalysisN();
    }

    public static final long serialVersionUID = -6739078459791879009L;

}

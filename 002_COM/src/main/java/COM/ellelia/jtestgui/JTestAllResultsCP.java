/*
 * Wraps a results view in a collapsible panel with a title taken from a resource-bundle string.
 * The constructor creates a JViewResultsUI tied to the shared JtestUI instance and the owning
 * window, then installs it. Reset, sizing and getResultsUI all go through that one view.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JCollapsablePanel;
import COM.ellelia.util.JStringTitleLabel;
import COM.ellelia.util.JStringTitlePanel;
import COM.ellelia.util.JtestGUIRB;

import java.awt.Dimension;

import javax.swing.JFrame;

class JTestAllResultsCP extends JCollapsablePanel {

    private JStringTitleLabel titleLabel;
    private JStringTitlePanel titlePanel;

    private JViewResultsUI resultsUI;

    private JtestUI _jtestUI;

    private JFrame frame;

    /**
    * Create a JTestAllResultsCP.
    */
    JTestAllResultsCP(JTestAllUI ui, AgentParmsN agentParms) {
        super(ui);
        this._jtestUI = JtestUI.getInstance();
        this.frame = ui;

        //titles
        titleLabel = new JStringTitleLabel(JtestGUIRB.getString("JResults.Results"));
        titlePanel = new JStringTitlePanel(titleLabel);

        resultsUI = new JViewResultsUI(_jtestUI, null, frame, null);
        resultsUI.setAgentParms(agentParms);
        
        setTitlePanelsAndSubContainer(titlePanel, null, resultsUI);
    }

    void reset(AgentParmsN a) {
        resultsUI.reset(a);
    }

    /**
     * Only the inner view sets the preferred size, so the title panel adds nothing to the size
     * reported here.
     */
    public Dimension getPreferredSize() {
        return resultsUI.getPreferredSize();
    }
    
    JViewResultsUI getResultsUI() {
        return resultsUI;
    }
}

/*
 * Builds a fixed, non-floating horizontal toolbar from buttons owned by other parts of the
 * JTestAllUI window. All items are placed once in the constructor through one GridBagLayout and
 * one shared GridBagConstraints, so inset and anchor settings carry from each added item to the
 * next until changed. The window must already have built its controls, session menu and results
 * panel, because they are read here without null checks.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.ContextHelp;
import COM.ellelia.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JSeparator;
import javax.swing.JToolBar;

class JTestAllUIToolBar extends JToolBar {

    private JTestAllUI allUI;
    
    JTestAllUIToolBar(JTestAllUI ui) {
        super(JToolBar.HORIZONTAL);
        
        setFloatable(false);
        
        setBorderPainted(false);
        
        // allUI must be set before layoutToolBar runs, because the layout reads every source
        // component through it.
        this.allUI = ui;
        layoutToolBar();
    }
    
    private void layoutToolBar() {

        // The counter goes up by one for each added item, so items get consecutive positions in
        // the order they are added.
        int gridy = 0;
        GridBagLayout gl = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();

        setLayout(gl);
        
        gc.fill = GridBagConstraints.VERTICAL;
        gc.anchor = GridBagConstraints.WEST;
       
        JTestAllControlsUI controlsUI = allUI.getControlsUI();

        SessionMenu sessionMenu = allUI.getSessionMenu();
        Util.setInsets(gc.insets, 0, 0, 0, 0);
        Util.add(
            sessionMenu.getOpenButton(),
            this, gl, gc, gridy++, 0, 1, 1
        );
        
        Util.add(
            sessionMenu.getSaveButton(),
            this, gl, gc, gridy++, 0, 1, 1
        );
        
        // The inset set before each separator stays in the shared constraints, so the item after
        // the separator (here the start button) gets the same spacing until the reset below.
        Util.setInsets(gc.insets, 0, 5, 0, 0);
        addSeparator(gl, gc, gridy++);

        Util.add(
            controlsUI.getStartButton(),
            this, gl, gc, gridy++, 0, 1, 1
        );
        
        Util.setInsets(gc.insets, 0, 0, 0, 0);
        Util.add(
            controlsUI.getStopButton(),
            this, gl, gc, gridy++, 0, 1, 1
        );
        
        Util.add(
            controlsUI.getPauseButton(),
            this, gl, gc, gridy++, 0, 1, 1
        );
        
        JAgentDevelopmentMenu adMenu = allUI.getAgentDevelopmentMenu();
        JTestAllResultsCP resultsCP = allUI.getResultsCP();
        
        Util.setInsets(gc.insets, 0, 5, 0, 0);
        addSeparator(gl, gc, gridy++);

        Util.add(resultsCP.getResultsUI().getReportButton(), this, gl, gc, gridy++, 0, 1, 1);
        Util.setInsets(gc.insets, 0, 0, 0, 0);
        Util.add(controlsUI.getViewResultsButton(), this, gl, gc, gridy++, 0, 1, 1);
        Util.add(resultsCP.getResultsUI().getRefreshButton(), this, gl, gc, gridy++, 0, 1, 1);

        if (Util.optionMetrics()) {
            Util.add(resultsCP.getResultsUI().getShowProjectMetricsButton(), this, gl, gc, gridy++, 0, 1, 1); 
        }

        Util.setInsets(gc.insets, 0, 5, 0, 0);
        addSeparator(gl, gc, gridy++);
        
        // The inset reset is inside this branch, so when there is no agent development menu the
        // global button keeps the separator spacing.
        if (adMenu != null) {
            Util.add(adMenu.getAgentTestButton(), this, gl, gc, gridy++, 0, 1, 1);
            Util.setInsets(gc.insets, 0, 0, 0, 0);
        }

        Util.add(
            JtestUI.getInstance().getDevelopmentMenu().getGlobalButton(),
            this, gl, gc, gridy++, 0, 1, 1
        );

        Util.add(
            RuleWizardButton.getSecondaryButton(allUI),
            this, gl, gc, gridy++, 0, 1, 1
        );
        
        //history
        Util.setInsets(gc.insets, 0, 5, 0, 0);
        addSeparator(gl, gc, gridy++);
        
        Util.add(History.getHistoryButton(allUI), this, gl, gc, gridy++, 0, 1, 1);
        Util.setInsets(gc.insets, 0, 0, 0, 0);
        
        // These are set only before the last item, so the weight gives all extra width to the help
        // button and the east anchor pushes it to the far right.
        gc.weightx = 1.0;
        gc.anchor = GridBagConstraints.EAST;
        Util.add(
            ContextHelp.getSecondButton(allUI), this, gl, gc, gridy++,  0, 1, 1
        );
    }
    
    private void addSeparator(GridBagLayout gl, GridBagConstraints gc, int y) {
        Util.add(new JSeparator(JSeparator.VERTICAL), this, gl, gc, y, 0, 1, 1);
    }
}

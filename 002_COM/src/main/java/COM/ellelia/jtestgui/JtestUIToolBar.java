/*
 * Lays out buttons owned by JtestUI's session menu, test controls and development menu in one
 * GridBag row of a fixed, borderless toolbar. The enable setters reach those buttons through
 * JtestUI, since the toolbar holds none of its own.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.ContextHelp;
import COM.ellelia.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JSeparator;
import javax.swing.JToolBar;

/**
* JToolBar for JtestUI
*
*/
class JtestUIToolBar extends JToolBar {

    // -- Private fields -------------------------------------------------

    private JtestUI _jtestUI;

    // -- Construction ---------------------------------------------------

    JtestUIToolBar(JtestUI jtestUI) {
        super(HORIZONTAL);
        setFloatable(false);
        setBorderPainted(false);
        setMargin(new Insets(0,0,0,0));
        _jtestUI = jtestUI;
        buildLayout();
    }

    /** the button of the test cases, which dynamic analysis writes */
    void setDynamicEnabled(boolean enabled) {
        // Reaches the button through JtestUI's development menu; the toolbar keeps no reference to
        // it.
        _jtestUI.getDevelopmentMenu().getTestCasesButton().setEnabled(enabled);
    }

    /** the button of the class metrics, which static analysis computes */
    void setStaticEnabled(boolean enabled) {
        _jtestUI.getDevelopmentMenu().getClassMetricsItem().setEnabled(enabled);
    }

    // -- Private methods ------------------------------------------------
    
    private void buildLayout() {
        // x is the column index and is bumped on every add, so the order of the calls below is the
        // left-to-right order.
        int x = 0;
        GridBagLayout    lm = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        setLayout(lm);
        
        c.fill = c.VERTICAL;
        c.anchor = c.WEST;
        Util.setInsets(c.insets, 0, 0, 0, 0);
        Util.add(_jtestUI.getSessionMenu().getOpenButton(), 
                 this, lm, c, x++, 0, 1, 1);
        Util.add(_jtestUI.getSessionMenu().getSaveButton(), 
                 this, lm, c, x++, 0, 1, 1);
        // A left inset of 5 opens each group at a separator; an inset of 0 packs buttons tightly
        // inside a group.
        Util.setInsets(c.insets, 0, 5, 0, 0);
        Util.add(new JSeparator(JSeparator.VERTICAL), this, lm, c, x++, 0, 1, 1);

        JControlsUI jcUI = _jtestUI.getControlsUI();
        Util.add(jcUI.getStartButton(), this, lm, c, x++, 0, 1, 1);
        Util.setInsets(c.insets, 0, 0, 0, 0);
        Util.add(jcUI.getStopButton(), this, lm, c, x++, 0, 1, 1);
        Util.setInsets(c.insets, 0, 5, 0, 0);
        Util.add(new JSeparator(JSeparator.VERTICAL), this, lm, c, x++, 0, 1, 1);
        Util.add(jcUI.getReportButton(), this, lm, c, x++, 0, 1, 1);

        Util.setInsets(c.insets, 0, 0, 0, 0);
        DevelopmentMenu dm = _jtestUI.getDevelopmentMenu();
        Util.add(dm.getTestCasesButton(), this, lm, c, x++, 0, 1, 1);
        // The metrics item is placed only when optionMetrics is on; setStaticEnabled still reaches
        // it when it is not shown.
        if (Util.optionMetrics()) {
            Util.add(dm.getClassMetricsItem(), this, lm, c, x++, 0, 1, 1);
        }
        Util.setInsets(c.insets, 0, 5, 0, 0);
        Util.add(new JSeparator(JSeparator.VERTICAL), this, lm, c, x++, 0, 1, 1);
        DevelopmentMenu.TestCodeButton tcb = dm.getButton();
        // The test code button is optional; the inset is reset to 0 only when it is added, so
        // otherwise the global button keeps the 5-pixel gap after the separator.
        if(tcb != null) {
            Util.add(tcb, this, lm, c, x++, 0, 1, 1);
            Util.setInsets(c.insets, 0, 0, 0, 0);
        }
        Util.add(dm.getGlobalButton(), this, lm, c, x++, 0, 1, 1);
        // add rule wizard button
        Util.add(RuleWizardButton.getMainButton(_jtestUI), this, lm, c, x++, 0, 1, 1);

        Util.setInsets(c.insets, 0, 5, 0, 0);
        Util.add(new JSeparator(JSeparator.VERTICAL), this, lm, c, x++, 0, 1, 1);
        Util.add(dm.getProjectButton(), this, lm, c, x++, 0, 1, 1);

        // Giving only the last cell horizontal weight makes it absorb the spare width, and EAST
        // anchoring pushes the help button to the right edge.
        c.weightx = 1.0;
        c.anchor = c.EAST;
        Util.add(ContextHelp.getFirstButton(_jtestUI), 
                 this, lm, c, x++, 0, 1,1);
    }
}

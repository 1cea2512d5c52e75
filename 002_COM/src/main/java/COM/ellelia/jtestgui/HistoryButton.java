package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.PSStickyImageButtonWithPopupMenu;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class HistoryButton extends PSStickyImageButtonWithPopupMenu
{

    private JMenuItem testHistoryMI;
    private JMenuItem globalHistoryMI;
    private JTestAllUI ui;

    HistoryButton(JTestAllUI ui)
    {
        super("historyM.gif", null, null, "disabled_history.gif", "History");
        this.ui = ui;
    }

    public JPopupMenu getPopupMenu() {
        JPopupMenu popupMenu = super.getPopupMenu();
        popupMenu.add(getTestHistoryMI());
        popupMenu.add(getGlobalHistoryMI());
        return popupMenu;
    }

    private JMenuItem getTestHistoryMI() {
        if (testHistoryMI == null) {
            testHistoryMI = new TestHistoryMI(this);
        }
        return testHistoryMI;
    }

    private JMenuItem getGlobalHistoryMI() {
        if (globalHistoryMI == null) {
            globalHistoryMI = new GlobalHistoryMI(this);
        }
        return globalHistoryMI;
    }

    protected String[] getHelp() {
        return getHelp("AgentHistoryButton");
    }

    private static class TestHistoryMI extends GMenuItem {

        private final HistoryButton historyButton;

        TestHistoryMI(HistoryButton historyButton) {
            super(JtestGUIRB.getString("History.TestHistory"), historyButton.ui);
            this.historyButton = historyButton;
        }

        protected void action() {
            historyButton.ui.getAgentParms().I121(this);
            historyButton.unstick();
        }

        protected String[] getHelp() {
            return super.getHelp("AgentHistoryButton");
        }

    }

    private static class GlobalHistoryMI extends GMenuItem {

        private final HistoryButton historyButton;

        GlobalHistoryMI(HistoryButton historyButton) {
            super(JtestGUIRB.getString("JtestCommon.GlobalHistory"), historyButton.ui);
            this.historyButton = historyButton;
        }

        protected void action() {
            History.getHistory().display();
            historyButton.unstick();
        }

        protected String[] getHelp() {
            return super.getHelp("GlobalHistoryMI");
        }

    }
}

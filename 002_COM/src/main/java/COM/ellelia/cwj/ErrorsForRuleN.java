package COM.ellelia.cwj;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObjectVector;

import javax.swing.JPopupMenu;

/**
 * Tree node which keeps track of all the violations for a certain rule.
 */
public class ErrorsForRuleN extends TreeObjectVector {
    private Rule _rule;
    private String _label;

    public ErrorsForRuleN(Rule rule) {
        _rule = rule;
        _label = rule.getShortDescription() + rule.getFullId();
    }

    /**
     * Deletes this node only if it holds no childrens (violations).
     */
    void deleteIfEmpty() {
        if (getChildCount() == 0) {
            deleteMe();
        }
    }

    /**
     * Suppresses all messages in this list (one by one, invoking suppress() for
     * each contained violation).
     */
    final void suppressAll() {
        for (int c = getChildCount(), i = 0; i < c; i++) {
            RuleViolationN v = (RuleViolationN) getChildAt(0); // 0!
            v.suppress();
        }
    }

    // PUBLIC METHODS ----------------------------------------------------------

    public String toString() {
        return _label;
    }

    //---------------- hooks -----------------------------------------

    protected boolean showMultiplicity() {
        return true;
    }

    protected boolean makeInsertedChildVisible() {
        return false;
    }

    // MENU-ITEM ----------------------------------------------------------

    public JPopupMenu getPopupMenu() {
        JPopupMenu menu = super.getPopupMenu();

        // View Rule Description
        menu.add(_rule.getViewRuleDescriptionMI(getParentFrame()));

        // Disable Rule
        menu.add(_rule.getDisableRuleMI(getParentFrame()));
        menu.addSeparator();

        // Suppress All Messages in this List
        menu.add(new GMenuItem(JtestGUIRB.getString("ErrorsForRules.Suppress_All_Messages_in_This_List"), getParentFrame(), new Thread() {
                    public void run() {
                        suppressAll();
                    }
                }));

        return menu;
    }
}

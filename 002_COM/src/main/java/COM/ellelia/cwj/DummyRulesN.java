package COM.ellelia.cwj;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectBranch;

import javax.swing.JPopupMenu;

/**
 * The parent class for the dummy "*Rules" categories of rules.
 */
abstract class DummyRulesN extends TreeObjectBranch {
    public static final long serialVersionUID = 1;

    DummyRulesN() {
    }

    // Methods which must be overridden ----------------------------------------

    /**
     * Returns the kind of rules, e.g. "built-in", "user defined".
     */
    abstract String getRuleSetName();

    // Hooks which can be overridden -------------------------------------------

    /**
     * Tells if the label must be displayed in bold face.
     */
    protected boolean useBoldface() {
        return true;
    }

    public int getChildCount() {
        return 0;
    }

    public TreeObject getChildAt(int i) {
        Util.NYI();
        return null;
    }

    public JPopupMenu getPopupMenu() {
        JPopupMenu menu = super.getPopupMenu();
        menu.add(new GMenuItem("Access Rules", getParentFrame(), new Thread() { // NOI18N
                    public void run() {
                        showMessage("Note: the " + getRuleSetName()
                            + " rules need to be accessed\n"
                            + "through \"Global Test Parameters\".");
                    }
                }));
        return menu;
    }
}

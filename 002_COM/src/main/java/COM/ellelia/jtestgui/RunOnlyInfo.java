/*
 * Keeps, in static fields, which subset of tests a run is limited to: everything, static analysis,
 * the built-in rules, one rule category, one rule, user static rules, or automatic or user dynamic
 * cases. getPopupMenu builds a menu tree whose items record selection in their own flags. A click
 * records the choice and starts a run through the attached UI, while setRunOnlyFlag makes the same
 * choice from a -run_only option without starting anything. The runSA, runDynamic, runAuto,
 * runUser and isRuleActive queries read those flags, and they need getPopupMenu to have run first,
 * since the menu fields stay null until then.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.cwj.BuiltinRules;
import COM.ellelia.cwj.Rule;
import COM.ellelia.cwj.Rules;
import COM.ellelia.util.GMenu;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.Util;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class RunOnlyInfo {

    /**
     * active() reports this value; select leaves it false only for the ALL_TESTS label, and
     * setRunOnlyFlag forces it true for any accepted option.
     */
    private static boolean active = false;  // true iff one of the
                                            // run... methods was
                                            // called since reset()

    final static String ALL_TESTS = JtestGUIRB.getString("RunOnlyInfo.AllTests");


    private static BasicUI ui; // used e.g. to update the UI after
                               // the selection has change


    static void reset() {
        // Clears the whole selection, so every run query returns false until something is selected
        // again. The builtin, category and rule flags are cleared through the recursive reset of
        // staticMenu and dynamicMenu, which needs the menus built by getPopupMenu.
        verbose("reset");
        active = false;
        selectedLabel = null;
        categoryName = null;
        allSelected.reset();
        staticMenu.reset();
        dynamicMenu.reset();
    }

    public static boolean active() {
        return active;
    }


    /**
     * Menu nodes filled by getPopupMenu and by the submenu constructors below, through the setters
     * further down; the query methods read their flags.
     */
    private static WasSelected allSelected;
    private static SelectedMenu  staticMenu;
    private static SelectedMenu  builtinMenu;
    private static WasSelected   userStaticItem;
    private static SelectedMenu[] categoryMenus;
    private static MI[]           ruleItems;
    private static SelectedMenu  dynamicMenu;
    private static WasSelected   autoItem;
    private static WasSelected   userDynamicItem;

    /**
     * Adds the ALL_TESTS item, a separator, and the static and dynamic submenus to pop, then
     * stores each node in the static fields. A submenu whose license option is off is still added,
     * but disabled. Calling this again points the fields at the new menu's nodes.
     */
    static JPopupMenu  getPopupMenu (JPopupMenu pop, BasicUI ui) {
        RunOnlyInfo.ui = ui;
        // JPopupMenu.add returns the item it was given, so the cast keeps a handle on the new MI.
        allSelected = (MI) pop.add(new MI(ALL_TESTS));
        
        pop.addSeparator();
        
        pop.add(staticMenu = new StaticAnalysisM());
        if (!JtestLicense._optionStatic)
            staticMenu.setEnabled(false);

        pop.add(dynamicMenu = new DynamicAnalysisM());
        if (!JtestLicense._optionDynamic)
            dynamicMenu.setEnabled(false);
        return pop;
    }


    private interface WasSelected {
        boolean wasSelected (); // true iff this item is selected by itself
                                // or this menu contains a selected item
        void reset ();
    }

    /**
     * Leaf item, such as a rule labelled "Short desc (UC.SBC)"; categoryOf takes the key from the
     * parentheses of that label.
     */
    private static class MI extends GMenuItem implements WasSelected {

        private String _label; // the label of this item, equal to its text
        private boolean selected; // true iff this item was clicked
                                  // since the last reset

        MI(String label) {
            super(label);
            _label = label;
        }

        /**
         * A click records the selection and then starts a run through updateUI. setRunOnlyFlag
         * calls select alone, so no run starts from there.
         */
        protected void action() {
            select();
            onSelectionChanged();
        }

        /**
         * The label's key in parentheses becomes categoryName, which isRuleActive compares with
         * rule ids. Flags of other items are not cleared here, so earlier selections stay set
         * until reset.
         */
        void select() {
            verboseLog("action0: _label = " + _label);
            RunOnlyInfo.setActive((_label.equals(ALL_TESTS))?false:true);
            selected = true;
            setSelectedLabel (_label);
            setCategoryName (categoryOfLabel(getSelectedLabel()));
        }

        public boolean wasSelected() {
            return selected;
        }

        public void reset() {
            selected = false;
        }
    }

    private static void onSelectionChanged() {
        updateUI();
    }

    /**
     * Starts a run through whichever controls UI the popup was built with; any other BasicUI type
     * goes to Util.NYI.
     */
    private static void updateUI() {
        if (ui instanceof JTestAllUI) {
            ((JTestAllUI) ui).getControlsUI().startTestEverything ();
        }
        else if (ui instanceof JtestUI) {
            ((JtestUI) ui).getControlsUI().pushStart (false);
        }
        else 
            Util.NYI();
    }

    /**
     * Submenu that can be selected itself, reported by wasSelected0, and that also reports
     * selections of the items nested beneath it.
     */
    private static class SelectedMenu extends GMenu implements WasSelected {

        private String _label;
        private boolean selected;

        SelectedMenu ( String label) {
            super(label, true);
            _label = label;
        }

        /**
         * True if this menu or any nested MI or SelectedMenu was selected, searched depth first;
         * entries of other types are skipped. For example, after a rule under Built-in is picked,
         * staticMenu.wasSelected() is true but staticMenu.wasSelected0() is false.
         */
        public boolean  wasSelected() {
            if (wasSelected0())
                return true;
            int n  = getItemCount();
            for (int i = 0; i < n; ++i) {
                JMenuItem j = getItem (i);
                if (j instanceof SelectedMenu) {
                    if (((SelectedMenu) j).wasSelected ()) 
                        return true;
                }
                else if (j instanceof MI) {
                    if (((MI) j).wasSelected())
                        return true;
                }
            }
            return false;
        }

        /**
         * Clears this menu's own flag and, recursively, the flags of all nested MI and
         * SelectedMenu items.
         */
        public void reset() {
            selected = false;
            int n = getItemCount();
            for (int i = 0; i < n; ++i) {
                JMenuItem j = getItem(i);
                if (j instanceof SelectedMenu)
                    ((SelectedMenu) j).reset();
                else if (j instanceof MI)
                    ((MI) j).reset();
            }
        }

        protected void action() {
            select();
            onSelectionChanged();
        }

        void select() {
            verboseLog("action0: _label = " + _label);
            RunOnlyInfo.setActive((_label.equals(ALL_TESTS))?false:true);
            selected = true;
            setSelectedLabel (_label);
            setCategoryName (categoryOfLabel(getSelectedLabel()));
        }

        public boolean wasSelected0() {
            return selected;
        }
    }

    static void verboseLog (String msg) {
        verbose (msg);
    }

    /**
     * These setters return their argument, so a menu constructor can store a node and add it in
     * one expression.
     */
    static boolean  setActive (boolean active) {
        RunOnlyInfo.active = active;
        return active;
    }

    private static String selectedLabel;
    private static String categoryName;

    static String  setSelectedLabel (String label) {
        selectedLabel = label;
        return label;
    }

    static String  setCategoryName (String categoryName) {
        RunOnlyInfo.categoryName = categoryName;
        return categoryName;
    }

    static String getSelectedLabel() {
        return ( selectedLabel );
    }

    static String categoryOfLabel (String label) {
        return categoryOf(label);
    }

    /**
     * Returns the text between the last '(' and the last ')'. For example, "Unused Code (UC)"
     * gives "UC" and "Short desc (UC.SBC)" gives "UC.SBC". Returns null when either parenthesis is
     * missing.
     */
    private static String categoryOf (String str) {
        int lparen = str.lastIndexOf('(');
        if ( lparen == -1 )
            return null;
        int rparen = str.lastIndexOf(')');
        if (rparen == -1)
            return null;
        return str.substring(lparen + 1, rparen);
    }

    static SelectedMenu findCategory(String categoryName) {
        return findCategoryMenu(categoryName);
    }

    static MI[] getRuleItems() {
        return ruleItems;
    }

    static SelectedMenu setBuiltinMenu (SelectedMenu builtinMenu) {
        RunOnlyInfo.builtinMenu = builtinMenu;
        return builtinMenu;
    }

    static WasSelected setUserStaticItem (WasSelected userStaticItem) {
        RunOnlyInfo.userStaticItem = userStaticItem;
        return userStaticItem;
    }

    static WasSelected setUserDynamicItem (WasSelected userDynamicItem) {
        RunOnlyInfo.userDynamicItem = userDynamicItem;
        return userDynamicItem;
    }

    static SelectedMenu[] setCategoryMenus (SelectedMenu[] categoryMenus) {
        RunOnlyInfo.categoryMenus = categoryMenus;
        return categoryMenus;
    }

    static MI[] setRuleItems (MI[] ruleItems) {
        RunOnlyInfo.ruleItems = ruleItems;
        return ruleItems;
    }

    static WasSelected  setAutoItem (WasSelected autoItem) {
        RunOnlyInfo.autoItem = autoItem;
        return autoItem;
    }

    private static class StaticAnalysisM extends SelectedMenu {

        StaticAnalysisM() {
            super(JtestGUIRB.getString("JtestCommon.StaticAnalysis"));
            // builtinMenu and userStaticItem are kept so that setRunOnlyFlag and isRuleActive can
            // test them directly.
            add(RunOnlyInfo.setBuiltinMenu (new BuiltinRulesM()));
            RunOnlyInfo.setUserStaticItem ((RunOnlyInfo.WasSelected) add(new MI(JtestGUIRB.getString("JtestCommon.UserDefined"))));
        }

    }

    private static class BuiltinRulesM extends SelectedMenu {

        BuiltinRulesM() {
            super("Built-in");
            Rules rules = BuiltinRules.theInstance();

            Vector packageKeysVector = rules.getPackageKeysVector();
            Hashtable packageNamesTable = rules.getPackageNamesTable();

            // Create category menus.
            int categories = packageKeysVector.size();
            // The category menus must exist before the rule loop below, because findCategory
            // searches categoryMenus to place each rule.
            setCategoryMenus (new SelectedMenu[categories]);
            for (int i=0; i<categories; ++i) {
                String packageName = (String)packageKeysVector.elementAt(i);
                String packageFullName = (String)packageNamesTable.get(packageName);
                // The "full name (key)" label lets categoryOf recover the key for findCategoryMenu
                // and selectStaticOption.
                String categoryLabel = packageFullName + " " + "(" + packageName + ")";
                RunOnlyInfo.categoryMenus[i] = (SelectedMenu) add  (new SelectedMenu (categoryLabel));
            }

            // Create rule items.
            int nRules = rules.numRules();
            setRuleItems (new MI[nRules]);

            for (int i = 0; i < nRules; ++i) {
                Rule rule = rules.getRule(i);
                String ruleCode = rule.getId();
                String title = rule.getShortDescription();
                String cathegory = rule.getCathegory();
                String label = title + " " + "(" + ruleCode + ")";
                // Each rule goes into the category menu whose key equals its getCathegory value;
                // ruleItems keeps the same index order as rules.getRule.
                JMenu cathegoryM = RunOnlyInfo.findCategory(cathegory);
                MI m = new MI(label);
                getRuleItems()[i] = m;
                cathegoryM.add(m);
            }
        }

    }

    private static class DynamicAnalysisM extends SelectedMenu {

        DynamicAnalysisM() {
            super(JtestGUIRB.getString("JtestCommon.DynamicAnalysis"));
            setAutoItem(   (WasSelected)add (new MI(JtestGUIRB.getString("JtestCommon.Automatic"))));
            setUserDynamicItem((WasSelected)add (new MI(JtestGUIRB.getString("JtestCommon.UserDefined"))));
        }

    }

    /**
     * Searches linearly by the key in each category label. With no match, it calls Util.NYI naming
     * the category and returns null.
     */
    private static SelectedMenu findCategoryMenu(String categoryName) {
        for (int i = 0; i < categoryMenus.length; ++i) {
            SelectedMenu c = categoryMenus[i];
            if (categoryOf(c.getLabel()).equals(categoryName))
                return c;
        }
        Util.NYI("Add \"" + categoryName + "\" to BuiltinRules.java");
        return null;
    }

    /**
     * option is the text after "static_". It is matched first against category keys such as "UC",
     * then against rule keys such as "UC.SBC", and the first hit is selected. With no hit, it
     * prints the valid category forms and calls LineModeOptions.exit(1).
     */
    private static void selectStaticOption(String option) {
        for (int i = 0; i < categoryMenus.length; ++i) {
            SelectedMenu c = categoryMenus[i];
            if (option.equals(categoryOf(c.getLabel()))) {
                c.select();
                return;
            }
        }
        for (int i = 0; i < ruleItems.length; ++i) {
            MI rule = ruleItems[i];
            if (option.equals(categoryOf(rule.getLabel()))) {
                rule.select();
                return;
            }
        }

        // No category with given name found, print error message.

        System.out.println();
        System.out.println
            ("Invalid option for static_XXX[.YYY]: static_" + option);
        System.out.println("Valid options are:");

        for (int i = 0; i < categoryMenus.length; ++i) {
            String categoryName = categoryOf( categoryMenus[i].getLabel() );
            System.out.println("    static_" + categoryName + "[.YYY]");
        }
        LineModeOptions.exit(1);
    }

    /**
     * Maps a -run_only value onto the same select calls that a click uses, but starts no run; null
     * leaves the selection unchanged. Each branch also needs its license flag, so "static" without
     * the static option falls through to the usage message and exit(1).
     */
    static void  setRunOnlyFlag(String option) {
        verbose ("setRunOnlyFlag: " + option);
        if (option == null)
            return;
        boolean sa = JtestLicense._optionStatic;
        boolean blackBox = JtestLicense._optionBlackBox;
        boolean whiteBox = JtestLicense._optionWhiteBox;
        boolean dynamic = JtestLicense._optionDynamic;

        // The exact static_builtin and static_user tests must come before the
        // startsWith("static_") branch, which would otherwise take them as category names.
        // substring(7) drops the 7-character prefix, so "static_UC" becomes "UC".
        if (sa                && option.equals("static"))
            staticMenu.select();
        else if (sa                && option.equals("static_builtin"))
            builtinMenu.select();
        else if (sa                && option.equals("static_user"))
            ((MI) userStaticItem).select();
        else if (sa                && option.startsWith("static_"))
            selectStaticOption(option.substring( 7, option.length()));
        else if (dynamic           && option.equals("dynamic"))
            dynamicMenu.select();
        else if (whiteBox          && option.equals("dynamic_auto"))
            ((MI) autoItem).select();
        else if (blackBox          && option.equals("dynamic_user"))
            ((MI) userDynamicItem).select();
        else {
            LineModeOptions.println("Invalid -run_only parameter: " + option);
            printUsage ();
            LineModeOptions.exit (1);
        }
        RunOnlyInfo.active = true;
    }

    /**
     * Lists only the option forms that the license flags enable, matching the gates in
     * setRunOnlyFlag.
     */
    static void  printUsage () {
        System.out.println();
        System.out.println("Usage: -run_only <what>, where <what> includes:");

        if ( JtestLicense._optionStatic ) {
            System.out.println("    static        : runs static tests");
            System.out.println("    static_builtin: runs all builtin rules");
            System.out.println("    static_user   : runs all user defined rules");
            System.out.println("    static_XXX    : runs only rules in the XXX category, i.e.");
            System.out.println("                    use static_UC to run only \"Unused Code\" rules");
            System.out.println("    static_XXX.YYY: runs only rule XXX.YYY , i.e.");
            System.out.println("                    use static_UC.SBC or static_GLOBAL.UPAF)");
        }

        if ( JtestLicense._optionDynamic ) {
            System.out.println("    dynamic       : runs dynamic tests");
            
            if ( JtestLicense._optionWhiteBox )
                System.out.println("    dynamic_auto  : runs automatic test cases");

            if ( JtestLicense._optionBlackBox )
                System.out.println("    dynamic_user  : runs user defined test cases");            
        }
    }

    /**
     * Any selection under the static menu, down to a single rule, enables static analysis;
     * isRuleActive then narrows which rules run.
     */
    static boolean runSA() {
        boolean result =  allSelected.wasSelected()
            || staticMenu.wasSelected();
        verbose("runSA: " + result);
        return result;
    }

    static boolean runDynamic() {
        return allSelected.wasSelected()
            || dynamicMenu.wasSelected();
    }

    /**
     * Uses dynamicMenu.wasSelected0 rather than wasSelected, because wasSelected is also true when
     * only the user-defined item was picked, and that must not run automatic cases.
     */
    static boolean runAuto() {
        boolean result =  allSelected.wasSelected()
            || dynamicMenu.wasSelected0()
            || autoItem.wasSelected();
        verbose("runAuto: " + result);
        return  result; 
    }

    static boolean runUser() {
        boolean result = allSelected.wasSelected()
            || dynamicMenu.wasSelected0()
            || userDynamicItem.wasSelected();
        verbose("runUser: " + result);
        return result;
    }

    /**
     * Checks from widest to narrowest: first ALL_TESTS or the static menu itself, then false for a
     * dynamic selection, then Built-in for builtin rules or the user item for the others, and
     * finally the category key.
     */
    public static boolean isRuleActive (Rule rule) {
        if (allSelected.wasSelected()
            || staticMenu.wasSelected0())
            return true;
        if (runDynamic())
            return false;

        if (rule.isBuiltin()) {
            if (builtinMenu.wasSelected0())
                return true;
        }
        else if (userStaticItem.wasSelected())
            return true;

        // After "Unused Code (UC)" is picked, categoryName is "UC" and a rule matches when
        // Util.packageName of its id equals "UC". After a rule "... (UC.SBC)" is picked, a rule
        // matches when its id equals "UC.SBC".
        String ruleCode = rule.getId();
            String categoryName = Util.packageName(rule.getId());
            if (categoryName == null)
                return false;
            if (RunOnlyInfo.categoryName == null)
                return false;
            if (categoryName.equals(RunOnlyInfo.categoryName))
                return true;
            else 
                return ruleCode.equals(RunOnlyInfo.categoryName);
    }

    private static void verbose(String message) {
        Util.verbose ("RunOnlyInfo", message);
    }
}

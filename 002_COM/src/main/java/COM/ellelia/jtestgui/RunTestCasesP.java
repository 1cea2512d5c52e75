/*
 * Tree branch for one class's test cases with exactly two children: the automatic panel it is
 * given, and a ViewUserDefinedTestCasesP wrapping the user-defined panel, which getUserTestCasesP
 * unwraps again.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectBranch;

import java.util.Vector;

import javax.swing.JPopupMenu;

class RunTestCasesP extends TreeObjectBranch {

    // constructor
    RunTestCasesP ( ClassParmsN cpN,
        JBAutomaticTestCasesP jbATC,
        JBUserDefinedTestCasesP jbUTC) {
        _cpN = cpN;
        _className = _cpN.getClassName();
	autoTestCasesP = jbATC;
	userTestCasesP = new ViewUserDefinedTestCasesP(cpN,jbUTC);
    }

    // member functions
    void defaultExpand () {
        // Only children with a multiplicity above zero are expanded, so empty sets stay collapsed.
        if (autoTestCasesP.getMultiplicity() > 0)
            autoTestCasesP.expand();
        if (userTestCasesP.getMultiplicity() > 0)
            userTestCasesP.expand();
    }
    void  setTestCases (Vector testCases) {
	userTestCasesP.updateTestClasses(testCases);
    }

    JBAutomaticTestCasesP getAutoTestCasesP () {
	return autoTestCasesP;
    }
    JBUserDefinedTestCasesP getUserTestCasesP () {
        return userTestCasesP.getUserDefinedP();
    }

    // TreeObjectBranch methods
    public int getChildCount() {
        return 2;
    }
    public TreeObject getChildAt(int i) {
        switch (i) {
            case 0: return autoTestCasesP;
            case 1: return userTestCasesP;
            // Any index other than 0 or 1 goes to Util.NYI and yields null.
            default: Util.NYI(); return null;
        }
    }
    public String toString() {
        return (JtestGUIRB.getString("RunTestCasesP.TestCasesfor") + " " + "\"" + _className + "\"");
    }
    protected boolean useBoldface() { return true; }
    protected boolean showMultiplicity() { return true; }
    public JPopupMenu  getPopupMenu () {
	// Adds to the inherited popup the item that _cpN.I289 builds for the parent frame.
	JPopupMenu pop = super.getPopupMenu ();
	pop.add (_cpN.I289(getParentFrame()));
	return pop;
    }
    // data members
    private ClassParmsN _cpN;
    private String _className;
    private JBAutomaticTestCasesP autoTestCasesP;
    private ViewUserDefinedTestCasesP userTestCasesP;
}

/*
 * Shows a runtime exception raised by a test case as a tree node and a report entry. The
 * constructor takes the exception and its stack trace from the test case's exception outcome. The
 * node's children are the stack trace frames followed by callingSequenceP, and print writes them
 * in that same order. The popup menu adds a Design by Contract hint and a suppress action that
 * removes this node.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.HtmlStrings;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

import java.awt.Frame;
import java.io.PrintWriter;

import javax.swing.JPopupMenu;

//***************************************************************
// SOURCE FILE: RuntimeExceptionP.java
//***************************************************************
class RuntimeExceptionP extends ErrorFoundP {

    // constructor
    RuntimeExceptionP (JBTestCaseP testCasesP, ClassParmsN cpN) {
        // The superclass is built first, then the exception, stack trace and outcome are read from
        // the test case's exception outcome.
        super(testCasesP, cpN);
        ExceptionOutcomeP outcomeP = testCasesP.getExceptionOutcomeP();
        _jbeP = outcomeP.getJBExceptionP();
	stackTraceP = _jbeP.getStackTraceP();
	// The outcome prefix is turned off before the outcome is stored on this node.
	outcomeP.setShowPrefix(false);
        setOutcome(outcomeP);
    }

    JBExceptionP getJBExceptionP() {
        return _jbeP;
    }

    /**
     * The count is the stack frames plus one for callingSequenceP, so three frames give 4 and a
     * null stack trace gives 1; a demoed-out node reports 0.
     */
    public int getChildCount() { 
        if (demoedOut())
            return 0;
	int count = 0;
	if (stackTraceP != null)
	    count += stackTraceP.getChildCount();
        ++count;
	return count;
    }

    /**
     * Any index at or past the frame count returns callingSequenceP, so with three frames index 3
     * gives it, and with no stack trace every index does.
     */
    public TreeObject getChildAt(int i) {
        if (stackTraceP == null || i >= stackTraceP.getChildCount()) {
             return callingSequenceP;
	}
	return stackTraceP.getChildAt(i);
    }

    public String toString() {
        return getMethodName() + ": " + outcome.toString();
    }

    public void print(PrintWriter out, int indent, boolean dumbDisplay) {
        Util.sepLine(out, dumbDisplay);
        out.print(HtmlStrings.StringToHtml(getOutcome().toString(), dumbDisplay));
	HtmlStrings.printHtmlBr(out, dumbDisplay);
        // A null stack trace gives zero frames, so only the outcome, the dash line and the calling
        // sequence are printed.
        for (int i = 0, childCount = stackTraceP == null ? 0 : stackTraceP.getChildCount(); i < childCount
			 ; ++i) {
	    out.print(HtmlStrings.StringToHtml("    " + stackTraceP.getChildAt(i)
					.toString(), dumbDisplay));
	    HtmlStrings.printHtmlBr(out, dumbDisplay);
	}
        Util.sepDashLine(out, dumbDisplay);
        callingSequenceP.print(out, indent, dumbDisplay);
    }

    protected JPopupMenu  getSuperPopupMenu () {
        return super.getPopupMenu ();
    }
    
    /**
     * The parent's menu is extended with two separated items each time the menu is asked for.
     */
    public JPopupMenu  getPopupMenu () {
        JPopupMenu pop = super.getPopupMenu ();
        Frame parentFrame = getParentFrame();

        pop.addSeparator();
        pop.add (  new FixWithDBCMI(this,parentFrame));
        
        pop.addSeparator ();
        pop.add (new SuppressExceptionMI(this,parentFrame));
        return pop;
    }

    private static class FixWithDBCMI extends GMenuItem {

        FixWithDBCMI(RuntimeExceptionP outer, Frame parentFrame) {
            super("Fix using Design by Contract", parentFrame);
            this.outer = outer;
            // The item is disabled when the class parameters are not editable.
            setEnabled(!outer._cpN.isNotEditable());
        }

        protected void action() {
            String ex = outer._jbeP.getJBException().getName();
            String comment;
            // The precondition example is chosen by the exception's class name, and any unlisted
            // exception falls back to "arg != null".
            if ( ex.equals("java.lang.NullPointerException") )
                comment = "arg != null";
            else if ( ex.equals("java.lang.NegativeArraySizeException") ||
                      ex.equals("java.lang.StringIndexOutOfBoundsException") )
                comment = "arg >= 0";
            else
                comment = "arg != null";

            outer.showMessage ("Add a precondition contract that specifies the valid\n"
                               + "range of input values for this method. For example:\n"
                               + "    \n"
                               + "    /** @pre " + comment + " */");            
        }

        private final RuntimeExceptionP outer;
    }

    private  static class SuppressExceptionMI extends GMenuItem {

	private final RuntimeExceptionP outer;
        SuppressExceptionMI (RuntimeExceptionP outer, Frame parentFrame) {
            super(JtestGUIRB.getString("ErrorsFoundP.Suppress"), parentFrame);
	    this.outer = outer;
        }

        protected void action () {
	    outer.suppress();
        }
    }

    private void suppress() {
	Suppression suppression = Suppression.make(getJBExceptionP()
						       .getJBException (),
						   getClassParmsN().getClassName(),
						   JtestUI.getInstance());
	// When make returns null, nothing changes; otherwise this node is deleted and then the
	// suppression is recorded.
	if (suppression != null) {
	    deleteMe();
	    Suppressions.add(suppression);
	}
    }


    // data members
    private JBStackTraceP stackTraceP;
    protected JBExceptionP _jbeP;
}

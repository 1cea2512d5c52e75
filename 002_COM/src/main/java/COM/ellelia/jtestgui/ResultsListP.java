/*
 * Root tree node that turns the view's list of JB results into ResultP children. The constructor
 * walks the list once: it hides entries that are null or have no errors under the view's error
 * filter, reports progress, and adds a ResultP child for each entry it keeps. Later single
 * additions go through add(JB) using the stored view. getDirtyMessage gathers state from the whole
 * subtree with a visitor.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GC;
import COM.ellelia.util.JB;
import COM.ellelia.util.JBErrorFilter;
import COM.ellelia.util.Work;
import COM.ellelia.util.tree.TreeObjectPackageRoot;

/**
 * This is the root node in the tree of classes that
 * have results.
 */
class ResultsListP extends TreeObjectPackageRoot {
    private JViewResultsUI viewResults;

    /**
     Reads all the ResultP's
    */
    ResultsListP(JViewResultsUI vRUI, Work work) {
        this.viewResults = vRUI;
        JBErrorFilter f = vRUI.getErrorFilter();
        JBList visibleJBs = vRUI.getList();
        // With no list the node stays empty and no visibility flags change.
        if (visibleJBs == null) return;

        int max = visibleJBs.size();
        for (int iii=0; iii<max; iii++) {
            JB jb = visibleJBs.get(iii);
            // A null slot is hidden and skipped, so it never gets a child node.
            if (jb == null) {
                visibleJBs.setVisible(iii, false);
                continue;
            }
            int numErrors = jb.numErrors(f);
            // Classes with zero errors are hidden unless the filter's type is 1, in which case
            // error-free classes are kept as well.
            if ((numErrors == 0) && (f.getType() != 1)) {
                visibleJBs.setVisible(iii, false);
                continue;
            }
            // Progress is reported only for entries that are kept, and before their child is
            // built.
            if (work!=null) work.setProgress(iii, max, 15, 95);
            visibleJBs.setVisible(iii, true);
            // The entry is already marked visible here; if building its ResultP throws, the error
            // is printed and the entry stays visible with no child.
            try {
                add(new ResultP(jb, vRUI, numErrors));
            } catch (Exception ee) {
                System.err.println("Error reading results for: "
                                   + jb.getClassName());
                ee.printStackTrace();
            }
        }
    }

    /**
     * Counts errors with the view's current filter, so this needs viewResults and must run before
     * dispose clears it.
     */
    void add(JB jb) {
        add(new ResultP(jb, viewResults, jb.numErrors(viewResults.getErrorFilter())));
    }

    public void dispose() {
        // The view reference is dropped only when GC.doDisposeWhy() returns true; the superclass
        // dispose runs in either case.
        if (GC.doDisposeWhy()) {
            viewResults = null;
        }
        super.dispose();
    }


    String getDirtyMessage() {
        // The visitor is applied across the tree first, and its message is read only after that
        // pass.
        CheckForDirtyVisitor visitor = new CheckForDirtyVisitor();
        apply(visitor);
        return visitor.getDirtyMessage();
    }


    public String toString() {
        return "This shouldn't show";
    }

    protected String[] getPackageHelp() {
        return getHelp("ResultPPackage");
    }
}

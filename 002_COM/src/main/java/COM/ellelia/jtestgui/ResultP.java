/*
 * Shows one tested class as a node in the results tree, with the results loaded only when the node
 * is first expanded. Until then the node holds two placeholder children and takes its error flag
 * and count from the number of errors passed in. On first expansion it loads the JB and class
 * parameters through the owning results view, then puts a test-progress node and the errors-found
 * subtree in the two child slots. The popup menu adds parameter, source, edit, save, load and
 * delete items. Load and delete refuse to act while the parameters have unsaved changes. A static
 * field makes sure at most one node is highlighted at a time.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.EditSourceMI;
import COM.ellelia.util.GC;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.HtmlStrings;
import COM.ellelia.util.JB;
import COM.ellelia.util.JBErrorFilter;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.Util;
import COM.ellelia.util.ViewSourceMI;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectBranch;
import COM.ellelia.util.tree.TreeObjectDeleteMI;
import COM.ellelia.util.tree.TreeObjectLeaf;
import COM.ellelia.util.tree.TreeObjectPackageBranchMember;
import COM.ellelia.util.tree.TreeObjectString;
import COM.ellelia.util.tree.TreeUtil;

import java.awt.Frame;
import java.io.PrintWriter;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * A node in the Results tree, showing the results of one
 * tested class.
 */
class ResultP extends TreeObjectPackageBranchMember {
    /**
     * Owning results view; it loads the JB and class parameters and supplies the parent frame and
     * error filter. Once it is cleared in dispose, getParentFrame returns null and getPopupMenu
     * returns null.
     */
    private JViewResultsUI viewResults;
    /**
     * Only the path is kept, so getJB can load the JB on first use instead of holding it from
     * construction.
     */
    private String pathToJBFile;
    private JB cachedJB;


    /// the n children ///

    private TreeObject testProgressNode;
    /**
     * Both child slots start as DummyNodeN placeholders and are replaced in nodeExpanded.
     */
    private TreeObject errorsFoundNode;
    /**
     * Transient and fetched lazily by getClassParmsN. The save and load actions set it back to
     * null, so the next access fetches it again from the view.
     */
    private transient ClassParmsN _cpN;
    /**
     * Set once, on the first expansion. From then on the error flag is derived from the children
     * and the multiplicity comes from the errors subtree.
     */
    private boolean _nodeExpanded;

    private String _packageName;
    private int classAccessibility;
    private boolean classIsInterface;
    private String _label;
    /**
     * Error count given at construction; it drives the error flag and the multiplicity only until
     * the node is expanded.
     */
    private int numErrors;


    // constructor
    ResultP(JB jb, JViewResultsUI viewResults, int numErrors) {
        pathToJBFile = jb.getPathToJBFile();
        _packageName = jb.getClassName();
        classAccessibility = jb.getClassAccessibility();
        this.viewResults = viewResults;
        this.classIsInterface = jb.isInterface();
        this.numErrors = numErrors;

        _label = "";
        // The coverage prefix is added only when coverage reporting is enabled and the dynamic
        // progress status is not 4. The label then reads "(<coverage text>): " followed by the
        // base label.
        if (JtestLicense._optionCoverageReporting &&
            jb.getDynamicProgressStatus() != 4)
            _label += "(" + JViewResultsUI.getCoverageText(jb) + "): ";
        _label += super.toString();
        if (this.numErrors > 0) {
            setErrorFlag(2);
        }
        testProgressNode = new DummyNodeN();
        errorsFoundNode = new DummyNodeN();
    }

    /**
     * Before expansion the children are placeholders, so the flag set in the constructor must be
     * kept rather than derived from them.
     */
    protected boolean deriveErrorFlagFromChilds() {
        return _nodeExpanded;
    }

    protected void nodeExpanded() {
        // Expansion work runs only once; later calls return at once.
        if (_nodeExpanded)
            return;

        _nodeExpanded = true;

        // The flag is already set here, so if no class parameters can be obtained the placeholders
        // stay and later expansions do not retry.
        if (getClassParmsN() == null) return;

        Util.setBusy(viewResults.getParentFrame(), true);
        JB jb = getJB();

        // Each slot is deleted and refilled in turn so that the progress node stays at index 0 and
        // the errors node at index 1, matching getChildAt.
        deleteChild(0);
        testProgressNode = new TestProgressN(getClassParmsN(), jb);
        insertChild(testProgressNode, 0);

        deleteChild(1);
        errorsFoundNode = getErrorsFound();
        // getErrorsFound returns null when the class parameters hold no run info, so a message
        // node takes the slot instead.
        if (errorsFoundNode == null) {
            errorsFoundNode =
                new TreeObjectString("Results no longer available, please rerun the test");
        }
        insertChild(errorsFoundNode, 1);
        if (errorsFoundNode instanceof TreeObjectBranch) {
            ((TreeObjectBranch )errorsFoundNode).expand();
        }
        Util.setBusy(viewResults.getParentFrame(), false);
    }

    public void dispose() {
        if (GC.doDisposeWhy()) {
            viewResults = null;
        }
        super.dispose();
    }



    /// CLASS PARAMS META DATA ///
    String getPath() { return _cpN.getPath(); }
    String persistParms() { return _cpN.persist(); }
    boolean hasChanges() {
        if (_cpN == null) return false;
        return _cpN.isDirty();
    }
    /**
     * confirmSave gives a non-null message when there are unsaved changes; load and delete treat
     * non-null as a reason to do nothing.
     */
    String getDirtyMessage() {
        if (_cpN == null) return null;
        return _cpN.confirmSave(getParentFrame());
    }
    private JB getJB() {
        if (cachedJB == null) {
            cachedJB = viewResults.loadJB(pathToJBFile);
        }
        return cachedJB;
    }
    private ClassParmsN getClassParmsN() {
        if (_cpN == null) {
            _cpN = viewResults.getClassParmsN(getJB());
        }
        return _cpN;
    }

    /**
     * Refreshing with the view's current error filter before taking the subtree makes the shown
     * errors follow that filter.
     */
    private ErrorsFoundP getErrorsFound() {
        RunTestCasesInfo rtci = getClassParmsN().getRunTestCasesInfo();
        if (rtci == null) return null;
        rtci.refresh(false, viewResults.getErrorFilter());
        return rtci.getErrorsFoundP();
    }



    /// TREE OBJECT VIRTUALS ///
    public int getChildCount() { return 2; }
    /**
     * Always exactly two children; any other index goes to Util.NYI and yields null.
     */
    public TreeObject getChildAt(int index) {
        switch (index) {
        case 0: return testProgressNode;
        case 1: return errorsFoundNode;
        default:
            Util.NYI();
            return null;
        }
    }
    public String toString() { return _label; }

    protected boolean useBoldface() { return true; }
    protected boolean showMultiplicity() { return true; }
    /**
     * A node built with 3 errors shows 3 until it is expanded. After that it shows the errors
     * subtree's own count, which reflects the refreshed, filtered results.
     */
    public int getMultiplicity() {
        if (_nodeExpanded) {
            return errorsFoundNode.getMultiplicity();
        }
        return numErrors;
    }

    public Icon getIcon() {
        return TreeUtil.getClassIcon(this,
                                     classAccessibility,
                                     classIsInterface);
    }

    public String packageName() { return _packageName; }

    /**
     * Removes the class's results through the view, then refreshes the view's distribution list
     * and label.
     */
    protected void delete() {
        viewResults.delete(getJB());
        viewResults.updateDistributionList(null);
        viewResults.updateLabel();
    }


    /*
     * Prints the node label, linked by its package name.
     */
    public void print(PrintWriter pw, int numTabs, boolean xml) {
        // Writes the indentation, then the node text escaped for HTML or XML with its last word
        // linked to the package name, then a line break.
        TreeObject.printTab(pw, numTabs, xml);
        pw.print( HtmlStrings.HtmlLocalLinkLastWord(
                      HtmlStrings.StringToHtml(getNodeString(), xml),
                      packageName(), xml));
        HtmlStrings.printHtmlBr(pw, xml);
    }


    /// POPUP MENU ///
    public Frame getParentFrame() {
        return viewResults != null ? viewResults.getParentFrame() : null;
    }
    /**
     * After disposal no menu is offered. Without class parameters only the base menu is returned.
     */
    public JPopupMenu getPopupMenu() {
        if (viewResults == null) return null;
        Frame frame = getParentFrame();
        JPopupMenu menu = super.getPopupMenu();

        ClassParmsN cpN = getClassParmsN();
        if (cpN == null) return menu;
        // Despite its name, this holds the absolute path to the Java source, which is handed to
        // the view and edit source items.
        String packageName = cpN.getAbsolutePathToJava();

        menu.add(getFirstParmsItem());
        menu.add(getSecondParmsItem());
        menu.addSeparator();
        menu.add(new ViewSourceMI(packageName, frame,
                                  JtestUI.getSourceWin()));
        menu.add(new EditSourceMI(packageName, frame));
        menu.addSeparator();
        menu.add(getEditMI());
        menu.add(getSaveChangesMI());
        menu.addSeparator();
        menu.add(new ViewResultsMI(this, frame, this));
        menu.addSeparator();
        menu.add(new DeleteMI(this, this, frame));

        return menu;
    }

    private GMenuItem getFirstParmsItem() {
        ClassParmsN cpN = getClassParmsN();
        // Which of the two items is shown depends on whether Main is currently showing these class
        // parameters.
        if (Main.isShowingClassParms(cpN))
            return cpN.I294();
        else
            return cpN.I295();
    }

    private GMenuItem getSecondParmsItem() {
        ClassParmsN cpN = getClassParmsN();
        if (Main.isShowingClassParms(cpN))
            return cpN.I296();
        else
            return cpN.I297();
    }

    /**
     * Saves on a separate thread, then drops the cached class parameters so the next access
     * fetches them again.
     */
    private static class SaveCurrentChangesMI extends GMenuItem {
        SaveCurrentChangesMI(ResultP resultP) {
            super(JtestGUIRB.getString("JtestCommon.Save_Current_Changes"));
            this.resultP = resultP;
        }
        protected String[] getHelp() { return getHelp("SaveCurrentChanges"); }
        protected void action() {
            new Thread() {
                public void run() {
                    resultP.getClassParmsN().persist(resultP.getParentFrame());
                    // this is the cached one
                    resultP._cpN = null;
                }
            }.start();
        }
        private final ResultP resultP;
    }

    private GMenuItem editMI;

    /**
     * One item is reused across menu openings, but its enabled state is recomputed each time. It
     * is disabled while these parameters are loaded in the class testing UI.
     */
    private GMenuItem getEditMI() {
        if (editMI == null)
            editMI = new EditMI(this);

        editMI.setEnabled(!isLoadedInClassTestingUI());

        return editMI;
    }

    private static class EditMI extends GMenuItem {
        private final ResultP resultP;

        EditMI(ResultP resultP) {
            super(JtestGUIRB.getString("JViewResultsUI.Edit_Class_Test_Parameters"));
            this.resultP = resultP;
        }

        protected String[] getHelp() { return getHelp("EditClassParameters"); }
        protected void action() {
            ClassParmsN cpN = resultP.getClassParmsN();
            cpN.getTree().setOriginator(this);
            cpN.showTree();
        }
    }

    /**
     * False whenever the class testing UI is hidden. Otherwise the result comes from comparing its
     * class parameters with this node's.
     */
    private boolean isLoadedInClassTestingUI() {
        JtestUI jui = viewResults.getJtestUI();
        if (!jui.isVisible()) {
          return false;
        }
       else {
           return getClassParmsN().equals(jui.getClassParmsN0());
       }
    }


    private GMenuItem saveChangesMI;

    /**
     * Reused like editMI; it is enabled only when the class parameters are dirty.
     */
    private GMenuItem getSaveChangesMI() {
        if (saveChangesMI == null)
            saveChangesMI = new SaveCurrentChangesMI(this);

        ClassParmsN cpN = getClassParmsN();
        saveChangesMI.setEnabled(cpN.isDirty());

        return saveChangesMI;
    }


    /**
     * The enabled state is fixed when the item is built: it is disabled during an active run or
     * when the class is already loaded.
     */
    private static class ViewResultsMI extends GMenuItem {
        private final ResultP resultP;
        private TreeObject object;

        ViewResultsMI(ResultP resultP,
                           Frame frame,
                           TreeObject object) {
            super(
                JtestGUIRB.getString("JViewResultsUI.Load_in_Class_Testing_UI"),
                frame);
            this.resultP = resultP;
            this.object = object;

            if (resultP.viewResults.hasActiveRun() ||
                resultP.isLoadedInClassTestingUI()) {
                setEnabled(false);
            }
        }

        protected String[] getHelp() { return getHelp("ResultPVR"); }
        protected void action() {
            if (resultP.getDirtyMessage() != null) {
                // 'load in' disabled while dirty
                return;
            }
            // Clears the cache so that, after loading, this node fetches the class parameters
            // again.
            resultP._cpN = null;
            JtestUI jui = resultP.viewResults.getJtestUI();
            String runOnly = resultP.viewResults.getBasePath();
            JBErrorFilter f = resultP.viewResults.getErrorFilter();
            // The node is highlighted before loading, so the tree shows which class is in the UI.
            highlight(object);
            // remove this node when loading fails
            if (!jui.viewResults(resultP.getJB(),
                        runOnly, f, getAgentParms())) {
                // If loading fails, the node's results are deleted from the view.
                resultP.delete();
            }

            // Bringing the UI to the front is deferred to the event queue, so it runs after this
            // action finishes.
            SwingUtilities.invokeLater(new Runnable() {
                private final JtestUI ui = jui;
                public void run() {
                    ui.bringToFront();
                }
            });
        }

        private AgentParmsN getAgentParms() {
            return resultP.viewResults.getAgentParms();
        }
    }


    private static class DeleteMI extends TreeObjectDeleteMI {

        DeleteMI(ResultP r, TreeObject treeObject, Frame frame) {
            super(treeObject, frame);
            this.resultP = r;
        }

        protected String[] getHelp() {
            return getHelp("DeleteClassResults");
        }

        protected void action() {
            // Same dirty guard as the load action; the base delete runs only when nothing is
            // unsaved.
            if (resultP.getDirtyMessage() != null) {
                // 'delete' disabled while dirty
                return;
            }
            super.action();
        }

        private final ResultP resultP;
    }



    /// REALLY MISC ///

    /**
       Used to show which node is currently loaded in
       the UI.
    */
    private static TreeObject highlightedNode;
    /**
     * Clears the previous highlight before setting the new one, so one node at most is
     * highlighted. Passing null just clears it.
     */
    public static void highlight(TreeObject nn0) {
        if (highlightedNode != null) {
            highlightedNode.setHighlighted(false);
        }
        if (nn0 !=null) {
            nn0.setHighlighted(true);
        }
        highlightedNode = nn0;
    }


    /**
     * Placeholder shown in both child slots until the node is expanded.
     */
    private class DummyNodeN extends TreeObjectLeaf {
        public String toString() { return "Cannot find the results"; }
        protected boolean useBoldface() { return true; }
    }




}

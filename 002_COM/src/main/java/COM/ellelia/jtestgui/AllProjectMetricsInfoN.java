/*
 * Builds the root of a metrics tree with exactly two children: the project-level metrics taken
 * from the agent parameters node, and the class metrics node that was passed in. Either piece,
 * when missing, is replaced by a bold, childless placeholder branch that shows a localized "not
 * calculated" message, so neither child of a constructed node is null. display shows an error
 * dialog when both children are empty. Otherwise it shows the tree in a GTree with the root hidden
 * and expands both children.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.cwj.ProjectMetricsInfoN;
import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.GTree;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectBranch;

import java.awt.Component;

class AllProjectMetricsInfoN extends TreeObjectBranch {

   private TreeObject          _plmiN;
   private TreeObject          _pmiN;
   public static final long 		serialVersionUID = -1;

   // ---- Construction -------------------------------------------------------------------------

   AllProjectMetricsInfoN(AgentParmsN atn, ProjectMetricsInfoN pmi) {
      _pmiN = pmi;
      if (_pmiN == null)
         _pmiN = new ClassMetricsNotCalculated();
      // The finally block installs the placeholder even if the lookup throws, but the exception
      // still propagates, so construction fails rather than leaving a null child.
      try {
         _plmiN = atn.getProjectLevelMetricsInfoN();
      } finally {
         if (_plmiN == null)
            _plmiN = new NotCalculated();
      }
   }

   /**
    * Placeholder with no children; its zero child count counts as "empty" in the check at the top
    * of display.
    */
   private class NotCalculated extends TreeObjectBranch {
      public static final long serialVersionUID = -1;
      public String  toString()            { return JtestGUIRB.getString("AllProjectMetricsInfoN.ProjectMetrics_not_calculated"); }
      protected boolean useBoldface()                { return true; }
      public int     getChildCount()                 { return 0; }
      public TreeObject getChildAt(int i)            { return null; }
   }

   private class ClassMetricsNotCalculated extends TreeObjectBranch {
      public static final long serialVersionUID = -1;
      public String  toString()            { return JtestGUIRB.getString("AllProjectMetricsInfoN.ClassMetricsAverages_not_calculated"); }
      protected boolean useBoldface()                { return true; }
      public int     getChildCount()                 { return 0; }
      public TreeObject getChildAt(int i)            { return null; }
   }

   // ---- TreeObject Methods -------------------------------------------------------------------

   public String toString() {
      return "Metrics";
   }

   public int getChildCount() {
      return 2;
   }

   public TreeObject getChildAt(int i) {
      switch (i) {
      case 0: return _plmiN;
      case 1: return _pmiN;
      // Only indices 0 and 1 exist; any other index calls Util.NYI and then yields null.
      default: Util.NYI();
             return null;
      }
   }

   // ---- Public Methods -----------------------------------------------------------------------

   public void display(String title, Component view) {
      // When both children are empty, as with two placeholders, a dialog asks the user to run
      // Static Analysis and no tree is built.
      if (_plmiN.getChildCount() == 0 && _pmiN.getChildCount() == 0) {
         new ErrorMsgDialog(Util.getParentFrame(view),
         	"Metrics information is not available.\nPlease run Static Analysis to view Metrics information.\n");
      	return;
      }

      GTree tree = new GTree(this);
      tree.setShowsRootHandles(true);
      tree.setRootVisible(false);
      tree.setShowHorizontalLines(true);
      tree.display("Metrics for Project: "+title, view);
      // Both children are expanded only after the tree is displayed, so the two metric groups
      // appear open.
      _plmiN.expand();
      _pmiN.expand();
   }
}

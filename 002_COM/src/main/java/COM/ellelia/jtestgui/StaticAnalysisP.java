/*
 * Builds the static-analysis results tree for one class, grouping violations under one node per
 * rule. update loads violations for the class and appends them on the Swing thread, then writes
 * them back unless writing is skipped. The rule-to-node table and numViolationsSeen persist
 * between calls, so later calls add only violations not shown before.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.cwj.ErrorsForRuleN;
import COM.ellelia.cwj.Rule;
import COM.ellelia.cwj.RuleViolation;
import COM.ellelia.cwj.RuleViolationN;
import COM.ellelia.cwj.RuleViolations;
import COM.ellelia.util.JB;
import COM.ellelia.util.JBErrorFilter;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.USwing;

import java.util.Hashtable;

class StaticAnalysisP
   extends ErrorsListP {
   /**
    * Constructor for the StaticAnalysisP object
    *
    */
   StaticAnalysisP(ClassParmsN ppItem, JBErrorFilter errorFilter) {
      super(ppItem, errorFilter);
   }

   void update(boolean staticSkipWrite) {
      String classFile = _cpN.getRelativePathToJava();
      // With no relative source path there is nothing to analyze, so the tree is left unchanged.
      if (classFile == null) return;
      boolean saveNow = ! staticSkipWrite;
      final RuleViolations violations =
         new RuleViolations(_cpN.getScwjPath(), classFile,
                            this.getJBErrorFilter(),
                            _cpN.getClassName(),
                            _cpN.getSuppressedMessagesN(), saveNow);
      // invokeAndWait blocks until the nodes are added, so write() below runs only after the tree
      // reflects these violations.
      USwing.invokeAndWait(
         new Runnable() {
            public void run() {
               update(violations, staticSkipWrite);
            }
         });
      if (saveNow) {
         violations.write();
      }
   }

   private void update(RuleViolations violations, boolean staticSkipWrite) {
      int numViolationsAll = violations.numViolationsAll();
      // Starts from the previous call's count: if 3 were seen and 5 exist now, only indexes 3 and
      // 4 are added.
      for (int i = this.numViolationsSeen; i < numViolationsAll; i++) {
         RuleViolation v = violations.getViolation(i);
         // Demo filtering is applied only when the results will be saved.
         if (! staticSkipWrite) AgentDemo.filter(v);
         if (! v.demoedOut()) {
            // make sure Rule is valid node in JTree before calling addChild,
            // etc.
            ErrorsForRuleN errorsForRuleN = getErrorsForRule(v.getRule());
            errorsForRuleN.addChild(new RuleViolationN(v, errorsForRuleN, _cpN));
         }
      }
      this.numViolationsSeen = numViolationsAll; // save for the next call
   }

   void updateProgressInfo(JB jb) {
      if (jb == null) return;
      super.updateProgressInfo(jb.getStaticProgressStatus(), jb.getStaticProgressStatusError());
   }

   private ErrorsForRuleN getErrorsForRule(Rule rule) {
      // The first violation for a rule creates its group node and attaches it, so each rule gets
      // exactly one node.
      ErrorsForRuleN res = (ErrorsForRuleN) table.get(rule);
      if (res == null) {
         res = new ErrorsForRuleN(rule);
         table.put(rule, res);
         this.addChild(res);
      }
      return res;
   }

   private Hashtable table = new Hashtable();
   private int numViolationsSeen;

   /**
    * Returns the long string
    */
   protected String toString0() {
      return JtestGUIRB.getString("JtestCommon.StaticAnalysisViolations");
   }

   protected boolean isEnabled() {
      return JtestLicense._optionStatic;
   }
}

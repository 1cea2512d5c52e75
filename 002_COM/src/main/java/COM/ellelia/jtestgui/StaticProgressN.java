/*
 * Tracks the progress of static analysis, with one child node that counts the rules analyzed.
 * reset decides whether a Progress object exists and sets the count to zero. update then reads the
 * static status from a JB and moves the progress value and the count. getProgress returns null
 * whenever the JtestLicense static option flag is off.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JB;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.Progress;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.IntValueN;
import COM.ellelia.util.tree.TreeObject;

/**
 *
 * A <code>StaticProgressN</code> node on command line used to specify progress of static test.
 */
class StaticProgressN extends ProgressN {
   StaticProgressN(ClassParmsN cpN) {
      super(cpN, JtestGUIRB.getString("JtestCommon.StaticAnalysis"));
   }

   Progress getProgress() {
      if (this.isEnabled()) {
         return progress;
      }
      else {
         return null;
      }
   }

   void reset(boolean showProgress) {
      // When showProgress is false, progress stays null, and update guards each use of it.
      if (showProgress) {
         progress = new Progress();
      }
      else {
         progress = null;
      }
      numRulesAnalyzed.setValue(0);
   }

   void update(JB jb) {
      if (jb == null) {
         Util.NYI();
         return;
      }
      int st = jb.getStaticProgressStatus();
      // Status 3 sets progress to 1.0 and copies the rule count. Status 7 sets it to 0.5 and
      // copies the count. Status 4 only sets the count to zero. Any other status leaves both
      // unchanged, and every status is still passed to setStatus with its error.
      if (st == 3) {
         if (progress != null) progress.setValue(1.0f);
         numRulesAnalyzed.setValue(jb.getNumRulesAnalyzed());
      }
      else if (st == 7) {
         if (progress != null) progress.setValue(.5f);
         numRulesAnalyzed.setValue(jb.getNumRulesAnalyzed());
      }
      else if (st == 4) {
         numRulesAnalyzed.setValue(0);
      }
      setStatus(st, jb.getStaticProgressStatusError());
   }

   protected boolean isEnabled() {
      return JtestLicense._optionStatic;
   }

   public int getChildCount() {
      return 1;
   }

   /**
    * Index 0 is the only child. Any other index reaches Util.NYI and returns null.
    */
   public TreeObject getChildAt(int n) {
      switch (n) {
         case 0:
            return numRulesAnalyzed;
         default:
            Util.NYI();
            return null;
      }
   }

   private IntValueN numRulesAnalyzed = new NumRulesAnalyzedN();
   private Progress progress;
}

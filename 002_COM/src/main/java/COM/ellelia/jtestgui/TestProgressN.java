/*
 * Tree branch for one class's test progress, with exactly two children: static and dynamic
 * progress. Status codes kept in the JB buffer drive both resetting the children and the text
 * given by getStatusString. update pushes the buffer into both children and then writes it through
 * the class parms. Both reset and resetFromBuffer reset each child according to whether that part
 * is checked, then call update. getProgress merges the two children's progress, leaving out any
 * skipped part.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JB;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Progress;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectBranch;

public class TestProgressN extends TreeObjectBranch {

  private StaticProgressN  staticProgress;
  private DynamicProgressN dynamicProgress;
  private ClassParmsN      _cpN;

  /**
   * Codes stored in the buffer's static and dynamic status fields. SKIPPED marks a part that is
   * not checked.
   */
  final static int STATUS_NOT_DONE = 1;
  final static int STATUS_RUNNING  = 2;
  final static int STATUS_DONE     = 3;
  final static int STATUS_SKIPPED  = 4;
  final static int STATUS_ERROR_SKIPPED = 5;
  final static int STATUS_STOPPED = 6;
  final static int STATUS_INCOMPLETE = 7;

  TestProgressN (ClassParmsN cpN) {
    _cpN     = cpN;
    staticProgress = new StaticProgressN (_cpN);
    dynamicProgress = new DynamicProgressN (_cpN);
  }

  /**
   * Builds the children, then resets them from the buffer's stored statuses so restored progress
   * matches the buffer.
   */
  TestProgressN (ClassParmsN cpN, JB buffer) {
    this (cpN);
    resetFromBuffer (buffer);
  }

  void defaultExpand() {
    staticProgress .expand();
    dynamicProgress.expand();
  }

  static String getStaticStatusString (JB buffer) {
    return getStatusString (
      buffer.getStaticProgressStatus(), buffer.getStaticProgressStatusError());
  }

  static String getDynamicStatusString (JB buffer) {
    return getStatusString (
      buffer.getDynamicProgressStatus(), buffer.getDynamicProgressStatusError());
  }

  /**
   * For example, SKIPPED with error "x" gives the skipped text plus ": x", and with a null error
   * just the skipped text. ERROR_SKIPPED returns an error starting with "error" in any case
   * unchanged, and needs a non-null error. Unknown codes give the NYI text.
   */
  public static String getStatusString (int status, String error) {
    switch (status) {
    case STATUS_NOT_DONE:
      return JtestGUIRB.getString("TestProgressN.not_done");
    case STATUS_RUNNING:
      return JtestGUIRB.getString("TestProgressN.running");
    case STATUS_DONE:
      return JtestGUIRB.getString("TestProgressN.done");
    case STATUS_STOPPED:
      return JtestGUIRB.getString("TestProgressN.stopped");
    case STATUS_SKIPPED:
      if (error != null)
        return JtestGUIRB.getString("TestProgressN.skipped") + ": " + error;
      else
        return JtestGUIRB.getString("TestProgressN.skipped");
    case STATUS_ERROR_SKIPPED:
      if (error.toUpperCase().startsWith ("ERROR"))
        return error;
      else
        return JtestGUIRB.getString("TestProgressN.skipped") + ": " + error;
    case STATUS_INCOMPLETE:
        if (error != null)
          return JtestGUIRB.getString("TestProgressN.incomplete") + ": " + error;
        else
          return JtestGUIRB.getString("TestProgressN.incomplete");
    }
    return JtestGUIRB.getString("TestProgressN.NYI");
  }

  Progress getProgress () {

    // A skipped part contributes null, so combine only sees parts that take part in the run.
    Progress staticValue = null, dynamicValue = null;
    if (staticProgress.getStatus() != STATUS_SKIPPED)
      staticValue = staticProgress.getProgress ();
    if (dynamicProgress.getStatus() != STATUS_SKIPPED)
      dynamicValue = dynamicProgress.getProgress ();
    return Progress.combine (staticValue, dynamicValue, 0.25f);
  }

  void update (JB buffer) {
    // A null buffer means neither child is updated and nothing is written.
    if (buffer == null) return;
    JB b = buffer;

    // A failure in either child is printed and swallowed so the buffer is still written below.
    try {
      staticProgress .update (b);
      dynamicProgress.update (b);
    } catch (Throwable e) { e.printStackTrace (); }

    _cpN.write (buffer);
  }
  /**
   * Resets both progress nodes and the buffer's statuses.
   */
  void reset (boolean staticIsChecked, boolean dynamicIsChecked, JB buffer) {
    // The buffer's statuses go back to NOT_DONE and its rule count to 0 before the children reset;
    // update then pushes the buffer into them and writes it.
    if (buffer != null) {
      buffer.setStaticProgressStatus (STATUS_NOT_DONE);
      buffer.setDynamicProgressStatus(STATUS_NOT_DONE);
      buffer.setNumRulesAnalyzed     (0);
    }
    if (staticProgress != null)
      staticProgress .reset (staticIsChecked);
    if (dynamicProgress != null)
      dynamicProgress.reset (dynamicIsChecked);
    update (buffer);
  }

  void resetFromBuffer(JB buffer) {
    // A part counts as checked unless its stored status is SKIPPED; buffer must be non-null here.
    boolean staticIsChecked = buffer.getStaticProgressStatus()
      != TestProgressN.STATUS_SKIPPED;
    boolean dynamicIsChecked = buffer.getDynamicProgressStatus()
      != TestProgressN.STATUS_SKIPPED;
    staticProgress .reset (staticIsChecked);
    dynamicProgress.reset (dynamicIsChecked);
    update (buffer);
  }

  public String toString () {return JtestGUIRB.getString("TestProgressN.TestProgress");}
  protected boolean useBoldface() {return true;}
  /**
   * Always 2: index 0 is static and index 1 is dynamic; any other index reports NYI and returns
   * null.
   */
  public int  getChildCount() {return 2;}
  public TreeObject getChildAt(int i) {
    switch (i) {
    case 0:
      return staticProgress;
    case 1:
      return dynamicProgress;
    }
    Util.NYI();
    return null;
  }
}

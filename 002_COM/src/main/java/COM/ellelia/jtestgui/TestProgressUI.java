/*
 * Shows test progress as a TestProgressN tree in a scroll pane, paired with a separate progress
 * bar. The progress node is created by setClassParmsN, and reset and resetFromBuffer act on that
 * node. update first copies test-case counts into the buffer.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JB;
import COM.ellelia.util.Progress;
import COM.ellelia.util.ProgressBar;
import COM.ellelia.util.tree.GTreeScrollPane;

import java.awt.Dimension;

/**
 * Shows test progress as a tree together with a progress bar.
 */
class TestProgressUI
  extends GTreeScrollPane {

  private TestProgressN progressN;
  private ClassParmsN   _c;

  private ProgressBar   progressBar;

  TestProgressUI() {
    progressBar = new ProgressBar ();
  }

  void setClassParmsN(ClassParmsN cpN) {
    _c = cpN;
    setTestProgress(new TestProgressN (cpN));
  }

  private void setTestProgress(TestProgressN pN) {
    progressN = pN;
    super.setTreeObject(pN);
    progressN.defaultExpand ();

    showEmptyProgress();

    // Sizing happens only on the first tree set: the height fits at most 10 rows (25 rows of 16
    // pixels gives 160 plus insets), and the width is fixed at 100.
    if (needsPreferredSize) {
      needsPreferredSize = false;
      int rowCount = _tree.getRowCount ();
      int maxRowNum = 10;
      setPreferredSize(new Dimension(100,
        ((rowCount>maxRowNum)?maxRowNum:rowCount)
        *_tree.getRowHeight()
        + getInsets().top + getInsets().bottom
      ));
    }
  }

  void update(JB bc) {

    if (bc != null && _c != null) { 

      bc.setNumAutomaticTestCases(_c.runAutoCount());
      // The user-defined count is read from the run only when dynamic testing is done and user
      // tests ran or the class is a test class; otherwise the stored count is used.
      if(bc.getDynamicProgressStatus() == TestProgressN.STATUS_DONE
         && (_c.runUser() || _c.isTestClass())) {
        bc.setNumUserDefinedTestCases(_c.runUserCount());
      } else {
        bc.setNumUserDefinedTestCases(_c.getNumUserDefinedTestCases());
      }

    } else return;

    progressN.update (bc);

    updateProgressBar ();

  }

  void reset (boolean staticIsChecked, boolean dynamicIsChecked, JB buffer) {
    progressN.reset (staticIsChecked, dynamicIsChecked, buffer);
    showEmptyProgress();
  }
  void resetFromBuffer(JB buffer) {
    progressN.resetFromBuffer (buffer);
    updateProgressBar();
  }

  ProgressBar getProgressBar() {
    return progressBar;
  }
  private void showEmptyProgress () {
    updateProgressBar (null);
  }
  private void updateProgressBar () {
    updateProgressBar (progressN.getProgress ());
  }
  private void updateProgressBar (Progress progress) {
    float val = progress != null ? progress.getValue() : 0f;
    // The value is a fraction scaled to a percentage, so 0.456 becomes 46; null progress shows 0.
    int iVal = Math.round (val*100f);
    progressBar.setValue (iVal);
  }

  private boolean needsPreferredSize = true;
}

/*
 * Shows an error tree in a scroll pane, starting with an empty tree built with no class
 * parameters. setErrorsFound swaps in a new tree and turns on horizontal lines, and reset repeats
 * the constructor's empty tree. Progress updates go to whichever tree was set last.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.HeightPersistable;
import COM.ellelia.util.JB;
import COM.ellelia.util.tree.GTreeScrollPane;

import java.awt.Dimension;

class ErrorsFoundUI 
  extends GTreeScrollPane 
  implements HeightPersistable 
{
  private ErrorsFoundP errorsFoundP;

  ErrorsFoundUI() { 
    setPreferredSize(new Dimension(150, 150));
    setErrorsFound(new ErrorsFoundP(null));
  }

  /**
   * Keeps the field and the pane's tree object in step; progress calls use the field.
   */
  void setErrorsFound(ErrorsFoundP errorsFoundP) {
    this.errorsFoundP = errorsFoundP;
    super.setTreeObject(errorsFoundP);
    setShowHorizontalLines(true);
  }

  /** shows no errors, as when created */
  void reset() {
    setErrorsFound(new ErrorsFoundP(null));
  }

  void clearRunInfo() {
    RunTestCasesInfo.showEmptyErrors();
  }

  void updateProgressInfo(JB jb) {
    errorsFoundP.updateProgressInfo(jb);
  }
  
  void updateProgress(JB jb) {
    errorsFoundP.updateProgress(jb);
  }

  //----------------------------------------------------------------
  // HeightPersistable
  //----------------------------------------------------------------
  
  public String getKeyForHeight() {
    return "ErrorsFoundUIPreferredHeight";
  }
}

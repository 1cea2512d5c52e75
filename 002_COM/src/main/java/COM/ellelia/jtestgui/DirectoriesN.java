package COM.ellelia.jtestgui;

import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

/**
 * Directories of the test: working directory, results folder and,
 * for a project, the root of its class test parameters.
 */
class DirectoriesN extends ParmsBranchN
{
  private WorkingDirN _workingDirN;
  private ResultsFolderN _resultsFolderN;
  private CtpRootN _ctpRootN;

  public static final long serialVersionUID = 1L;

  DirectoriesN(ParmsN pN)
  {
    this(pN, new WorkingDirN(pN), new ResultsFolderN(pN));
  }

  /** takes over the nodes of an older file, where they were CommonN's */
  DirectoriesN(ParmsN pN, WorkingDirN workingDirN, ResultsFolderN resultsFolderN)
  {
    super(pN);
    _workingDirN = workingDirN != null ? workingDirN : new WorkingDirN(pN);
    _resultsFolderN = resultsFolderN != null ? resultsFolderN : new ResultsFolderN(pN);
    if (pN instanceof AgentParmsN)
      _ctpRootN = new CtpRootN(pN);
  }

  WorkingDirN getWorkingDirN() { return _workingDirN; }
  ResultsFolderN getResultsFolderN() { return _resultsFolderN; }
  CtpRootN getCtpRootN() { return _ctpRootN; }

  /** the root folder of the project's class test parameters */
  String getRoot() { return _ctpRootN.getValue(); }

  /** back to the initial values */
  void resetDirectories()
  {
    _workingDirN.setValue(new WorkingDirN(_pN).getText());
    _resultsFolderN.setValue(new ResultsFolderN(_pN).getText());
  }

  public String toString() { return "Directories"; }

  protected boolean useBoldface() { return true; }

  protected boolean isCheckable() { return true; }

  public int getChildCount() { return _ctpRootN != null ? 3 : 2; }

  public TreeObject getChildAt(int i)
  {
    switch (i) {
      case 0: return _workingDirN;
      case 1: return _resultsFolderN;
      case 2: return _ctpRootN;
      default: Util.NYI(); return null;
    }
  }
}

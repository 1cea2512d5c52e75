package COM.ellelia.util;

import COM.ellelia.util.tree.TreeObject;

import java.awt.Frame;

/**
   A class to handle 'View Source' requests
*/
public class ViewSourceMI extends GMenuItem
{
  private SourceInfoIF _sourceInfo;
  private TreeObject _treeObject;
  private SourceWin _sourceWin;
  private String _sourceFile;
  private Frame _frame;

  /**
     This constructor is used to 'view source' of TreeObjects
  */
  public ViewSourceMI(TreeObject obj, SourceWin sourceWin)
  {
    this((SourceInfoIF) obj, obj, sourceWin);
  }

  private ViewSourceMI(SourceInfoIF sourceInfo, TreeObject treeObj, 
		      SourceWin sourceWin)
  {
    super(JtestGUIRB.getString("JtestCommon.ViewSource"), 
	  treeObj.getParentFrame());
    _sourceInfo = sourceInfo;
    _treeObject = treeObj;
    _sourceWin = sourceWin;
  }

  // View source of a given file within a frame
  public ViewSourceMI(String sourceFile, Frame frame, SourceWin sourceWin)
  {
    super(JtestGUIRB.getString("JtestCommon.ViewSource"), frame);
    _sourceFile = sourceFile;
    _frame = frame;
    _sourceWin = sourceWin;
  }

  // implementation of GMenuItem: override abstract method
  protected void action() 
  {
    String absolutePath;
    if (_sourceFile != null) {
      absolutePath = _sourceFile;
    } else {
      absolutePath = _sourceInfo.getAbsolutePath();
    }

    if (absolutePath == null) {
      String w;
      if (_sourceInfo.getLine() > 0) {
	w = "Cannot locate .java file.";
      } else {
	w = "No line number information available.";
      }
      String msg = "Unable to view:\n" + w;
      if (_treeObject != null) {
	_treeObject.showErrorMessage(msg);
      } else if (_frame != null) {
	new ErrorMsgDialog(_frame, msg);
      } else {
	Util.NYI();
      }
      return;
    } 
	
    if (_treeObject != null) {
      _sourceWin.setSourceFile(absolutePath, _sourceInfo.getLine(), 
			       _treeObject);
    } else {
      _sourceWin.setSourceFile(absolutePath);
    }

    // The source panel must be visible when repainting
    _sourceWin.showThisWindow();
    if (_frame != null) {
      _frame.repaint();
    } else {
      _treeObject.getParentFrame().repaint();
    }
  }

  //implementation of GMenuItem
  protected String[] getHelp() {
    return super.getHelp("ViewSource");
  }

  /**
     "Synchronize" a window on a tree object (if the 
     window is visible)
  */
  public static void nodeSelected(TreeObject to, SourceWin sourceWin)
  {
    if (sourceWin == null || sourceWin.isVisible() == false) return;

    SourceInfoIF sourceInfo = (SourceInfoIF) to;
    String absolutePath = sourceInfo.getAbsolutePath();
    if (absolutePath == null) return; // nothing to do
    sourceWin.setSourceFile(absolutePath, sourceInfo.getLine(), to, false);
  }
}

package COM.ellelia.util;

import java.awt.Frame;

import javax.swing.AbstractButton;

/**
   Work is an abstract class designed to automate
   (and hide) thread work.
   Features:
   <ol>
   <li> 					If parentFrame is set, 
   add thread progress monitor.
   <li>					automatically set cursor to busy cursor
   <li>					start thread automatically
   </ol>
*/
public abstract class Work implements Runnable
{
  private boolean _showProgress;
  private String _progressTitle;
  private GProgressMonitor _progressMonitor;
  private Thread _thread;
  private AbstractButton _button;
  private Frame _parentFrame;
  private boolean _showWaitCursor = true;
  protected boolean _wasCanceled;
  private Object _result;

  private GMenuItem _mi;
  private PSImageButton _imageButton;

  protected abstract Object work();

  //////////////////////////////////////////////////////
  // These methods may be implemented by subclasses
  //////////////////////////////////////////////////////

  protected void workStartsAction()
  {
	// do nothing by default
  }

  protected void workEndsAction()
  {
	// do nothing by default
  }

  protected void workCanceledAction()
  {
    // do nothing by default
  }

  //////////////////////////////////////////////////////
  // CONCRETE METHODS
  //////////////////////////////////////////////////////

  /**
     Create a Work instance without setting the button
  */
  public Work() {
     this(null);
  }


  public Work(AbstractButton button)
  {
    _button = button;
  }

  /**
     Set the Work's parent frame
  */
  public void setParentFrame(Frame parentFrame)
  {
    _parentFrame = parentFrame;
  }

  /**
     Set whether the GUI should automatically be set to the
     busy cursor when work() executes
  */
  public void setShowWaitCursor(boolean showWaitCursor)
  {
    _showWaitCursor = showWaitCursor;
  }

  /** Is the -line option set? */
  private static boolean isLineMode() {
	  return(IsLineMode.get());
  }

  /**
     Turn on progress monitor.
     This is only shown if a parent frame 
     is set.
  */
  public void showProgressMonitor(String title)
  {
    _showProgress = true;
    _progressTitle = title;
  }

  public void setProgress(int progress, int total)
  {
    if (_progressMonitor != null) {
      _progressMonitor.setProgress(progress, total);
      if (_progressMonitor.isCanceled()) throw new WorkCanceledException();
    }
  }

  public void setProgress(int progress0, int total0, int progress1, int total1)
  {
    if (_progressMonitor != null) {
      _progressMonitor.setProgress(progress0, total0, progress1, total1);
      if (_progressMonitor.isCanceled()) throw new WorkCanceledException();
    }
  }

  public void setProgress(int progress)
  {
    if (_progressMonitor != null) {
      _progressMonitor.setProgress(progress);
      if (_progressMonitor.isCanceled()) throw new WorkCanceledException();
    }
  }

  /**
     Start the work.
     This does not need to be called from the 
     GUI thread
  */
  public final void start()
  {
    _thread = new Thread(this);
    _thread.start();
  }

  public boolean wasCanceled()
  {
    return(_wasCanceled);
  }

  /**
     The work result
  */
  public Object getResult()
  {
    return(_result);
  }

  ////////////////////////////////////////////////////////
  // Runnable interface
  ////////////////////////////////////////////////////////

  public void run()
  {
    verbose("STARTS");

    // disable button while work progresses
    if (_button != null) {
      _button.setEnabled(false);
    }

    if (_parentFrame != null && isLineMode() == false) {
      if (_showWaitCursor) {
	Util.setBusy(_parentFrame, true);
      }
      if (_showProgress) {
	_progressMonitor = new GProgressMonitor(_parentFrame, _progressTitle);
      }
    }

    workStartsAction();
    try {
      _result = work();
    }
    catch (WorkCanceledException cancel) {
      _wasCanceled = true;
      workCanceledAction();
    }
    catch (ActionCanceledException cancel) {
      _wasCanceled = true;
      workCanceledAction();
    }
    // this should always be in a try/catch block
    catch (Throwable throwable) {
      throwable.printStackTrace();
      _wasCanceled = true;
      workCanceledAction();
    }

    // re-enable if button is valid (deselect it just in case)
    if (_button != null) {
      _button.setSelected(false);
      _button.setEnabled(true);
    }
    if (_parentFrame != null && isLineMode() == false) {
      if (_showWaitCursor) {
	Util.setBusy(_parentFrame, false);
      }
      if (_progressMonitor != null) {
	_progressMonitor.close();
	_progressMonitor = null;
      }
    }
    workEndsAction();
    verbose("ENDS");
  }

  private static void verbose(String msg)
  {
    Util.verbose("Work", msg);
  }

  // Default Values for GMenuItem and PImageButton

  protected String getMILabel() {
    return(this.getClass().getName());
  }

  protected String[] getMIHelp() {
    return(null);
  }

  protected String getButtonLabel() {
    return("{not-set}");
  }

  protected String getButtonImage() {
    return(null);
  }

  // Override Standard PSImageButton
  public void setButton(PSImageButton psButton) {
      _imageButton = psButton;
  }

  public GMenuItem getMI() {
    if (_mi == null) {
      _mi = new MenuItem(this);
      String[] h = getMIHelp();
      if (h != null) {
        _mi.setHelp(h);
      }
    }
    return(_mi);
  }

  public PSImageButton getButton() {
    if (_imageButton == null) {
      _imageButton = new Button0(this);
    }
    return(_imageButton);
  }

  public GMenuItem getMIDisabled() {
    if (_mi == null) {
      _mi = new MenuItem(this);
      _mi.setEnabled(false);
    }
    return(_mi);
  }

////////////////////////////////////////////////////////////
// Menu Item
////////////////////////////////////////////////////////////

private static class MenuItem extends GMenuItem {
  private final Work work;

  MenuItem(Work w) {
    super(w.getMILabel(), w._parentFrame);
    work = w;
  }
  protected void action() {
    work.start();
  }
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    if (work != null && work._imageButton != null) {
      work._imageButton.setEnabled(enabled);
    }
  }
}
////////////////////////////////////////////////////////////
// Button
////////////////////////////////////////////////////////////

private static class Button0 extends PSImageButton {
  private final Work work;

  Button0(Work w) {
    super(w.getButtonImage(), null, null, null, w.getMILabel(),w.getButtonLabel());
    work = w;
  }
}
}

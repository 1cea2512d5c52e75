package COM.ellelia.util;

/**
    This used by JtestMainWin as an action callback
    when the JtestMainWin desires to be shut down.
    WindowClosingAction is not subclassed from Work
    since the message box displayed must be done on
    the GUI thread.
*/
public abstract class WindowClosingAction 
{

  /**
     Perform the actual work when the main window
     is closing.
     This returns "Yes" if the application is ready
     to shut down or "No" if the application wants
     to continue.
     The return values must remain 
     Util.YES and Util.NO.
     NOTE: this method will always be called from
     GUI thread so it is safe to bring up a 
     message box.
  */
  public abstract String action();
}

package COM.ellelia.util;

/**
 * Thread counting seconds up to a target time, then calling
 * targetTimeAction(). The GUI's copy of the engine's
 * COM.ellelia.jtest.Timer, with the action as a method to override
 * and a tick of one second.
 */
public class Timer extends Thread {
  int _targetTime;
  int _currentTime;

  public Timer (int _t) {
    _targetTime = _t;
    _currentTime = 0;
    setDaemon (true);
  }

  public void run () {
    while (_currentTime < _targetTime) {
      try {
        Thread.sleep (1000);
      } catch (InterruptedException ex) {
      }
      _currentTime += 1;
    }
    targetTimeAction ();
  }

  /** Called when the target time is reached. */
  public void targetTimeAction () {
  }
}

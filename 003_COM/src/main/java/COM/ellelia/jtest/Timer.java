/*
 * Daemon thread that sleeps five seconds per step and calls the Timed object's tick after each
 * step, then calls its targetTimeAction once the step count reaches the target. reset restarts the
 * count and can also change the target while the thread runs.
 */
package COM.ellelia.jtest;

class Timer extends Thread {
  int _targetTime;
  int _currentTime;
  Timed _timed;

  Timer (Timed _e, int _t) {
    _timed = _e;
    _targetTime = _t;
    _currentTime = 0;
    setDaemon (true);
  }

  public void run () {
    while (_currentTime < _targetTime) {
      try {
        Thread.sleep (5000);
      } catch (InterruptedException ex) {
      }
      _timed.tick (this);
      _currentTime += 1;
    }
    _timed.targetTimeAction (this);
  }
  
  public void reset () {
    _currentTime = 0;
  }

  public void reset (int _t) {
    _currentTime = 0;
    _targetTime = _t;
  }

  public int currentTime () {
    return _currentTime;
  }

  public String time () {
    return "[" + _currentTime + ":" + _targetTime + "]";
  }
}

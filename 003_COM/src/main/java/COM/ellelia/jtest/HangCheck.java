/*
 * Starts a Timer on construction, 12 seconds by default, and receives its callbacks through Timed.
 * Each tick passes the timer's current time to VM.hangCheckTick. On the first target-time event
 * across all instances it calls SToolkit.stopEventGenerator(); if that returns true it calls
 * VM.hangCheckReset(), then at0.stop_destroy() when VM.flag_applet() is true, then VM.programHang.
 * Every event ends with VM.programHang and a new ProgramHangException.
 */
package COM.ellelia.jtest;

import COM.ellelia.jtest.a.s.SToolkit;

public class HangCheck implements Timed {
  Timer _timer;

  public HangCheck() {
    this(12);
  }

  public HangCheck(int sec) {
    _timer = new Timer(this, sec);
    _timer.start();

    VM.verbose("HangCheck (" + sec + "):\n");
  }
  
  public int  currentTime() { return _timer.currentTime(); }
  public void reset()       { _timer.reset();              }
  public void reset(int sec){ _timer.reset(sec);           }
  public void suspend()     { if (_timer != null) _timer.suspend(); }
  public void resume()      { if (_timer != null) _timer.resume();  }
  public void stop()        { if (_timer != null) _timer.stop();    }

  public void tick(Timer timer) {
    VM.hangCheckTick(timer.currentTime());

    VM.verbose("HangCheck.tick (" + timer.time() + "):\n");
  }

  /**
   * Static, so the count is shared by every HangCheck instance.
   */
  static int _numHangs = 0;

  public void targetTimeAction(Timer timer) {
    
    VM.verbose("HangCheck.targetTimeAction(): _numHangs = " + _numHangs + "\n");
    
    // Post-increment compares the old value: the first call sees 0, later calls skip straight to
    // the final programHang.
    if (_numHangs++ == 0) {
      if (SToolkit.stopEventGenerator()) {
	VM.hangCheckReset();
	
	if (VM.flag_applet()) {
	  VM.verbose("HangCheck.targetTimeAction(): send async stop/destroy\n");
	  at0.stop_destroy();
	} else {
	  VM.verbose("HangCheck.targetTimedAction: stopped EG\n");
	}
	
	VM.verbose("HangCheck.targetTimeAction(): runtimeExit (0)\n");
	VM.programHang(new ProgramHangException());
      }
    }
    
    VM.verbose("just stop the thing\n");
    // Reached on later events, when stopEventGenerator returns false, and after the first-event
    // branch if VM.programHang returns.
    VM.programHang(new ProgramHangException());
  }
}

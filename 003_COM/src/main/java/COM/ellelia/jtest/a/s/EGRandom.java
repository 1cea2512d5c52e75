/*
 * Generates random GUI events, one per postNextEvent call. Each call waits until activate has run,
 * decides from the event count and coverage progress whether to finish, picks a random active peer
 * from Peers and asks it to post an event. All public methods share one monitor, so the waits
 * inside postNextEvent and waitForStop let activate and stop run. stop wakes every waiter and
 * makes later calls return false.
 */
package COM.ellelia.jtest.a.s;

import COM.ellelia.jtest.VM;
import COM.ellelia.jtest.at0;

import java.util.Random;

public class EGRandom implements EG {
  private Peers _peers;
  private Random _random;
  private boolean _activated = false;
  private boolean _stopped = false;
  private int _numberOfEventsGenerated;

  public EGRandom (Peers _p) {
    _peers = _p;
    // The seed depends only on the iteration number, so runs repeat. An iter_num of 1 gives
    // 123456789, an iter_num of 5 gives (123456789 + 28) * 4 = 493827268, and iterations up to 2
    // are not multiplied.
    int iteration = VM.flag_iter_num () - 1;
    long seed = 123456789 + 7 * iteration; 
    if (iteration > 2) seed *= (long) iteration;
    _random = new Random (seed);
  }

  public synchronized boolean postNextEvent () {
    verbose ("EGRandom.postNextEvent: starting\n");
    if (_stopped) {
      verbose ("EGRandom.postNextEvent: was stopped\n");
      return false;
    }
    verbose ("EGRandom.postNextEvent: waiting for activated\n");
    // An interrupt ends the wait and falls through even if activate was never called.
    try {
      while (!_activated) wait ();
    } catch (InterruptedException e) {
      e.printStackTrace ();
    }
 
    verbose ("EGRandom.postNextEvent: is activated\n");
    if (stopGeneratingEvents ()) {
      verbose ("EGRandom.postNextEvent: generated all events, stopping\n");
      stop ();
      return false;
    }
 
    STextFieldPeer.postInitialChangeTextEvents ();
    SScrollbarPeer.postInitialChangeValueEvents ();

    SPeer peer = null;
    int minimalActivationTime = VM.flag_applet () ? 1 : 2;
    // Tries at least twice, and keeps retrying once a second while the hang checker reads below 1
    // (applet) or 2 (otherwise); a non-null peer ends the loop early.
    for (int i = 0; 
         i < 2 || VM._hangCheck.currentTime () < minimalActivationTime; 
         i++
    ) {
      peer = _peers.getActiveRandomPeer (_random);
      if (peer != null) break;
      try {
        Thread.sleep (1000);
      } catch (Exception _ex) {
      }
    }
    if (peer == null) {
      verbose ("EGRandom.postNextEvent: no active peers, stopping\n");
      stop ();
      return false;
    }
    verbose ("EGRandom.postNextEvent(): peer = " + peer + "\n");
    peer.postRandomEvent (_random);
    // Events posted to a dialog get an extra two-second pause.
    if (peer instanceof SDialogPeer) {
      try {
        Thread.sleep (2000);
      } catch (Exception _ex) {
      }
    }
    _numberOfEventsGenerated += 1;
    if (_numberOfEventsGenerated % 10 == 0 && VM.flag_applet ()) {
      at0.hideExposeApplet ();
    }
    VM.hangCheckReset ();
    return true;
  }
  
  public synchronized void activate () {
    verbose ("EGRandom.activate:\n");
    _activated = true;
    notifyAll ();
    VM.hangCheckReset ();
  }

  public synchronized boolean stop () {
    boolean result = !_stopped;
    verbose ("EGRandom.stop:\n");
    _stopped = true;
    notifyAll ();
    return result;
  }

  public synchronized void waitForStop () {
    verbose ("EGRandom.waitForStop: waiting\n");
    try {
      while (!_stopped) wait ();
    } catch (InterruptedException e) {
      e.printStackTrace ();
    }
    verbose ("EGRandom.waitForStop: done\n");
  }

  int _newBytecodesCovered = 0;
  int _stepsWithoutNewCoverage = 0;
  /**
   * Samples the coverage counter on every call, counting consecutive calls that see no change; the
   * limits apply only beyond flag_nevents events. With flag_nevents 20, event counts 0 to 20
   * always continue, then generation ends after more than 100 events or once more than 10 calls in
   * a row see no new coverage.
   */
  private boolean stopGeneratingEvents () {
    int newBytecodesCovered = VM.Coverage__newBytecodesCovered ();
    if (newBytecodesCovered == _newBytecodesCovered) {
      _stepsWithoutNewCoverage += 1;
    } else {
      _newBytecodesCovered = newBytecodesCovered;
      _stepsWithoutNewCoverage = 0;
    }
    if (_numberOfEventsGenerated <= VM.flag_nevents ()) {
      return false;  
    }
    if (_numberOfEventsGenerated > 100) {
      return true;
    }
    if (_stepsWithoutNewCoverage > 10) {
      return true;
    } 
    return false;
  }

  private static void verbose (String _m) {
    Base.verbose (_m);
  }
}

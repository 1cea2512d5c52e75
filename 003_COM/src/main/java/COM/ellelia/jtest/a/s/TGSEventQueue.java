/*
 * Adds a step to the EventQueue: when it is empty, the queue asks its EG to post the next event
 * before blocking in the standard getNextEvent. As a result, AWT's dispatch thread pulls generated
 * events on demand. The constructor sets _constructorDone under the object's lock and notifies
 * waiters. getEventGenerator waits for that flag before handing out the EG, which makes the
 * assigned generator visible to other threads.
 */
package COM.ellelia.jtest.a.s;

import java.awt.AWTEvent;
import java.awt.EventQueue;

public class TGSEventQueue extends EventQueue {

  private boolean _constructorDone = false;
  /**
   * If interrupted, this prints the trace and returns even when the flag is still false.
   */
  synchronized void waitForConstructorDone () {
    verbose ("TGSEventQueue.waitForConstructorDone: waiting\n");
    try {
      while (! _constructorDone)
        wait ();
    } catch (InterruptedException e) {
      e.printStackTrace ();
    }
    verbose ("TGSEventQueue.waitForConstructorDone: done\n");
  }

  /**
   * Polls every 10 seconds rather than waiting for a notification, so it can return up to 10
   * seconds after the queue drains.
   */
  public void waitForEmptyQueue () {
    while (peekEvent () != null) {
      try {
        Thread.sleep (10000);
      } catch (Exception e) {}
    }
  }

  public TGSEventQueue (EG eg) {
    verbose ("TGSEventQueue (EG)\n");
    // Assigned before the synchronized block, so releasing the monitor publishes the field to
    // threads that read it after waitForConstructorDone.
    _eventGenerator = eg;
    synchronized (this) {
      _constructorDone = true;
      notifyAll ();
    }
  }
    
  /**
   * Example: with an empty queue, postNextEvent runs first. If it posts an event,
   * super.getNextEvent returns that event at once; if it posts nothing, super blocks until
   * something else posts.
   */
  public AWTEvent getNextEvent () throws InterruptedException {
    if (super.peekEvent () == null) {
      verbose ("TGSEventQueue.getNextEvent: peek was null\n");
      getEventGenerator ().postNextEvent ();
    }
    return super.getNextEvent ();
  }

  /**
   * Sleeps 2 seconds after the EG's waitForStop returns, before control goes back to the caller.
   */
  public void waitForEventGeneratorStop () {
    getEventGenerator ().waitForStop ();
    try {
      Thread.sleep (2000);
    } catch (Exception e) {}
  }

  /**
   * Waits 2 seconds, then activates the EG through getEventGenerator, which also waits for the
   * constructor handshake.
   */
  public void activateEventGenerator () {
    try {
      Thread.sleep (2000);
    } catch (Exception e) {}
    getEventGenerator ().activate ();
  }

  /**
   * Reads the field directly, without the constructor handshake.
   */
  public boolean stopEventGenerator () {
    return _eventGenerator.stop ();
  }

  private EG _eventGenerator;

  private EG getEventGenerator () {
    waitForConstructorDone ();
    return _eventGenerator;
  }

  private static void verbose (String s) {
    Base.verbose (s);
  }
}

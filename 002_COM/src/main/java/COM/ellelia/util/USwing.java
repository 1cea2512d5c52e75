/*
 * Runs Runnables on the Swing event thread, either waiting for completion or queuing them.
 */
package COM.ellelia.util;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public class USwing {

  public static void invokeAndWait (Runnable run_doRun) {
    // Runs inline on the event thread, where SwingUtilities.invokeAndWait would throw;
    // interruption is ignored and task exceptions printed.
    if (EventQueue.isDispatchThread()) {
      run_doRun.run();
    } else {
      try {
        SwingUtilities.invokeAndWait(run_doRun);
      } catch (InvocationTargetException ex) {
        ex.printStackTrace();
      } catch (InterruptedException ex) {
      }
    }
  }

  public static void invokeLater (Runnable run_doRun) {
    SwingUtilities.invokeLater(run_doRun);
  }

}

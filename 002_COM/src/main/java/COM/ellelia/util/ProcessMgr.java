/*
 * Keeps a static list of external processes. addProcess ignores null and records the process.
 * removeProcess destroys the process and drops it from the list. removeAllTheProcess works from
 * the last element to the first, so each removal never shifts an index it still has to visit.
 */
package COM.ellelia.util;

import java.util.Vector;

public class ProcessMgr {
  public static void addProcess(Process proc) {
    if (proc == null) {
      return;
    }
    processes.addElement(proc);
    verbose("added process: " + proc.toString());
    verbose("Total processes: " + processes.size());
  }
  public static void removeProcess(Process proc) {
    if (proc == null) {
      return;
    }
    proc.destroy();
    processes.removeElement(proc);
    verbose("removed process: " + proc.toString());
  }
  public static void removeAllTheProcess() {
    int i = processes.size();
    while (i > 0) {
      removeProcess((Process) processes.elementAt(i - 1));
      i--;
    }
  }
  private static void verbose(String msg) {
    Verbose.println("ProcessMgr", msg);
  }
  private static Vector processes = new Vector();
}

/*
 * Totals the methods of every class file passed to apply, leaving out synthetic methods and
 * default constructors, counts each full path once, and stores the total in done.
 */
package COM.ellelia.pla;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.MethodInfo;

import java.util.Hashtable;

class NumberOfMethodsInProjectWorker extends Worker
{
  private int        methodCount;
  private Hashtable  seenMethods = new Hashtable();

  NumberOfMethodsInProjectWorker(ProjectLevelRule rule, ProjectLevelAnalysis pla)
  {
    super(rule, pla);
  }

  void apply(ClassParmsN cp, ClassFile cf)
  {
    String path = cf.getFullPath();
    // A null path bypasses the seen check, so such class files are counted on every call.
    if (path != null) {
      if (this.seenMethods.get(path) != null)
        return;
      this.seenMethods.put(path, path);
    }

    MethodInfo[] mi = cf.getMethods();
    for (int i=0; i<mi.length; i++)
      if (!mi[i].isSynthetic() && !mi[i].isDefaultCtor())
        methodCount++;
  }

  void done(boolean numStops)
  {
    storeResult(new Integer(methodCount));
  }
}

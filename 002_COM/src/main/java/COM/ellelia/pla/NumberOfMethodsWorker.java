/*
 * Counts a class's methods in applyIfChanged and reports the count through error at the class's
 * lowest source line, while done keeps no total.
 */
package COM.ellelia.pla;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.MethodInfo;
import COM.ellelia.util.SrcInfo;

class NumberOfMethodsWorker extends Worker
{
  NumberOfMethodsWorker(ProjectLevelRule rule, ProjectLevelAnalysis pla)
  {
    super(rule, pla);
  }

  void applyIfChanged(ClassParmsN cp, ClassFile cf)
  {
    int methodCount = 0;
    MethodInfo[] mi = cf.getMethods();
    // Synthetic methods and default constructors are skipped, so a class with three methods plus a
    // default constructor reports 3.
    for (int i=0; i<mi.length; i++)
      if (!mi[i].isSynthetic() && !mi[i].isDefaultCtor())
        methodCount++;

    String msg = "Class contains too many methods: " + methodCount;
    error(msg, SrcInfo.getMinLineNumber(cf));
  }

  void done(boolean numStops)
  {
  }
}

/*
 * For each class handed to applyIfChanged, counts its private methods and reports the count
 * through error at the class's lowest source line, and done does nothing.
 */
package COM.ellelia.pla;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.MethodInfo;
import COM.ellelia.util.SrcInfo;

class NumberOfPrivateMethodsWorker extends Worker
{
  NumberOfPrivateMethodsWorker(ProjectLevelRule rule, ProjectLevelAnalysis pla)
  {
    super(rule, pla);
  }

  void applyIfChanged(ClassParmsN cp, ClassFile cf)
  {
    int privateMethodCount = 0;
    MethodInfo[] mi = cf.getMethods();
    // A method counts only if it is private, not synthetic and not a default constructor, so two
    // private methods plus one synthetic one report 2.
    for (int i=0; i<mi.length; i++)
      if (!mi[i].isSynthetic() && !mi[i].isDefaultCtor() && mi[i].isPrivate())
        privateMethodCount++;

    String msg = "Class contains too many \"private\" methods: "
    + privateMethodCount;
    error(msg, SrcInfo.getMinLineNumber(cf));
  }

  void done(boolean numStops)
  {
  }
}

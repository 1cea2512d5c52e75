/*
 * For each class handed to applyIfChanged, counts its private fields and reports the count through
 * error at the class's lowest source line, and done does nothing.
 */
package COM.ellelia.pla;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.FieldInfo;
import COM.ellelia.util.SrcInfo;

class NumberOfPrivateFieldsWorker extends Worker
{
  NumberOfPrivateFieldsWorker(ProjectLevelRule rule, ProjectLevelAnalysis pla)
  {
    super(rule, pla);
  }

  void applyIfChanged(ClassParmsN cp, ClassFile cf)
  {
    int privateFieldCount = 0;
    FieldInfo[] fi = cf.getFields();
    // Synthetic fields are skipped, so three private fields plus one synthetic private field
    // report 3.
    for (int i=0; i<fi.length; i++)
      if (!fi[i].isSynthetic() && fi[i].isPrivate())
        privateFieldCount++;

    String msg = "Class contains too many \"private\" fields: "
    + privateFieldCount;
    error(msg, SrcInfo.getMinLineNumber(cf));
  }

  void done(boolean numStops)
  {
  }
}

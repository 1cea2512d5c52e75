/*
 * For each class handed to applyIfChanged, counts its package-private fields and reports the count
 * through error at the class's lowest source line.
 */
package COM.ellelia.pla;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.FieldInfo;
import COM.ellelia.util.SrcInfo;

class NumberOfPackageFieldsWorker extends Worker
{
  NumberOfPackageFieldsWorker(ProjectLevelRule rule, ProjectLevelAnalysis pla)
  {
    super(rule, pla);
  }

  void applyIfChanged(ClassParmsN cp, ClassFile cf)
  {
    int packageFieldCount = 0;
    FieldInfo[] fi = cf.getFields();
    // Synthetic fields are excluded even when package-private, so a class with two such fields and
    // one synthetic one reports 2.
    for (int i=0; i<fi.length; i++)
      if (!fi[i].isSynthetic() && fi[i].isPackagePrivate())
        packageFieldCount++;

    String msg = "Class contains too many package-private fields: "
      + packageFieldCount;
    error(msg, SrcInfo.getMinLineNumber(cf));
  }

  void done(boolean numStops)
  {
  }
}

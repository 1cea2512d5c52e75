/*
 * Totals the non-synthetic fields of every class file passed to apply, skipping any class file
 * whose full path was already counted, and hands the total to storeResult when done is called.
 */
package COM.ellelia.pla;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.FieldInfo;

import java.util.Hashtable;

class NumberOfFieldsInProjectWorker extends Worker
{
  private int        fieldCount;
  /**
   * Keyed by full path; a class file with a null path is never recorded, so it is counted again on
   * each call.
   */
  private Hashtable  seenFields = new Hashtable();

  NumberOfFieldsInProjectWorker(ProjectLevelRule rule, ProjectLevelAnalysis pla)
  {
    super(rule, pla);
  }

  void apply(ClassParmsN cp, ClassFile cf)
  {
    String path = cf.getFullPath();
    if (path != null) {
      if (seenFields.get(path) != null)
        return;
      seenFields.put(path, path);
    }

    FieldInfo[] fi = cf.getFields();
    for (int i=0; i<fi.length; i++)
      if (!fi[i].isSynthetic())
        fieldCount++;
  }

  void done(boolean numStops)
  {
    storeResult(new Integer(fieldCount));
  }
}

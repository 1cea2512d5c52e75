/*
 * Counts distinct class files by full path across calls to apply, and done stores the count as an
 * Integer.
 */
package COM.ellelia.pla;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.CF.ClassFile;

import java.util.Hashtable;

class NumberOfClassesWorker extends Worker
{
   private int          classCount;
   private Hashtable    seenPaths = new Hashtable();

   NumberOfClassesWorker(ProjectLevelRule rule, ProjectLevelAnalysis pla)
   {
      super(rule, pla);
   }

   void apply(ClassParmsN cp, ClassFile cf)
   {
      // Null class files and those without a path are skipped, so they never count, and two files
      // sharing one path count as one.
      if (cf == null)
         return;
      String path = cf.getFullPath();
      if (path == null)
         return;
      if (seenPaths.get(path) != null)
         // count each class file only once
         return;
      seenPaths.put(path, path);

      classCount++;
   }

   void done(boolean numStops)
   {
      storeResult(new Integer(classCount));
   }
}

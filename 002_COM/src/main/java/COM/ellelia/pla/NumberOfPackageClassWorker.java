/*
 * Counts, across calls to apply, the distinct class files whose accessibility() is 2, and done
 * stores the count as an Integer.
 */
package COM.ellelia.pla;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.CF.ClassFile;

import java.util.Hashtable;

class NumberOfPackageClassWorker extends Worker
{
   private int          packageClassCount;
   private Hashtable    seenPaths = new Hashtable();

   NumberOfPackageClassWorker(ProjectLevelRule rule, ProjectLevelAnalysis pla)
   {
      super(rule, pla);
   }

   void apply(ClassParmsN cp, ClassFile cf)
   {
      if (cf == null)
         return;
      String path = cf.getFullPath();
      if (path == null)
         return;
      if (this.seenPaths.get(path) != null)
         // count each class file only once
         return;
      // The path is recorded before the access check, so a file seen before is skipped whatever
      // its access, and no class counts twice.
      this.seenPaths.put(path, path);

      if (cf.accessibility() == 2)  //package-private
         packageClassCount++;
   }

   void done(boolean numStops)
   {
      storeResult(new Integer(packageClassCount));
   }
}

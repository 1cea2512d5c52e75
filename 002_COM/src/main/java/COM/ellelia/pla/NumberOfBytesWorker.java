/*
 * Sums sizeBytes() over the distinct class files passed to apply, keyed by full path, and done
 * stores the total as an Integer result.
 */
package COM.ellelia.pla;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.CF.ClassFile;

import java.util.Hashtable;

class NumberOfBytesWorker extends Worker
{
   private int          totalBytes;
   /**
    * Serves as a set of full paths, so a file seen twice adds its bytes only once.
    */
   private Hashtable    seenPaths      = new Hashtable();

   NumberOfBytesWorker(ProjectLevelRule rule, ProjectLevelAnalysis pla)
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
      if (seenPaths.get(path) != null)
         // count each class file only once
         return;
      seenPaths.put(path, path);

      totalBytes += cf.sizeBytes();
   }

   void done(boolean numStops)
   {
      storeResult(new Integer(totalBytes));
   }
}

/*
 * Counts the distinct class files, keyed by full path, for which isPrivate() holds, and done
 * stores the count as an Integer result.
 */
package COM.ellelia.pla;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.CF.ClassFile;

import java.util.Hashtable;

class NumberOfPrivateClassWorker extends Worker
{
   private int          privateClassCount;
   private Hashtable    seenPaths = new Hashtable();

   NumberOfPrivateClassWorker(ProjectLevelRule rule, ProjectLevelAnalysis pla)
   {
      super(rule, pla);
   }

   void apply(ClassParmsN cp, ClassFile cf)
   {
      // Null class files and those without a path are ignored, and a file seen before is skipped
      // ahead of the private check so it counts once.
      if (cf == null)
         return;
      String path = cf.getFullPath();
      if (path == null)
         return;
      if (this.seenPaths.get(path) != null)
         // count each class file only once
         return;
      this.seenPaths.put(path, path);

      if (cf.isPrivate())
         privateClassCount++;
   }

   void done(boolean numStops)
   {
      storeResult(new Integer(privateClassCount));
   }
}

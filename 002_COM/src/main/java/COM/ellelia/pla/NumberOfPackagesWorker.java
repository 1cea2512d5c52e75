/*
 * Counts the distinct package names derived from each class name passed to apply, and done stores
 * the count as an Integer.
 */
package COM.ellelia.pla;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.Util;

import java.util.Hashtable;

class NumberOfPackagesWorker extends Worker
{
   private int          packageCount;
   private Hashtable    seenPackages = new Hashtable();

   NumberOfPackagesWorker(ProjectLevelRule rule, ProjectLevelAnalysis pla)
   {
      super(rule, pla);
   }

   void apply(ClassParmsN cp, ClassFile cf)
   {
      String pkg = Util.packageName(cp.getClassName());
      // Hashtable rejects null keys, so a null package name becomes the empty string, and all such
      // classes then share one entry and count once.
      if (pkg == null)
         pkg = "";
      if (this.seenPackages.get(pkg) != null)
         return;
      this.seenPackages.put(pkg, pkg);

      this.packageCount++;
   }

   void done(boolean numStops)
   {
      storeResult(new Integer(this.packageCount));
   }
}

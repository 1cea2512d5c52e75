/*
 * Counts distinct Java source files by the canonical path of each class's source, so several
 * classes from one source file add one, and done stores the count as an Integer.
 */
package COM.ellelia.pla;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

class NumberOfJavaFilesWorker extends Worker
{
   private int          fileCount;
   private Hashtable    seenPaths      = new Hashtable();
   /**
    * Set when a class has no source path or when its path cannot be made canonical.
    */
   private boolean      failed;

   NumberOfJavaFilesWorker(ProjectLevelRule rule, ProjectLevelAnalysis pla)
   {
      super(rule, pla);
   }

   void apply(ClassParmsN cp, ClassFile cf)
   {
      String jpath = cp.getAbsolutePathToJava();
      if (jpath == null)
      {
         // no source file known for this class
         this.failed = true;
         return;
      }

      File jfile = new File(jpath);
      String cpath = null;
      try
      {
         // The canonical form makes two spellings of one file, such as one with "." or ".."
         // segments, map to the same key.
         cpath = jfile.getCanonicalPath();
      }
      catch (IOException ex)
      {
         Util.NYI(ex.toString());
         this.failed = true;
         return;
      }
      if (this.seenPaths.get(cpath) != null)
         // only have 1 JavaFile per class, not 1 per ClassFile
         return;

      this.fileCount++;
      this.seenPaths.put(cpath, cpath);
   }

   void done(boolean numStops)
   {
      storeResult(new Integer(this.fileCount));
   }
}

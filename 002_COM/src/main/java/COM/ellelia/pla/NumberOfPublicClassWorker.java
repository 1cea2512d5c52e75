/*
 * Counts how many public classes appear across all the class files passed to apply. Each distinct
 * full path is counted once, and done stores the total as an Integer under the rule's name.
 */
package COM.ellelia.pla;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.CF.ClassFile;

import java.util.Hashtable;

class NumberOfPublicClassWorker extends Worker
{
  NumberOfPublicClassWorker( ProjectLevelRule rule, ProjectLevelAnalysis analysis )
  {
    super( rule, analysis );
  }

  void apply( ClassParmsN clsParms, ClassFile cf )
  {
    if( cf == null ) return;

    String path = cf.getFullPath();
    if( path == null ) return;

    // A path seen before returns here, so a class file applied twice is counted once. Null class
    // files and null paths are ignored.
    if( seenPaths.get( path ) != null ) return;

    seenPaths.put( path, path );
    if( cf.isPublic() ) {
      publicCount++;
    }
  }

  void done( boolean aborted )
  {
    storeResult( new Integer( publicCount ) );
  }

  private int publicCount;

  /**
   * Both the key and the value are the path, and only whether a key is present is checked.
   */
  private Hashtable seenPaths = new Hashtable();
}

/*
 * Counts the public methods of one class file and reports the count through Worker.error at the
 * class's lowest source line number.
 */
package COM.ellelia.pla;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.MethodInfo;
import COM.ellelia.util.SrcInfo;

class NumberOfPublicMethodsWorker extends Worker
{
  NumberOfPublicMethodsWorker( ProjectLevelRule rule, ProjectLevelAnalysis analysis )
  {
    super( rule, analysis );
  }

  void applyIfChanged( ClassParmsN clsParms, ClassFile cf )
  {
    int publicCount = 0;
    for( MethodInfo mi : cf.getMethods() ) {
      // Synthetic methods and default constructors are excluded. For example, a class with two
      // public methods and no declared constructor counts 2, not 3.
      if( !mi.isSynthetic() && !mi.isDefaultCtor() && mi.isPublic() ) publicCount++;
    }

    error( "Class contains too many \"public\" methods: " + publicCount, 
           SrcInfo.getMinLineNumber( cf ) );
  }

  void done( boolean aborted )
  {
  }
}

/*
 * Counts the protected methods of one class file and passes the count to Worker.error, located at
 * the class's lowest source line number.
 */
package COM.ellelia.pla;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.MethodInfo;
import COM.ellelia.util.SrcInfo;

class NumberOfProtectedMethodsWorker extends Worker
{
  NumberOfProtectedMethodsWorker( ProjectLevelRule rule, ProjectLevelAnalysis analysis )
  {
    super( rule, analysis );
  }

  void applyIfChanged( ClassParmsN clsParms, ClassFile cf )
  {
    int protectedCount = 0;
    for( MethodInfo mi : cf.getMethods() ) {
      // Synthetic methods and default constructors are skipped, so only methods that carry a
      // source declaration add to the count.
      if( !mi.isSynthetic() && !mi.isDefaultCtor() && mi.isProtected() ) protectedCount++;
    }

    error( "Class contains too many \"protected\" methods: " + protectedCount, 
           SrcInfo.getMinLineNumber( cf ) );
  }

  void done( boolean aborted )
  {
  }
}

/*
 * Counts the protected fields of one class file and reports the count through Worker.error, placed
 * at the class's lowest source line number.
 */
package COM.ellelia.pla;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.FieldInfo;
import COM.ellelia.util.SrcInfo;

class NumberOfProtectedFieldsWorker extends Worker
{
  NumberOfProtectedFieldsWorker( ProjectLevelRule rule, ProjectLevelAnalysis analysis )
  {
    super( rule, analysis );
  }

  void applyIfChanged( ClassParmsN clsParms, ClassFile cf )
  {
    int protectedCount = 0;
    for( FieldInfo fi : cf.getFields() ) {
      // Synthetic fields have no source declaration, so counting them would not match the fields a
      // reader sees.
      if( !fi.isSynthetic() && fi.isProtected() ) protectedCount++;
    }

    error( "Class contains too many \"protected\" fields: " + protectedCount, SrcInfo.getMinLineNumber( cf ) );
  }

  /**
   * There is nothing to finish here, because each class reports through error as it is processed
   * and no storeResult call is made.
   */
  void done( boolean aborted )
  {
  }
}

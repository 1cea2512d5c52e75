/*
 * Counts the public fields of one class file and hands the count to Worker.error at the class's
 * lowest source line number.
 */
package COM.ellelia.pla;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.FieldInfo;
import COM.ellelia.util.SrcInfo;

class NumberOfPublicFieldsWorker extends Worker
{
  NumberOfPublicFieldsWorker( ProjectLevelRule rule, ProjectLevelAnalysis analysis )
  {
    super( rule, analysis );
  }

  void applyIfChanged( ClassParmsN clsParms, ClassFile cf )
  {
    int publicCount = 0;
    for( FieldInfo fi : cf.getFields() ) {
      // Synthetic fields are skipped, so only fields that come from a source declaration are
      // counted.
      if( !fi.isSynthetic() && fi.isPublic() ) publicCount++;
    }

    error( "Class contains too many \"public\" fields: " + publicCount, SrcInfo.getMinLineNumber( cf ) );
  }

  void done( boolean aborted )
  {
  }
}

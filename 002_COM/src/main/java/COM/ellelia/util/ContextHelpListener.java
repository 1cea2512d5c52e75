package COM.ellelia.util;

import java.util.EventListener;

//======================================================================
///
/// The listener is notified each time context help is activated or
/// deactivated.
///
//======================================================================

public interface ContextHelpListener extends EventListener {
   void contextHelpActionPerformed(ContextHelpEvent e);  
}

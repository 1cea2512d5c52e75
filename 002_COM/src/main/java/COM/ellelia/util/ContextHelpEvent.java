/*
 * Event carrying its source and a flag that is true when context help was activated and false when
 * it was deactivated. The constructor is package-private, so only this package creates these
 * events.
 */
package COM.ellelia.util;

import java.util.EventObject;

//======================================================================
///
/// Fired by ContextHelp.
///
//======================================================================

public class ContextHelpEvent extends EventObject {
   ContextHelpEvent(Object source, boolean activated) {
      super(source);
      _activated = activated;
   }

   public final boolean isActivated() {
      return _activated;
   }

   private boolean _activated;
}

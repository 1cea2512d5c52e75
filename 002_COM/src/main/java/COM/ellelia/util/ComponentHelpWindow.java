package COM.ellelia.util;

import java.awt.Frame;

/**
 * This class extends the Overlay Window functionality for a window
 * assigned to a component.
 */
class ComponentHelpWindow extends OverlayWindow {
   protected ComponentForHelpIF  _comp;
   private String _title;
//--------------------------------- constructors ------------------------------
   ComponentHelpWindow(Frame parent, ComponentForHelpIF comp, String[] text,
                       String title) {
      super(parent, text);

      _comp = comp;
      _title = title;
   }

//-----------------------------------------------------------------------------
   void close() {
      _comp.dehighlightComponent();
      super.close();
   }
};

/*
 * Adapts an AWT Component for context help. It computes screen points beside the component and
 * highlights it. When the component implements Highlightable, highlighting is delegated to it;
 * otherwise the background is swapped, and dehighlightComponent later restores it.
 */
package COM.ellelia.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

//##############################################################################

public class DefaultComponentForHelp implements ComponentForHelpIF {

   public DefaultComponentForHelp(Component c) {
      _c = c;
   }

   public Component getComponent() { 
      return _c; 
   }

//----------------------------------------------------------------------
///
/// Screen location just below the component, a third of the way across.
///
//----------------------------------------------------------------------

   public Point desiredLocation() {
      // getLocationOnScreen requires the component to be showing. Example: at (100, 200) with size
      // 90x30, this yields (130, 240).
      Point p = _c.getLocationOnScreen();
      Dimension d = _c.getSize();
      return new Point(p.x + d.width / 3, p.y + d.height + 10);
   }

   public Point desiredLocationAbove() {
      Point p = _c.getLocationOnScreen();
      Dimension d = _c.getSize();
      // Uses the same x as desiredLocation, 10 pixels above the top edge; the y can be negative
      // for a component at the top of the screen.
      return new Point(p.x + d.width / 3, p.y - 10);
   }

   public void highlightComponent() {
      if (_c instanceof Highlightable) {
         ((Highlightable)_c).highlightComponent();
         return;
      }
      // The original color is kept so dehighlightComponent can restore it. A white background is
      // darkened, and any other is brightened.
      _savedBackground = _c.getBackground();
      Color color = highlightColor(_savedBackground);
      _c.setBackground(color);
   }

   public void dehighlightComponent() {
      if (_c instanceof Highlightable) {
         ((Highlightable)_c).dehighlightComponent();
         return;
      }
      if (_savedBackground != null) {
         _c.setBackground(_savedBackground);
      }
      // Clearing the saved color makes a repeated call leave the background untouched.
      _savedBackground = null;
   }

//-----------------------------------------------------------------------------
// Privates
//-----------------------------------------------------------------------------

   private Color highlightColor(Color bgColor) {
      if (_savedBackground.equals(Color.white)) {
         return bgColor.darker();
      }
      else {
         return bgColor.brighter();
      }
   }

   private Component _c; // component
   private Color _savedBackground; // used to derive highlight color and for restoration.
}

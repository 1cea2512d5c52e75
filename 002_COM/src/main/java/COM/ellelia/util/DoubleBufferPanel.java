/*
 * Panel that paints its children into an offscreen image of its own size and then copies that
 * image to the screen in one draw. The image is created on the first paint and dropped on each
 * invalidate, so the next paint builds one that matches the current size.
 */
package COM.ellelia.util;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

class DoubleBufferPanel extends Panel {

  private Image _offscreen;

  public DoubleBufferPanel() {}

  public void invalidate() {
    super.invalidate();
    _offscreen = null;
  }

  /**
   * Calls paint directly instead of the inherited update, which clears the background first; the
   * image covers the whole area anyway.
   */
  public void update(Graphics g) {
    paint(g);
  }

  public void paint(Graphics g) {
    if (g == null) {
      verbose("g is null");
      return;
    }
    verbose("size: " + this.getSize().toString());
    if (_offscreen == null) {
      verbose("width: " + getSize().width + "  height: " + getSize().height);
      // If image creation throws IllegalArgumentException, this paint is skipped and the next
      // paint tries again, because _offscreen stays null.
      try {
        _offscreen = createImage(getSize().width, getSize().height);
        Util.waitForImage(_offscreen, this);
      } catch (IllegalArgumentException e) {
        return;
      }
    }
    // createImage returns null while the panel is not displayable, so nothing is drawn until it
    // is.
    if (_offscreen == null) {
      return;
    }
    Graphics og = _offscreen.getGraphics();
    og.setClip(0, 0, getSize().width, getSize().height);
    super.paint(og);
    if (_offscreen == null) {
      verbose("_offscreen is null");
    }
    if (g == null) {
      verbose("g is null");
    }
    g.drawImage(_offscreen, 0, 0, null);
    og.dispose();
  }

  private static void verbose(String msg) {
    Util.verbose("DoubleBufferPanel", msg);
  }
}

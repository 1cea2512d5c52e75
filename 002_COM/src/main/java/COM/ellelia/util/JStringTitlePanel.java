/*
 * Panel built on JEastWestPanel that passes the color chooser's title bar background color and
 * turns opacity on so that this background is painted. The single-component constructor passes no
 * side components and zero gaps.
 */
package COM.ellelia.util;

import java.awt.Component;
import java.util.Vector;

public class JStringTitlePanel extends JEastWestPanel {

  public JStringTitlePanel(Component center) {
    this(center, null, 0, 0, 0, 0);
  }
  
  private JStringTitlePanel(Component center, Vector components, int ehgap, int ewgap, int whgap, int wwgap) {
    super(center, components, ehgap, ewgap, whgap, wwgap, PSColorChooserDialog.getTitlebarBackgroundColor());
    setOpaque(true);
  }

  public JStringTitlePanel(Object center, Object south, int ehgap, int ewgap, int whgap, int wwgap) {
    super(center, south, ehgap, ewgap, whgap, wwgap, PSColorChooserDialog.getTitlebarBackgroundColor());
    setOpaque(true);
  }

}

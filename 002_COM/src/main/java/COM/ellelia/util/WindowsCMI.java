/*
 * Checkbox menu item, bound to Ctrl+2, that switches the Swing look and feel to Windows through
 * LookAndFeelMenu when chosen.
 */
package COM.ellelia.util;

import java.awt.Event;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

class WindowsCMI extends GCheckBoxMenuItem
{
  private LookAndFeelMenu _menu;

  WindowsCMI(LookAndFeelMenu menu)
  {
    super(JtestGUIRB.getString("LookAndFeel.Windows"));
    _menu = menu;
    setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2, Event.CTRL_MASK));
  }

  protected void action() 
  {
    LookAndFeelMenu.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
  }
}

/*
 * Action listener that repaints the _parent of the given ViewMenu.MI each time an action is fired.
 */
package COM.ellelia.jtestgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewMenuClosure implements ActionListener
{
  private final ViewMenu.MI mi;

  ViewMenuClosure (ViewMenu.MI mi)
  {
    this.mi = mi;
  }

  public void actionPerformed (ActionEvent e)
  {
    mi._parent.repaint ();
  }
}

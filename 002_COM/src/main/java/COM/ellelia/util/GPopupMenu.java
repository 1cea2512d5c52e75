package COM.ellelia.util;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
* A <code>JPopupMenu</code> that clears the context help of its
* items when it closes.
*/

public class GPopupMenu extends JPopupMenu {

/**
* Constructor with no arguments.
*/

public GPopupMenu ()
{
	this(null);
}

/**
* Constructor with label.
*/

GPopupMenu (String label)
{
	super (label);
	addPopupMenuListener(new MyPopupMenuListener());
}

/**
* Clear help for this item.
*/

private void exitItemHelp
(
	PopupMenuEvent e
) {
	Container popupMenu = (JPopupMenu) e.getSource();
	for (int i = 0; i < popupMenu.getComponentCount(); i++) {
		Component child = popupMenu.getComponent(i);
		if (child instanceof GMenuItem) {
			ComponentContextHelp ch = ((GMenuItem) child).getComponentHelp();
			if (ch != null) {
				ch.componentExited();
			}
		}
	}
}

// inner classes

private class MyPopupMenuListener implements PopupMenuListener
{
	public void popupMenuCanceled
	(
		PopupMenuEvent e
	) {
		exitItemHelp(e);
	}
	public void popupMenuWillBecomeInvisible
	(
		PopupMenuEvent e
	) {
		exitItemHelp(e);
	}
	public void popupMenuWillBecomeVisible
	(
		PopupMenuEvent e
	) {
		//ignore
	}
}

}

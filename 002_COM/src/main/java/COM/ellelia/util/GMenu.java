/*
 * Builds a JMenu that looks up context help for its runtime class, can run a subclass action when
 * the mouse is released on the menu itself, and tells item help that the pointer has left whenever
 * the menu closes. Both public constructors pass a null frame to the private one, which registers
 * the menu as its own menu listener and, only when asked, as its own mouse listener. On
 * deselection or cancellation, clearItemHelp walks the menu's children and calls componentExited
 * on the help of each GMenuItem that has help.
 */
package COM.ellelia.util;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
* Generic Menu.
*/

public class GMenu extends JMenu
	implements MenuListener, MouseListener
{

/*****************************************************************
*
* GMenu
*
*****************************************************************/

public GMenu
(
	String label
) {
	this(label, false);
}

public GMenu
(
	String label,
	boolean listenToMouse
) {
	this(label, null, listenToMouse);
}

private GMenu
(
	String		 label,
	Frame		 frame,
	boolean 	listenToMouse
) {

// super

	super(label);

// menu 'selected' and 'deselected' events

	addMenuListener(this);

// mouse events

	if (listenToMouse) {
		addMouseListener(this);
	}

// context help

	String[] help = getHelp();
	if (help != null) {
		// Unlike GMenuItem, the menu does not keep the help object in a field.
		new ComponentContextHelp(this, help, frame);
	}
}

/*****************************************************************
*
* Item help.
*
*****************************************************************/

/**
* Clear any 'context help items' grabbed within this menu.
*/

private void clearItemHelp
(
	MenuEvent e
) {
	JMenu menu = (JMenu) e.getSource();
	for (int i = 0; i < menu.getItemCount(); i++) {
		Component child = menu.getMenuComponent(i);
		if (child instanceof GMenuItem) {
			ComponentContextHelp ch = ((GMenuItem) child).getComponentHelp();
			if (ch != null) {
				ch.componentExited();
			}
		}
	}
}

/*****************************************************************
*
* Mouse events.
*
*****************************************************************/

protected void action ()
{
}

// ignore

public void mouseClicked(MouseEvent e)	{}
public void mouseEntered(MouseEvent e)	{}
public void mouseExited(MouseEvent e)	{}
public void mousePressed(MouseEvent e)	{}

public void mouseReleased(MouseEvent e)
{
	// run the action, then close any open menus
	action ();
	// Clearing the selected path closes every open menu, so the menu does not stay open after its
	// action has run.
	MenuSelectionManager.defaultManager().setSelectedPath(null);
}

/*****************************************************************
*
* Menu events.
*
*
*****************************************************************/

public void menuCanceled(MenuEvent e)
{
	clearItemHelp (e);
}

public void menuDeselected(MenuEvent e)
{
	clearItemHelp (e);
}

// ignore

public void menuSelected(MenuEvent e) {}

/******************************************************************/

/**
* Return help for this item, if any.
*/

protected String[] getHelp()
{
	// Looking help up by runtime class gives each subclass its own help. The constructor calls
	// this before any subclass constructor body runs, so an override must not rely on subclass
	// fields.
	return ContextHelp.getHelp(getClass());
}

protected String[] getHelp 
(
	String key
)
{
	return ContextHelp.getHelp(key);
}

}

package COM.ellelia.jtestgui;

import COM.ellelia.util.ContextHelp;
import COM.ellelia.util.ContextHelpEvent;
import COM.ellelia.util.ContextHelpListener;
import COM.ellelia.util.GMenuItem;

import java.awt.Event;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFrame;
import javax.swing.KeyStroke;

/**
 * Context Help MenuItem.
 */
class ContextHelpMI extends GMenuItem implements ContextHelpListener,
		MouseListener {

	ContextHelpMI(JFrame frame) {
		super("Activate Context Help", frame);
		setMnemonic('H');
		setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H,
				Event.CTRL_MASK, false));

		// Set up ContextHelpListener and listen for when else the user
		// might toggle the state of ContextHelp through other means
		_parent = frame;
		_activated = false;
		ContextHelp.addContextHelpListener(this);
		addMouseListener(this);
	}

	// Implement ContextHelpListener

	public void setActivated(boolean activated) {
		_activated = activated;
		if (_activated) {
			setText("Deactivate Context Help");
		} else {
			setText("Activate Context Help");
		}
	}

	public boolean isActivated() {
		return _activated;
	}


	public void contextHelpActionPerformed(ContextHelpEvent evt) {
		setActivated(evt.isActivated());
	}

	// Implement MouseListener

	public void mouseEntered(MouseEvent evt) {
	}

	public void mouseExited(MouseEvent evt) {
	}

	public void mouseClicked(MouseEvent evt) {
	}

	public void mousePressed(MouseEvent evt) {
	}

	public void mouseReleased(MouseEvent evt) {
		ContextHelp.pushHelpButton();
	}

	// Do nothing - responsibility handled in ContextHelp
	protected void action() {
	}

	// Data members

	private boolean _activated;
	private JFrame _parent;
}

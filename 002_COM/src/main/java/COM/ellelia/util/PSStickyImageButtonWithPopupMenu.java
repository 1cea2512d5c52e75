/*
 * Implements an image button that runs its first popup menu item on a quick click and shows the
 * whole popup menu when the press is held. A mouse press starts a thread that waits 300 ms and
 * then shows the menu; the action listener interrupts that thread, hides the menu and clicks the
 * menu's first item. The popupThread and popupMenu fields are shared through the static accessors,
 * and every getPopupMenu call replaces the current menu with a new one. Mouse and motion listeners
 * switch the cursor as the pointer moves across the button.
 */
package COM.ellelia.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public abstract class PSStickyImageButtonWithPopupMenu extends PSStickyImageButton implements SpecialCursorAttached {

  public PSStickyImageButtonWithPopupMenu(String normalImage,
    String rolloverImage,
    String pressedImage,
    String disabledImage,
    String label) {

    super(normalImage, rolloverImage, pressedImage, disabledImage, null, label);
    addMouseListener(new MyMouseListener(this));
    addMouseMotionListener(new MyMouseMotionListener(this));
    addActionListener(new MyActionListener());
    // findMenuItem builds a fresh menu here, so the tooltip is the text of that menu's first item,
    // if the menu has one.
    AbstractButton menuItem = findMenuItem();
    if (menuItem != null) {
      setToolTipText(menuItem.getText());
    }
  }
  
  /**
   * Holds the thread from the most recent press, so the action listener can cancel a popup that
   * has not yet shown.
   */
  private Thread popupThread;

  /**
   * Holds the last menu handed out by getPopupMenu; each new call hides the previous one first.
   */
  private JPopupMenu popupMenu;
  private static class DelayedPopupMenu extends GPopupMenu
    implements Runnable {
		private final PSStickyImageButtonWithPopupMenu obj;

    private DelayedPopupMenu(PSStickyImageButtonWithPopupMenu obj) {
    	
      this.obj = obj;
    }
    public void run() {
      try {
        // If the button's action fires within the 300 ms, interrupt() ends the sleep and the menu
        // is never shown.
        Thread.sleep(300);
        // The y offset of getHeight() opens the menu directly under the button.
        show(obj, 0, obj.getHeight());
      } catch (InterruptedException e) {
        return;
      } catch (ThreadDeath e) {
        throw e;
      }
    }
  }
  
  /**
   * Returns a new DelayedPopupMenu on every call, so callers that call it twice get two different
   * menus.
   */
  public JPopupMenu getPopupMenu() {
    if (popupMenu != null) {
      popupMenu.setVisible(false);
    }
    popupMenu = new DelayedPopupMenu(this);
    return popupMenu;

  }
  /**
   * Only the first component of a newly built menu is checked; an empty menu or a first component
   * that is not a JMenuItem gives null.
   */
  private GMenuItem findMenuItem() {
    Container popup = getPopupMenu();
    if ((popup != null) && (popup.getComponentCount() != 0)) {

      Component comp = popup.getComponent(0);

      if (comp != null && comp instanceof JMenuItem) {
        return (GMenuItem) comp;
      } else {
        return null;
      }
    } else {
      return null;
    }
    
  }
  /**
   * Requires the menu's first component to be a menu item, since the result of findMenuItem is
   * used without a null check.
   */
  protected String[] getHelp() {
    return ((findMenuItem()).getHelp());
  }
  private static class MyMouseListener extends MouseAdapter {
  	private final PSStickyImageButtonWithPopupMenu obj;
    
    private MyMouseListener(PSStickyImageButtonWithPopupMenu obj) {
    	this.obj = obj;
    }
    
    public void mousePressed(MouseEvent e) {
      if (obj.isEnabled()) {
        // A new thread is made for each press, because a Thread can be started only once.
        setPopupThread(obj, new Thread((Runnable) obj.getPopupMenu(),
          "DelayedPopupMenuThread"));
        getPopupThread(obj).start();
      }
    }
    public void mouseEntered(MouseEvent e) {
      updateCursorOf(obj, e);
    }
    public void mouseExited(MouseEvent e) {
      updateCursorOf(obj, e);
    }
  }
  private static class MyMouseMotionListener extends MouseMotionAdapter {
	  private final PSStickyImageButtonWithPopupMenu obj;
	    
	  private MyMouseMotionListener(PSStickyImageButtonWithPopupMenu obj) {
	    	this.obj = obj;
	  }
    public void mouseMoved(MouseEvent e) {
    	PSStickyImageButtonWithPopupMenu.updateCursorOf(obj, e);
    }
    public void mouseDragged(MouseEvent e) {
    	PSStickyImageButtonWithPopupMenu.updateCursorOf(obj, e);
    }
  }
  /**
   * A null event resets the cursor to the default one; a disabled button also always shows the
   * default cursor.
   */
  private void updateCursor(MouseEvent e) {
    if (e == null) {
      Util.setCursor(this, getDefaultCursor());
      return;
    }
    if (isEnabled()) {
      if (isInside(e.getX(), e.getY())) {
        Util.setCursor(this, getSpecialCursor());
      } else {
        Util.setCursor(this, getDefaultCursor());
      }
    } else {
      Util.setCursor(this, getDefaultCursor());
    }
  }
  /**
   * Edge pixels count as outside: with width 20, x = 0 and x = 20 give false, while x = 19 gives
   * true.
   */
  private boolean isInside(int x, int y) {
    boolean b = true;
    int width = getWidth();
    int height = getHeight();
    if ((x <= 0) || (x >= width)) {
      b = false;
    }
    if ((y <= 0) || (y >= height)) {
      b = false;
    }
    return b;
  }
  public Cursor getSpecialCursor() {
    return PSCursor.RIGHT_MOUSE_CLICK_CURSOR;
  }
  public Cursor getDefaultCursor() {
    return PSCursor.DEFAULT_CURSOR;
  }
  /**
   * Clears the selection and enables the button again.
   */
  public void unstick() {
    setSelected(false);
    setEnabled(true);
  }

  
  /**
 * Access method for the popupThread property.
 * 
 * @return   the current value of the popupThread property
 */
static Thread getPopupThread(PSStickyImageButtonWithPopupMenu obj) {
	return obj.popupThread;
}


/**
 * Gets the popupMenu attribute of the PSStickyImageButtonWithPopupMenu object
 *
 * @return the popupMenu value
 */
static JPopupMenu getPopupMenuOf(
		PSStickyImageButtonWithPopupMenu psstickyImageButtonWithPopupMenu) {
	return psstickyImageButtonWithPopupMenu.popupMenu;
}


static GMenuItem findMenuItemOf(
		PSStickyImageButtonWithPopupMenu psstickyImageButtonWithPopupMenu) {
	return psstickyImageButtonWithPopupMenu.findMenuItem();
}


/**
 * Access method for the popupThread property.
 * 
 * @param   value   the new value of the popupThread property
 */
static Thread setPopupThread(
		PSStickyImageButtonWithPopupMenu psstickyImageButtonWithPopupMenu,
		Thread value) {
	psstickyImageButtonWithPopupMenu.popupThread = value;
	return value;
}


static void updateCursorOf(
		PSStickyImageButtonWithPopupMenu psstickyImageButtonWithPopupMenu,
		MouseEvent e) {
	psstickyImageButtonWithPopupMenu.updateCursor(e);
	
}


private class MyActionListener implements ActionListener {
    /**
     * The pending popup is cancelled and any shown menu is hidden before the first item is
     * clicked, so a quick click runs that item without the menu flashing open.
     */
    public void actionPerformed(ActionEvent e) {
      if (getPopupThread(PSStickyImageButtonWithPopupMenu.this) != null
          && getPopupThread(PSStickyImageButtonWithPopupMenu.this).isAlive()) {
        getPopupThread(PSStickyImageButtonWithPopupMenu.this).interrupt();
      }
      if (getPopupMenuOf(PSStickyImageButtonWithPopupMenu.this) != null) {
        if (getPopupMenuOf(PSStickyImageButtonWithPopupMenu.this).isVisible()) {
          getPopupMenuOf(PSStickyImageButtonWithPopupMenu.this).setVisible(false);
        }
      }
      AbstractButton test = findMenuItemOf(PSStickyImageButtonWithPopupMenu.this);
      if (test != null) {
        test.doClick();
      }
      Util.setCursor(PSStickyImageButtonWithPopupMenu.this,
                     PSStickyImageButtonWithPopupMenu.this.getCursor());
    }
  }

}

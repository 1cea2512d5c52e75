/*
 * Attaches delayed help text to one component by listening for the mouse entering and leaving it.
 * On entry, and only while ContextHelp is active, it hides any Swing tool tip the component has
 * and forwards the event to a help window built on first use. On exit it tells that window and
 * puts the saved tool tip back.
 */
package COM.ellelia.util;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

/**
 * This class provides helper methods for showing context-specific tool-tips.
 */
public class ComponentContextHelp implements MouseListener {
   private DelayedComponentHelpWindow   _helpWindow;
   private String[]  _text;
   private Component _component;
   private Frame     _parent;
   private String    _savedToolTip;

//------------------------------- constructor ---------------------------------
   public ComponentContextHelp(Component c, String[] text) {
      this( c, text, null);
   }

        //********************
   public ComponentContextHelp(Component c, String[] text, Frame parent) {
      // In line mode nothing is stored and no listener is added, so the object stays inert.
      if (IsLineMode.get())
         return;

      _text = text;
      _component = c;
      _parent = parent;

      // Add listener to begin tracking.
      _component.addMouseListener(this);
   }

//-----------------------------------------------------------------------------
   void setHelp(String[] text)
   {
      _text = text;
   }

   //*********************
   private DelayedComponentHelpWindow getHelpWindow() {
      // Created lazily with the current _text, so a component never hovered while help is active
      // never gets a window.
      if (_helpWindow == null) {
         _helpWindow = new DelayedComponentHelpWindow(new DefaultComponentForHelp(_component),
                                                  _text, null);
      }

      return _helpWindow;
   }

        //**********************
   void componentEntered() {
      if (ContextHelp.isActive()) {
         // If the component is a Swing component with a ToolTip, remove it
         // because it overlaps with the ContextHelp tool-tip!
         if (_component instanceof JComponent) {
            JComponent c = (JComponent) _component;
            // Saved so that componentExited can restore it; a null tip means there was none to
            // remove.
            _savedToolTip = c.getToolTipText();
            if (_savedToolTip != null)
               c.setToolTipText(null);
         }

         getHelpWindow().componentEntered();
      }
   }

        //***************************
   void componentExited() {
      // If the window was never created, entry changed nothing, so exit does nothing either.
      if (_helpWindow != null) {
         _helpWindow.componentExited();

         // Put back the ToolTip if exists
         if (_component instanceof JComponent) {
            JComponent c = (JComponent) _component;
            if (_savedToolTip != null)
               c.setToolTipText(_savedToolTip);
         }
      }
   }

//********************** java.awt.event.MouseListener Methods *******************
    public void mouseClicked(MouseEvent e) { }

    public void mousePressed(MouseEvent e) { }

    public void mouseReleased(MouseEvent e) { }

    public void mouseEntered(MouseEvent e) {
        componentEntered();
    }

    public void mouseExited(MouseEvent e) {
        componentExited();
    }

//-----------------------------------------------------------------------------
}

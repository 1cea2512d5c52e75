/*
 * Acts as the common base of the simulated AWT peers and the hub through which their events flow.
 * postEvent records each event, paint events only when _recordPaintEvents is set, and then hands
 * it to SToolkit for dispatch. Subclasses use the template events returned by the get_E_ getters
 * to ask AWT whether a target accepts a given event type. Helpers build mouse events and map an
 * event back to its peer. recordFinalize ends a run and, in applet mode, has at0 write HTML.
 */
package COM.ellelia.jtest.a.s;

import COM.ellelia.jtest.VM;
import COM.ellelia.jtest.at0;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.PaintEvent;
import java.awt.event.TextEvent;
import java.awt.event.WindowEvent;
import java.util.Random;
import java.util.Vector;

public abstract class SPeer
   extends Base {

   // flags _______________________________________

   public static boolean _recordPaintEvents = true;

   // valid event objects _________________________

   private static AWTEvent E_ActionEvent;
   /**
    * Each getter calls initialize before returning. So every call builds fresh template events
    * along with a new Panel, List, Frame, Window and Scrollbar. Callers only use the result as a
    * sample of an event type.
    */
   static AWTEvent get_E_ActionEvent() { initialize(); return E_ActionEvent; }
   private static AWTEvent E_ItemEvent;
   static AWTEvent get_E_ItemEvent() { initialize(); return E_ItemEvent; }
   private static AWTEvent E_ComponentEvent;
   static AWTEvent get_E_ComponentEvent() { initialize(); return E_ComponentEvent; }
   private static AWTEvent E_FocusEvent;
   static AWTEvent get_E_FocusEvent() { initialize(); return E_FocusEvent; }
   private static AWTEvent E_KeyEvent;
   static AWTEvent get_E_KeyEvent() { initialize(); return E_KeyEvent; }
   private static AWTEvent E_MouseEvent;
   static AWTEvent get_E_MouseEvent() { initialize(); return E_MouseEvent; }
   private static AWTEvent E_MouseMotionEvent;
   static AWTEvent get_E_MouseMotionEvent() { initialize(); return E_MouseMotionEvent; }
   private static AWTEvent E_WindowEvent;
   static AWTEvent get_E_WindowEvent() { initialize(); return E_WindowEvent; }
   private static AWTEvent E_AdjustmentEvent;
   static AWTEvent get_E_AdjustmentEvent() { initialize(); return E_AdjustmentEvent; }
   private static AWTEvent E_TextEvent;
   static AWTEvent get_E_TextEvent() { initialize(); return E_TextEvent; }

   // construction ________________________________

   static void initialize () {
      // The sources are the kinds each event constructor demands. ItemEvent needs an
      // ItemSelectable (List), ComponentEvent, FocusEvent, KeyEvent and MouseEvent a Component
      // (Panel), WindowEvent a Window, which here is owned by a new Frame, and AdjustmentEvent an
      // Adjustable (Scrollbar).
      Object o = new Object();
      Panel p = new Panel();
      List l = new List();
      Frame f = new Frame();
      Window w = new Window(f);
      Scrollbar s = new Scrollbar();

      // ActionEvent and TextEvent accept any Object as source, so a bare Object is enough.
      E_ActionEvent = new ActionEvent(o, ActionEvent.ACTION_PERFORMED, "dummy");
      E_ItemEvent = new ItemEvent(l, ItemEvent.ITEM_STATE_CHANGED, o, 0);
      E_ComponentEvent = new ComponentEvent(p, ComponentEvent.COMPONENT_MOVED);
      E_FocusEvent = new FocusEvent(p, FocusEvent.FOCUS_GAINED);
      E_KeyEvent = new KeyEvent(p, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0/*no modifiers*/, 0, 'X');
      E_MouseEvent = new MouseEvent(p, MouseEvent.MOUSE_ENTERED, System.currentTimeMillis(), 0/*no modifiers*/, 0, 0, 1/*exactly 1 click*/, false /*not popup trigger*/);
      E_MouseMotionEvent = new MouseEvent(p, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0/*no modifiers*/, 0, 0, 1/*exactly 1 click*/, false /*not popup trigger*/);
      E_WindowEvent = new WindowEvent(w, WindowEvent.WINDOW_OPENED);
      E_AdjustmentEvent = new AdjustmentEvent(s, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, 1, 0);
      E_TextEvent = new TextEvent(o, TextEvent.TEXT_VALUE_CHANGED);
   }

   public static void loadMe () { }

   /**
    * Each concrete peer supplies these three. postRandomEvent injects an event for its target.
    * isActive reports whether this peer's own event kind is enabled. isActiveAny also consults its
    * superclass levels.
    */
   abstract void postRandomEvent (Random r);
   abstract boolean isActive ();
   abstract boolean isActiveAny ();

   /**
    * Recording happens before dispatch, so _events keeps the order in which events were posted.
    * With _recordPaintEvents false, PaintEvents are still dispatched but not recorded.
    */
   static void postEvent (AWTEvent e) {
      if (_recordPaintEvents       ||
          !(e instanceof PaintEvent)) {
         recordAWTEvent(e);
      }
      SToolkit.postEvent(e);
   }
   /**
    * Events are posted one by one in array order, each going through the same recording filter.
    */
   static void postEvents (AWTEvent[] e) {
      for (int i=0; i < e.length; i++) {
         postEvent(e[i]);
      }
   }

   void patchWriteEvent (AWTEvent e, boolean should_skip) {
      writeEvent(e);
   }

   // utilities _______________________________________________________

   static MouseEvent newMouseEvent (int id, Object o) {
      // The source is cast to Component, so a non-component argument throws ClassCastException.
      // The position is always (0,0).
      return new MouseEvent(
         (Component)o, id,
         System.currentTimeMillis(),
         0,   // no modifiers
         0,   // don't care
         0,
         1,   // exactly 1 click
         false); // not popup trigger
   }
   /**
    * This builds the press, release and click events of a single click at (x,y), in the order AWT
    * delivers them. All three share one timestamp.
    */
   static MouseEvent[] mousePRC (Object o, int x, int y) {
      MouseEvent[] result = new MouseEvent[3];
      long t = System.currentTimeMillis();
      // mouse pressed
      result[0] = new MouseEvent(
         (Component)o, MouseEvent.MOUSE_PRESSED,
         t, 0, x, y, 1, false);
      // mouse released
      result[1] = new MouseEvent(
         (Component)o, MouseEvent.MOUSE_RELEASED,
         t, 0, x, y, 1, false);
      // mouse clicked
      result[2] = new MouseEvent(
         (Component)o, MouseEvent.MOUSE_CLICKED,
         t, 0, x, y, 1, false);
      return result;
   }

   static SPeer getPeer (AWTEvent e) {
      // This looks up the peer that SToolkit associates with the event's source and casts it to
      // SPeer.
      return (SPeer)SToolkit.targetToPeer(e.getSource());
   }

   // recording _____________________________________

   public static void recordException (Throwable thrown) {
   }

   /**
    * This list grows by one for each recorded event. The synchronized adder keeps appends from
    * concurrent posters one at a time.
    */
   static Vector _events = new Vector();
   static synchronized void recordAWTEvent (AWTEvent e) {
      _events.addElement(e);
   }

   static int num_writeEvent = 0;
   static void writeEvent (AWTEvent e) {
   }
   static void writeEvents (AWTEvent[] e) {
      for (int i=0; i < e.length; i++) {
         writeEvent(e[i]);
      }
   } 

   /**
    * This logs the command line. Only when VM.flag_applet is true does it pass the command line to
    * at0.writeHTML.
    */
   public static synchronized void recordFinalize (String command_line, Throwable cause) {
      verbose("recordFinalize ("+command_line+")\n");
      if (VM.flag_applet()) {
         verbose("recordFinalize (): going to call at0.writeHTML\n");
         at0.writeHTML(command_line);
      }
   }
}

package COM.ellelia.util;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JToggleButton;
import javax.swing.event.EventListenerList;

public class ContextHelp {

//-----------------------------------------------------------------------------
// Instance Data
//-----------------------------------------------------------------------------

   private static EventListenerList listeners;
   private static boolean active = false;	// Is the help button active?
   private static Vector buttons = new Vector();// Of JToggleButtons.
   private static JToggleButton firstButton;	// First help button
   private static JToggleButton secondButton;	// Second help button

   private static Frame _frame;		// Frame in which help window appears.

   private static void ensureListeners() {
      if (listeners == null)
        listeners = new EventListenerList();   
   }

//----------------------------------------------------------------------
/// Obtain the first help button. The first call results in the creation
/// of a new instance of the button.
///
/// @param frame the frame in which the help window will appear.
//----------------------------------------------------------------------

   public static JToggleButton getFirstButton(Frame frame) {
      ensureListeners();
      if (firstButton == null) {
         firstButton = new HelpButton(frame);
         buttons.addElement(firstButton);
      }
      return firstButton;
   }

//----------------------------------------------------------------------
/// Obtain the second help button. The first call results in the creation
/// of a new instance of the button.
///
/// @param frame the frame in which the help window will appear.
//----------------------------------------------------------------------

   public static JToggleButton getSecondButton(Frame frame) {
      ensureListeners();
      if (secondButton == null) {
         secondButton = new HelpButton(frame);
         buttons.addElement(secondButton);
      }
      return secondButton;
   }

   public static void addContextHelpListener(ContextHelpListener listener) {
      ensureListeners();
      if (listenerClass == null) listenerClass = class$("COM.ellelia.util.ContextHelpListener");   
      listeners.add(listenerClass, listener);
   }

   private static void fireEvent(ContextHelpEvent event) {
      final Object[] la = listeners.getListenerList();
      for (int i = la.length - 2; i >= 0; i -= 2) {
         if (la[i] == (listenerClass == null ? (listenerClass = class$("COM.ellelia.util.ContextHelpListener")) : listenerClass))
             ((ContextHelpListener)la[i + 1]).contextHelpActionPerformed(event);
      }
   }

//----------------------------------------------------------------------
///
/// Convenience for adding static context help.
///
/// @param comp A component listed in COM.ellelia.util.ComponentForHelp
/// @param helpStr the text of the help message.
//----------------------------------------------------------------------

   static void addComponentHelp(Component comp, Object helpStr) {
      addComponentHelp(comp, helpStr, _frame);
   }
   static void addComponentHelp(Component comp, Object helpStr, Frame frame) {
      if (IsLineMode.get())
       return; // never pop up in line mode.
      String[] ss = (helpStr instanceof String) ?
        new String[]{ (String)helpStr } : (String[])helpStr;
      new ComponentContextHelp(comp, ss, frame);
   }

//----------------------------------------------------------------------
///
/// Is the help button currently active?
///
//----------------------------------------------------------------------

   public static boolean isActive() {
      return active;
   }

//----------------------------------------------------------------------
///
/// Is the component passed as parameter a help button?
///
//----------------------------------------------------------------------

   static boolean isHelpButton(Component comp) {
      if (comp == null) return false;
      for (int i = 0; i < buttons.size(); i++) {
         if (comp == (Component)(buttons.elementAt(i)))
            return true;
      }
      return false;
   }

//----------------------------------------------------------------------
///
/// Activate the context help.
///
//----------------------------------------------------------------------

   static void activate() {
      setButtonsSelected(true);
      setButtonsToolTip(null);
      active = true;
      fireEvent(new ContextHelpEvent(new Object(), active));
   }

//----------------------------------------------------------------------
///
/// Set the value of all help buttons to selected or unselected.
///
//----------------------------------------------------------------------

   private static void setButtonsSelected(boolean table) {
      for (Enumeration e = buttons.elements(); e.hasMoreElements(); )
         ((JToggleButton)e.nextElement()).setSelected(table);
   }

//----------------------------------------------------------------------
///
/// Set the tool tip of all help buttons to be "str".
///
//----------------------------------------------------------------------

   private static void setButtonsToolTip(String str) {
      for (Enumeration e = buttons.elements(); e.hasMoreElements(); )
         ((JToggleButton)e.nextElement()).setToolTipText(str);
   }


//----------------------------------------------------------------------
///
/// Simulate a push on a help button.
///
//----------------------------------------------------------------------

   public static void pushHelpButton() {
      if (active)
         ContextHelp.deactivate();
      else
         ContextHelp.activate();
   }

//----------------------------------------------------------------------
///
/// Deactivate context help.
///
//----------------------------------------------------------------------

   static void deactivate() {
      setButtonsSelected(false);
      if (firstButton.getToolTipText() == null)
         setButtonsToolTip(firstButton.getName());
      active = false;
      fireEvent(new ContextHelpEvent(new Object(), active));
   }


//----------------------------------------------------------------------
///
/// Get the help for a key. For instance, the key jtest.properties will
/// be found in the file jtest.properties.key.
///
//----------------------------------------------------------------------

   public static String[] getHelp(String key) {
      String[] ss = (String[]) keyHelpCache.get(key);
      if (ss != null)
         return (ss == NO_HELP) ? null : ss;
      ss = loadKeyHelp(key);
      if (ss != null)
         keyHelpCache.put(key, ss);
      else
         keyHelpCache.put(key, NO_HELP);
      return ss;
   }

   private static String[] loadKeyHelp(String key) {
      String fname = key + ".key";
      return loadHelpFile(fname);
   }

//----------------------------------------------------------------------
///
/// Get help from a file. The file will end in ".hlp". The name of the
/// file will be the innermost component of the class name.
///
//----------------------------------------------------------------------

   static private Hashtable helpCache = new Hashtable();
   static private Hashtable keyHelpCache = new Hashtable();
   static private String[] NO_HELP = new String[0];	// place-holder.

   public static String[] getHelp(Class cls) {
      String[] ss = (String[]) helpCache.get(cls);
      if (ss != null)
         return (ss == NO_HELP) ? null : ss;
      ss = loadKeyHelp(cls);
      if (ss != null)
         helpCache.put(cls, ss);
      else
         helpCache.put(cls, NO_HELP);
      return ss;
   }

   private static String[] loadKeyHelp(Class cls) {
      String clsName = Util.innermostClassName(cls.getName());
      String fname = clsName + ".hlp";
      return loadHelpFile(fname);
   }

   private static String[] loadHelpFile(String fname) {
      prepare();
      if (_language_dir != null) {
         if (_country_dir != null) {
            if (_variant_dir != null) {
               String[] ss = Util.loadFileText(_variant_dir + fname); // e.g. chelp_ja_JP_variant/JtestGUIRB.hlp
               if (ss != null)
                  return ss;
            }
            String[] ss = Util.loadFileText(_country_dir + fname); // e.g. chelp_ja_JP/JtestGUIRB.hlp
            if (ss != null)
               return ss;
         }
         String[] ss = Util.loadFileText(_language_dir + fname); // e.g. chelp_ja/JtestGUIRB.hlp
         if (ss != null)
            return ss;
      }
      return Util.loadFileText("chelp/" + fname); // chelp/JtestGUIRB.hlp
   }

   private static boolean prepared;
   private static String _language_dir;
   private static String _country_dir;
   private static String _variant_dir;

   private static void prepare() {
      if (prepared)
         return;
      Locale loc = JtestGUIRB.getLocale();
      String language = loc.getLanguage();
      String country = loc.getCountry();
      String variant = loc.getVariant();
      if (!Util.isEmptyString(language)) {
         _language_dir = "chelp_" + language;
      }
      if (!Util.isEmptyString(country) && _language_dir != null) {
         _country_dir = _language_dir + "_" + country;
      }
      if (!Util.isEmptyString(variant) && _country_dir != null) {
         _variant_dir = _country_dir + "_" + variant;
      }
      if (_language_dir != null) {
         _language_dir = _language_dir + '/';
      }
      if (_country_dir != null) {
         _country_dir = _country_dir + '/';
      }
      if (_variant_dir != null) {
         _variant_dir = _variant_dir + '/';
      }
      verbose("prepare: locale = " + loc);
      verbose("prepare: _language_dir = " + _language_dir);
      verbose("prepare: _country_dir  = " + _country_dir);
      verbose("prepare: _variant_dir  = " + _variant_dir);
      prepared = true;
   }

   public static void main(String[] args) {
      new TestFrame();
   }

   private static class HelpButton extends PSStickyImageButton implements ActionListener {

//-----------------------------------------------------------------------------
// Instance Data
//-----------------------------------------------------------------------------

      public String _key = "ContextHelpButtonStatus";
      private static final String TOOL_TIP = "Context Help   Ctrl-H";

      private ComponentContextHelp componentHelp;
      private static boolean _pressed = false;

      HelpButton(Frame frame) {
         super("help1.gif",
            null,
            null,
            "disabled_help.gif",
            TOOL_TIP,
            JtestGUIRB.getString("JtestCommon.Help"));
         addActionListener(this);
         componentHelp = new ComponentContextHelp(this, ContextHelp.getHelp("ContextHelp"), frame);
         setSelected(_pressed);
      }

      public String getName() {
         return TOOL_TIP;
      }
           
//----------------------------------------------------------------------
///
/// Respond to action performed on this button.
///
//----------------------------------------------------------------------

      public void actionPerformed(ActionEvent ev) {
         if (isSelected()) {
            _pressed = true;
            ContextHelp.activate();
         }
         else {
            _pressed = false;
            ContextHelp.deactivate();
         }
         if (ContextHelp.isActive())
            componentHelp.componentEntered();
         else
            componentHelp.componentExited();
      }

      public void setSelected(boolean b) {
         _pressed = b;
         super.setSelected(b);
      }

   } // end class HelpButton

//-----------------------------------------------------------------------------
// Helpers
//-----------------------------------------------------------------------------

   private static void verbose(String s) {
      Util.verbose("ContextHelp", s);
   }

   // Resolves a class by name, used for the listener type.
   static Class class$(String s) {
      try {
         return Class.forName(s);
      }
      catch (ClassNotFoundException _ex) {
         throw new NoClassDefFoundError(_ex.getMessage());
      }
   }
   static Class listenerClass;
}

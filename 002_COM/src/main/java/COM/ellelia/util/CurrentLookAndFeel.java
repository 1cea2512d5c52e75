package COM.ellelia.util;

import COM.ellelia.util.tree.TreeObject;

import java.awt.Component;
import java.util.Observable;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

//----------------------------------------------------------------------
/// By setting the LookAndFeel in the UIManager, even when the
/// LookAndFeel is set to that which it was before, certain things
/// happen. For instance, fonts might be reset to the LookAndFeel
/// defaults, even when user preferences try to override them.
///
/// Hence, this class caches the name of the LookAndFeel that is
/// installed, and setting it to the same name again does nothing.
/// This makes it easier to base our code on the current LookAndFeel,
/// because it's all localized to this class.
///
/// Users can use this class as follows:
///
/// <ul>
/// <li>CurrentLookAndFeel.setName(newLookAndFeelName); - set the current
///
/// <li>CurrentLookAndFeel.getName(); - read the name of the current
///
/// <li>CurrentLookAndFeel.currentIsMetal(); - is the current look and feel metal?
///
/// <li>CurrentLookAndFeel.getCurrentLAF(); - which kind of look and feel is current?
/// </ul>
///
//----------------------------------------------------------------------

public class CurrentLookAndFeel extends Observable {
	
   public static final int UNKNOWN = 0;
   public static final int METAL = 1;
   public static final int WINDOWS = 2;
   public static final int MOTIF = 3;

   public static final String METAL_NAME = "javax.swing.plaf.metal.MetalLookAndFeel";
   public static final String WINDOWS_NAME = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
   public static final String MOTIF_NAME = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";

//-----------------------------------------------------------------------------
// Instance Data
//-----------------------------------------------------------------------------

   private static String _name;
   private static int currentLaf;
   static {
      if (Util.archIsWindows())
         setName(UIManager.getSystemLookAndFeelClassName());
      else
         setName(METAL_NAME);
   }

   private static CurrentLookAndFeel _instance; 
   
   static CurrentLookAndFeel getInstance() {
      if (_instance == null) {
         _instance = new CurrentLookAndFeel();
      }
      return _instance;
   }

   public static void setName (String name) {
      CurrentLookAndFeel inst = getInstance();
      inst.setNameInternal(name);
   }

   private void setNameInternal(String name) {
      verbose("setName0: " + name);

      if (name.equals(_name)) {
         return;
      }

      _name = name;
		
      if (_name.equals(METAL_NAME)) {
         currentLaf = METAL;
      } else if (_name.equals(WINDOWS_NAME)) {
         currentLaf = WINDOWS;
      } else if (_name.equals(MOTIF_NAME)) {
         currentLaf = MOTIF;
      } else {
         Util.NYI();
         currentLaf = UNKNOWN;
      }
		
      installLookAndFeel(name);
      TreeObject.currentLookAndFeelChanged();
	setChanged();
	notifyObservers();
   }

   public static String getName() {
      return _name;
   }

//----------------------------------------------------------------------
///
/// Update the component tree rooted at "comp" using the currently set
/// look and feel.
///
/// @param frame the frame showing the wait cursor meanwhile, may be null
/// @param comp the root of the component tree to update.
/// @param name the current LookAndFeel name. Unused.
//----------------------------------------------------------------------

   static void updateTree(JFrame frame, Component comp, String name) {
      if (frame != null) {
         Util.setCursor(frame, PSCursor.WAIT_CURSOR);
      }
      try {
         SwingUtilities.updateComponentTreeUI(comp);
      }
      finally {
         if (frame != null) {
            Util.setCursor(frame, PSCursor.DEFAULT_CURSOR);
         }
      }
   }
	
//----------------------------------------------------------------------
///
/// Install the named look and feel into the user interface. Notify the
/// user if the look and feel cannot be found.
///
//----------------------------------------------------------------------

   private static boolean installLookAndFeel(String lookAndFeelClassName) {
      try {
         UIManager.setLookAndFeel(lookAndFeelClassName);
         return true;
      }
      catch (UnsupportedLookAndFeelException e) {
         new ErrorMsgDialog(new JFrame(), "Unsupported LookAndFeel: " + lookAndFeelClassName);
         return false;
      }
      catch (Exception e) {
         new ErrorMsgDialog(new JFrame(), "Could not load LookAndFeel: " + lookAndFeelClassName);
         return false;
      }
   }

//-----------------------------------------------------------------------------
// Current Look and Feel set
//-----------------------------------------------------------------------------

   public static boolean currentIsMetal() {
      return currentLaf == METAL;
   }

   public static boolean currentIsMotif() {
      return currentLaf == MOTIF;
   }

   public static boolean currentIsWindows() {
      return currentLaf == WINDOWS;
   }

   public static int getCurrentLAF() {
      return currentLaf;
   }
	
//-----------------------------------------------------------------------------
// Helpers
//-----------------------------------------------------------------------------

   private static void verbose(String s) {
      Util.verbose("CurrentLookAndFeel", s);
   }


}

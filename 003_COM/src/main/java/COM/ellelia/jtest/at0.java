/*
 * Launches an applet from the command line, through the standard applet viewer for an .html
 * argument or otherwise directly in its own frame. The direct path loads the class by name, sizes
 * and frames it, runs init and start with hang-check resets, lets the event generator run, then
 * stops the applet once and exits. Static fields hold the applet, frame and size, so execInit must
 * precede execStart, hideExposeApplet and stop_destroy.
 */
package COM.ellelia.jtest;

import COM.ellelia.jtest.a.s.SToolkit;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Frame;

import sun.applet.AppletViewer;

public class at0 {
  public static void main (String [] args) {
    // Any argument count other than one prints usage and exits with status 1.
    if (args.length == 1) { 
      SToolkit.loadMe ();
      String appletFilename = args [0];
      // Any argument not ending in .html is taken as an applet class name.
      if (appletFilename.endsWith (".html"))
        useAppletviewer (args);
      else
        useSav (args);
    } else {
      System.err.println ("Usage: java sav Applet");
      System.exit (1);
    }
  }

  static void useAppletviewer (String [] args) {
    AppletViewer.main (args);
  }

  static Applet  _applet;
  static Frame   _frame;
  static Dimension _appletSize;

  static {
    _applet     = null;
    _frame      = null;
    _appletSize = null;
  }

  /**
   * Hiding then showing the frame forces it to be exposed again.
   */
  public static void hideExposeApplet () {
   _frame.setVisible (false);
   _frame.setVisible (true);
  }

  /**
   * If loading fails and VM.error returns, a null applet is still registered and returned.
   */
  static Applet createApplet (String appletFilename) {
    Applet applet = null;
    AppletTagSet.setName (appletFilename);
    try {
      Class appletClass = Class.forName (appletFilename);
      applet = (Applet) appletClass.newInstance ();
    } catch (ClassNotFoundException e) {
      e.printStackTrace (System.err);
      VM.error ("Class not found:" + appletFilename);
    } catch (InstantiationException e) {
      e.printStackTrace (System.err);
      VM.error ("Class cannot be instantiated: " + appletFilename);
    } catch (IllegalAccessException e) {
      e.printStackTrace (System.err);
      VM.error ("Class cannot be instantiated: " + appletFilename);
    }
    AppletTagSet.add (applet, appletFilename);
    return applet;
  }

  public static void execInitStart (Applet applet) {
    execInit (applet);
    execStart ();
  }

  public static void execInit (Applet applet) {
    _applet = applet;
    int w, h;
 
    // Outside module mode the height flag is reduced by 6 on Windows AWT and by 22 otherwise, so a
    // height of 400 becomes 394 or 378.
    if (VM.flag_module ()) {
      w = VM.flag_width ();
      h = VM.flag_height ();
    } else {
      h = VM.flag_height ();
      if (VM.awtIsWindows ()) 
        h -= 6;
      else 
        h -= 22; 
      w = VM.flag_width ();
    }
    _appletSize = new Dimension (w, h);

    _frame = new Frame ();
    _frame.pack ();
    _frame.resize (_appletSize); 
    _frame.setVisible (true);

    _frame.add ("Center", _applet);
    _applet.hide ();
    _applet.resize (_appletSize); 
    _applet.validate ();

    // The hang checker is created on the first call and reset on later ones.
    if (VM._hangCheck == null) VM._hangCheck = new HangCheck (); 
    else VM._hangCheck.reset ();
    _applet.resize (_appletSize); 
    _applet.init ();
    _applet.validate ();
    VM.hangCheckReset ();
  }

  public static void execStart () {
    _applet.resize (_appletSize); 
    _applet.start ();
    _applet.validate ();
    VM.hangCheckReset ();
    _applet.setVisible (true);  
  }

  static void useSav (String [] args) {
    // Paint events are not recorded during startup, only while generated events run.
    SToolkit.setRecordPaintEvents (false);
      execInitStart (createApplet (args [0]));
    SToolkit.setRecordPaintEvents (true);
    SToolkit.activateEventGenerator ();
    SToolkit.waitForEventGeneratorStop (); // Generating events ...
    stop_destroy ();
    Runtime.getRuntime ().exit (0);
  }

  static boolean _stop_destroy_done = false;

  public static void stop_destroy () {
    // Stopping happens at most once, however often this is called.
    if (_stop_destroy_done) return;
    _stop_destroy_done = true;

    Debug.Path__add ("stop ();");
    _applet.stop ();
    VM.hangCheckReset ();
  }

  public static void writeHTML (String fileContents) {
    AppletTagSet.writeHTML (fileContents);
  }
}

/*
 * Acts as the AWT toolkit (a SunToolkit subclass) that backs components with S*Peer objects
 * instead of native widgets. Each component create method builds the matching peer and records it
 * in the static Peers registry, keyed by its target; targetToPeer looks peers up there and
 * disposePeer removes them. The constructor stores itself in a static field and builds the single
 * TGSEventQueue around an EGRandom made from that same registry. Unless VM.flag_module() holds, it
 * then starts a thread whose run() activates the queue's EG. Screen, font and colour queries
 * return fixed values, images are cached per filename or URL, and most platform features return
 * null or false, or do nothing.
 */
package COM.ellelia.jtest.a.s;

import COM.ellelia.jtest.VM;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxMenuItem;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.Image;
import java.awt.Label;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.PrintJob;
import java.awt.Robot;
import java.awt.ScrollPane;
import java.awt.Scrollbar;
import java.awt.SystemTray;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.peer.DragSourceContextPeer;
import java.awt.im.InputMethodHighlight;
import java.awt.im.spi.InputMethodDescriptor;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.peer.ButtonPeer;
import java.awt.peer.CanvasPeer;
import java.awt.peer.CheckboxMenuItemPeer;
import java.awt.peer.CheckboxPeer;
import java.awt.peer.ChoicePeer;
import java.awt.peer.DialogPeer;
import java.awt.peer.FileDialogPeer;
import java.awt.peer.FontPeer;
import java.awt.peer.FramePeer;
import java.awt.peer.KeyboardFocusManagerPeer;
import java.awt.peer.LabelPeer;
import java.awt.peer.LightweightPeer;
import java.awt.peer.ListPeer;
import java.awt.peer.MenuBarPeer;
import java.awt.peer.MenuItemPeer;
import java.awt.peer.MenuPeer;
import java.awt.peer.PanelPeer;
import java.awt.peer.PopupMenuPeer;
import java.awt.peer.RobotPeer;
import java.awt.peer.ScrollPanePeer;
import java.awt.peer.ScrollbarPeer;
import java.awt.peer.SystemTrayPeer;
import java.awt.peer.TextAreaPeer;
import java.awt.peer.TextFieldPeer;
import java.awt.peer.TrayIconPeer;
import java.awt.peer.WindowPeer;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import sun.awt.GlobalCursorManager;
import sun.awt.LightweightFrame;
import sun.awt.SunToolkit;

public class SToolkit extends SunToolkit implements Runnable {
 
  /**
   * Static registry shared by every toolkit instance, and also handed to EGRandom in the
   * constructor, so both see the same peer-to-target pairs.
   */
  private static Peers  _peers = new Peers ();
  /**
   * Set to the most recently constructed toolkit.
   */
  private static SToolkit toolkit;
  /**
   * Null until the first constructor runs, and replaced each time one runs; all the static helpers
   * below read it.
   */
  static TGSEventQueue theEventQueue;

  private static void verbose (String s) {
    Base.verbose (s);
  }

  /**
   * The queue is built before the thread starts, so run() never sees theEventQueue as null.
   */
  public SToolkit () {
    verbose ("SToolkit.<init> ()\n");
    toolkit = this;
    theEventQueue = new TGSEventQueue (new EGRandom (_peers));
    // When VM.flag_module() is true, no thread is started and nothing in the constructor activates
    // the EG.
    if (! VM.flag_module ())
      new Thread (this, "AWT-SToolkit").start ();
    verbose ("SToolkit.<init> (): DONE\n");
  }

  /**
   * Precondition: a toolkit has been constructed; unlike the two methods below, this one has no
   * null check.
   */
  public static void activateEventGenerator () {
    theEventQueue.activateEventGenerator ();
  }

  /**
   * Returns at once if no toolkit exists yet; otherwise it blocks until the EG stops, then waits 2
   * more seconds inside TGSEventQueue.
   */
  public static void waitForEventGeneratorStop () {
    if (theEventQueue == null)
      return;
    theEventQueue.waitForEventGeneratorStop ();
  }

  /**
   * Returns false when there is no queue yet; otherwise it returns what the EG's stop() reports.
   */
  public static boolean stopEventGenerator () {
    if (theEventQueue == null)
      return false;
    return theEventQueue.stopEventGenerator ();
  }

  /**
   * Sets a static field on SPeer, so the setting applies to all peers in the process rather than
   * to one toolkit.
   */
  public static void setRecordPaintEvents (boolean tf) {
    SPeer._recordPaintEvents = tf;
  }

  public static void loadMe () {
    SPeer.loadMe ();
  }

  /**
   * Runs on the AWT-SToolkit thread, so the 2-second sleep in TGSEventQueue.activateEventGenerator
   * does not hold up the constructor. It skips activation when VM.flag_report() or
   * VM.flag_applet() is true.
   */
  public void run () {
    if (VM.flag_report ())
      return;
    verbose ("SToolkit.run ():\n");
    if (! VM.flag_applet ())
      theEventQueue.activateEventGenerator ();
    verbose ("SToolkit.run (): DONE\n");
  }

  /**
   * This hands back the static TGSEventQueue, so Toolkit.getSystemEventQueue() returns it and AWT
   * dispatch draws from its EG.
   */
  protected EventQueue getSystemEventQueueImpl () {
    return theEventQueue;
  }

  /**
   * Under VM.flag_module() the event is dropped silently instead of being queued.
   */
  static void postEvent (AWTEvent ev) {
    if (VM.flag_module ()) {
      verbose ("SToolkit.postEvent: not posting it\n");
      return;
    }
    theEventQueue.postEvent (ev);
  }

  /**
   * Removes the pair recorded by the create methods below, so targetToPeer stops finding it.
   */
  public static void disposePeer (SPeer peer, Object target) {
    _peers.remove (peer, target);
  }

  public static Object targetToPeer (Object target) {
    return _peers.targetToPeer (target);
  }

  /**
   * Every component create method follows the same pattern: build the peer, register it under its
   * target, then return it. The peer is therefore visible to targetToPeer and to EGRandom before
   * AWT receives it.
   */
  public ButtonPeer createButton (Button target) {
    SButtonPeer peer = new SButtonPeer (target);
    _peers.add (peer, target);
    return peer;
  }

  public TextFieldPeer createTextField (TextField target) {
    STextFieldPeer peer = new STextFieldPeer (target);
    _peers.add (peer, target);
    return peer;
  }

  public LabelPeer createLabel (Label target) {
    SLabelPeer peer = new SLabelPeer (target);
    _peers.add (peer, target);
    return peer;
  }

  public ListPeer createList (List target) {
    SListPeer peer = new SListPeer (target);
    _peers.add (peer, target);
    return peer;
  }

  public CheckboxPeer createCheckbox (Checkbox target) {
    SCheckboxPeer peer = new SCheckboxPeer (target);
    _peers.add (peer, target);
    return peer;
  }

  public ScrollbarPeer createScrollbar (Scrollbar target) {
    SScrollbarPeer peer = new SScrollbarPeer (target);
    _peers.add (peer, target);
    return peer;
  }

  public ScrollPanePeer createScrollPane (ScrollPane target) {
    SScrollPanePeer peer = new SScrollPanePeer (target);
    _peers.add (peer, target);
    return peer;
  }

  public TextAreaPeer createTextArea (TextArea target) {
    STextAreaPeer peer = new STextAreaPeer (target);
    _peers.add (peer, target);
    return peer;
  }

  public ChoicePeer createChoice (Choice target) {
    SChoicePeer peer = new SChoicePeer (target);
    _peers.add (peer, target);
    return peer;
  }

  public FramePeer createFrame (Frame target) {
    SFramePeer peer = new SFramePeer (target);
    _peers.add (peer, target);
    return peer;
  }

  public CanvasPeer createCanvas (Canvas target) {
    SCanvasPeer peer = new SCanvasPeer (target);
    _peers.add (peer, target);
    return peer;
  }

  public PanelPeer createPanel (Panel target) {
    SPanelPeer peer = new SPanelPeer (target);
    _peers.add (peer, target);
    return peer;
  }

  public WindowPeer createWindow (Window target) {
    SWindowPeer peer = new SWindowPeer (target);
    _peers.add (peer, target);
    return peer;
  }

  public DialogPeer createDialog (Dialog target) {
    SDialogPeer peer = new SDialogPeer (target);
    _peers.add (peer, target);
    return peer;
  }

  public MenuBarPeer createMenuBar (MenuBar target) {
    SMenuBarPeer peer = new SMenuBarPeer (target);
    _peers.add (peer, target);
    return peer;
  }

  public MenuPeer createMenu (Menu target) {
    SMenuPeer peer = new SMenuPeer (target);
    _peers.add (peer, target);
    return peer;
  }

  public PopupMenuPeer createPopupMenu (PopupMenu target) {
    SPopupMenuPeer peer = new SPopupMenuPeer (target);
    _peers.add (peer, target);
    return peer;
  }

  public MenuItemPeer createMenuItem (MenuItem target) {
    SMenuItemPeer peer = new SMenuItemPeer (target);
    _peers.add (peer, target);
    return peer;
  }

  public FileDialogPeer createFileDialog (FileDialog target) {
    SFileDialogPeer peer = new SFileDialogPeer (target);
    _peers.add (peer, target);
    return peer;
  }

  public CheckboxMenuItemPeer createCheckboxMenuItem (CheckboxMenuItem target) {
    SCheckboxMenuItemPeer peer = new SCheckboxMenuItemPeer (target);
    _peers.add (peer, target);
    return peer;
  }

  /**
   * An SLightweightPeer is registered for the target, but the value returned is SunToolkit's own
   * lightweight peer. The object that AWT holds is therefore not the one stored in _peers.
   */
  public LightweightPeer createComponent (Component target) {
    SLightweightPeer peer = new SLightweightPeer (target);
    _peers.add (peer, target);
    return super.createComponent (target);
  }

  /**
   * Builds a new SFontPeer on each call and does not register it.
   */
  public FontPeer getFontPeer (String name, int style) {
    return new SFontPeer (name, style);
  }

  /**
   * A fixed size; no display is queried.
   */
  public Dimension getScreenSize () {
    return new Dimension (1152, 864);
  }

  public int getScreenResolution () {
    return 96;
  }

  /**
   * The standard 8-bit-per-channel ARGB model from java.awt.image.
   */
  public ColorModel getColorModel () {
    return ColorModel.getRGBdefault ();
  }

  public String[] getFontList () {
    return new String[] { "Courier", "Dialog", "DialogInput", "Helvetica",
			  "Monospaced", "SansSerif", "Serif", "TimesRoman",
			  "ZapfDingbats" };
  }

  /**
   * A new SFontMetrics is created on each call; nothing is cached.
   */
  public FontMetrics getFontMetrics (Font font) {
    return new SFontMetrics (font);
  }

  public void sync () {
  }

  /* Caches images so that a given filename or URL is mapped
     to the same Image every time */
  Hashtable _imageTable = new Hashtable ();

  /**
   * The security check runs before the cache lookup, so a denied read throws even for an image
   * that is already cached. If the SImage constructor throws, the method returns null and caches
   * nothing, so the next call with that filename tries again.
   */
  public Image getImage (String filename) {
    SecurityManager security = System.getSecurityManager ();
    if (security != null) {
      security.checkRead (filename);
    }
    Image image = (Image) _imageTable.get (filename);
    if (image == null) {
        try {
            image = new SImage (filename);
            _imageTable.put (filename, image);
        } catch (Exception e) {}
    }
    return image;
  }
 
  /**
   * Shares _imageTable with the filename version. The key here is the URL object, so a String and
   * a URL naming the same file produce separate entries. Lookups use URL.equals and URL.hashCode.
   */
  public Image getImage (URL url) {
    SecurityManager security = System.getSecurityManager ();
    if (security != null) {
      security.checkConnect (url.getHost (), url.getPort ());
    }
    Image image = (Image) _imageTable.get (url);
    if (image == null) {
        try {
            image = new SImage (url);
            _imageTable.put (url, image);
        } catch (Exception e) {}
    }
    return image;
  }
  
  /**
   * Reports that the image is ready without doing any work or notifying the observer.
   */
  public boolean prepareImage (Image image,
                               int width, int height,
                               ImageObserver observer) {
    return true;
  }

  /**
   * Returns 0, meaning no ImageObserver status flags are set. The VM.NYI call is made only when
   * VM.flag_module() is false.
   */
  public int checkImage (Image image,
			 int width, int height,
			 ImageObserver observer) {
    if (! VM.flag_module ())
      VM.NYI ("SToolkit.checkImage");
    return 0;
  }

  /**
   * Images built from producers or byte arrays are not cached; each call makes a new SImage.
   */
  public Image createImage (ImageProducer producer) {
    return new SImage (producer);
  }

  public Image createImage (byte[] imagedata,
			    int imageoffset,
			    int imagelength) {
    return new SImage (imagedata, imageoffset, imagelength);
  }

  public PrintJob getPrintJob (Frame frame, String jobName, Properties props) {
    return new SPrintJob (frame, jobName, props);
  }

  public void beep () {
  }
  
  /**
   * Callers get null here and must handle the absence of a clipboard themselves.
   */
  public Clipboard getSystemClipboard () { 
    VM.NYI ("SToolkit.getSystemClipboard");
    return null; 
  }

  /**
   * A fixed value, separate from the Dimension returned by getScreenSize().
   */
  public int getScreenHeight () {
    return 600;
  }

  public int getScreenWidth () {
    return 800;
  }

  /**
   * None of the features from here down is available: each of these methods returns null.
   */
  public DragSourceContextPeer createDragSourceContextPeer(
      DragGestureEvent dge) {
    return null;
  }

  public GlobalCursorManager getGlobalCursorManager() {
    return null;
  }

  public String getDefaultUnicodeEncoding() {
    return null;
  }

  public String getDefaultCharacterEncoding() {
    return null;
  }

  public InputMethodDescriptor getInputMethodAdapterDescriptor() {
    return null;
  }
  
  public RobotPeer createRobot(
                   Robot target, 
                   GraphicsDevice screen) { 
    return null;
  }
  
  public Map mapInputMethodHighlight(InputMethodHighlight highlight) {
    return null;
  }

  // what this JDK's SunToolkit adds: no tray, desktop, taskbar or native queue;
  // focus is only remembered

  public FramePeer createLightweightFrame (LightweightFrame target) {
    // A LightweightFrame is a Frame, so it is given a registered SFramePeer through createFrame.
    return createFrame (target);
  }

  /**
   * No tray icons, system tray, desktop or taskbar are offered.
   */
  public TrayIconPeer createTrayIcon (TrayIcon target) {
    return null;
  }

  public SystemTrayPeer createSystemTray (SystemTray target) {
    return null;
  }

  public boolean isTraySupported () {
    return false;
  }

  public boolean isDesktopSupported () {
    return false;
  }

  public boolean isTaskbarSupported () {
    return false;
  }

  /**
   * Returning false reports that nothing was processed, because there is no native queue to flush.
   */
  protected boolean syncNativeQueue (long timeout) {
    return false;
  }

  /**
   * Window grabs are accepted and ignored.
   */
  public void grab (Window w) {
  }

  public void ungrab (Window w) {
  }

  /**
   * Keeps the focused window and the focus owner in plain fields, without synchronization, so
   * focus is only recorded. clearGlobalFocusOwner ignores its argument and clears the owner only,
   * leaving the focused window set.
   */
  private KeyboardFocusManagerPeer _focusPeer = new KeyboardFocusManagerPeer () {
    Window _focusedWindow;
    Component _focusOwner;
    public void setCurrentFocusedWindow (Window w) { _focusedWindow = w; }
    public Window getCurrentFocusedWindow () { return _focusedWindow; }
    public void setCurrentFocusOwner (Component c) { _focusOwner = c; }
    public Component getCurrentFocusOwner () { return _focusOwner; }
    public void clearGlobalFocusOwner (Window activeWindow) { _focusOwner = null; }
  };

  /**
   * Returns the same per-toolkit instance on every call.
   */
  public KeyboardFocusManagerPeer getKeyboardFocusManagerPeer () {
    return _focusPeer;
  }

}

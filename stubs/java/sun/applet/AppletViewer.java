/*
 * Stand-in for sun.applet.AppletViewer, the JDK's applet viewer (gone since JDK 9).
 * It has the one member the project calls (COM.ellelia.jtest.at0): main(args) reads the
 * HTML page args[0] and opens each of its APPLET tags (code, codebase, width, height, name
 * and the PARAM tags) in a frame of its own, as the applet's stub and context, and calls
 * init() and start(). Closing a frame stops and destroys its applet; closing the last exits.
 * Audio clips are the engine's silent SAudioClip.
 */
package sun.applet;

import COM.ellelia.jtest.audio.SAudioClip;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletViewer extends Frame implements AppletStub, AppletContext {

  static Vector _viewers = new Vector ();
  static Hashtable _streams = new Hashtable ();

  static final Pattern TAG = Pattern.compile ("<\\s*(/?\\w+)([^>]*)>");
  static final Pattern ATTRIBUTE =
    Pattern.compile ("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+))");

  Applet _applet;
  URL _documentBase, _codeBase;
  Hashtable _parameters;
  boolean _active;
  Label _status = new Label ();

  public static void main (String [] args) {
    try {
      // Only args[0] is read, as a path or URL relative to the working folder, whereas the JDK
      // viewer also takes options such as -debug and -encoding and more than one document.
      URL page = new URL (new File (".").toURI ().toURL (), args [0]);
      InputStream in = page.openStream ();
      String html = new String (in.readAllBytes (), "ISO-8859-1");
      in.close ();
      Hashtable parameters = null;
      Matcher tag = TAG.matcher (html);
      while (tag.find ()) {
        String name = tag.group (1).toLowerCase ();
        if (name.equals ("applet")) {
          parameters = attributes (tag.group (2));
        } else if (name.equals ("param") && parameters != null) {
          Hashtable param = attributes (tag.group (2));
          if (param.get ("name") != null && param.get ("value") != null)
            parameters.put (((String) param.get ("name")).toLowerCase (), param.get ("value"));
        } else if (name.equals ("/applet") && parameters != null) {
          new AppletViewer (page, parameters);
          parameters = null;
        }
      }
    } catch (Exception e) {
      System.err.println ("AppletViewer: " + e);
    }
  }

  static Hashtable attributes (String text) {
    Hashtable result = new Hashtable ();
    Matcher m = ATTRIBUTE.matcher (text);
    while (m.find ()) {
      String value = m.group (2) != null ? m.group (2) : m.group (3) != null ? m.group (3) : m.group (4);
      result.put (m.group (1).toLowerCase (), value);
    }
    return result;
  }

  AppletViewer (URL page, Hashtable parameters) throws Exception {
    // Each frame holds just the applet and a status label, without the Applet menu (restart,
    // reload, stop and more) of the JDK viewer.
    super ("Applet Viewer: " + parameters.get ("code"));
    _documentBase = page;
    _parameters = parameters;
    String codebase = (String) parameters.get ("codebase");
    if (codebase == null) codebase = ".";
    else if (! codebase.endsWith ("/")) codebase += "/";
    _codeBase = new URL (page, codebase);
    String code = (String) parameters.get ("code");
    if (code.endsWith (".class")) code = code.substring (0, code.length () - 6);
    ClassLoader loader = new URLClassLoader (new URL [] { _codeBase }, AppletViewer.class.getClassLoader ());
    _applet = (Applet) loader.loadClass (code.replace ('/', '.')).getDeclaredConstructor ().newInstance ();
    _applet.setStub (this);
    _applet.setPreferredSize (new Dimension (Integer.parseInt ((String) parameters.get ("width")),
                                             Integer.parseInt ((String) parameters.get ("height"))));
    add ("Center", _applet);
    add ("South", _status);
    addWindowListener (new WindowAdapter () {
      public void windowClosing (WindowEvent e) {
        close ();
      }
    });
    _viewers.addElement (this);
    pack ();
    setVisible (true);
    // init() and start() run here on the thread that builds the frame, whereas the JDK viewer runs
    // each applet's life cycle on a thread of its own.
    _applet.init ();
    _applet.validate ();
    _active = true;
    _applet.start ();
  }

  void close () {
    _active = false;
    _applet.stop ();
    _applet.destroy ();
    dispose ();
    _viewers.removeElement (this);
    if (_viewers.isEmpty ())
      System.exit (0);
  }

  // AppletStub

  public boolean isActive () {
    return _active;
  }

  public URL getDocumentBase () {
    return _documentBase;
  }

  public URL getCodeBase () {
    return _codeBase;
  }

  public String getParameter (String name) {
    return (String) _parameters.get (name.toLowerCase ());
  }

  public AppletContext getAppletContext () {
    return this;
  }

  public void appletResize (int width, int height) {
    _applet.setPreferredSize (new Dimension (width, height));
    pack ();
  }

  // AppletContext

  public AudioClip getAudioClip (URL url) {
    return new SAudioClip (url);
  }

  public Image getImage (URL url) {
    return Toolkit.getDefaultToolkit ().getImage (url);
  }

  public Applet getApplet (String name) {
    for (int i = 0; i < _viewers.size (); i++) {
      AppletViewer v = (AppletViewer) _viewers.elementAt (i);
      if (name.equalsIgnoreCase ((String) v._parameters.get ("name")))
        return v._applet;
    }
    return null;
  }

  public Enumeration getApplets () {
    Vector applets = new Vector ();
    for (int i = 0; i < _viewers.size (); i++)
      applets.addElement (((AppletViewer) _viewers.elementAt (i))._applet);
    return applets.elements ();
  }

  public void showDocument (URL url) {
  }

  public void showDocument (URL url, String target) {
  }

  public void showStatus (String status) {
    _status.setText (status);
  }

  public void setStream (String key, InputStream stream) {
    if (stream == null)
      _streams.remove (key);
    else
      _streams.put (key, stream);
  }

  public InputStream getStream (String key) {
    return (InputStream) _streams.get (key);
  }

  public Iterator getStreamKeys () {
    return _streams.keySet ().iterator ();
  }
}

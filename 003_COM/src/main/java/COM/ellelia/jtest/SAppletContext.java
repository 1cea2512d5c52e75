/*
 * Gives the applet under test what a browser would: images from the default toolkit, SAudioClip
 * clips, lookup of the single applet held in at0._applet, and a key-to-stream table. Page and
 * status requests are only written to the verbose log.
 */
package COM.ellelia.jtest;

import COM.ellelia.jtest.audio.SAudioClip;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * The AppletContext of an applet under test: the one applet that at0
 * drives, images from the toolkit, silent audio clips, no browser.
 */
public class SAppletContext implements AppletContext {

  /**
   * Static, so every instance sees the same streams.
   */
  static Hashtable _streams = new Hashtable ();

  public AudioClip getAudioClip (URL url) {
    return new SAudioClip (url);
  }

  public Image getImage (URL url) {
    return Toolkit.getDefaultToolkit ().getImage (url);
  }

  public Applet getApplet (String name) {
    // Only the name from AppletTagSet matches; any other name, or null, gives null.
    if (name != null && name.equals (AppletTagSet._name))
      return at0._applet;
    return null;
  }

  public Enumeration getApplets () {
    Vector applets = new Vector ();
    // The enumeration stays empty until at0 holds an applet.
    if (at0._applet != null)
      applets.addElement (at0._applet);
    return applets.elements ();
  }

  public void showDocument (URL url) {
    VM.verbose ("SAppletContext.showDocument (" + url + ")\n");
  }

  public void showDocument (URL url, String target) {
    VM.verbose ("SAppletContext.showDocument (" + url + ", " + target + ")\n");
  }

  public void showStatus (String status) {
    VM.verbose ("SAppletContext.showStatus (" + status + ")\n");
  }

  public void setStream (String key, InputStream stream) {
    // A null stream removes the key instead, since a Hashtable cannot hold null values.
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

/*
 * Applet built on Panel that forms its document and code base as file URLs from the user.dir
 * property and VM values. getParameter hands out one cached value per name, creating and
 * registering it through SE and AppletTagSet on first use. Status, image and audio requests go to
 * a new SAppletContext on each call, and start and stop toggle _active.
 */
package java.applet;

import COM.ellelia.jtest.AppletTagSet;
import COM.ellelia.jtest.SAppletContext;
import COM.ellelia.jtest.SE;
import COM.ellelia.jtest.VM;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Panel;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;

public class Applet extends Panel {
    private transient AppletStub _stub;

    /**
     * Only start and stop write this; isActive reads the stub instead.
     */
    boolean _active = false;

    public final void setStub(AppletStub stub) {
        _stub = stub;
    }

    public boolean isActive() {
        // With no stub set, the applet reports inactive even after start.
        if (_stub != null) {
            return _stub.isActive();
        }
        return false;
    }

    public URL getDocumentBase() {
        URL url = null;
        try {
  // For example, user.dir "/w", separator "/" and output "t" give "file:/w/t.html".
  url=new URL("file:"+System.getProperty("user.dir")+VM.pathSepChar()+VM.outputFile()+".html");
        } catch (java.net.MalformedURLException e) {
            // On a malformed URL it calls VM.NYI and then returns null.
            VM.NYI("Applet.getDocumentBase");
        }
        return url;
    }

    public URL getCodeBase() {
        URL url = null;
        try {
            url=new URL("file:"+System.getProperty("user.dir")+VM.pathSepChar());
        } catch (java.net.MalformedURLException e) {
            VM.NYI("Applet.getCodeBase");
        }
        return url;
    }

    /**
     * Maps each parameter name to a one-element array holding the value first returned, so
     * repeated lookups of a name return the same object.
     */
    private Hashtable _parameterTable = new Hashtable();

    public java.lang.String getParameter(String name) {
        if (name == null) return null;
        java.lang.String result = null;
	String[] results = (String[]) _parameterTable.get(name);
	if (results != null) {
		result = results[0];
	} else {
		// First request for a name: makes a value, labels it with the parameter name, registers it
		// with AppletTagSet, then caches it.
		result = SE.make_String();
		SE.setVariableName(result, "HTML parameter: "+name);
		AppletTagSet.addParameter(this,name, result);
		_parameterTable.put(name, new java.lang.String[]{result});
	}
	return result;
    }

    public AppletContext getAppletContext() {
        // A fresh context on every call, so no context state carries over between showStatus,
        // getImage or getAudioClip.
        return new SAppletContext();
    }

    public void resize(int width, int height) {
        Dimension dimension = size();
        // Forwards to Panel only when the requested size differs from the current one.
        if (dimension.width != width ||
            dimension.height != height) {
            super.resize(width, height);
        }
    }

    public void resize(Dimension dimension) {
        resize(dimension.width, dimension.height);
    }

    public void showStatus(String status) {
        getAppletContext().showStatus(status);
    }

    public Image getImage(URL url) {
        return getAppletContext().getImage(url);
    }

    public Image getImage(URL url, String name) {
        Image image = null;
        try {
            // A malformed combined URL is swallowed and null is returned; play then skips a null
            // clip.
            image = getImage(new URL(url, name));
        } catch (java.net.MalformedURLException e) {
        }
        return image;
    }

    public AudioClip getAudioClip(URL url) {
        return getAppletContext().getAudioClip(url);
    }

    public AudioClip getAudioClip(URL url, String name) {
        AudioClip audioClip = null;
        try {
            audioClip = getAudioClip(new URL(url, name));
        } catch (java.net.MalformedURLException e) {
        }
        return audioClip;
    }

    public String getAppletInfo() {
        return null;
    }

    public java.util.Locale getLocale() {
        Locale locale = super.getLocale();
        // Falls back to the default locale when Panel reports none.
        if (locale == null)
            locale = Locale.getDefault();
        return locale;
    }

    public String[][] getParameterInfo() {
        return null;
    }

    public void play(URL url) {
        AudioClip audioClip = getAudioClip(url);
        if (audioClip != null) {
            audioClip.play();
        }
    }
    
    public void play(URL url, String name) {
        AudioClip audioClip = getAudioClip(url, name);
        if (audioClip != null) {
            audioClip.play();
        }
    }
    
    public void init() {
    }

    public void start() {
      _active = true;
    }

    public void stop() {
      _active = false;
    }

    public void destroy() {
    }
}

/*
 * Keeps a single AppletTag in static state and writes it to a file named after a base name. add
 * must run before addParameter, which forwards to the stored tag; writeHTML falls back to a bare
 * tag built from the name given to setName when add was never called.
 */
package COM.ellelia.jtest;

import java.applet.Applet;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class AppletTagSet {
  static String    _name;
  static AppletTag _appletTag;
  
  public AppletTagSet() {
  }
  
  public static void setName(String name) {
    _name = name;
  }
  
  public static void add(Applet applet, String name)
    {
      // Only one tag is held; a second add calls VM.NYI, and if that returns the new tag replaces
      // the old one.
      if (_appletTag != null) {
	VM.NYI("AppletTagSet.add");
      }
      
      _appletTag = new AppletTag(applet, name);
    }

  public static void addParameter(Applet applet, String name, String value)
    {
      _appletTag.addParameter(name, value);
    }

  public static void writeHTML(String htmlBaseName)
    {
      PrintWriter out = null;
      // For base page the output file is page.html.
      String outname = htmlBaseName + ".html";
      
      VM.verbose("AppletTagSet.writeHTML (" + 
		 htmlBaseName + ")\n");
      try {
	out = new PrintWriter(new FileOutputStream(outname));
      } catch (Exception ee) {
	VM.NYI("AppletTagSet.writeHTML");
      }

      if (_appletTag == null) {
	AppletTag.write(out, _name);
      } else {
       	_appletTag.write(out);
      }

      out.close();
      
    }
}

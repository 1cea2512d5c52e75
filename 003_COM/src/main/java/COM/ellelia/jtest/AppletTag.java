/*
 * Builds one HTML APPLET element for a class name and prints it to a PrintWriter, with one PARAM
 * line per stored parameter. Parameters are gathered first through addParameter, then write emits
 * the opening tag, the PARAM lines from writeParameters and the closing tag. The static write
 * overload prints the same element with no parameters for callers that hold no AppletTag.
 */
package COM.ellelia.jtest;

import java.applet.Applet;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;

class AppletTag {
  Applet _applet;
  String _name;

  //--------------------------------------------
  // parameter support
  //--------------------------------------------
  Hashtable _parameters = new Hashtable();

  //--------------------------------------------
  // construction
  //--------------------------------------------
  AppletTag(Applet applet, String name) {
    _applet = applet;
    _name   = name;
  }

  //--------------------------------------------
  // parameter support
  //--------------------------------------------
  public void addParameter(String name, String value) {
    // The first value stored under a name wins; a later call with the same name returns here and
    // never replaces it.
    if (_parameters.containsKey(name)) {
	   return;
    }
    
    // Wrapping in ParameterValue lets a null value be stored, since Hashtable rejects null values;
    // writeParameters later skips such entries.
    _parameters.put(name, new ParameterValue(value));
  }

  //--------------------------------------------
  // tag generation
  //--------------------------------------------
  public void write(PrintWriter out) {
    _applet.getSize();
    
    // The printed size is always VM.flag_width() by VM.flag_height(); the applet's own size does
    // not reach the tag.
    int w = VM.flag_width();
    int h = VM.flag_height();

    // For name Foo, width 300 and height 200 this and the next print give <APPLET code="Foo.class"
    // width=300 height=200>.
    out.print("<APPLET code=\"" + _name + ".class\" ");

    out.print("width=" + w + " height=" + h + ">");

    out.println();

    writeParameters(out);

    out.println("</APPLET>");
  }

  public static void write(PrintWriter out, String name) {
    out.print("<APPLET code=\"" + name + ".class\" ");

    int w = VM.flag_width();
    int h = VM.flag_height();

    out.print("width=" + w + " height=" + h + ">");

    out.println();

    out.println("</APPLET>");
  }

  public void writeParameters(PrintWriter out) {
    // Hashtable key order is unspecified, so PARAM lines need not follow the order of addParameter
    // calls.
    Enumeration n = _parameters.keys();
    while (n.hasMoreElements()) {
      String name = (String)n.nextElement();
      String value = ((ParameterValue)_parameters.get(name)).getValue();

      // An entry added with a null value produces no PARAM line.
      if (value == null) {
	continue;
      }

      out.println("<PARAM name=" + name + " value=\"" + value + "\">");
    }
  }
}

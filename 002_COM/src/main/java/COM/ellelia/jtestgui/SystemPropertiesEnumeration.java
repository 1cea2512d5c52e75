package COM.ellelia.jtestgui;

import COM.ellelia.util.Util;

import java.util.Enumeration;
import java.util.StringTokenizer;

/** 
 * Enumeration of the system properties specified on a java command line (i.e. the "-D" options)
 */
class SystemPropertiesEnumeration implements Enumeration {
  /** 
   * Constructs a SystemPropertiesEnumeration object.
   * @param text Text enclosed in quotes on the java command line
   *             representing the system property settings, e.g.:
   *             -Dvmargs=foo -Dvmargs="-a=bar -b"
   */
  SystemPropertiesEnumeration (String text) {
    _text = text;
  }

  public boolean hasMoreElements() { 
    return _text != null && _text.indexOf ('=') != -1;
  }

  /**
   * Returns a String representing one of the system property settings, 
   * with the leading "-D" removed , e.g. vmargs=foo, or vmargs="-a=bar -b".
   * The quotes surrounding property settings are maintained.
   * @return a String representing one of the system property settings.
   */
  public Object nextElement() {
    int i = _text.indexOf ('=');
    Util.assert__2 (i != -1);

    String propName = _text.substring (0, i).trim();
    if (propName.startsWith ("-D"))
      propName = propName.substring (2, propName.length());

    _text = _text.substring (i + 1, _text.length());

    // Need to split _text on whitepace outside quotes.
    String propValue = _text;
    if (propValue.length() == 0) {
      propValue = "";
    }
    else if (propValue.charAt (0) == '"') {
      int matchingQuote = propValue.indexOf ('"', 1);
      if (matchingQuote == -1) {
        propValue = "{ERROR: no matching '\"'}";
        _text = null;
      }
      else {
        propValue = propValue.substring (0, matchingQuote + 1);
        _text = _text.substring (matchingQuote + 1, _text.length());
      }
    }
    else {
      // non-quoted
      StringTokenizer st = new StringTokenizer (propValue);
      try {
        // take the next white-space delimited token
        propValue = st.nextToken();
        _text = _text.substring (propValue.length(), _text.length());
      }
      catch (Exception e) {
        propValue = "{ERROR: " + e.toString() + "}";
        _text = null;
      }
    }
    
    String nameEQValue = propName + "=" + propValue;
    return nameEQValue;
  }

  private String _text;

  public static void main (String argv[]) {
    String text = argv[0];
    System.out.println ("text = [" + text + "]");
    Enumeration enumeration = new SystemPropertiesEnumeration (text);
    while (enumeration.hasMoreElements()) 
      System.out.println ((String) enumeration.nextElement());
  }
}

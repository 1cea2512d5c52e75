/*
 * Keeps the report format in one static flag, _html, loaded from Persist when the class is
 * initialized. The two radio items set it, isHtmlReport() reads it for the report paths, and
 * persist() stores it back.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GCheckBoxMenuItem;
import COM.ellelia.util.GMenu;
import COM.ellelia.util.Persist;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;

/**
 * Configuration Options -> "Report Type": reports are written in HTML or in
 * ASCII.
 */
class ReportTypeMenu extends GMenu {
  private HtmlMI htmlMI;
  private AsciiMI asciiMI;

  ReportTypeMenu(JFrame frame) {
    super("Report Type");
    setMnemonic('t');
    add(htmlMI = new HtmlMI());
    add(asciiMI = new AsciiMI());
    ButtonGroup group = new ButtonGroup();
    group.add(htmlMI);
    group.add(asciiMI);
    // The ButtonGroup lets at most one item be selected; the starting one matches the flag loaded
    // at class initialization.
    if (_html) {
      htmlMI.setSelected(true);
    }
    else {
      asciiMI.setSelected(true);
    }
  }

  static boolean isHtmlReport() {
    return _html;
  }

  void persist() {
    Persist.putBoolean(ASCII_KEY, !_html);
  }

  private static class HtmlMI extends GCheckBoxMenuItem {
    HtmlMI() {
      super("HTML");
      setMnemonic('h');
    }

    protected void action() {
      _html = true;
    }
  }

  private static class AsciiMI extends GCheckBoxMenuItem {
    AsciiMI() {
      super("ASCII");
      setMnemonic('a');
    }

    protected void action() {
      _html = false;
    }
  }

  private static final String ASCII_KEY = "jtest.report.type.ascii";
  /**
   * Stored as an ASCII flag, so the saved value is the negation of _html; persist() writes !_html
   * under the same key.
   */
  private static boolean _html = !Persist.getBoolean(ASCII_KEY);
}

/*
 * Base for a classpath text-field parameter whose value is a path-separator-joined string. New
 * items go in front of the existing text. A check walks each component to confirm that it exists
 * and, for zip or jar names, that it opens as an archive. The popup menu adds an entry that shows
 * the full classpath built by the owning ParmsN. Deserialization converts stored separators to the
 * running OS's form.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.UMisc;
import COM.ellelia.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.StringTokenizer;
import java.util.zip.ZipFile;

import javax.swing.JPopupMenu;

abstract class Classpath0N extends ParmsTFN {

  public static final long serialVersionUID = 1L;

  Classpath0N(ParmsN pN, String name) {
    super(pN, name);
  }

  void setValue(String value) {
    setText(value);
  }

  /**
   * Prepends, so the newest entry comes first: adding "b" to "a" gives "b" + pathSeparator + "a".
   * When the field is empty, the item stands alone.
   */
  void addItem(String item) {
    String s = getText();
    if (!Util.isEmptyString(s)) {
      item += File.pathSeparator + s;
    }
    setText(item);
  }

  protected String checkMeAction0(boolean fullPath) {
    return checkComponents(getValue(), getLabel());
  }

  protected boolean isCheckable() {
    return true;
  }

  /**
   * Returns null when every component passes, otherwise a message for the first failing one.
   * Components starting with "$" skip the existence test. A name ending in .zip or .jar in any
   * case that fails to open as a ZipFile reports the exception text.
   */
  private String checkComponents(String value, String optionName) {
    StringTokenizer tokenizer = new StringTokenizer(value, File.pathSeparator);
    while (tokenizer.hasMoreTokens()) {
      String component = tokenizer.nextToken();
      File file = new File(component);
      if (!(component.startsWith("$")
        || file.exists())) {
        return JtestGUIRB.getString("JavaLikeParametersN.W_Path_component_doesn_t_exist")
          + component;
      }
      String upperComponent = component.toUpperCase();
      if (upperComponent.endsWith(".ZIP") || upperComponent.endsWith(".JAR")) {
        try {
          new ZipFile(file);
        } catch (Exception e) {
          return "Bad component: " + component + ":\n"
            + e.toString();
        }
      }
    }
    return null;
  }

  public JPopupMenu getPopupMenu() {
    JPopupMenu menu = super.getPopupMenu();
    menu.addSeparator();
    GMenuItem mi = new GMenuItem("Show Resulting Classpath", getParentFrame(),
      new Thread() {
        public void run() {
          showResultingClasspath();
        }
      });
    menu.add(mi);
    return menu;
  }

  final void showResultingClasspath() {
    final String title = "Resulting Classpath";
    String rcp = _pN.buildFullClasspath();
    showMessage(rcp, title);
  }

  private void readObject(ObjectInputStream in) throws IOException,
    ClassNotFoundException {
    in.defaultReadObject();
    // Make sure stored text is converted to current OS's path separators:
    String text = getText();
    if (text != null) {
      text = UMisc.convertPathToNativeOS(text);
      setText(text);
    }
  }

}

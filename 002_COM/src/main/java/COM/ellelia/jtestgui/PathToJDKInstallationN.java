/*
 * A read-only text field node showing the path to the JDK installation used for javac. The path is
 * looked up at construction and again after deserialization, so the shown value follows the
 * current environment rather than the saved one. Its popup menu adds an item that explains how to
 * change the path through environment variables.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.NewJavac;
import COM.ellelia.util.UNative;

import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.JPopupMenu;

class PathToJDKInstallationN extends ParmsTFN {
  private static final String PARASOFT_JDK_HOME = "PARASOFT_JDK_HOME";

  PathToJDKInstallationN(ParmsN pN) {
    super(pN, JtestGUIRB.getString("PathToJDKInstallationN.Path_to_JDK_installation_for_javac"));
    initPath();
  }

  /**
   * Lookup order is the variable named by the constant, then JDK_HOME, then NewJavac.pathToJDK,
   * and the first non-null result wins; if all three are null, the text is $ followed by that
   * variable name.
   */
  private void initPath() {
    String ret = UNative.getenv(PARASOFT_JDK_HOME);
    if (ret == null) ret = UNative.getenv("JDK_HOME");
    if (ret == null) ret = NewJavac.pathToJDK();
    if (ret != null)  this.setText(ret);
    else setText("$"+PARASOFT_JDK_HOME);
  }
  protected boolean isEditableUI() { return false; }

  private void readObject(ObjectInputStream paramObjectInputStream)
   throws IOException, ClassNotFoundException {
    // Restores the serialized fields first, then overwrites the text with a fresh lookup.
    paramObjectInputStream.defaultReadObject();
    initPath();
   }

  public JPopupMenu getPopupMenu() {
    JPopupMenu _JPopupMenu = super.getPopupMenu();
    _JPopupMenu.add(new GMenuItem("How To Set/Change?", new Thread() { public void run(){ showMessage("Jtest tries to locate a JDK installation automatically.\n" +
                                                                                                       "    \n" +
                                                                                                       "To change the JDK installation that Jtest uses set the "+PARASOFT_JDK_HOME+"\n" +
                                                                                                       "or JDK_HOME environment variable to the desired value and restart Jtest.\n" +
                                                                                                       PARASOFT_JDK_HOME+" takes preference over JDK_HOME.");}
                                                                }));
    return _JPopupMenu;
  }
  public static final long serialVersionUID = 6129266183820387970L;
}

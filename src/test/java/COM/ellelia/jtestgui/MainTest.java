/*
 * Starts the program once through Main.main0 in the test VM and shares the resulting class window
 * among the tests. The first test checks the window title, the menu order and the licence frame,
 * hides that frame, and shows that clicking Start with a class set brings the frame back instead
 * of starting a run. The second test clicks Session > Save and reads the written .ctp back through
 * JScripts.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestLicense;

import java.awt.Frame;
import java.io.File;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

/**
 * The program as bin/jtest starts it (under Xvfb): the Class Testing UI with
 * its menus, the licence frame, Start refused without a licence; Session >
 * Save writes the .ctp that Open reads back.
 */
public class MainTest extends TestCase {

  private static JtestUI ui;

  protected void setUp() throws Exception {
    if (ui == null) {
      // main0 runs only during the first setUp; the window is kept in a static field for the tests
      // that follow.
      Main.main0(new String[0], true);
      ui = Main.getJtestUI();
    }
  }

  /**
   * Finds a menu item by its exact text; fail throws, so the null return is never reached.
   */
  private static JMenuItem item(JMenu menu, String text) {
    for (int i = 0; i < menu.getItemCount(); i++) {
      JMenuItem item = menu.getItem(i);
      if (item != null && text.equals(item.getText()))
        return item;
    }
    fail("no item " + text + " in " + menu.getText());
    return null;
  }

  public void testClassWindowOpensWithItsMenusAndStartIsRefusedWithoutLicence() throws Exception {
    assertTrue(ui.isVisible());
    assertEquals("Class Testing UI", ui.getTitle());
    JMenuBar bar = ui.getJMenuBar();
    Vector names = new Vector();
    // Any Development menu is skipped before the names are compared.
    for (int i = 0; i < bar.getMenuCount(); i++)
      if (!"Development".equals(bar.getMenu(i).getText()))
        names.addElement(bar.getMenu(i).getText());
    assertEquals("[Session, Test, View, Options, Tools, Window, Help]", names.toString());
    assertTrue(JtestLicense.isShown());

    // The licence frame is found by its class name and hidden, so it counts as shown after Start
    // only if Start showed it again.
    Frame[] frames = Frame.getFrames();
    for (int i = 0; i < frames.length; i++)
      if (frames[i].getClass().getName().startsWith("COM.ellelia.util.License"))
        frames[i].setVisible(false);
    assertFalse(JtestLicense.isShown());
    // The clicks run on the event thread, and invokeAndWait returns only after they finish, so the
    // assertions below see their effects.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        ui.setClassName("java.lang.Object");
        ui.updateEnabledState();
        item(ui.getTestMenu(), "Start").doClick();
      }
    });
    assertFalse(ui.isRunning());
    assertTrue(JtestLicense.isShown());
  }

  public void testSessionSaveWritesTheCtpThatOpenReadsBack() throws Exception {
    final File ctp = File.createTempFile("session", ".ctp");
    // Only a unique name is wanted; the file is deleted so that exists() after Save proves Save
    // wrote it.
    ctp.delete();
    ui.getClassParmsN0().setClassName("java.util.Vector");
    ui.getClassParmsN0().setPath(ctp.getPath());
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        item(ui.getSessionMenu(), "Save").doClick();
      }
    });
    assertTrue(ctp.exists());
    ParmsN read = JScripts.openParms(ctp.getPath(), ui);
    assertTrue(read instanceof ClassParmsN);
    assertEquals("java.util.Vector", ((ClassParmsN) read).getClassName());
  }
}

/*
 * Classpath list dialog for the "-cp" option; its createAndShowBrowser override opens a
 * DirClassJarZipOpener that prompts for a directory, class, jar or zip and returns the string from
 * showBrowser.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.browser.DirClassJarZipOpener;
import COM.ellelia.util.tree.TreeObject;

import java.awt.Frame;

/**
 * Classpath Option GUI
 */
class CpUI extends ClasspathUI {
  CpUI(java.awt.Frame frame, String title, String label, TreeObject parent,
       String initialSelection) {
    super(frame, title, label, parent, initialSelection);
  }

  protected String createAndShowBrowser() {
    return new CpBrowser(this, _parent).showBrowser();
  }

  private static class CpBrowser extends DirClassJarZipOpener {
    private final CpUI ui;

    private CpBrowser(CpUI ui, java.awt.Frame frame) {
      super(frame,
            "Please select a Dir, Class, Jar, or Zip.");
      this.ui = ui;
    }
  }
}

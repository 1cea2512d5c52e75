/*
 * List dialog for -Xbootclasspath entries whose browse button opens a chooser for a directory,
 * class, jar or zip, and whose add step checks each entry's path.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.browser.DirClassJarZipOpener;
import COM.ellelia.util.tree.TreeObject;

import java.awt.Frame;
import java.io.File;

class XBootclasspathUI extends ListUI {

	XBootclasspathUI(Frame parent, String initValue, String title, TreeObject target) {
    super(parent, initValue, title, JtestGUIRB.getString("ClasspathUI.Enter_a_classpath_entry_to_be_added_to_the_list"), target);
	}


  protected String createAndShowBrowser() {
    ClasspathBrowser browseFrame = new ClasspathBrowser(this, _parent);
    // Hands whatever showBrowser yields back to ListUI.
    return browseFrame.showBrowser();
  }

  protected boolean addButton_action(String value) {
    // Any entry containing '$' skips the file check; a plain path that doesn't exist, such as a
    // missing lib/x.jar, is added only if the user confirms.
    if( value.indexOf("$")==-1 &&
      !(new File(value)).exists()) {
      return Util.confirm(_parent,
                                 "Classpath entry does not exist: " + value + "\n" +
                                 "Would you like to add it anyway?");
    }
    return true;
  }

  private static class ClasspathBrowser extends  DirClassJarZipOpener{
    final private XBootclasspathUI ui;
    ClasspathBrowser(XBootclasspathUI ui, Frame parent) {
      super(parent, "Please select a Dir, Class, Jar or Zip.");
      this.ui     = ui;
    }
  }
}

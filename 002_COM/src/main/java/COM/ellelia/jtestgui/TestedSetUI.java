/*
 * Opens a ListUI dialog that asks the user for class name prefixes to add to a list, passing the
 * given owner node and false on to ListUI.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.tree.TreeObject;

import java.awt.Frame;

class TestedSetUI extends ListUI {
  TestedSetUI(Frame frame, String text, String title, TreeObject pdfOwner) {
    super(frame, text, title, "Enter a class name prefix to be added to the list", pdfOwner, false);
  }  
}

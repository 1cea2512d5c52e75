/*
 * Base code-editing window: it shows the node's code in a scrollable CodeEditor and extends the
 * options menu, and updateP writes the edited text back to the node with setCode.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CodeEditor;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;

abstract class DefaultCodeUI extends CodeUI {
  DefaultCodeUI(DefaultCodeP p, String title) {
    super(p, title);

    // Editor
    _editor = new CodeEditor(p.getNonEmptyCode());
    getContentPane().add(new JScrollPane((JComponent)_editor));

    // Menubar
    JMenu optionsMenu = getOptionsMenu();
    optionsMenu.addSeparator();

    JMenuItem importFileMI = getImportFileMI();
    if (importFileMI != null) optionsMenu.add(importFileMI);
    // ImportsUI windows skip the edit-imports item, and the import-file and edit-imports items are
    // added only when their getters return non-null.
    if (!(this instanceof ImportsUI)) {
      JMenuItem editImportsMI = getEditImportsMI();
      if (editImportsMI != null) optionsMenu.add(editImportsMI);
    }
    optionsMenu.addSeparator();

    optionsMenu.add(getClearEditorMI());
  }

  public void updateP() {((DefaultCodeP)_p).setCode(getContents());}

  protected String getContents() { return((CodeEditor)_editor).getCode();}
}

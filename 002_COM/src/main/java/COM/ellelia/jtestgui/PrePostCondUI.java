/*
 * Shows a window that edits a method's pre- and post-conditions together, copies both back into
 * the condition object in updateP, and joins them as text in getContents.
 */
package COM.ellelia.jtestgui;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JScrollPane;

/**
 * This user-interface allows users to set both the pre-conditions and
 * the post-conditions for a method.
 */
public class PrePostCondUI extends CodeUI {

    public PrePostCondUI(PrePostCondP prePostCondP) {
	super(prePostCondP);
	// Later casts in updateP and getContents require this editor to stay a PrePostEditor.
	super._editor = new PrePostEditor(prePostCondP.getPre(),
					  prePostCondP.getPost());
	getContentPane().add(new JScrollPane((JComponent) _editor));
	setTitle("Pre/post-condition for " + prePostCondP.toString());
	JMenu menu = getOptionsMenu();
	menu.addSeparator();
	menu.add(getEditImportsMI());
	menu.addSeparator();
	menu.add(getClearEditorMI());
	pack();
	setVisible(true);
    } 

    protected void updateP() {
	PrePostEditor ppe = (PrePostEditor) _editor;
	((PrePostCondP) _p).setPreAndPost(ppe.getPre(), ppe.getPost());
    }

    protected String getContents() {
	PrePostEditor ppe = (PrePostEditor) _editor;
	// For example, pre "a > 0" and post "b" give "a > 0|b".
	return ppe.getPre() + "|" + ppe.getPost();
    }
}

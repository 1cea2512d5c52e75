/*
 * A vertical split pane holding two 8-row, 80-column text areas, the pre text on top and the post
 * text below, with EditorIF hooks that lock or clear both.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.EditorIF;

import javax.swing.JSplitPane;
import javax.swing.JTextArea;

class PrePostEditor extends JSplitPane implements EditorIF {

    PrePostEditor(String pre, String post) {
	super(JSplitPane.VERTICAL_SPLIT);
	_pre = new JTextArea(pre, 8, 80);
	_post = new JTextArea(post, 8, 80);
	setTopComponent(_pre);
	setBottomComponent(_post);
    }

    //implements EditorIF
    public void setCompiling(boolean b) {
	// Disables the split pane and both areas while compiling, and enables all three again when
	// called with false.
	super.setEnabled(!b);
	_pre.setEnabled(!b);
	_post.setEnabled(!b);
    }

    String getPre() {
	String s = _pre.getText();
	// Text made only of whitespace, such as "  \n", comes back as ""; any other text is returned
	// untrimmed.
	return (s.trim().length() == 0)  ?  "" : s;
    }

    String getPost() {
	String s = _post.getText();
	return (s.trim().length() == 0)  ?  "" : s;
    }

    //implements EditorIF
    public void clear() {
	_pre.setText("");
	_post.setText("");
    }

    private JTextArea _pre;
    private JTextArea _post;
}

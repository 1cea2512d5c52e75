/*
 * Edits the text of a JTextFieldP node in a window with the node's label above, a text field in
 * the centre and a button row below. Enter in the field and the OK button both go through ok(),
 * which saves and closes only when the node always saves on OK or the text differs from
 * _initialContents. Otherwise it closes without saving. The optional Browse button fills the field
 * from a directory chooser, and updateP writes the field text back into the node.
 */
package COM.ellelia.util.tree;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.browser.DirOpener;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The editor of a JTextFieldP (found by TreeObjectLeafWithUI.edit() by name):
 * its label, a text field, a "Browse..." button if the node puts one, and OK.
 */
class JTextFieldUI extends TreeObjectUI
{
	private JTextField _field;

	public JTextFieldUI(JTextFieldP p)
	{
		super(p);
		_field = new JTextField(p.getText(), 40);
		// Pressing Enter in the field behaves exactly like pressing OK.
		_field.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { ok(); }
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// The Browse button is added only when the node asks for it, so the row may hold OK alone.
		if (p.putBrowseButton()) {
			JButton browse = new JButton(JtestGUIRB.getString("JtestCommon.Browse"));
			browse.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) { browse(); }
			});
			buttons.add(browse);
		}
		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { ok(); }
		});
		buttons.add(ok);
		getContentPane().add(new JLabel(p.getLabel()), BorderLayout.NORTH);
		getContentPane().add(_field, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocation(p.getLocationOnScreenBelow());
		setVisible(true);
	}

	private void browse()
	{
		DirOpener opener = new DirOpener(getParentFrame(), _p.toString());
		// The chooser starts from the node's current value, not from the text typed so far.
		opener.setStartDir(((JTextFieldP) _p).getValue());
		String dir = opener.showBrowser();
		// A null result leaves the field as it was.
		if (dir != null)
			_field.setText(dir);
	}

	private void ok()
	{
		// For example, with initial text "a", the text still "a" and no always-save flag, the
		// window closes with closeWindow(false) and nothing is written back.
		if (((JTextFieldP) _p).alwaysSaveOnOK() || !getContents().equals(_initialContents))
			saveAndClose();
		else
			closeWindow(false);
	}

	protected String getContents()
	{
		return _field.getText();
	}

	protected void updateP()
	{
		((JTextFieldP) _p).setText(getContents());
	}
}

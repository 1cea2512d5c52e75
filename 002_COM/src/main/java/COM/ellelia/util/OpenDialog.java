/*
 * Dialog that asks for a path, either typed or picked with a file browser, and records it for the
 * caller. The constructor builds, lays out, places and shows the dialog. For a modal dialog,
 * setVisible blocks until doOk or doCancel hides and disposes it, and getPath then returns the
 * trimmed text or null. The three button classes keep a reference to the dialog and forward clicks
 * to doOk, doCancel and browse.
 */
package COM.ellelia.util;

import COM.ellelia.util.browser.FileOpener;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class OpenDialog extends JDialog {
 
    private OpenDialog(Frame parent, boolean modal) {
        this(parent, modal, null);
    }
    
    private OpenDialog(Frame parent, boolean modal, String dir) {
		super(parent, "Open", modal);
		_parent = parent;
		if (dir != null)
			_dir = dir;
        createComponents();        
        layoutComponents();
        pack();
		setLocation(desiredLocation());
        setVisible(true);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				doCancel();
			}
		});        
	}

	private String getPath() {
		return _path;
	}

	/**
	 * An invisible parent places the dialog at the screen origin; otherwise it sits 50 pixels
	 * right of and below the parent's top-left corner, so a parent at (100, 200) gives (150, 250).
	 */
	private Point desiredLocation() {
		if (!_parent.isVisible())
			return new Point(0, 0);
		else {
			Point topLeft = _parent.getLocationOnScreen();
			return new Point(topLeft.x + 50, topLeft.y + 50);
		}
	}

	private void createComponents() {
		textField = new JTextField(20);		
        okButton = new OkButton(this);
        cancelButton = new CancelButton(this);
        browseButton = new BrowseButton(this);
    }

    private void layoutComponents() {
        // Row 0 holds the label and the text field; row 1 holds the button panel, which spans both
        // columns.
        int r = 0;
		Container cont = getContentPane();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
		cont.setLayout(gridbag);
        Util.setInsets(c.insets, 5, 5, 5, 5);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        Util.add(new PSJLabel("Open"), cont, gridbag, c, 0, r, 1, 1);
        Util.add(textField, cont, gridbag, c, 1, r++, 1, 1);
		Container buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		buttonPanel.add(browseButton);        
		Util.add(buttonPanel, cont, gridbag, c, 0, r++, 2, 1);
	}
	
	private void doOk() {
		// Blank or whitespace-only input is stored as null, the same result as cancel.
		_path = textField.getText().trim();
		if (_path.equals(""))
			_path = null;
		closeThis();
	}
	
	final void doCancel() {
		_path = null;
		closeThis();
	}
	
	/**
	 * The text field changes only when the browser returns a path, so cancelling the browser keeps
	 * what was typed.
	 */
	private void browse() {
		FileOpener browser = new FileOpener(_parent, "Open");
		browser.setDialogTitle("Open");
		String path = browser.showBrowser();
		if (path != null)
			textField.setText(path);
	}

	/**
	 * Hiding the dialog ends the blocking setVisible call of a modal dialog; dispose releases its
	 * native window resources.
	 */
	private void closeThis() {
		setVisible(false);
		dispose();
	}

	public static void main(String[] args) {
		Frame frame = new JFrame();
		OpenDialog dialog = new OpenDialog(frame, true);
		String path = dialog.getPath();
		Util.println("selected file: " + path);		
		// Exits explicitly because the AWT event thread can keep the JVM alive after the dialog is
		// gone.
		System.exit(0);
	}
    
	// data
	private JTextField textField;
	private JButton okButton;
	private JButton cancelButton;
	private JButton browseButton;	
	/**
	 * Result read by getPath: the trimmed text on Ok, and null on Cancel or blank input.
	 */
	private String _path;
	private Frame _parent;
	private String _dir;


	/**
	 * Forwards clicks to doOk on its owning dialog; the Cancel and Browse buttons follow the same
	 * pattern.
	 */
	private static class OkButton extends JButton implements ActionListener {
		private final OpenDialog owner;
		OkButton(OpenDialog owner) {
			super("Ok");
			this.owner = owner;
			addActionListener(this);
		}
        public void actionPerformed(ActionEvent e) {
			owner.doOk();
        }
    }
	private static class CancelButton extends JButton implements ActionListener {
		private final OpenDialog owner;
		CancelButton(OpenDialog owner) {
			// The label comes from a lookup in the JtestGUIRB resource bundle, not from a literal.
			super(JtestGUIRB.getString("JtestCommon.Cancel"));
			this.owner = owner;
			addActionListener(this);
		}
        public void actionPerformed(ActionEvent e) {
			owner.doCancel();
        }
    }
	private static class BrowseButton extends JButton implements ActionListener {
		private final OpenDialog owner;
		BrowseButton(OpenDialog owner) {
			super("Browse...");
			this.owner = owner;
			addActionListener(this);
		}
        public void actionPerformed(ActionEvent e) {
			owner.browse();
        }
    }
}

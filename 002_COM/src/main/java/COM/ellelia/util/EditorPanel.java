/*
 * Builds the form for editing the editor command and its parameters, starting from the
 * EditorInputs that Editor.getInputs() returns. doOk validates the text, writes it back into that
 * object, calls Editor.persistInputs() and closes the panel. doCancel closes without saving, and
 * doSetDefault only refills the fields from Editor's defaults. Closing hides the panel and
 * disposes the hosting dialog if one was passed in. Error and message dialogs, as well as context
 * help, appear only when a parent frame was given.
 */
package COM.ellelia.util;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EditorPanel extends JPanel
implements ActionListener {
	public EditorPanel() {
		this(null);
	}
	
	EditorPanel(Frame parent) {
		this(parent, null);
	}
	
	EditorPanel(Frame parent, Dialog dlg) {
		_parent = parent;
		dialog = dlg;
		// Loaded before initComponents, which fills the fields from it.
		inputs = Editor.getInputs();
		verbose("editoInputs: "+inputs);
		initComponents();
		addListeners();
		layoutComponents();   
		initContextHelp();
	}
	
	private void initComponents() {        
		okButton = new JButton(JtestGUIRB.getString("EditorMI.ok"));
		cancelButton = new JButton(JtestGUIRB.getString("EditorMI.Cancel"));
		setDefaultButton = new JButton(JtestGUIRB.getString("EditorMI.Set_Default"));
		commandBox = new BBTextComboBox(_parent);
		commandBox.setText(inputs.getCommand());
		paramsField = new JTextField(inputs.getParams());
	}
	
	private void initContextHelp() {
		// Context help
		final String[] HELP = ContextHelp.getHelp("EditorCommand");
		// ComponentContextHelp needs a frame, so a panel without a parent has no context help.
		if (_parent != null)
                    new ComponentContextHelp(commandBox, HELP, _parent);
                    
		final String[] HELP2 = ContextHelp.getHelp("EditorParams");
		if (_parent != null)
                    new ComponentContextHelp(paramsField, HELP2, _parent);
	}
	
	private void addListeners() {
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		setDefaultButton.addActionListener(this);
	}
	
	private void layoutComponents() {
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		
		setLayout(layout);
		Util.setInsets(gbc.insets, 5, 5, 0, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		
		// Rows 0 to 4 form one column: the command label, the command box, two label lines about
		// parameters, and then the parameter field.
		Util.add(new PSJLabel(JtestGUIRB.getString("EditorMI.Enter_the_editor_command")), this, layout, gbc, 0, 0, 1, 1);
		Util.add(commandBox, this, layout, gbc, 0, 1, 1, 1);
		Util.add(new PSJLabel(JtestGUIRB.getString("EditorMI.Enter_parameters_for_the_editor_optional")), this, layout, gbc, 0, 2, 1, 1);
		Util.add(new PSJLabel(JtestGUIRB.getString("EditorMI.use_FILE_and_LINE_for_file_and_line")), this, layout, gbc, 0, 3, 1, 1);

		Util.add(paramsField, this, layout, gbc, 0, 4, 1, 1);
	}
	
	private JPanel buttonPanel() {
		JPanel pnl = new JPanel();
		pnl.add(okButton);
		pnl.add(cancelButton);
		pnl.add(setDefaultButton);
		return pnl;
	}
        
        /**
         * Exact match after lower-casing, so "EDIT.COM" is rejected while a path such as
         * "C:/DOS/EDIT.COM" is not.
         */
        private boolean isSupported(String editor) {
            String lower = editor.toLowerCase();
        
            for (int i = 0; i < UNSUPPORTED_EDITORS.length; i++) {
                if (UNSUPPORTED_EDITORS[i].equals(lower)) {
                    return false;
                }
            }
            return true;
        }
        
        public void doOk() {
		String command = commandBox.getText().trim();
		String params = paramsField.getText().trim();
		// An empty command leaves the dialog open and saves nothing.
		if (command == null || command.equals("")) {
			if (_parent != null)
				new ErrorMsgDialog(_parent, "Editor command is missing!");
		} else {
                        // Returning here also keeps the dialog open so another editor can be
                        // chosen.
                        if (!isSupported(command)) {
                            if (_parent != null) {
                                new ErrorMsgDialog(_parent,
                                        "\"" + command + "\" is not supported."
                                        + "\nPlease select other editor.");
                            }
                            return;
                        }

			String dfltParams = Editor.getDefaultInputs().getParams();
			// Blank parameters fall back to the default parameters.
			if (params == null || params.equals(""))
				params = dfltParams;
			
			
			// The check ignores case, so "$file" counts; a missing $FILE only triggers a notice,
			// and the values are still saved.
			if (params.toUpperCase().indexOf("$FILE") == -1)
				if (_parent != null)
					new MsgDialog(_parent, "\"$FILE\" not used as one of the editor parameters");
			
			// Writes into the object obtained at construction, then persists before closing.
			inputs.setCommand(command);
			inputs.setParams(params);
			Editor.persistInputs();
			closeThis();
		}
	}
	
	public void doCancel() {
		// Drops the panel's reference without persisting anything.
		inputs = null;
		closeThis();
	}
	
	private void closeThis() {
		// Disposing the dialog releases the modal show in EditorInputDialog's constructor.
		setVisible(false);
		if (dialog != null)
			dialog.dispose();
	}
	
	/**
	 * Only fills the fields; nothing is saved until doOk runs.
	 */
	public void doSetDefault() {
		commandBox.setText(Editor.getDefaultInputs().getCommand());
		paramsField.setText(Editor.getDefaultInputs().getParams());
	}
	
	//------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
		// Dispatches the panel's own three buttons to doOk, doCancel and doSetDefault, and reports
		// any other source over the parent.
		Object btn = e.getSource();
		if (btn instanceof JButton) {
			if (btn == okButton) {
				doOk();
			} else if (btn == cancelButton) {
				doCancel();
			} else if (btn == setDefaultButton) {
				doSetDefault();
			} else {
				// should not be here. 
				if (_parent != null)
                                    new ErrorMsgDialog(_parent,
                                               "ActionEvent from invalid button: "
                                               + btn);
			}
		} else {
			if (_parent != null)
                            new ErrorMsgDialog(_parent, "Wrong src: "+ btn);
		}      
	}
	
    private void verbose(String msg) {
        Verbose.println("EditorInputDialog", msg);
    }
	
	private BBTextComboBox commandBox;
	private JTextField paramsField;
	private EditorInputs inputs;

	private JButton okButton;
	private JButton cancelButton;
	private JButton setDefaultButton;
	
        // editor commands that are not supported
    private static final String[] UNSUPPORTED_EDITORS = {"edit", "edit.com"};

	private Frame _parent;
	private Dialog dialog;
	
} // END of class EditorPanel

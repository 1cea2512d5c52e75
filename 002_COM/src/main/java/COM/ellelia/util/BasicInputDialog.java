package COM.ellelia.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
* <p>Title: Parasoft General Utility</p>
* <p>Description: This general purpose input dialog accepts any
				input string.
				</p>
*/

public class BasicInputDialog extends JDialog
{
    /**
    Creates a new BasicInputDialog with an empty initial text value.
    @param parent Frame where this dialog's placed
    @param label label shown above the input field.
    @param title title of the dialog.
	*/
    public BasicInputDialog (Frame parent, String label, String title) {
	    super (parent, title, true);
		_frame = parent;
		_label = label;
		_input = ""; // initial text value
		_options = new String[]{"Ok", 
							JtestGUIRB.getString("JtestCommon.Cancel")};
		_inputTF = new JTextField(_input);
   }
	/**
	*set the initial value of this input Dialog
	*/
	public void setInput(String value){
		_input = value;
		_inputTF.setText(_input);
	
	}

    public void setHelp(String[] helpFilters){
		// add 'help' to the dialog
		new ComponentContextHelp(_inputTF, helpFilters, _frame);
	}
	
	//add a 'set to default' button to the dialog
	public void addDefaultButton(){
		_options = new String[]{"Ok", JtestGUIRB.getString("JtestCommon.Cancel"),
		JtestGUIRB.getString("JtestCommon.Set_Default")};
	
	}
	
	public void showThisDialog()
	{
		Object [] message = new Object [] {_label,
						_inputTF};
		_optionPane = new JOptionPane(message,
						JOptionPane.QUESTION_MESSAGE,
						JOptionPane.OK_CANCEL_OPTION,
						null,	//icon
						_options);
		setContentPane(_optionPane);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		//catch InputEvent
		addListeners();
		pack();
		setLocation(desiredLocation());
		setVisible(true);
	}
	
	
    
    /**
    Actions to do when 'OK' button is selected
	*/
    private void doOk() {
		verbose ("doOk() is called");
		_input = _inputTF.getText();
	    _input = _input.trim();
		setVisible(false);
		}

    /**
    Actions to do when 'Cancel' button is selected.
	*/
	private void doCancel() {
		verbose("doCancel() is called");
		_input = null;
		setVisible(false);
	     
	}

	protected void doSetDefault(){
		verbose("doSetDefault () is called");
	}
	
	private void addListeners() {
	
    _inputTF.addActionListener(
      new ActionListener () {
	    public void actionPerformed (ActionEvent e) {
		    doOk ();
	    }
	  }
	);
	
	_optionPane.addPropertyChangeListener(
			new PropertyChangeListener()
			{
				public void propertyChange (PropertyChangeEvent e)
				{
					verbose("source: "+ e.getSource());
					verbose("property Name: "+ e.getPropertyName());
					verbose("_optionPane.getValue (): "+_optionPane.getValue ());
					if (!isVisible ())	// ignore extra messages
						return;
						
						
					String prop = e.getPropertyName ();
					if (prop == JOptionPane.VALUE_PROPERTY || prop == JOptionPane.INPUT_VALUE_PROPERTY) {
					
					Object value = _optionPane.getValue ();
					if (value == JOptionPane.UNINITIALIZED_VALUE)
					// ignore reset
						return;
					// Reset the JOptionPane's value.
					// If you don't do this, then if the user
					// presses the same button next time, no
					// property change event will be fired.
					_optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
					if (value instanceof Integer){
						//The user closed the dialog;
						//treat it as CANCEL
						doCancel();
						return;
					}
					
					String button = (String) value;
					if (button.equals(_options[0]))
					    doOk (); 
					else if (button.equals(_options[1])) 
					    doCancel ();
					else if (button.equals(_options[2]))
						doSetDefault();
				}
				
			}
			
		}

 	);
	
	
		addWindowListener(
			new WindowAdapter () {
				public void windowClosing (WindowEvent e) {
					doCancel();
				}
			}
		);
	
	}
	
	protected Point desiredLocation ()
	{
		Component parent = getParent ();
		Point parentLocS;
		if (parent.isShowing ())
			parentLocS = parent.getLocationOnScreen ();
		else
			parentLocS = new Point (0, 0);
		return new Point (parentLocS.x+60, parentLocS.y + 40);
	}
	
	private void verbose (String msg) {
		Util.verbose ("BasicInputDialog", msg);
	}
	
	public void pack(){
		super.pack();
		Dimension dm = getSize();
		setSize(dm.width+10, dm.height);
	}
	
	public String getInput(){
		return _input;
	}
	
		//Data Members

	//The input parameters
	private String _label;
	private String _input;
	private JTextField _inputTF;
	private JOptionPane _optionPane;
	private Object [] _options;
	private Frame _frame;
   
}

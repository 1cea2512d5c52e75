/*
 * Builds the password form of the license frame: initLabels, initTextFields and initButtons create
 * the components, and addSpecificComponents places them as grid rows. The password field starts
 * from _password, which initCurrentLicense derives from the static _oldLicense. Pressing Enter in
 * the field or the Set button calls applyLicense, while Clear empties the field.
 * checkLicTypeLicense validates a password against this machine's host ID.
 */
package COM.ellelia.util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The license frame for a password license: shows the machine ID
 * of this machine and takes the password issued for it.
 */
public class LicensePasswd extends License
{
	protected void initLabels()
	{	initCommonLabels();

		_machineIdLabel = new PSJLabel( "Machine ID" );
		_machineId = new PSJLabel( getHostID() );
		_passwordLabel = new PSJLabel( "Password" );
	}

	protected void initTextFields()
	{	_passwordField = new JTextField(_password, 25);
		_passwordField.setMargin(new Insets(2, 2, 2, 2));

	    _passwordField.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	            applyLicense();
	        }
	    });
	}

	private PSJLabel _machineIdLabel;
	private PSJLabel _machineId;
	private PSJLabel _passwordLabel;

	// Password Field
	private JTextField _passwordField;

	protected final void initButtons()
	{	_setButton = new JButton(JtestGUIRB.getString( "JtestCommon.Set" ) );
	    ActionListener symButtons = new ActionListener() {
	        public void actionPerformed(ActionEvent event) {
	            // One listener serves both buttons; any source other than the Set button is taken
	            // as Clear.
	            if (event.getSource() == _setButton)
	                applyLicense();
	            else
	                License_clear();
	        }
	    };
	    _setButton.addActionListener(symButtons);
	    _clearButton = new JButton(JtestGUIRB.getString( "JtestCommon.Clear" ) );
	    _clearButton.addActionListener(symButtons);
	}

	/**
	 * Returns the number of rows added. Example: from row 3 without the check box, the fields take
	 * rows 3 and 4 and the buttons row 5, so i ends at 6 and 3 is returned.
	 */
	protected int addSpecificComponents(GridBagLayout layout, GridBagConstraints c, int row)
	{	int i = row;

		// The license server check box is only shown when it is enabled
		if (License.enableLicServCheckBox()) {
			Util.add( _lable_use_licserv, _contentPane, layout, c, 0, i, 1, 1 );
			Util.add( _licservCheckBox,   _contentPane, layout, c, 1, i++, 1, 1 );
		}

		Util.add(_machineIdLabel, _contentPane, layout, c, 0, i, 1,  1);
	    Util.add(_machineId,      _contentPane, layout, c, 1, i++, 1,  1);
	    Util.add(_passwordLabel,  _contentPane, layout, c, 0, i, 1,  1);
	    Util.add(_passwordField,  _contentPane, layout, c, 1, i++, 1,  1);

	    GridLayout g = new GridLayout(1, 2);
	    g.setHgap(15);
	    JPanel blankPan3 = new JPanel(g);
	    blankPan3.add(_setButton);
	    blankPan3.add(_clearButton);
		Util.setInsets(c.insets, 10, 15, 0, 15);
		Util.add(blankPan3, _contentPane, layout, c, 0, i++, 2, 1);

		return i - row;
	}

	protected void initCurrentLicense()
	{	_password = (null == _oldLicense) ? "" : _oldLicense.trim();
	}

	LicensePasswd(JFrameWithIcon old_frame )
	{	super(old_frame);

		Image iconImage = old_frame.getIconImage();
		if( iconImage != null )
			this.setIconImage(iconImage);
	}

	protected String getSetLicense()
	{	return _password;
	}

	/**
	 * Reads the password as typed now, trimmed, unlike getSetLicense, which returns the value the
	 * form started with.
	 */
	protected String getLicense()
	{	return _passwordField.getText().trim();
	}

	protected String getCurrentLicense()
	{	return _currentLicense;
	}
	protected void setCurrentLicense( String license_str )
	{	_currentLicense = license_str;
	}

	protected String getOldLicense()
	{ 	return _oldLicense;
	}

	/**
	 * Static, so the old license is shared by every instance of this frame.
	 */
	static void setOldLicense( String license_str )
	{	_oldLicense = license_str;
	}

	// Checks the password against the machine ID of this machine
	protected int checkLicTypeLicense(String licenseString, boolean noAuthenticate)
	{	return License.checkLicense(licenseString, null, getHostID(), null, 0, noAuthenticate);
	}

	protected void License_clear()
	{	_passwordField.setText("");
	}

	protected void setTextFields()
	{	_passwordField.setText(_password);
	}

	protected native String getExpirationDate(String license_str);

	private String _password;

	protected String _currentLicense;
	protected static String _oldLicense;
}

/*
 * Shows and edits license settings for license-server mode: a host name and a port, with Set,
 * Clear and Less/More buttons. A stored license string is split into whitespace tokens, and the
 * host and port values are read from it, with defaults for anything missing. Two license strings
 * are built from header strings supplied by native methods: one from the stored values and one
 * from the text fields. A license check runs on a background thread while a modal WaitDialog is
 * shown; the dialog's return value becomes the result.
 */
package COM.ellelia.util;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LicenseLicServ extends License
{	private JButton _lessButton;
	/**
	 * True while the extra section is shown; each click of the Less/More button flips it and swaps
	 * the button text.
	 */
	private boolean _showMore = true;
	
	protected void initLabels()
	{
		initCommonLabels();
		
		_netIdLabel = new PSJLabel( JtestGUIRB.getString( "License.Net_ID" ) );
		_hostnameLabel = new PSJLabel( JtestGUIRB.getString( "License.Server_Hostname" ) );
		_portLabel = new PSJLabel( JtestGUIRB.getString( "License.Server_Port" ) );
	}
	
	protected void initTextFields() 
	{	_hostnameField = new JTextField(_hostname, 25);
		_hostnameField.setMargin(new Insets(2, 2, 2, 2));
	    
	    // Pressing Enter in the host name field calls applyLicense, the same call the Set button
	    // makes.
	    _hostnameField.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	            applyLicense();
	        }
	    });
		
		_portField = new JTextField(_port, 25);
		_portField.setMargin(new Insets(2, 2, 2, 2));
	    
	    // Enter in the port field applies the license too.
	    _portField.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	            applyLicense();
	        }
	    });
	}
	
	// Label for NetID
	private PSJLabel _netIdLabel;
	private PSJLabel _hostnameLabel;
	private PSJLabel _portLabel;
	
	// Hostname Field
	private JTextField _hostnameField;
	
	// Port Field
	private JTextField _portField;

	protected final void initButtons()
	{	_setButton = new JButton(JtestGUIRB.getString( "JtestCommon.Set" ) );
	    // One SymButtons listener serves all three buttons and tells them apart by the event
	    // source.
	    SymButtons symButtons = new SymButtons();
	    _setButton.addActionListener(symButtons);
	    _clearButton = new JButton(JtestGUIRB.getString( "JtestCommon.Clear" ) );
	    _clearButton.addActionListener(symButtons);
		_lessButton = new JButton(JtestGUIRB.getString( "License.Less" ) );
		_lessButton.addActionListener(symButtons);
	}
	
	/**
	 * Places rows starting at row and returns how many rows were used, so the caller can continue
	 * below them.
	 */
	protected int addSpecificComponents(GridBagLayout layout, GridBagConstraints c, int row)
	{	int i = row;
		
		// The license server check box is only shown when it is enabled
		if (License.enableLicServCheckBox()) {
			Util.add( _lable_use_licserv, _contentPane, layout, c, 0, i, 1, 1 );
			Util.add( _licservCheckBox,   _contentPane, layout, c, 1, i++, 1, 1 );
		}
		    
		Util.add(_hostnameLabel, _contentPane, layout, c, 0, i, 1,  1);
	    Util.add(_hostnameField, _contentPane, layout, c, 1, i++, 1,  1);
	    Util.add(_portLabel,     _contentPane, layout, c, 0, i, 1,  1);
	    Util.add(_portField,     _contentPane, layout, c, 1, i++, 1,  1);
	    
	    GridLayout g = new GridLayout(1, 3);
	    g.setHgap(15);
	    JPanel blankPan3 = new JPanel(g);
	    blankPan3.add(_setButton);
	    blankPan3.add(_clearButton);
	    blankPan3.add(_lessButton);
		// This changes the caller's constraints in place, so anything added later with c keeps
		// these insets.
		Util.setInsets(c.insets, 10, 15, 0, 15);
		Util.add(blankPan3, _contentPane, layout, c, 0, i++, 2, 1);

		// Worked example: with row 5 and the check box enabled, the rows are 5 check box, 6 host,
		// 7 port and 8 buttons, so i ends at 9 and 4 is returned; with the check box hidden, 3 is
		// returned.
		return i - row;
	}
	
	private void setDefaultValues()
	{	_hostname = "";
		_port = "2002";
	}
	
    // Parse tokens of the form: LicenseServer.host <host> LicenseServer.port <port>
	private void parseLicense(StringTokenizer t)
	{	if( !t.hasMoreTokens() )
		{	setDefaultValues();
			return;
		}

		String tag = t.nextToken();

		// A value is read only when a token follows its tag, so a trailing tag with no value is
		// ignored. A token that matches neither tag is skipped as a tag. Example:
		// "LicenseServer.host h LicenseServer.port 2003" sets the host to h and the port to 2003.
		while( t.hasMoreTokens() )
		{		
			if( tag.equals("LicenseServer.host") )
			{	_hostname = t.nextToken();
				if( !t.hasMoreTokens() ) break;
			}
			else if( tag.equals("LicenseServer.port") )
			{	_port = t.nextToken();
				if( !t.hasMoreTokens() ) break;
			}

			tag = t.nextToken();
		}

		// Default value
		if( null == _port || _port.equals("") ) _port ="2002";
		if( _hostname == null ) _hostname = "";
	}
	
	protected void initCurrentLicense()
	{	if( null == _oldLicense ) 
		{	setDefaultValues();
			return;
		}

		// Default delimiters are space, tab, newline, carriage return and form feed, so a
		// multi-line license string splits into single tokens.
		StringTokenizer t = new StringTokenizer(_oldLicense);
		if( !t.hasMoreTokens() ) 
		{	setDefaultValues();
			return;
		}

		parseLicense(t);
	}
	
	LicenseLicServ(JFrameWithIcon old_frame )
	{	super(old_frame);

		// Reuses the parent frame's icon for this window when it has one.
		Image iconImage = old_frame.getIconImage();
		if( iconImage != null )
			this.setIconImage(iconImage);
	}
	
	/**
	 * Builds the license from the stored values rather than the text fields; each of the three
	 * lines ends in a newline, and the host and port are trimmed.
	 */
	protected String getSetLicense()
	{	if( null == _port ) {
			Util.NYI("LicensePasswd.getSetLicense () _current_port == null");
			return "";
		}
		if( null == _hostname ) {
			Util.NYI("LicensePasswd.getSetLicense () _current_hostname == null");
			return "";
		}
	
		String new_license = 
			getLicServHeader() + "\n" +
			getLicServHostHeader() + _hostname.trim() + "\n" +
			getLicServPortHeader() + _port.trim() + "\n";
		
		return new_license; 
	}

	protected String getHostnameField()
	{	return _hostnameField.getText().trim();
	}
	
	// Returns 0 when no port value has been entered
	protected int getPortField()
	{	String portStr = _portField.getText().trim();
		
		if( null == portStr || portStr.length() == 0 )
		{
			// An empty field shows a message and yields 0, which checkLicTypeLicense replaces with
			// 2002 when it authenticates.
			new MsgDialogPlain( this, "Jtest", "port value cannot be set to zero!", true );
			return 0;
		}
		
		// Text that is not a whole number makes Integer.parseInt throw NumberFormatException,
		// which is not caught here.
		return Integer.parseInt( portStr );
	}
	
	protected String getLicense()
	{
		if( null == _portField ) {
			Util.NYI("LicensePasswd.getSetLicense () _portTextField == null");
			return "";
		}
		if( null == _hostnameField ) {
			Util.NYI("LicensePasswd.getSetLicense () _hostnameTextFiled == null");
			return "";
		}
	
		// Reads the live text fields, so an empty port field becomes "0" after the message. Unlike
		// getSetLicense, there is no newline after the port.
		String new_license = 
			getLicServHeader() + "\n" +
			getLicServHostHeader() + getHostnameField() + "\n" +
			getLicServPortHeader() + getPortField();
		
		return new_license;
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
	 * The field is static, so the value is shared by every instance and can be set before any
	 * dialog exists.
	 */
	static void setOldLicense( String license_str )
	{	_oldLicense = license_str;
	}

	// Checks the license against the license server while showing a modal wait dialog
	protected int checkLicTypeLicense(String licenseString, boolean noAuthenticate) 
	{	String aHostname = getHostnameField();
		int    aPort     = getPortField();
		
		if( !noAuthenticate )
		{	if( aHostname.equals("") ) aHostname = "bogus_host";
			if( 0 == aPort ) aPort = 2002;
		}
		
		WaitDialog wd = new WaitDialog(this, this, aHostname, aPort, noAuthenticate);

		wd.pack();

		Util.centerWindow(wd);
		// The dialog is modal, so this call blocks until the check thread or Cancel hides the
		// dialog.
		wd.show();

		// After Cancel, this is whatever the check has stored so far, initially the
		// no-authenticate value.
		return wd.getReturnValue();
	}
	
	// Clear all text fields
	protected void License_clear()
	{	_hostnameField.setText("");
		_portField.setText("");
	}
	
	// Fill the text fields with the current values
	protected void setTextFields()
	{	_hostnameField.setText(_hostname);
		_portField.setText(_port);
	}
	
	//
	// Declaration for JNI methods
	//
	protected native String getExpirationDate(String license_str);
	
	private static native String getLicServHeader();
	private static native String getLicServHostHeader();
	private static native String getLicServPortHeader();
	public  static native void   releaseLicense();
	
	private String _hostname;
	private String _port;
	
	protected String _currentLicense;
	protected static String _oldLicense;
	
	private final String _defaultPort = "2002";
	
	private class SymButtons implements ActionListener
	{	public void actionPerformed(ActionEvent event)
		{	Object obj = event.getSource();
			
			if (obj == _setButton) { 
				applyLicense();
			}
			else if (obj == _clearButton) { 
				License_clear();
			}
			else if (obj == _lessButton) { 

				// Expanding rebuilds the feature section and pads the Less label with spaces.
				if (!_showMore) { 
					initLicenseFeatures();
					_showMore = true;
					_lessButton.setText("   " + JtestGUIRB.getString( "License.Less" ) + "    ");
				}
				else {
					// Collapsing removes the spacer label, the separator and the extra items, then
					// packs the window so it shrinks to what is left.
					_showMore = false;
					_lessButton.setText(JtestGUIRB.getString( "JtestCommon.More" ));
					_blankPan.remove(_BlankLabel);
					_separatorPan.remove(_MoreSeparator);
					
					removeMoreSectionItems();
					pack();
				}
			}
		}
	}
	
	/**
	 * A modal "connecting" dialog that owns the result of one license check and the thread that
	 * computes it.
	 */
	private static class WaitDialog extends JDialog implements WindowListener
	{	private int _returnValue;
		private JLabel _label;
		/**
		 * Cleared when the check finishes, on Cancel or when the window closes; the animation loop
		 * runs while it is true.
		 */
		private boolean _running;		
		private final LicenseLicServ _licServ;
		private String _hostname;
		private int    _port;
		private boolean _noAuthenticate;
		
		WaitDialog(LicenseLicServ licServ, Frame frame, String theHostname, 
					int thePort, boolean noAuthenticate)
		{	super(frame, true);
			
			_licServ = licServ;
			_hostname = theHostname;
			_port = thePort;
			_noAuthenticate = noAuthenticate;
			
			_running = true;
			// Preset so that a dialog hidden before the check returns still reports a defined
			// value.
			_returnValue = License.getLICENSE_NO_AUTHENTICATE();
			
			_label = new JLabel("Connecting to License Server... ");
			_label.setForeground(Color.black);
			
			//----------------------------------------------------------
			//  Content Pane Layout
			//----------------------------------------------------------
			Container contentPane = getContentPane();
			GridBagLayout gridBag = new GridBagLayout();
			contentPane.setLayout(gridBag);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.CENTER;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = GridBagConstraints.RELATIVE;
			gridBagConstraints.insets = new Insets(5, 5, 5, 5);
			
			contentPane.add(_label, gridBagConstraints);
			
			// The icon and the Cancel button keep their natural size, while the text label above
			// fills its cell.
			gridBagConstraints.fill = GridBagConstraints.NONE;
			contentPane.add(new JLabel(Util.getImageIcon("LicenseServerConnection.gif")), gridBagConstraints);
			
			contentPane.add(new CancelButton(), gridBagConstraints);
			addWindowListener(this);
		}
		
		public int getReturnValue()
		{	return _returnValue;
		}
		
		/**
		 * The thread must start before super.show, because a modal show does not return until the
		 * dialog is hidden.
		 */
		public void show()
		{	new Thread(new CheckLicenseThread()).start();
			super.show();	
		}
		
		public void windowActivated(WindowEvent e)
		{	
		}
		public void windowClosed(WindowEvent e)
		{	_running = false;
		}
		public void windowClosing(WindowEvent e)
		{	
		}
		public void windowDeactivated(WindowEvent e)
		{	
		}
		public void windowDeiconified(WindowEvent e)
		{	
		}
		public void windowIconified(WindowEvent e)
		{	
		}
		public void windowOpened(WindowEvent e)
		{	
		}
		
		private class CheckLicenseThread implements Runnable
		{	public void run()
			{	_returnValue = License.checkLicense(null, null, null, 
						_hostname, _port, _noAuthenticate);
				
				_running = false;
				// Hiding the dialog ends the blocking show call in checkLicTypeLicense, which then
				// reads _returnValue.
				setVisible(false);
			}
		}
		
		private class TextAnimationThread implements Runnable
		{	private int _animationStep;
			
			TextAnimationThread()
			{	_animationStep = 0;
			}
			
			public void run()
			{	do
				{	_label.setText("Connecting to License Server... " + nextAnimationChar());
					
					try
					{	Thread.sleep(100);
					}
					catch (InterruptedException ex)
					{	ex.printStackTrace();
					}
				} while (_running);
			}
			
			private char nextAnimationChar()
			{	switch (_animationStep++)
				{	case 0:
						return '|';
					case 1:
						return '/';
					case 2:
						return '-';
					case 3:
						_animationStep = 0;
						return '\\';
					default:
						return '|';
				}
			}
		}
		
		private class CancelButton extends JButton implements ActionListener
		{	private final WaitDialog _dialog;
	
			CancelButton()
			{	super("Cancel");
				
				_dialog = WaitDialog.this;
				
				addActionListener(this);
			}
			
			public void actionPerformed(ActionEvent ev)
			{	_dialog._running = false;
				_dialog.setVisible(false);
			}
		}
	}
}

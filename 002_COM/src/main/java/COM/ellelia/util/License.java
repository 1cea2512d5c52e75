/*
 * Shows and manages a license-entry window for two products, backed by native methods that
 * validate licenses, report expiry and feature flags, and run a heartbeat. initProduct must run
 * first: it loads the native libraries, records the product, initializes the native license layer
 * and starts a daemon heartbeat thread. createAndShow then builds two subclass frames once, one
 * for license-server licenses and one for password licenses, and the shared static checkbox state
 * decides which of them is currentFrame. Toggling the checkbox in either frame swaps the two
 * frames. Entering a license flows through applyLicense and License_set, which compare the entry
 * with the old license, validate it natively, write it to the license file and may end the
 * program.
 */
package COM.ellelia.util;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * Abstract base for both license frames: subclasses supply the text fields, buttons, license
 * getters and the rows at the top of the grid, while the static fields hold the state that both
 * frames share.
 */
public abstract class License extends JFrameWithIcon {
    private PSJLabel _expirationDateCaption;
    protected PSJLabel _lable_use_licserv;
    protected LicservCheckBox _licservCheckBox;
    /**
     * True when the license-server frame is the active one. Both frames share it so each frame's
     * checkbox can be synced to it, and it must be set before a LicservCheckBox is built, because
     * that constructor reads it.
     */
    protected static boolean _checkBoxState;
    protected JButton _setButton;
    protected JButton _clearButton;
    protected Container _contentPane;
    protected JLabel _expirationDateLabel;
    protected JPanel _expirationPan;
    protected JPanel _morePan;
    protected JPanel _separatorPan;
    protected JPanel _blankPan;
    protected JSeparator _MoreSeparator;
    private PSJLabel _spacerLabel;
    protected JLabel _BlankLabel;
    protected JLabel _LabelState1;
    protected JLabel _LabelState2;
    protected JLabel _LabelState3;
    protected JLabel _LabelState4;
    protected JLabel _LabelState5;
    protected JLabel _LabelState6;
    protected JLabel _LabelState7;
    private ImageIcon _offIcon;
    private ImageIcon _onIcon;
    /**
     * Path reported by the native layer; every constructor assigns it, and writeLicenseFile writes
     * to it.
     */
    private static String licenseFileName;
    /**
     * Whichever of licServFrame or passwdFrame is in use; null until createAndShow first runs,
     * which isShown and makeVisible check for.
     */
    private static License currentFrame;
    private static License licServFrame;
    private static License passwdFrame;
    private static JFrameWithIcon frameIcon;
    public static final int PRODUCT_JTEST = 1;
    public static final int PRODUCT_ZALMENIX = 2;
    /**
     * Set through setProduct by initProduct and 0 until then, so neither isJtestLicense nor
     * isZalmenixLicense holds and getToolName returns its error text.
     */
    private static int product;
    private static boolean diagnostics;

    // refresh the look and feel whenever the frame is shown or hidden
    public void setVisible(final boolean visible) {
	super.setVisible(visible);
	updateUI( CurrentLookAndFeel.getName() );
    }

    protected abstract void initLabels();
    
    protected final void initCommonLabels() {
	_lable_use_licserv = new PSJLabel(JtestGUIRB.getString("License.Use_licserv"));
	_expirationDateCaption = new PSJLabel(JtestGUIRB.getString("License.Expiration_Date"));
    }
    
    private static boolean isLicServLicense() {
	return _checkBoxState;
    }

    private static final boolean isPasswdLicense() {
        return !_checkBoxState;
    }

    /**
     * Copies the native license-kind flag into the shared checkbox state; createAndShow calls it
     * before building the frames so both constructors see the same value.
     */
    private static final void updateCheckBoxState() {
        if (isLicServLicenseNative()) {
	    _checkBoxState = true;
        } else {
	    _checkBoxState = false;
        }
    }

    /**
     * Each frame owns one of these. Ticking it switches the user to the license-server frame, and
     * unticking it switches to the password frame.
     */
    private static class LicservCheckBox extends JCheckBox implements ActionListener {
	private final License owner;
	LicservCheckBox(final License owner) {
	    this.owner = owner;
	    addActionListener(this);
	    setEnabled(true);
	    // The initial tick mirrors the shared state, so that state has to be set before the owning
	    // frame is constructed.
	    if ( _checkBoxState ) setSelected(true);
	    else setSelected(false);
	}
	/**
	 * Needed after a swap because the newly shown frame has its own checkbox instance, which did
	 * not receive the click.
	 */
	void syncSelected(){
	    setSelected( _checkBoxState );
        }

	public void actionPerformed(final ActionEvent ae) {
	    // The location is taken from the frame being left so that the replacement opens at the
	    // same screen position.
	    final Point p = getCurrentFrame().getLocation();
            if ( isSelected() ) {
		setCurrentFrame( getLicServFrameRef() );
		// The frame whose checkbox was clicked is the one being left, so it is the one hidden
		// here.
		getPasswdFrameRef().setVisible(false);
		_checkBoxState = true;
            } else {
		setCurrentFrame( getPasswdFrameRef() );
		getLicServFrameRef().setVisible(false);
		_checkBoxState = false;
	    }
	    // Order is place, sync checkbox, show, then raise, so the frame appears already positioned
	    // and its checkbox matches the shared state.
	    getCurrentFrame().setLocation(p);    
	    getCurrentFrame()._licservCheckBox.syncSelected();
	    getCurrentFrame().setVisible(true);
	    getCurrentFrame().bringToFront();
        }
    }

    /**
     * Routes the window's close button to onWindowClosing, which only hides the frame, so the
     * static frame references stay usable for later calls to createAndShow.
     */
    private static class SymWindow extends WindowAdapter {
	private final License owner;
	private SymWindow(final License owner) {
	    this.owner = owner;
	}
        public void windowClosing(final WindowEvent event) {
            // Close events from any other window this listener might see are ignored.
            if ( event.getSource() == owner )
                owner.onWindowClosing(event);
        }
    }

    /**
     * Must run before initLicenseFeatures and clearFeatureLabels, because both build the feature
     * labels with these two icons.
     */
    private final void loadIcons() {
	_offIcon = Util.getImageIcon("offcheck.gif");
	_onIcon = Util.getImageIcon("oncheck.gif");
    }

    /**
     * Needs the panels created by initLayout: it fills the blank and separator panels, builds the
     * expiration label, then places it and, for PRODUCT_JTEST, the feature labels through
     * addMoreSectionItems before packing.
     */
    protected void initLicenseFeatures() {
	if ( isJtestLicense() )
	    initJtestLicenseFeatures();

	_spacerLabel = new PSJLabel();
	_MoreSeparator = new JSeparator(SwingConstants.HORIZONTAL);
	
	_BlankLabel = new JLabel("      " );
	_blankPan.add(_BlankLabel);
	_separatorPan.add(_MoreSeparator);

	initExpirationDate();

	addMoreSectionItems();
	pack();
    }

    /**
     * Builds one label for each native feature flag. An enabled feature gets the on icon in black
     * and a disabled one gets the off icon in gray; the label texts must stay in step with
     * clearFeatureLabels.
     */
    protected void initJtestLicenseFeatures() {

	if (JtestLicense.isBasicLicenseEnabled()) {
		_LabelState1 = new JLabel(" Basic License" ,_onIcon,  SwingConstants.LEFT);
		_LabelState1.setForeground(Color.black);
	} else {
		_LabelState1 = new JLabel(" Basic License"  ,_offIcon,  SwingConstants.LEFT);
		_LabelState1.setForeground(Color.gray);
	}

	if (JtestLicense.isStaticAnalysisEnabled()) { 
	    _LabelState2 = new JLabel(" Static Analysis" , _onIcon, SwingConstants.LEFT);
	    _LabelState2.setForeground(Color.black);
	} else {
	    _LabelState2 = new JLabel(" Static Analysis"   , _offIcon, SwingConstants.LEFT);
	    _LabelState2.setForeground(Color.gray);
	}
	
	if (JtestLicense.isWhiteBoxTestingEnabled()) {
		_LabelState3 = new JLabel(" White Box Testing" , _onIcon, SwingConstants.LEFT);
		_LabelState3.setForeground(Color.black);
	} else {
		_LabelState3 = new JLabel(" White Box Testing" , _offIcon, SwingConstants.LEFT);
		_LabelState3.setForeground(Color.gray);
	}	

	if (JtestLicense.isBlackBoxTestingEnabled()) {
		_LabelState4 = new JLabel(" Black Box Testing" , _onIcon, SwingConstants.LEFT);
		_LabelState4.setForeground(Color.black);
	} else {
		_LabelState4 = new JLabel(" Black Box Testing" , _offIcon, SwingConstants.LEFT);
		_LabelState4.setForeground(Color.gray);
	}
	
	if (JtestLicense.isCoverageReportingEnabled()) {
		_LabelState5 = new JLabel(" Report Coverage" , _onIcon, SwingConstants.LEFT);
		_LabelState5.setForeground(Color.black);
	} else {
		_LabelState5 = new JLabel(" Report Coverage" , _offIcon, SwingConstants.LEFT);
		_LabelState5.setForeground(Color.gray);
	}

	if (JtestLicense.isProjectUIEnabled()) {
		_LabelState6 = new JLabel(" Project UI Testing" , _onIcon, SwingConstants.LEFT);
		_LabelState6.setForeground(Color.black);
	} else {
		_LabelState6 = new JLabel(" Project UI Testing" , _offIcon, SwingConstants.LEFT);
		_LabelState6.setForeground(Color.gray);
	}

	if (JtestLicense.isDemoModeEnabled()) {
		_LabelState7 = new JLabel(" Demo Mode" , _onIcon, SwingConstants.LEFT);
		_LabelState7.setForeground(Color.black);
	} else {
		_LabelState7 = new JLabel(" Demo Mode" , _offIcon, SwingConstants.LEFT);
		_LabelState7.setForeground(Color.gray);
	}
    }

    /**
     *  Determine and set the expiration information for the current license.
     */
	protected void initExpirationDate() {

	    // getExpirationDate returns either one of four marker strings or other text; any other
	    // text, such as a formatted date, is appended to the Util.License_Expires_on string.
	    String expirationDate = getExpirationDate(getSetLicense());

	    // The markers are compared by calling equals on the returned value, so getExpirationDate
	    // must not return null.
	    if ( expirationDate.equals("NOT_SET") )
		_expirationDateLabel = new JLabel(JtestGUIRB.getString("Util.License_is_not_set"));
	    else if ( expirationDate.equals("NO_LIMIT") )
		_expirationDateLabel = new JLabel(JtestGUIRB.getString("Util.License_Never_Expires"));
	    else if ( expirationDate.equals("LICENSE_EXPIRED") )
		_expirationDateLabel = new JLabel(JtestGUIRB.getString("Util.License_Expired"));
	    else if ( expirationDate.equals("LICENSE_OK") )
		_expirationDateLabel = new JLabel(getToolName() + " " + "is enabled.");
	    else {
		_expirationDateLabel = new JLabel(JtestGUIRB.getString("Util.License_Expires_on")+expirationDate);
	    }

	    _expirationDateLabel.setForeground(Color.black);

	}

    /**
     * Must be called while the fields still point at the labels now in the panels. resetFrame
     * relies on this before clearFeatureLabels swaps in new label objects; otherwise the old
     * labels would stay on screen.
     */
    protected final void removeMoreSectionItems() {
	_expirationPan.remove(_expirationDateLabel);
	if ( isJtestLicense() ) {
	    _morePan.remove(_LabelState1);
	    _morePan.remove(_LabelState2);
	    _morePan.remove(_LabelState3);
	    _morePan.remove(_LabelState4);
	    _morePan.remove(_LabelState5);
	    _morePan.remove(_LabelState6);
	    _morePan.remove(_LabelState7);
	}
    }

    /**
     * The seven feature labels fill the four-row, two-column grid of _morePan row by row, leaving
     * its last cell empty.
     */
    protected final void addMoreSectionItems() {
	_expirationPan.add(_expirationDateLabel);
	if (isJtestLicense()) {
	    _morePan.add(_LabelState1);
	    _morePan.add(_LabelState2);
	    _morePan.add(_LabelState3);
	    _morePan.add(_LabelState4);
	    _morePan.add(_LabelState5);
	    _morePan.add(_LabelState6);
	    _morePan.add(_LabelState7);
	}
    }

    /**
     * Refreshes the frame after a license change: it updates the existing feature labels in place,
     * then rebuilds the expiration label and packs.
     */
    protected void resetLicenseFeatures() {

	verbose("License.resetLicenseFeatures ()");

	resetJtestLicenseFeatures();
	initExpirationDate();
	pack();
    }

    /**
     * Unlike initJtestLicenseFeatures, this keeps the same label objects and changes only icon and
     * color, so the labels stay in _morePan without being removed and added again. The labels must
     * already exist.
     */
    protected void resetJtestLicenseFeatures() {

	if (!isJtestLicense()) return;

	if (JtestLicense.isBasicLicenseEnabled()) {
	    _LabelState1.setIcon(_onIcon);
	    _LabelState1.setForeground(Color.black);
	}
	else {
	    _LabelState1.setIcon(_offIcon);
	    _LabelState1.setForeground(Color.gray);
	}
	
	if (JtestLicense.isStaticAnalysisEnabled()) { 
	    _LabelState2.setIcon(_onIcon);
	    _LabelState2.setForeground(Color.black);
	}
	else {
	    _LabelState2.setIcon(_offIcon);
	    _LabelState2.setForeground(Color.gray);
	}
	
	if (JtestLicense.isWhiteBoxTestingEnabled()) {
	    _LabelState3.setIcon(_onIcon);
	    _LabelState3.setForeground(Color.black);
	}
	else {
	    _LabelState3.setIcon(_offIcon);
	    _LabelState3.setForeground(Color.gray);
	}

	if (JtestLicense.isBlackBoxTestingEnabled()) {
	    _LabelState4.setIcon(_onIcon);
	    _LabelState4.setForeground(Color.black);
	}
	else {
	    _LabelState4.setIcon(_offIcon);
	    _LabelState4.setForeground(Color.gray);
	}
	
	if (JtestLicense.isCoverageReportingEnabled()) {
	    _LabelState5.setIcon(_onIcon);
	    _LabelState5.setForeground(Color.black);
	}
	else {
	    _LabelState5.setIcon(_offIcon);
	    _LabelState5.setForeground(Color.gray);
	}

	if (JtestLicense.isProjectUIEnabled()) {
	    _LabelState6.setIcon(_onIcon);
	    _LabelState6.setForeground(Color.black);
	}
	else {
	    _LabelState6.setIcon(_offIcon);
	    _LabelState6.setForeground(Color.gray);
	}

	if (JtestLicense.isDemoModeEnabled()) {
	    _LabelState7.setIcon(_onIcon);
	    _LabelState7.setForeground(Color.black);
	}
	else {
	    _LabelState7.setIcon(_offIcon);
	    _LabelState7.setForeground(Color.gray);
	}
    }

    /**
     * Puts a frame into the not-set state, with every feature gray and the expiration text reading
     * not set. createAndShow applies it to the frame that is not shown at first.
     */
    private static void resetFrame(final License f) {
        f.removeMoreSectionItems();
	clearFeatureLabels(f);
	f._expirationDateLabel = new JLabel(JtestGUIRB.getString("Util.License_is_not_set"));
	f._expirationDateLabel.setForeground(Color.black);
	f.addMoreSectionItems();
	f.pack();
    }

    /**
     * Creates fresh labels rather than editing the old ones, which is why resetFrame removes the
     * old labels from the panels first.
     */
    private static void clearFeatureLabels(License f) {
	if (isJtestLicense()) {	
	    f._LabelState1 = new JLabel(" Basic License"  ,f._offIcon,  SwingConstants.LEFT);
	    f._LabelState1.setForeground(Color.gray);
	    f._LabelState2 = new JLabel(" Static Analysis"   , f._offIcon, SwingConstants.LEFT);
	    f._LabelState2.setForeground(Color.gray);
	    f._LabelState3 = new JLabel(" White Box Testing" , f._offIcon, SwingConstants.LEFT);
	    f._LabelState3.setForeground(Color.gray);
	    f._LabelState4 = new JLabel(" Black Box Testing" , f._offIcon, SwingConstants.LEFT);
	    f._LabelState4.setForeground(Color.gray);
	    f._LabelState5 = new JLabel(" Report Coverage" , f._offIcon, SwingConstants.LEFT);
	    f._LabelState5.setForeground(Color.gray);
	    f._LabelState6 = new JLabel(" Project UI Testing" , f._offIcon, SwingConstants.LEFT);
	    f._LabelState6.setForeground(Color.gray);
	    f._LabelState7 = new JLabel(" Demo Mode" , f._offIcon, SwingConstants.LEFT);
	    f._LabelState7.setForeground(Color.gray);
	}
    }

    // subclasses should override this method to add components without modifying this file
    /**
     * @return number of grid rows used
     **/
    protected abstract int addSpecificComponents(final GridBagLayout gridbag,
						 final GridBagConstraints c,
						 final int inY);
    
    /**
     * Grid rows: the subclass rows start at 0, followed by one row each for the blank, separator,
     * expiration and feature panels. For example, if addSpecificComponents returns 3, those four
     * panels land on rows 3, 4, 5 and 6.
     */
    private final void initLayout() {
	final GridBagLayout gridbag = new GridBagLayout();
	final GridBagConstraints c = new GridBagConstraints();
	_contentPane.setLayout(gridbag);
	Util.setInsets(c.insets, 10, 5, 0, 5);
	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.BOTH;
	int inY = 0;

	// opens the level of abstraction up -- subclasses now have access
	inY += addSpecificComponents(gridbag, c, inY);
	
	_blankPan = new JPanel( new FlowLayout(FlowLayout.CENTER, 30, 1) );

	Util.setInsets(c.insets, 0, 0, 0, 0);
	Util.add( _blankPan, _contentPane, gridbag, c, 
		  0, inY++ /*y*/, 1 /*width*/, 1 /*height*/ );	

	_separatorPan = new JPanel( new GridLayout(1,1) );
	Util.setInsets(c.insets, 0, 0, 0, 0);
	Util.add( _separatorPan, _contentPane, gridbag, c, 
		  0, inY++ /*y*/, 2 /*width*/, 1 /*height*/ );

	_expirationPan   = new JPanel();
	Util.setInsets(c.insets, 0, 0, 0, 0);
	Util.add( _expirationPan, _contentPane, gridbag, c, 
		  0, inY++ /*y*/, 10 /*width*/, 1 /*height*/ );

	// Four rows by two columns gives eight cells for the seven feature labels.
	_morePan = new JPanel( new GridLayout(4,2) );
	Util.setInsets(c.insets, 0, 30, 10, 0);
	Util.add( _morePan, _contentPane, gridbag, c, 
		  0, inY++ /*y*/, 10 /*width*/, 1 /*height*/ );
    }

	protected abstract void initCurrentLicense();
	
	/**
	 * Order matters here. The labels, checkbox, text fields and buttons are created before
	 * initLayout runs the addSpecificComponents hook, loadIcons precedes the feature labels, and
	 * initLayout creates the panels that initLicenseFeatures fills. These abstract hooks run
	 * inside this constructor, before any subclass field initializers.
	 */
	protected License( final JFrameWithIcon frameIcon )
	{
	    // The old license from the native layer goes to the frame class that matches the native
	    // license kind, and the other class gets an empty string.
	    if ( isLicServLicenseNative() ) {
		LicenseLicServ.setOldLicense(getOldLicenseNative());
		LicensePasswd.setOldLicense("");
	    } else {
		LicenseLicServ.setOldLicense("");
		LicensePasswd.setOldLicense(getOldLicenseNative());
	    }

	    // This static field is assigned through the instance, so the second frame's constructor
	    // overwrites the value set by the first.
	    this.licenseFileName = License.getLicenseFileName();
	    _contentPane = this.getContentPane();
	    
	    diagnostics = Util.optionDIAGNOSTICS();
	    
	    initCurrentLicense();
	    
	    setFont(new Font("SansSerif", Font.PLAIN, 12));
	    addComponentListener(new MyComponentListener(this));
	    
	    initLabels();

	    _licservCheckBox = new LicservCheckBox(this);
	    initTextFields();
	    setTextFields();
	    initButtons();
	    loadIcons();
	    initLayout();
	    initLicenseFeatures();		

	    setBackground(Colors.standard);

	    addWindowListener(new SymWindow(this));

	    Toolkit t = Toolkit.getDefaultToolkit();
	    Dimension screen = t.getScreenSize();
	    pack();
	    setTitle("Call 1-800-555-0199 for a " + getToolName() + " " + "license");
	    // Frames start hidden; createAndShow decides which one to show.
	    setVisible(false);
	}

	/**
	 * When product is unset, the error string returned here appears in the frame title and in
	 * every dialog.
	 */
	String getToolName() {
	    if ( isJtestLicense() )
		return getJtestToolName();
	    else if ( isZalmenixLicense() )
		return getZalmenixToolName();
	    return "UNKNOWN TOOL ERROR!";
	}

        protected static boolean isJtestLicense() {
            if ( PRODUCT_JTEST == product )
                return true;
	    return false;
	}

        protected static boolean isZalmenixLicense() {
            if ( PRODUCT_ZALMENIX == product )
                return true;
	    return false;
	}

	/**
	 * True when both licenses are null, or when the old license begins with the current one. For
	 * example, old ABCD-1234 and current ABCD give indexOf 0, so true, while current 1234 gives 5,
	 * so false.
	 */
	private boolean isSameLicense() {
	    boolean yes = ((null == getOldLicense()) && (null == getCurrentLicense())) ||
                          ((null != getOldLicense()) && (null != getCurrentLicense()) && getOldLicense().indexOf(getCurrentLicense())==0);
	    verbose("getOldLicense () ---> " + getOldLicense());
	    verbose("getCurrentLicense () ---> " + getCurrentLicense());
	    verbose("isSameLicense () ---> " + yes);
	    return yes;
	}

    /**
     * Validates natively and then always reapplies the product options, so every call also has
     * that side effect.
     */
    private static boolean isValidLicense() {
		boolean valid = isValidLicenseNative();
	    setOptions();
	    return valid;
    }
    
    /** Does a simple check to see if the license setting changed.
     *  If the license did change for Jtest, the user is told to restart
     *  and the program exits; for Zalmenix the program exits after any
     *  successful set.
     */
    final void checkLicenseChange() {
        // License_set stores the entered text as the current license, so the isSameLicense check
        // below compares against that text.
        if (License_set()) {
            if (getOldLicense() == null || !isSameLicense()) {
                verbose("getOldLicense ()    : " + getOldLicense());
                verbose("getCurrentLicense (): " + getCurrentLicense());

                if( product == PRODUCT_JTEST )
                    showRestartDialogAndExit();

	    }
        
            // Runs after any successful set for PRODUCT_ZALMENIX, whether or not the license
            // changed.
            if( product == PRODUCT_ZALMENIX )
                System.exit(0);
        }
    }

    /**
     * The program exits right after the dialog is created; the message wraps three bundle strings
     * around the tool name.
     */
    final void showRestartDialogAndExit() {
        String msg = getToolName() + " " + JtestGUIRB.getString("License.will_now_exit") + "\n"
            + JtestGUIRB.getString("License.Please_restart") + " " + getToolName()
            + " " + JtestGUIRB.getString("License.for_the_license_to_take_effect");
        new MsgDialog(this,getToolName(),msg,true);
        System.exit(0);
    }

    /**
     * @return true if the license was successfully written, else false
     **/
    final boolean writeLicenseFile(final String s) {
		// Both streams start as null so the finally block closes only what was actually opened.
		FileOutputStream fileOutput = null;
		DataOutputStream dataOutput = null;				
		try {
			// Opening the stream replaces any existing content of the license file.
			fileOutput = new FileOutputStream(licenseFileName);
			dataOutput = new DataOutputStream(fileOutput);
			// writeBytes keeps only the low eight bits of each char, so the license text is stored
			// unchanged only if it is made of single-byte characters.
			dataOutput.writeBytes(s);
		} catch (IOException ex) {
			final String errorMsg = "Error: IOException while writing " + licenseFileName + "\n Please check the permission.";
			if ( Util.isDevelopment() ) {
				ex.printStackTrace();
				System.out.println(errorMsg);
			}
			// The error dialog appears in every build; only the stack trace and console text are
			// limited to development.
			new ErrorMsgDialog(this, errorMsg);
			return false;
		} finally {
			try {
				if (dataOutput != null) {
					// Closing the DataOutputStream also closes the FileOutputStream beneath it, so
					// the second close does nothing further.
					dataOutput.close();
				}
				if (fileOutput != null) {
					fileOutput.close();
				}
			} catch (IOException ex) {
				// A close failure returns false only in development; in other builds the method
				// still reports success.
				if ( Util.isDevelopment() ) {
					ex.printStackTrace();
					return false;
				}
			}
		}
		return true;
	}

	protected abstract void initTextFields();
	protected abstract void initButtons();

	/** Sets the license entered in the frame. */
	protected final void applyLicense() {
	    checkLicenseChange();
	}

	protected abstract String getSetLicense();
    protected abstract String getLicense();
	protected abstract String getCurrentLicense();
    protected abstract void setCurrentLicense(String string);
    protected abstract String getOldLicense();

    protected abstract void License_clear();
    protected abstract void setTextFields();
    protected abstract int checkLicTypeLicense( String licenseString, boolean bSetOptions );

	/**
	 * Dispatches to the license class of the configured product; when product is unset, only a
	 * development message is logged.
	 */
	static void setOptions() {
	    if(getProduct() == License.PRODUCT_JTEST) {
			JtestLicense.setOptions();
	    }
	    else if(getProduct() == License.PRODUCT_ZALMENIX) {
			ZalmenixLicense.setOptions();
	    } else {
		verbose("License.setOptions (): unknows product \"" + getProduct() + "\"");
	    }
    }

    /**
     * Only the PRODUCT_JTEST frame is hidden before the OK message; for the other product the
     * frame stays up until checkLicenseChange exits.
     */
    private void showLicenseOk(){
	if( product == PRODUCT_JTEST )
	    setVisible(false);

	String msg = JtestGUIRB.getString("License.License_OK");
	new MsgDialog(this,getToolName(), msg, true);
    }

    /**
     * If the entered license is the same as the old one and valid, reports
     * it as OK; otherwise checks it with checkLicTypeLicense() and, if ok,
     * writes it to the license file.
     **/
    protected boolean License_set(){
	String currentFieldString = getLicense();
	// The field text is stored first so that isSameLicense, and later checkLicenseChange, see it.
	setCurrentLicense(currentFieldString);
	verbose("License_set () --> getCurrentLicense ():" + getCurrentLicense());
	verbose("License_set () --> getOldLicense ()    :" + getOldLicense());

	// Shortcut for an unchanged license: this branch never writes the license file.
	if (isSameLicense()) {
	    // The message argument is built before verbose checks the development flag, so this line
	    // runs native validation and setOptions on every call.
	    verbose("setOptions: isValidLicense () --> " + isValidLicense());
	    if (isPasswdLicense()) {
		if (isValidLicense())
		    showLicenseOk();
		else {
		    new MsgDialog(this, getToolName(), JtestGUIRB.getString("License.Invalid_password"), true);
		}
		// For a password license, the unchanged path always ends here and returns the license's
		// validity.
		return isValidLicense();
	    }
	    else {
		// An unchanged license-server license that fails validation falls through to the full
		// check below instead of failing here.
		if (isValidLicense()) {
		    showLicenseOk();
		    return true;
		}
	    }
	}

    // Full check of the entered text. Only a code equal to getLICENSE_OK leads to options being
    // set and the file being written; any other code is turned into a message by getFailReasonStr.
    int licenseStatusCode = checkLicTypeLicense( currentFieldString, true );

	if( getLICENSE_OK() == licenseStatusCode){
		setOptions();
		// If writing fails, the OK dialog is skipped and false is returned, after writeLicenseFile
		// has already shown its own error.
		if (!writeLicenseFile(currentFieldString)) return false;
		showLicenseOk();
		return true;
	}
	else{
	    new MsgDialog(this, getToolName(), getFailReasonStr(licenseStatusCode), true);
		return false;
	}
    }

	final void onWindowClosing(final WindowEvent window) {
        setVisible(false);
    }

	/**
	 * The caller builds the message string even when nothing is logged.
	 */
	protected static void verbose(final String s) { if ( Util.isDevelopment() ) Util.verbose("License", s); }

	private static class MyComponentListener extends ComponentAdapter {
    	private final License owner;
		private MyComponentListener(final License owner) {
			this.owner = owner;
		}
        public void componentResized(final ComponentEvent e){
        }
    }

	/**
	 * The two frames are created only on the first call; later calls just show and raise the
	 * current one. The other frame is reset so that it shows no features and a not-set license if
	 * the user switches to it.
	 */
	public static final void createAndShow(final JFrameWithIcon frameIcon)  {
	    License.frameIcon = frameIcon;
	    if (License.currentFrame == null) {
		// Must come before the constructors, because each LicservCheckBox reads the shared state
		// when it is built.
		updateCheckBoxState();
		License.licServFrame = new LicenseLicServ(frameIcon);    
		License.passwdFrame  = new LicensePasswd(frameIcon) ;    
		if (_checkBoxState) {
		    License.currentFrame = License.licServFrame;
		    License.resetFrame(License.passwdFrame);
		} else { 
		    License.currentFrame = License.passwdFrame;
		    License.resetFrame(License.licServFrame);
		}
	    }
	    License.currentFrame.setVisible(true);
	    License.currentFrame.bringToFront();
	}

	public static final License getLicServFrame() { return licServFrame; }
	public static final License getPasswdFrame()  { return passwdFrame; }
        /**
         * Returns false before createAndShow has run.
         */
        public static final boolean isShown(){
            if (currentFrame == null)
		return false;
	    if (currentFrame.isVisible())
		return true;
	    return false;
	}
        public static final void makeVisible(){
            if (currentFrame == null)
		return;
	    currentFrame.bringToFront();
	}
	
	/**
	 * With exactly one argument, prints the machine or network ID from the native library and
	 * exits with 0; an unrecognised single argument exits with 0 and no output, and any other
	 * argument count prints the usage text and exits with 1.
	 */
	public static void main( String args[] ) {
	    if (args.length == 1) {
		UNativeLoad.loadNativeLibrary("tgslutil", System.getProperty("install.root"));
		if (args[0].equals("-hostid"))
		    System.out.println("MachineID = "+getHostID());
		else if (args[0].equals("-netid"))
		    System.out.println("NetworkID = "+getNetID());
		System.exit(0);
	    }
	    System.out.println("USAGE:");
	    System.out.println("    java -Dinstall.root=<...> COM.ellelia.util.License -hostid");
	    System.out.println("OR");
	    System.out.println("    java -Dinstall.root=<...> COM.ellelia.util.License -netid");
	    System.out.println("Also, you need to make sure that Jtest bin directory is on the path");
	    System.exit(1);
	}

	protected abstract String getExpirationDate( String s );

    private static synchronized native void setProductNative(int prod);
    public static native String getVersion();
	protected static native String getHostID();
	protected static native String getNetID();
	protected static native String getLicenseFileName();
	protected static native String getOldLicenseNative();
	static native boolean isValidLicenseNative();
	protected static native String getFailReasonStr(int reasonCode);
	protected static native int getLICENSE_OK();
	protected static native int getLICENSE_NO_AUTHENTICATE();
	public static native String getIipasswdToolName();
	public static native String getJtestToolName();
	public static native String getZalmenixToolName();
	protected static native int checkLicense(String license, String oplist, String hostid, String otherLicense, int item, boolean genFile);
	public static synchronized native boolean isLicenseOK();
	protected static native void setDefaultLicenseServerHost( String host );
	protected static native void setDefaultLicenseServerPort( int port );
	protected static native boolean isLicServLicense( String license );
	protected static native boolean isLicServLicenseNative();
	public static native String copyrightMessage(String product);
	public static native String toolVersion(String product);
	private static native void setInstallRoot(String installRoot);
	protected static native boolean enableLicServCheckBox();

	/**
	 * The product is stored before the native call, so the Java-side product checks still work if
	 * that call throws; any Throwable it raises is only logged.
	 */
	private static void setProduct(final int prod) {
        product = prod;
        try{
			setProductNative(product);	   
        }
        catch(final Throwable e){
			verbose("setProduct ("+prod+"): " + e.toString());
        }
    }

	protected static int getProduct() { return product; }

	/**
	 * Must run before any frame is built or any license is checked. A null installRoot ends the
	 * program with status 1, while a library that fails to load only prints a warning and startup
	 * continues.
	 */
	static void initProduct(final int prod, final String installRoot) {

	    if (null == installRoot) {
		if ( Util.isDevelopment() ) {
		    new Throwable().printStackTrace();
		    System.err.println("Did you forget to pass -Dinstall.root=<....> to java.exe?");
		}

		Util.error("Unable to find install root for License.");

		System.exit(1);
	    }

	    try {
		UNativeLoad.loadNativeLibrary("tgsutil", installRoot);
		UNativeLoad.loadNativeLibrary("tgslutil", installRoot);
	    }
	    catch(final UnsatisfiedLinkError e){ 
		System.err.println("Warning: tgslutil.dll not loaded");
		e.printStackTrace();
	    }	    
	    // Install root, product and native initialization are set in this order, before the
	    // heartbeat starts and the options are applied.
	    setInstallRoot( installRoot );

	    License.setProduct(prod);

	    initializeLicense();

	    // Runs the native heartbeat in its own thread; because the thread is a daemon, it does not
	    // keep the JVM alive once the other threads end.
	    HeartbeatThread h = new HeartbeatThread();
	    h.start();

	    setOptions();
	}

	private synchronized static native void initializeLicense();
	private static class HeartbeatThread extends Thread {
                HeartbeatThread() {
                        super("HeartbeatThread");
			setDaemon(true);
                }
                public void run() {
                        runHeartbeat();
                }
        }

	private static native void runHeartbeatThread();

	/**
	 * Package-level accessors used by LicservCheckBox to swap the two frames.
	 */
	static License getCurrentFrame() { return currentFrame; }
	static License setCurrentFrame(License f) { currentFrame = f; return currentFrame; }
	static License getLicServFrameRef() { return licServFrame; }
	static License getPasswdFrameRef() { return passwdFrame; }

	static void runHeartbeat() {
	    License.runHeartbeatThread();
	}

}

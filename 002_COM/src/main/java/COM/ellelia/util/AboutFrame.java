package COM.ellelia.util;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
* <p>Title: Jtest UI </p>
* <p>Description: About Jtest Frame for %COMPANY%
* </p>
*/

public class AboutFrame extends JFrameWithIcon implements WindowListener, ActionListener
{
	/**
	Creates a new AboutFrame.
	@param s the title
	*/
   private AboutFrame(String s)
   {
      super("About Jtest");
      if (s == null)
         throw new IllegalArgumentException("s is null");

      setPersistLocationOnly();
      setResizable(false);
      setBackground(Colors.standard);
      _logo = Util.getGUIimage("jtestlogoTrans.gif");
      Util.waitForImage(_logo, this);
      _title = s;
      _version = "Version "+ JtestLicense.jtestVersion();
      _padding = new Insets(10, 10, 10,  10);//top, left, bottom, right
      _gap = 5;
      initFont();
      pack();
      addWindowListener(this);
      centerOnScreen();
			// hide the frame when the user hits the ESCAPE key
	  KeyStroke escape = KeyStroke.getKeyStroke(
		KeyEvent.VK_ESCAPE, 0, false);
	  getRootPane().registerKeyboardAction(this,
									escape,
									JComponent.WHEN_IN_FOCUSED_WINDOW);

   }//end of AboutFrame () constructor

	/**
	Paints the logo, title, version and build date.
	@param g the current graphics state
	*/

   public void paint(Graphics g) {
		Insets insets = getInsets();
		verbose("Paint-->frameInsets: "+ insets.toString ());
		g.drawImage(_logo, insets.left+_padding.left, insets.top+_padding.top,_logo.getWidth(this),_logo.getHeight(this), this);

		_border = new ThreeDRectangle(this, 2,
				insets.left+_padding.left+ _logo.getWidth(this)+_gap,
				insets.top+_padding.top,
				computeTextWidth()+2*_gap+4,
				_logo.getHeight(this));
		_border.paintInset();
		int y = Util.getTitleBarHeight(this)+insets.top;
		g.drawString(_title, insets.left + _padding.left + _logo.getWidth(this) + 2 * _gap + 2, y);
		y += 16;
		g.drawString(_version, insets.left+_padding.left+ _logo.getWidth(this)+2*_gap+2, y);
		y += 16;
		g.drawString(_date, insets.left+_padding.left+ _logo.getWidth(this)+2*_gap+2, y);

	}//end of paint () method

	/**
	Overridden to avoid flicker.
	@param g the current graphics state
	*/
	public void update(Graphics g) {
		paint(g);
	}

	/**
	Override's Component's getPreferredSize ().
	@return the preferred size of this frame
	@see Component#getPreferredSize
    */

	public Dimension getPreferredSize () {
		computePreferredSize();
		return _preferredSize;
	}//end of getPreferredSize () method

	/**
	Hides the frame.
	*/
	private void hideFrame() {
		setVisible(false);
	}

	// ActionListener's api
	/**
	Hides this frame.
	@param e the ESCAPE key's action event
	*/
	public void actionPerformed (ActionEvent e) {
		hideFrame();
	}

	// WindowListener's api

	/**
	Hides this frame.
	@param e a “windowClosing” event
	*/
	public void windowClosing (WindowEvent e) {
		hideFrame();
	} //end of windowClosing () method

	/** Currently unused.
	@param e a “windowClosed” event
	*/
	public void windowClosed (WindowEvent e) {
	} //end of windowClosed () method

	/** Currently unused.
	@param e a “windowOpened” event
	*/
	public void windowOpened (WindowEvent e) {
	} //end of windowOpened () method

	/** Currently unused.
	@param e a “windowIconified” event
	*/
	public void windowIconified (WindowEvent e) {
	} //end of windowIconified () method

	/** Currently unused.
	@param e a “windowDeiconified” event
	*/
	public void windowDeiconified (WindowEvent e) {
	} //end of windowDeiconified () method

	/** Currently unused.
	@param e a “windowActivated” event
	*/
	public void windowActivated (WindowEvent e) {
	} //end of windowActivated () method

	/** Currently unused.
	@param e a “windowDeactivated” event
	*/
	public void windowDeactivated (WindowEvent e) {
	} //end of windowDeactivated () method
	//end of WindowListener's api

	// Private methods
	private void centerOnScreen() {
	    Dimension dme = getSize();
	    Dimension dmS = Toolkit.getDefaultToolkit().getScreenSize();
	    setBounds((dmS.width - dme.width)/2,
		    (dmS.height - dme.height)/2, dme.width, dme.height);
	}//end of centerOnScreen () method

	/**
	Sets the current font to a bold monospaced font.
	*/
	private void initFont () {

		Font f = new Font("Monospaced", Font.BOLD, FONT_SIZE);
		setFont( f );
		_fontMetrics = getFontMetrics (f);

	}//end of initFont () method

	/**
	Computes the overall preferred size of this frame.
    */
	private void computePreferredSize () {

		Insets insets = getInsets();
		_preferredSize = new Dimension(insets.left+_padding.left+_logo.getWidth(this)+3*_gap+ computeTextWidth()
						+_padding.right+insets.right, insets.top+_padding.top+_logo.getHeight(this) + _padding.bottom +  insets.bottom);
		verbose("titlebar height: "+insets.top );

	} //end of computePreferredSize () method

	private int computeTextWidth()
	{
		int w1 = _fontMetrics.stringWidth(_version);
		int w2 = _fontMetrics.stringWidth(_title);
		int w3 = _fontMetrics.stringWidth(_date);
		int w = (w1>w2? w1: w2);
		return (w3 > w? w3: w);
	}

	/** Start up the about Jtest frame*/

	public static void createAndShow () {
		if(_instance == null)
			_instance = new AboutFrame ("Jtest");
		if( !_instance.isVisible() )
			_instance.setVisible(true);
		_instance.bringToFront();
	}

	private static void verbose (String s) {
			Util.verbose ("AboutFrame", s);
	}

   public static void main (String[] args) {
	new AboutFrame ("Jtest").setVisible(true);
   }//end of main () method

	private static final int FONT_SIZE = 14;
	private ThreeDRectangle _border;
	private Image _logo;
	private String _title;
	private String _version;
	private String _date = Util.getBuildString ();

	private FontMetrics _fontMetrics;
	private Dimension _preferredSize;

	private Insets _padding; //top, left, bottom and right
	private int _gap;//accounts for the horiz. gap between the components

	// the one and only instance of the About Frame
	private static AboutFrame _instance;

}//end of AboutFrame class definition

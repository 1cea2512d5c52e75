/*
 * Menu item that opens the HTML help contents in the tool's web browser window. F1 is its
 * accelerator, and F3 is also routed to this item on the main UI's root pane while focus is inside
 * it.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.WebBrowser;

import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

class HelpContentsMenuItem extends GMenuItem {

    HelpContentsMenuItem(JFrame frame){
        super(JtestGUIRB.getString("HelpContentsMenuItem.Contents"), frame);
        setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        setMnemonic('c');
        JtestUI.getInstance().getRootPane().registerKeyboardAction(this,KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0,false),JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    protected void action(){
        showHelpContents(getParentFrame());
    }

    /**
     * Static so that help contents can be opened from anywhere with just a parent frame.
     */
    static void showHelpContents(Frame parentFrame){
        new WebBrowser(parentFrame, Util.getHtmlHelpPath());
    }

}

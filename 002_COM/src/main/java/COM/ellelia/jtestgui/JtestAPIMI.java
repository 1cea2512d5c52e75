/*
 * Menu item labelled "Jtest API", mnemonic j, that opens the javadoc index page under the install
 * root in a WebBrowser window.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.Util;
import COM.ellelia.util.WebBrowser;

import java.io.File;

import javax.swing.JFrame;

class JtestAPIMI extends GMenuItem {
    /**
    * Menu item that shows the Jtest API javadoc file.
    */
    JtestAPIMI(JFrame frame) {
        super("Jtest API", frame);
        setMnemonic('j');
    }
    
    protected void action() {
        // With install root /opt/jtest on Unix this gives /opt/jtest/javadoc/index.html.
        String uri = Util.getInstallRoot() + File.separator + 
                    "javadoc" + File.separator + "index.html";
        new WebBrowser(getParentFrame(), uri);        
    }    
}

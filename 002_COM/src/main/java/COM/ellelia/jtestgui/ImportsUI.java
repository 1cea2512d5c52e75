/*
 * A code-editor window for a class's imports, titled with the class name from the given ImportsP.
 * It attaches the "ImportsUI" context help to its editor, then packs and shows itself.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.ComponentContextHelp;
import COM.ellelia.util.ContextHelp;

import java.io.Serializable;

import javax.swing.JComponent;

public class ImportsUI extends DefaultCodeUI implements Serializable
{

    public ImportsUI(ImportsP importsP) {
        super(importsP, "");
        String title = "Imports for "+importsP.getClassParmsN().getClassName();
        setTitle(title);
        
        // Set up context-sensitive help.
        String[] help = ContextHelp.getHelp("ImportsUI");
        new ComponentContextHelp((JComponent) _editor, help, getParentFrame());
        
        pack();
        setVisible(true);
    }

}

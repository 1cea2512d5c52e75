/*
 * Builds a code editor dialog for a class initialization, attaches context help to its editor, and
 * shows it at once.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.ComponentContextHelp;
import COM.ellelia.util.ContextHelp;

import java.awt.Component;

public class ClassInitializationUI extends DefaultCodeUI
    {
    public ClassInitializationUI(ClassInitializationP p)
	{
	super(p, null);
	String[] help = ContextHelp.getHelp("ClassInitializationUI");
	new ComponentContextHelp((Component) _editor, help, getParentFrame());
	pack();
	setVisible(true);
	}
    } // class ClassInitializationUI

/*
 * Builds the right-click menu for a class-file node in the test GUI, offering edit, reset and load
 * actions on the class's test parameters plus items that report where the class and source files
 * are. Each action looks up those parameters through the agent parameters given at construction,
 * keyed by this node's class file, at the moment it runs. The edit item is created once and
 * reused; the other items are rebuilt on every popup.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.ClassFileHandleP;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;

import java.net.URL;

import javax.swing.JPopupMenu;

class ClassN
    extends ClassFileHandleP
    {

    private AgentParmsN agentParms;
    private GMenuItem editMenuItem;

    ClassN(ClassFile cf, AgentParmsN agenP)
	{
        super(cf);
	agentParms = agenP;
	}

    public JPopupMenu getPopupMenu ()
	{
	JPopupMenu p = super.getPopupMenu();
	p.add(getEditMenuItem());
	p.add(new ResetMI(this));

	p.addSeparator();
	p.add(new LoadMI(this));

	p.addSeparator();
	p.add(new GMenuItem(JtestGUIRB.getString("JtestCommon.Locate_class_file"), getParentFrame(), new Thread()
			{
			public void run()
			    {
			    // String concatenation prints a null URL as "null" rather than failing.
			    URL classURL = getClassParmsN().getClassResource();
			    showMessage(JtestGUIRB.getString("AgentParmsN.class_file_located_in") + ":\n" + classURL);
			    }
			} ));
	p.add(new GMenuItem(JtestGUIRB.getString("AgentParmsN.Locate_java_file"), getParentFrame(), new Thread()
			{
			public void run()
			    {
			    String pathToJava = getClassParmsN().getAbsolutePathToJava(true, getParentFrame());
			    // A null path is treated as the source file not being found.
			    if (pathToJava != null)
				showMessage(JtestGUIRB.getString("AgentParmsN.java_file_located_in") + ":\n" + pathToJava);
			    else
				showErrorMessage("cannot locate: ");
			    }
			} ));
	return p;
	}

    final ClassParmsN getClassParmsN()
	{
	return agentParms.getClassParmsN(getClassFile());
	}

    private GMenuItem getEditMenuItem()
	{
	// Lazily created, so repeated popups add the same edit item instance.
	if (editMenuItem == null)
	    editMenuItem = new EditMI(this);
	return editMenuItem;
	}

    private static class EditMI extends GMenuItem
	{
	private final ClassN owner;

	EditMI(ClassN c)
	    {
	    super(JtestGUIRB.getString("AgentParmsN.Edit_Class_Test_Parameters"));
	    owner = c;
	    }

	protected void action()
	    {
	    ClassParmsN classParmsN = owner.getClassParmsN();
	    classParmsN.getTree().setOriginator(this);
	    classParmsN.showTree(true);
	    }
	}

    private static class LoadMI extends GMenuItem
	{
	private final ClassN owner;

	LoadMI(ClassN c)
	    {
	    super(JtestGUIRB.getString("AgentParmsN.Load_Class_Test_Parameters"), c.getParentFrame());
	    owner= c;
	    // Enabled state is fixed at construction, but since getPopupMenu builds a new LoadMI each
	    // time, it reflects whether a run is active when the menu opens.
	    setEnabled(!Main.getJTestAllUI().isRunning());
	    }

	protected void action()
	    {
	    ClassParmsN pN = owner.getClassParmsN();
	    JtestUI j = Main.getJtestUI();
	    // The parameters must be handed over before I233 is called on the UI.
	    j.setClassParmsN(pN);
	    j.bringToFront();
	    j.I233();
	    }
	}

    private static class ResetMI extends GMenuItem
	{
	private final ClassN owner;

	ResetMI(ClassN c)
	    {
	    super(JtestGUIRB.getString("AgentParmsN.Reset_Class_Test_Parameters"), c.getParentFrame());
	    owner = c;
	    }

	protected void action()
	    {
	    owner.getClassParmsN().resetParms();
	    }
	}

    } // class ClassN

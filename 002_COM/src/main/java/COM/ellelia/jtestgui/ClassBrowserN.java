/*
 * Shows the project's classes as a tree node whose children are built only when it is expanded. On
 * expansion it asks the agent parameters for a class finder, using the tree's frame. If a finder
 * is returned, it is installed before the base class expands the node; if not, the node collapses
 * again. Each class file becomes a ClassN that shares this node's agent parameters, and the popup
 * menu adds an item that removes the per-class test parameter directory.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.ClassFileHandleFactory;
import COM.ellelia.util.CF.ClassFileHandleP;
import COM.ellelia.util.CF.ClassFinder;
import COM.ellelia.util.CF.ClassFinderP;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;

import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * @see ClassBrowserFactory
 */
class ClassBrowserN extends ClassFinderP
    {
    private AgentParmsN agentParms;

    ClassBrowserN(AgentParmsN pN)
	{
	agentParms = pN;
	// The factory turns each class file found into a ClassN that holds this node's agentParms.
	setFactory(new ClassBrowserFactory());
	}

    public String toString()
	{
	return JtestGUIRB.getString("AgentParmsN.Classes_in_Project");
	}

    protected boolean showMultiplicity()
	{
	// The multiplicity is hidden until the node has been expanded once.
	return !_notYetExpanded;
	}

    /**
     * Gets the ClassFinder from the agent parameters, using the tree's frame.
     */
    protected ClassFinder getClassFinder()
	{
	JFrame frame = getGTree().getFrame();
	return agentParms.createClassFinder(frame);
	}

    protected void nodeExpanded()
	{
	ClassFinder classFinder = getClassFinder();
	if (classFinder == null)
	    {
	    // The collapse is queued on the event thread, not run inside this expansion callback.
	    SwingUtilities.invokeLater(
		new Runnable()
		    {
		    public void run()
			{
			collapse();
			}
		    } );
	    return;
	    }
	// The finder must be set before super.nodeExpanded(), which builds the children from it.
	this.setClassFinder(classFinder);
	super.nodeExpanded();
	}

    /**
     * Adds "Delete all individual class test parameters" menuitem.
     */
    public JPopupMenu getPopupMenu()
	{
	JPopupMenu p = super.getPopupMenu();
	p.addSeparator();
	p.add(new DeleteAllIndividualCTPMI(this));
	return p;
	}

    /**
     * ClassBrowserFactory is the factory of the ClassN objects: it creates
     * one ClassN object per class file.
     */
    private class ClassBrowserFactory implements ClassFileHandleFactory
	{
	public ClassFileHandleP create(ClassFile cf)
	    {
	    return new ClassN(cf, agentParms);
	    }
	} // end of ClassBrowserFactory

    private static class DeleteAllIndividualCTPMI extends GMenuItem
	{
	private final ClassBrowserN owner;

	DeleteAllIndividualCTPMI(ClassBrowserN p)
	    {
	    super(JtestGUIRB.getString("AgentParmsN.Delete_All_Individual_Class_Test_Parameters"), p.getParentFrame());
	    owner = p;
	    }

	protected void action()
	    {
	    // Reaches the enclosing node's private agentParms through the owner reference.
	    owner.agentParms.removeCtpDirectory();
	    }
	}

    } // class ClassBrowserN

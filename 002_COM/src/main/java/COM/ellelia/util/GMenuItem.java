/*
 * Makes a JMenuItem its own single action listener. On a click it marks the parent busy, runs the
 * overridable action and then the optional thread body, clears the busy mark and repaints the
 * parent frame. Context help is looked up by runtime class at construction and can be replaced
 * through setHelp. An enclosing GMenu reaches that help through getComponentHelp to clear it when
 * the menu closes.
 */
package COM.ellelia.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
* Base class for menu items that combines a lot of subclassing
* into one.
*/

public class GMenuItem
	extends JMenuItem implements ActionListener
{

private Thread actionThread;
private Frame  parentFrame;
private ComponentContextHelp componentHelp;

/*****************************************************************
*
* GMenuItem
*
*****************************************************************/

public GMenuItem(String s) 
{
	this(s, null, null);
}

public GMenuItem(String s, Frame parentFrame) 
{
	this(s, parentFrame, null);
}

public GMenuItem(String s, Thread actionThread) 
{
	this(s, null, actionThread);
}

public GMenuItem
(
	String s,
	Frame parentFrame,
	Thread actionThread
) {

// super

	super(s);

// action handling

	this.actionThread  = actionThread;
	// May be null; resolveParentFrame then searches for the frame through Util.getParentFrame.
	this.parentFrame   = parentFrame;

// context help

	String[] help = getHelp();
	if (help != null) {
		componentHelp = new ComponentContextHelp(this, help, parentFrame);
	}

// action listening

	super.addActionListener(this);
}

public void setHelp(String help[]) 
{
	if (componentHelp == null) {
		// Created here only when construction found no help for the class.
		componentHelp = new ComponentContextHelp(this, help, resolveParentFrame());
	} else {
		componentHelp.setHelp(help);
	}
}

// used to clear help when the enclosing menu closes

ComponentContextHelp getComponentHelp()
{
	return componentHelp;
}

/*****************************************************************
*
* Action handling.
*
*****************************************************************/

public void addActionListener(ActionListener listener) 
{
	// Overridden so that ordinary listeners are never registered: the message and stack trace
	// point at the caller, and addAnotherActionListener is the way to add one.
	System.err.println("\"addActionListener\" has already being called, please remove the call to \"addActionListener\"");
	UThread.stackTrace();
}

public void addAnotherActionListener(ActionListener l) 
{
	super.addActionListener(l);
}

public final void actionPerformed(ActionEvent e) 
{

	boolean setParentFrameBusy = Util.setParentBusy(this, true);

	this.action();

	if (actionThread != null) {
		// run is called directly rather than start, so the thread body executes synchronously on
		// the calling thread before the busy mark is cleared.
		actionThread.run();
	}	

	if (setParentFrameBusy) {
		// Clears the mark only when this call reported setting it, so a busy mark set elsewhere is
		// left in place.
		Util.setParentBusy(this, false);
	}

	Component pf = resolveParentFrame();
	if (pf != null) {
		pf.repaint();
	}
}

protected void action ()
{
}

/*****************************************************************
*
* getParent / getParentFrame
*
*****************************************************************/

public Container getParent()
{
	Container c = super.getParent();
	if (c != null) {
		return c;
	} else {
		// With no Swing parent yet, a walk up getParent from this item still reaches the frame
		// given at construction.
		return parentFrame;
	}
}

public Frame getParentFrame()
{
	return parentFrame;
}

private Frame resolveParentFrame()
{
	if (parentFrame != null) {
		return parentFrame;
	} else {
		return Util.getParentFrame(this);
	}
}

/*****************************************************************
*
* getHelp
*
*****************************************************************/

/**
* Return help for this item, if any.
*/

protected String[] getHelp()
{
	return ContextHelp.getHelp(getClass());
}

protected String[] getHelp (String className)
{
	return ContextHelp.getHelp (className);
}

}

/*
 * Stand-in for com.borland.primetime.ide.BrowserAction (JBuilder OpenTools API): a Swing action
 * of the JBuilder browser; firing it hands the active browser to actionPerformed(Browser).
 */
package com.borland.primetime.ide;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public abstract class BrowserAction extends AbstractAction
{
    public BrowserAction(String name)
    {
        super(name);
    }

    public void actionPerformed(ActionEvent e)
    {
        actionPerformed(Browser.getActiveBrowser());
    }

    public abstract void actionPerformed(Browser browser);
}

/*
 * Stand-in for com.borland.primetime.actions.ActionGroup (JBuilder OpenTools API): a named group
 * of actions and groups, shown inline in its menu or, set as popup, as a submenu.
 */
package com.borland.primetime.actions;

import java.util.Vector;

import javax.swing.Action;

public class ActionGroup
{
    private String name;
    private char mnemonic;
    private String description;
    private boolean popup;
    private Vector items = new Vector();

    public ActionGroup(String name)
    {
        this(name, '\0', name);
    }

    public ActionGroup(String name, char mnemonic, String description)
    {
        this.name = name;
        this.mnemonic = mnemonic;
        this.description = description;
    }

    public void setPopup(boolean popup)
    {
        this.popup = popup;
    }

    public void add(Action action)
    {
        items.addElement(action);
    }

    public void add(ActionGroup group)
    {
        items.addElement(group);
    }

    public void add(int index, ActionGroup group)
    {
        items.insertElementAt(group, index);
    }

    public int getActionCount()
    {
        return items.size();
    }

    /* The item at index: an Action or an ActionGroup. */
    public Object getAction(int index)
    {
        return items.elementAt(index);
    }

    public String getName()
    {
        return name;
    }
}

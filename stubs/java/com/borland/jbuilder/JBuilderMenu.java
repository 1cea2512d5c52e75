/*
 * Stand-in for com.borland.jbuilder.JBuilderMenu (JBuilder OpenTools API): the action groups of
 * the JBuilder menu bar; OpenTools add their groups to GROUP_Tools, the Tools menu.
 */
package com.borland.jbuilder;

import com.borland.primetime.actions.ActionGroup;

public class JBuilderMenu
{
    public static final ActionGroup GROUP_Tools = new ActionGroup("Tools", 'T', "Tools");
}

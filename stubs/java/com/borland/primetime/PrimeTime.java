/*
 * Stand-in for com.borland.primetime.PrimeTime, the start of JBuilder (JBuilder OpenTools API),
 * doing JBuilder 4's part for one OpenTool:
 *   PrimeTime <OpenTool class> <project file .jpx> [<file to open> [<Tools menu item to fire>]]
 * calls the OpenTool's initOpenTool(4, 0), opens the project (its folder: sources in "src",
 * classes in "classes") and the file in the browser, then fires the named item of the Tools menu.
 */
package com.borland.primetime;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Url;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.Action;

public class PrimeTime
{
    public static void main(String[] args) throws Exception
    {
        Class.forName(args[0]).getMethod("initOpenTool", new Class[] { byte.class, byte.class })
            .invoke(null, new Object[] { Byte.valueOf((byte)4), Byte.valueOf((byte)0) });
        JBProject project = new JBProject(new File(args[1]));
        Browser browser = Browser.getActiveBrowser();
        browser.setActiveProject(project);
        if (args.length > 2) {
            project.getChildren();
            Url url = new Url(new File(args[2]));
            Node node = project.findNode(url);
            browser.setActiveNode(node != null ? node : new FileNode(url), true);
        }
        if (args.length > 3) {
            Action action = findAction(JBuilderMenu.GROUP_Tools, args[3]);
            if (action == null) {
                System.err.println("No item \"" + args[3] + "\" in the Tools menu");
                System.exit(1);
            }
            action.actionPerformed(new ActionEvent(browser, ActionEvent.ACTION_PERFORMED, args[3]));
        }
    }

    private static Action findAction(ActionGroup group, String name)
    {
        for (int i = 0; i < group.getActionCount(); i++) {
            Object item = group.getAction(i);
            Action action = item instanceof ActionGroup
                ? findAction((ActionGroup)item, name) : (Action)item;
            if (action != null && name.equals(action.getValue(Action.NAME))) {
                return action;
            }
        }
        return null;
    }
}

/*
 * Stand-in for com.borland.primetime.ide.Browser, the main window of JBuilder (JBuilder OpenTools
 * API), without a window: the active project, the active node (the file open in the editor),
 * the message view, the status bar and the wait messages shown while a job runs.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;

import java.util.Vector;

public class Browser
{
    private static Browser activeBrowser;

    private Project activeProject;
    private Node activeNode;
    private MessageView messageView = new MessageView();
    private StatusView statusView = new StatusView();
    private Vector waitMessages = new Vector();

    public static Browser getActiveBrowser()
    {
        if (activeBrowser == null) {
            activeBrowser = new Browser();
        }
        return activeBrowser;
    }

    public MessageView getMessageView()
    {
        return messageView;
    }

    public StatusView getStatusView()
    {
        return statusView;
    }

    public Project getActiveProject()
    {
        return activeProject;
    }

    public void setActiveProject(Project project)
    {
        activeProject = project;
    }

    public Node getActiveNode()
    {
        return activeNode;
    }

    /* Opens the node in the editor: the status bar names it, and the caret line of a text file. */
    public void setActiveNode(Node node, boolean requestFocus)
    {
        activeNode = node;
        String where = node.getDisplayName();
        if (node instanceof TextFileNode) {
            where += ":" + ((TextFileNode)node).getCaretLine();
        }
        statusView.setHintText(where);
    }

    public void waitMessage(String title, String message)
    {
        waitMessages.addElement(title + ": " + message);
        statusView.setHintText(message);
    }

    public void clearWaitMessages()
    {
        waitMessages.removeAllElements();
    }
}

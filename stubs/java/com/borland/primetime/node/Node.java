/*
 * Stand-in for com.borland.primetime.node.Node, a node of a JBuilder project tree
 * (JBuilder OpenTools API): a display name and the child nodes.
 */
package com.borland.primetime.node;

import java.util.Vector;

public class Node
{
    private String displayName;
    protected Vector children = new Vector();

    public Node(String displayName)
    {
        this.displayName = displayName;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public Node[] getChildren()
    {
        Node[] nodes = new Node[children.size()];
        children.copyInto(nodes);
        return nodes;
    }
}

/*
 * Stand-in for com.borland.jbuilder.node.JavaFileNode (JBuilder OpenTools API): a Java source
 * file of a project.
 */
package com.borland.jbuilder.node;

import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.vfs.Url;

public class JavaFileNode extends TextFileNode
{
    public JavaFileNode(Url url)
    {
        super(url);
    }
}

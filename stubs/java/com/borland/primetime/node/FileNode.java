/*
 * Stand-in for com.borland.primetime.node.FileNode (JBuilder OpenTools API): a project node
 * that stands for one file, named by its Url.
 */
package com.borland.primetime.node;

import com.borland.primetime.vfs.Url;

public class FileNode extends Node
{
    private Url url;

    public FileNode(Url url)
    {
        super(url.getFileObject().getName());
        this.url = url;
    }

    public Url getUrl()
    {
        return url;
    }
}

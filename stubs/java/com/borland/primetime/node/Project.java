/*
 * Stand-in for com.borland.primetime.node.Project (JBuilder OpenTools API). A project is a folder:
 * the project file "<name>.jpx" names it and the folder holding it is the project path.
 */
package com.borland.primetime.node;

import com.borland.primetime.vfs.Url;

import java.io.File;

public class Project extends Node
{
    private File projectFile;

    public Project(File projectFile)
    {
        super(projectFile.getName());
        this.projectFile = projectFile.getAbsoluteFile();
    }

    public Url getProjectPath()
    {
        return new Url(projectFile.getParentFile());
    }

    /* The node of the project that stands for the file at url, or null. */
    public FileNode findNode(Url url)
    {
        for (int i = 0; i < children.size(); i++) {
            Node node = (Node)children.elementAt(i);
            if (node instanceof FileNode && ((FileNode)node).getUrl().equals(url)) {
                return (FileNode)node;
            }
        }
        return null;
    }
}

/*
 * Stand-in for com.borland.jbuilder.node.JBProject, a JBuilder Java project (JBuilder OpenTools
 * API). The project is the folder of its project file: the sources are in its "src" folder, the
 * compiled classes in its "classes" folder. Each .java file under "src" is a child node.
 */
package com.borland.jbuilder.node;

import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.paths.PathSet;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.io.File;

public class JBProject extends Project
{
    private PathSet paths;

    public JBProject(File projectFile)
    {
        super(projectFile);
        File dir = projectFile.getAbsoluteFile().getParentFile();
        paths = new PathSet(new File(dir, "src"), new File(dir, "classes"));
    }

    public PathSet getPaths()
    {
        return paths;
    }

    public JotPackages getJotPackages()
    {
        return new JotPackages();
    }

    /* The source files as they are now in the source folder. */
    public Node[] getChildren()
    {
        children.removeAllElements();
        addSources(paths.getSourcePath()[0].getFileObject());
        return super.getChildren();
    }

    private void addSources(File dir)
    {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                addSources(files[i]);
            } else if (files[i].getName().endsWith(".java")) {
                children.addElement(new JavaFileNode(new Url(files[i])));
            }
        }
    }
}

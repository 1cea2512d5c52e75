/*
 * Stand-in for com.ibm.ivj.util.base.Type (VisualAge for Java tool API): a class or interface of
 * a workspace package, the files <Name>.java, <Name>.class and <Name>$*.class of its folder.
 * openBrowser shows its source in a window.
 */
package com.ibm.ivj.util.base;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Type implements WorkspaceModel
{
    private Package pkg;
    private String simpleName;

    Type(Package pkg, String simpleName)
    {
        this.pkg = pkg;
        this.simpleName = simpleName;
    }

    Package getPackage()
    {
        return pkg;
    }

    /* Whether f is one of the files of this type. */
    boolean isFileOf(File f)
    {
        String n = f.getName();
        return n.equals(simpleName + ".java") || n.equals(simpleName + ".class")
            || (n.startsWith(simpleName + "$") && n.endsWith(".class"));
    }

    public Project getProject()
    {
        return pkg.getProject();
    }

    public boolean isInDefaultPackage()
    {
        return pkg.isDefaultPackage();
    }

    public String getName()
    {
        return pkg.getName() + "." + simpleName;
    }

    public boolean isEdition()
    {
        return getProject().getWorkspace().isEdition(this);
    }

    public void createVersion(String versionName)
    {
        getProject().getWorkspace().createVersion(this, versionName);
    }

    public void openBrowser() throws IvjException
    {
        File source = new File(pkg.getDirectory(), simpleName + ".java");
        JTextArea text = new JTextArea(30, 80);
        try {
            FileReader in = new FileReader(source);
            text.read(in, source);
            in.close();
        } catch (IOException e) {
            throw new IvjException("No source of " + getName() + ": " + e.getMessage());
        }
        text.setEditable(false);
        JFrame frame = new JFrame(getName());
        frame.getContentPane().add(new JScrollPane(text));
        frame.pack();
        frame.setVisible(true);
    }
}

/*
 * Stand-in for com.ibm.ivj.util.base.Project (VisualAge for Java tool API): a project of the
 * workspace, which is a folder of the workspace folder holding its packages (folders) and types
 * (X.java, X.class and the resources beside them; the default package is the project folder).
 */
package com.ibm.ivj.util.base;

import java.io.File;

public class Project implements WorkspaceModel
{
    private Workspace workspace;
    private File dir;

    Project(Workspace workspace, File dir)
    {
        this.workspace = workspace;
        this.dir = dir;
    }

    Workspace getWorkspace()
    {
        return workspace;
    }

    File getDirectory()
    {
        return dir;
    }

    public String getName()
    {
        return dir.getName();
    }

    public boolean isEdition()
    {
        return workspace.isEdition(this);
    }

    public void createVersion(String versionName)
    {
        workspace.createVersion(this, versionName);
    }
}

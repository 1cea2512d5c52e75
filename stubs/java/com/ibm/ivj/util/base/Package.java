/*
 * Stand-in for com.ibm.ivj.util.base.Package (VisualAge for Java tool API): a package of a
 * workspace project, the folder of its types. The default package is named
 * "Default package for <project>", as VisualAge names it.
 */
package com.ibm.ivj.util.base;

import java.io.File;

public class Package implements WorkspaceModel
{
    static final String DEFAULT_PACKAGE_LABEL = "Default package for ";

    private Project project;
    private String name;

    Package(Project project, String name)
    {
        this.project = project;
        this.name = name;
    }

    File getDirectory()
    {
        return isDefaultPackage() ? project.getDirectory()
            : new File(project.getDirectory(), name.replace('.', File.separatorChar));
    }

    /* The folder of the package under its project: "" for the default package. */
    String getPath()
    {
        return isDefaultPackage() ? "" : name.replace('.', File.separatorChar) + File.separator;
    }

    public Project getProject()
    {
        return project;
    }

    public boolean isDefaultPackage()
    {
        return name.startsWith(DEFAULT_PACKAGE_LABEL);
    }

    public String getName()
    {
        return name;
    }

    public boolean isEdition()
    {
        return project.getWorkspace().isEdition(this);
    }

    public void createVersion(String versionName)
    {
        project.getWorkspace().createVersion(this, versionName);
    }
}

/*
 * Stand-in for com.ibm.ivj.util.base.ImportCodeSpec (VisualAge for Java tool API): the class
 * files and source files Workspace.importData reads into the workspace, and the project they go to.
 */
package com.ibm.ivj.util.base;

public class ImportCodeSpec
{
    String[] classFiles = new String[0];
    String[] javaFiles = new String[0];
    Project defaultProject;

    public void setClassFiles(String[] files)
    {
        classFiles = files;
    }

    public void setJavaFiles(String[] files)
    {
        javaFiles = files;
    }

    public void setDefaultProject(Project project)
    {
        defaultProject = project;
    }
}

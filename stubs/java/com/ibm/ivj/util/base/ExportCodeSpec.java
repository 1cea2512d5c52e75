/*
 * Stand-in for com.ibm.ivj.util.base.ExportCodeSpec (VisualAge for Java tool API): what
 * Workspace.exportData writes and where: the projects, packages and types, the kinds of files
 * (sources, classes, resources), package subfolders or one flat folder, and whether files there
 * are overwritten. Class files are written as they are, with their debug information.
 */
package com.ibm.ivj.util.base;

public class ExportCodeSpec
{
    String exportDirectory;
    Project[] projects = new Project[0];
    Package[] packages = new Package[0];
    Type[] types = new Type[0];
    boolean overwrite;
    boolean subdirectories;
    boolean java;
    boolean classes;
    boolean classDebugInfo;
    boolean resources;

    public void setExportDirectory(String dir)
    {
        exportDirectory = dir;
    }

    public void setProjects(Project[] projects)
    {
        this.projects = projects;
    }

    public void setPackages(Package[] packages)
    {
        this.packages = packages;
    }

    public void setTypes(Type[] types)
    {
        this.types = types;
    }

    public void overwriteFiles(boolean value)
    {
        overwrite = value;
    }

    public void useSubdirectories(boolean value)
    {
        subdirectories = value;
    }

    public void includeJava(boolean value)
    {
        java = value;
    }

    public void includeClass(boolean value)
    {
        classes = value;
    }

    public void includeClassDebugInfo(boolean value)
    {
        classDebugInfo = value;
    }

    public void includeResources(boolean value)
    {
        resources = value;
    }
}

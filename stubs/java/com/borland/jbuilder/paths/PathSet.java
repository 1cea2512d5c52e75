/*
 * Stand-in for com.borland.jbuilder.paths.PathSet, the paths of a JBuilder project (JBuilder
 * OpenTools API): its source folder and its output folder, which is the class path.
 */
package com.borland.jbuilder.paths;

import com.borland.primetime.vfs.Url;

import java.io.File;

public class PathSet
{
    private File sourceDir;
    private File outDir;

    public PathSet(File sourceDir, File outDir)
    {
        this.sourceDir = sourceDir;
        this.outDir = outDir;
    }

    public Url[] getFullClassPath()
    {
        return new Url[] { new Url(outDir) };
    }

    public Url[] getSourcePath()
    {
        return new Url[] { new Url(sourceDir) };
    }

    public Url getOutPath()
    {
        return new Url(outDir);
    }
}

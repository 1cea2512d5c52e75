/*
 * Stand-in for com.borland.primetime.vfs.Url, the file address of the JBuilder OpenTools API.
 * Only files: a Url is made from a File and prints as "file://" followed by the absolute path
 * ("file:///tmp/p/src"), the form COM.ellelia.in.JBuilder.JBuilderToolAction.formatPathLine reads.
 */
package com.borland.primetime.vfs;

import java.io.File;

public class Url
{
    private File file;

    public Url(File file)
    {
        this.file = file.getAbsoluteFile();
    }

    public File getFileObject()
    {
        return file;
    }

    public String toString()
    {
        return "file://" + file.getPath().replace(File.separatorChar, '/');
    }

    public boolean equals(Object o)
    {
        return o instanceof Url && ((Url)o).file.equals(file);
    }

    public int hashCode()
    {
        return file.hashCode();
    }
}

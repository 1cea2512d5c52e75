/*
 * Stand-in for com.borland.jbuilder.jot.JotPackages, the Java Object Toolkit of a JBuilder
 * project (JBuilder OpenTools API): gives the parsed file of a source file.
 */
package com.borland.jbuilder.jot;

import com.borland.primetime.vfs.Url;

public class JotPackages
{
    public JotFile getFile(Url url)
    {
        return new JotSourceFile(url.getFileObject());
    }
}

/*
 * Stand-in for com.borland.jbuilder.jot.JotFile, a parsed Java file of the JBuilder OpenTools
 * API ("Java Object Toolkit"): here only its package.
 */
package com.borland.jbuilder.jot;

public interface JotFile
{
    String getPackage();
}

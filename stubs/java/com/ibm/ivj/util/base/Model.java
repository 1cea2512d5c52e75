/*
 * Stand-in for com.ibm.ivj.util.base.Model (VisualAge for Java tool API): a program element of
 * the workspace, with its name; an edition is one not versioned yet.
 */
package com.ibm.ivj.util.base;

public interface Model
{
    String getName();

    boolean isEdition();
}

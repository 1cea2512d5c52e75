/*
 * Stand-in for com.ibm.ivj.util.base.WorkspaceModel (VisualAge for Java tool API): a project,
 * package or type loaded in the workspace, which can be versioned.
 */
package com.ibm.ivj.util.base;

public interface WorkspaceModel extends Model
{
    /* Versions the edition under the name given, or an automatic name for null. */
    void createVersion(String versionName) throws IvjException;
}

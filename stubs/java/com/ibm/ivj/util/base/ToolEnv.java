/*
 * Stand-in for com.ibm.ivj.util.base.ToolEnv (VisualAge for Java tool API): connects a tool to
 * the workspace of the IDE it runs in. The workspace is the folder named by the system property
 * "ivj.workspace" (default: "workspace" in the current folder); every connection of one VM gets
 * the same workspace.
 */
package com.ibm.ivj.util.base;

import java.io.File;

public class ToolEnv
{
    private static Workspace workspace;

    public static synchronized Workspace connectToWorkspace()
    {
        if (workspace == null) {
            workspace = new Workspace(new File(System.getProperty("ivj.workspace", "workspace")));
        }
        return workspace;
    }
}

/*
 * Stand-in for com.borland.primetime.build.BuildListener (JBuilder OpenTools API): told of the
 * steps and problems of a BuildProcess.
 */
package com.borland.primetime.build;

import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

public interface BuildListener
{
    void buildStart(BuildProcess process);

    void buildFinish(BuildProcess process);

    void buildStatus(BuildProcess process, String status, boolean gridInfo);

    void buildProblem(BuildProcess process, Project project, Url url, boolean isError, String problem,
                      int line, int column, String source);

    void buildMessage(BuildProcess process, String key, String message);
}

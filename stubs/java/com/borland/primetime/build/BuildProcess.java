/*
 * Stand-in for com.borland.primetime.build.BuildProcess (JBuilder OpenTools API): builds a JBuilder
 * project by compiling its sources into its output folder with the JDK's compiler (make: only
 * the sources newer than their class files; rebuild: all), telling the listeners of each step
 * and each problem.
 */
package com.borland.primetime.build;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.PathSet;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

public class BuildProcess
{
    private Project project;
    private Vector listeners = new Vector();

    public BuildProcess(Project project)
    {
        this.project = project;
    }

    public void addBuildListener(BuildListener listener)
    {
        listeners.addElement(listener);
    }

    public void build(boolean rebuild)
    {
        for (int i = 0; i < listeners.size(); i++) {
            ((BuildListener)listeners.elementAt(i)).buildStart(this);
        }
        PathSet paths = ((JBProject)project).getPaths();
        File src = paths.getSourcePath()[0].getFileObject();
        File out = paths.getOutPath().getFileObject();
        Vector files = new Vector();
        Node[] nodes = project.getChildren();
        for (int i = 0; i < nodes.length; i++) {
            File f = ((com.borland.primetime.node.FileNode)nodes[i]).getUrl().getFileObject();
            String rel = f.getPath().substring(src.getPath().length() + 1);
            File cls = new File(out, rel.substring(0, rel.length() - ".java".length()) + ".class");
            if (rebuild || cls.lastModified() < f.lastModified()) {
                files.addElement(f);
            }
        }
        status("Compiling " + files.size() + " file(s)");
        if (files.size() > 0) {
            out.mkdirs();
            // This stub compiles with the JDK's compiler through javax.tools, unlike JBuilder,
            // which builds with its own compiler, so the messages and codes passed to buildProblem
            // below are the JDK compiler's.
            JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
            DiagnosticCollector diagnostics = new DiagnosticCollector();
            StandardJavaFileManager fm = javac.getStandardFileManager(diagnostics, null, null);
            Iterable units = fm.getJavaFileObjectsFromFiles(files);
            javac.getTask(null, fm, diagnostics,
                          Arrays.asList(new String[] { "-d", out.getPath(), "-sourcepath", src.getPath(),
                                                       "-classpath", out.getPath() }),
                          null, units).call();
            for (Iterator it = diagnostics.getDiagnostics().iterator(); it.hasNext(); ) {
                Diagnostic d = (Diagnostic)it.next();
                JavaFileObject source = (JavaFileObject)d.getSource();
                Url url = source == null ? null : new Url(new File(source.toUri()));
                for (int i = 0; i < listeners.size(); i++) {
                    ((BuildListener)listeners.elementAt(i)).buildProblem(
                        this, project, url, d.getKind() == Diagnostic.Kind.ERROR, d.getMessage(null),
                        (int)d.getLineNumber(), (int)d.getColumnNumber(), d.getCode());
                }
            }
        }
        for (int i = 0; i < listeners.size(); i++) {
            ((BuildListener)listeners.elementAt(i)).buildFinish(this);
        }
    }

    private void status(String status)
    {
        for (int i = 0; i < listeners.size(); i++) {
            ((BuildListener)listeners.elementAt(i)).buildStatus(this, status, false);
        }
    }
}

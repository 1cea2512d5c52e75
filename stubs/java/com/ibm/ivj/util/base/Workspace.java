/*
 * Stand-in for com.ibm.ivj.util.base.Workspace, the workspace of VisualAge for Java (tool API).
 * The workspace is a folder; each folder in it is a project, each folder of a project a package
 * (the project folder itself is the default package), each X.java / X.class there a type.
 * exportData copies the chosen files of projects, packages or types to the export folder;
 * importData copies class and source files into the package folders of a project, the package
 * read from each file. The class path entries of the tools and the versions live as long as the VM.
 * logMessage writes to the standard output, the VisualAge console.
 */
package com.ibm.ivj.util.base;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StreamTokenizer;
import java.util.Hashtable;
import java.util.Vector;

public class Workspace
{
    private File dir;
    private Vector classPath = new Vector();
    private Hashtable versions = new Hashtable();

    Workspace(File dir)
    {
        this.dir = dir.getAbsoluteFile();
    }

    /**
     * The show argument is ignored in this stub, unlike VisualAge, where it asks for the log
     * window to be brought into view with the message.
     */
    public void logMessage(String message, boolean show)
    {
        System.out.print(message);
        System.out.flush();
    }

    public Object[] getDefaultClassPathEntries()
    {
        return new Object[0];
    }

    public Object[] getClassPathEntries()
    {
        Object[] entries = new Object[classPath.size()];
        classPath.copyInto(entries);
        return entries;
    }

    public void setClassPath(Object[] entries) throws IvjException
    {
        classPath.removeAllElements();
        for (int i = 0; i < entries.length; i++) {
            if (!(entries[i] instanceof String)) {
                throw new IvjException("Not a class path entry: " + entries[i]);
            }
            if (!classPath.contains(entries[i])) {
                classPath.addElement(entries[i]);
            }
        }
    }

    public Project loadedProjectNamed(String name)
    {
        File p = new File(dir, name);
        return p.isDirectory() ? new Project(this, p) : null;
    }

    public Project createProject(String name, boolean createIfExists) throws IvjException
    {
        File p = new File(dir, name);
        if (p.isDirectory()) {
            throw new IvjException("Project " + name + " already exists");
        }
        if (!p.mkdirs()) {
            throw new IvjException("Cannot create project " + name);
        }
        return new Project(this, p);
    }

    /* The package of that name ("Default package for <project>" for a default package), or null. */
    public Package loadedPackageNamed(String name)
    {
        if (name.startsWith(Package.DEFAULT_PACKAGE_LABEL)) {
            Project p = loadedProjectNamed(name.substring(Package.DEFAULT_PACKAGE_LABEL.length()));
            return p == null ? null : new Package(p, name);
        }
        File[] projects = dir.listFiles();
        for (int i = 0; projects != null && i < projects.length; i++) {
            File d = new File(projects[i], name.replace('.', File.separatorChar));
            if (projects[i].isDirectory() && d.isDirectory()) {
                return new Package(new Project(this, projects[i]), name);
            }
        }
        return null;
    }

    /* The type "<package>.<Name>" ("Default package for <project>.<Name>", or just <Name>, in a
       default package), or null. */
    public Type loadedTypeNamed(String name)
    {
        int dot = name.lastIndexOf('.');
        String simple = name.substring(dot + 1);
        Vector packages = new Vector();
        if (dot > 0) {
            Package p = loadedPackageNamed(name.substring(0, dot));
            if (p != null) {
                packages.addElement(p);
            }
        } else {
            File[] projects = dir.listFiles();
            for (int i = 0; projects != null && i < projects.length; i++) {
                if (projects[i].isDirectory()) {
                    packages.addElement(new Package(new Project(this, projects[i]),
                                                    Package.DEFAULT_PACKAGE_LABEL + projects[i].getName()));
                }
            }
        }
        for (int i = 0; i < packages.size(); i++) {
            Package p = (Package)packages.elementAt(i);
            if (new File(p.getDirectory(), simple + ".java").exists()
                || new File(p.getDirectory(), simple + ".class").exists()) {
                return new Type(p, simple);
            }
        }
        return null;
    }

    boolean isEdition(Model model)
    {
        return !versions.containsKey(model.getClass().getName() + " " + model.getName());
    }

    void createVersion(Model model, String versionName)
    {
        versions.put(model.getClass().getName() + " " + model.getName(),
                     versionName != null ? versionName : String.valueOf(System.currentTimeMillis()));
    }

    public void exportData(ExportCodeSpec spec) throws IvjException
    {
        File to = new File(spec.exportDirectory);
        for (int i = 0; i < spec.projects.length; i++) {
            if (spec.projects[i] == null) {
                throw new IvjException("No project to export");
            }
            exportFolder(spec, spec.projects[i].getDirectory(), "", to, true, null);
        }
        for (int i = 0; i < spec.packages.length; i++) {
            if (spec.packages[i] == null) {
                throw new IvjException("No package to export");
            }
            exportFolder(spec, spec.packages[i].getDirectory(), spec.packages[i].getPath(), to, false, null);
        }
        for (int i = 0; i < spec.types.length; i++) {
            if (spec.types[i] == null) {
                throw new IvjException("No type to export");
            }
            Package p = spec.types[i].getPackage();
            exportFolder(spec, p.getDirectory(), p.getPath(), to, false, spec.types[i]);
        }
    }

    /* Copies the files of folder from (all of them, or those of type) that the spec includes to
       the export folder to, under path if the spec uses subfolders; with the subfolders if recursive. */
    private void exportFolder(ExportCodeSpec spec, File from, String path, File to, boolean recursive, Type type)
        throws IvjException
    {
        File[] files = from.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String n = files[i].getName();
            if (files[i].isDirectory()) {
                if (recursive) {
                    exportFolder(spec, files[i], path + n + File.separator, to, true, type);
                }
                continue;
            }
            if (type != null && !type.isFileOf(files[i])) {
                continue;
            }
            if (n.endsWith(".java") ? !spec.java : n.endsWith(".class") ? !spec.classes : !spec.resources) {
                continue;
            }
            File target = new File(spec.subdirectories ? new File(to, path) : to, n);
            if (target.exists() && !spec.overwrite) {
                continue;
            }
            copy(files[i], target);
        }
    }

    public void importData(ImportCodeSpec spec) throws IvjException
    {
        if (spec.defaultProject == null) {
            throw new IvjException("No project to import into");
        }
        File p = spec.defaultProject.getDirectory();
        try {
            for (int i = 0; i < spec.classFiles.length; i++) {
                File f = new File(spec.classFiles[i]);
                String name = classNameOf(f);
                copy(f, new File(p, name.replace('/', File.separatorChar) + ".class"));
            }
            for (int i = 0; i < spec.javaFiles.length; i++) {
                File f = new File(spec.javaFiles[i]);
                String pkg = packageOf(f);
                copy(f, new File(new File(p, pkg.replace('.', File.separatorChar)), f.getName()));
            }
        } catch (IOException e) {
            throw new IvjException("Import failed: " + e);
        }
    }

    /* The internal name ("a/b/C") of the class in a class file: its this_class entry. */
    private static String classNameOf(File f) throws IOException
    {
        DataInputStream in = new DataInputStream(new FileInputStream(f));
        try {
            if (in.readInt() != 0xCAFEBABE) {
                throw new IOException("Not a class file: " + f);
            }
            in.readInt();
            int count = in.readUnsignedShort();
            String[] utf8 = new String[count];
            int[] classNameIndex = new int[count];
            for (int i = 1; i < count; i++) {
                int tag = in.readUnsignedByte();
                switch (tag) {
                case 1: utf8[i] = in.readUTF(); break;
                case 7: classNameIndex[i] = in.readUnsignedShort(); break;
                case 5: case 6: in.readLong(); i++; break;
                case 8: case 16: case 19: case 20: in.readUnsignedShort(); break;
                case 15: in.readUnsignedByte(); in.readUnsignedShort(); break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: in.readInt(); break;
                default: throw new IOException("Bad constant pool tag " + tag + " in " + f);
                }
            }
            in.readUnsignedShort();
            return utf8[classNameIndex[in.readUnsignedShort()]];
        } finally {
            in.close();
        }
    }

    /* The name after the "package" keyword of a source file, or "" for the default package. */
    private static String packageOf(File f) throws IOException
    {
        BufferedReader in = new BufferedReader(new FileReader(f));
        try {
            StreamTokenizer st = new StreamTokenizer(in);
            st.wordChars('_', '_');
            st.wordChars('$', '$');
            st.wordChars('.', '.');
            st.ordinaryChar('/');
            st.slashSlashComments(true);
            st.slashStarComments(true);
            if (st.nextToken() == StreamTokenizer.TT_WORD && st.sval.equals("package")
                && st.nextToken() == StreamTokenizer.TT_WORD) {
                return st.sval;
            }
            return "";
        } finally {
            in.close();
        }
    }

    private static void copy(File from, File to) throws IvjException
    {
        try {
            to.getParentFile().mkdirs();
            InputStream in = new FileInputStream(from);
            OutputStream out = new FileOutputStream(to);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            throw new IvjException("Cannot copy " + from + " to " + to + ": " + e.getMessage());
        }
    }
}

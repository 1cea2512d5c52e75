package COM.ellelia.util.CF;

import COM.ellelia.util.Util;

import java.awt.Frame;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Ordered set of classpath entries used to look up class files.
 */
public class Classpath {

    /**
     * Constructor.
     * <b>classPath</b> will be initialized from <b>java.class.path</b>
     * system property.
     */
    public Classpath() {
        this(System.getProperty("java.class.path"));
    }

    /**
     * Constructor.
     *
     * @param classPath <b>String</b> value of class path: list of entries
     *                  separated by <LI>File.pathSeparator</LI>.
     */
    public Classpath(String classPath) {
        if (classPath == null) {
            throw new IllegalArgumentException("classpath is null");
        }

        this.classPath = classPath;
        prepare();
    }

    private int entryCount() {
        return _entries.size();
    }

    private ClasspathEntry getEntry(int i) {
        return (ClasspathEntry) _entries.elementAt(i);
    }

    /**
     * Find class named by <b>className</b>.
     * <P> Search the Classpath elements from <I>first</I> to <I>last</I>
     * and return a <CODE>ClassFileHandle</CODE> on the first accessible
     * class.
     *
     * @param className Fully qualified class name.
     * @exception ClassNotFoundException is thrown if no Classpath element
     *                  yields a <CODE>ClassFileHandle</CODE> for the class.
     */
    public ClassFileHandle forName(String className) throws ClassNotFoundException {
        int i = 0;

        while (i < entryCount()) {
            try {
                return getEntry(i).forName(className);
            }
            catch (ClassNotFoundException e) {
                i++;
            }
        }

        throw new ClassNotFoundException(className);
    }

    public String toString() {
        return ("Classpath" +
                " [" + entryCount() + "]"
                + ": " + classPath
                );
    }

    private boolean contains(ClasspathEntry e) {
        for (int i = 0; i < entryCount(); i++) {
            if (getEntry(i).equals(e)) {
                return true;
            }
        }

        return false;
    }

    private void prepare() {
        StringTokenizer tokens = new StringTokenizer(classPath, File.pathSeparator);

        while (tokens.hasMoreTokens()) {
            try {
                String path = tokens.nextToken();

                verbose("prepare: " + path);

                ClasspathEntry e = ClasspathEntry.make(path);

                if (e == null || contains(e)) {
                    continue;
                }

                _entries.addElement(e);
                verbose("prepare: " + path + ": DONE");
            }
            catch (Exception exc) {
            }
        }
    }

    private String classPath;
    private Vector _entries = new Vector();
    private Frame _frame;

    private void showBrowser() {
        _frame = new Frame("Classpath brownser");

        List list = new List(Math.min(10, entryCount()));

        for (int i = 0; i < entryCount(); i++) {
            list.add(getEntry(i).getPath());
        }

        list.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        onSelect(e.getActionCommand());
                    }

                    private void onSelect(String path) {
                    }
                }
        );

        _frame.add(list);
        _frame.pack();
        _frame.setVisible(true);
    }

    private static void verbose(String msg) {
        Util.verbose("Classpath", msg);
    }

    /**
     * Main. Shows a window listing the entries of the system classpath.
     */
    public static void main(String[] args) throws Exception {
        new Classpath().showBrowser();
    }
}

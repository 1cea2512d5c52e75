/*
 * Runnable that starts a jdb process for a target class. getCommand builds the argument list:
 * psstart.bat, an empty string, jdb.exe, -classpath, the class path passed through
 * StringUtil.addQuotes, and the class name. run logs each element through Util.verbose under the
 * "Debugger" tag, then passes the array to Runtime.exec. The started process is not waited on, and
 * an IOException from exec is only printed.
 */
package COM.ellelia.util;

import java.io.IOException;
import java.util.Vector;

class ShowDebugger
    implements Runnable {

    ShowDebugger (String targetClass, String classPath) {
        this.className = targetClass;
        this.classPath = classPath;
    }

    public void run () {
        Process process = null;
        Runtime rt = Runtime.getRuntime ();

        String[] array = getCommand ();
        printStringArray (array);
        try {
            rt.exec (array);
        }
        catch (IOException e) {
            e.printStackTrace ();
            // TODO: need to inform the user.
        }
    }

    private String[] getCommand () {
        Vector cmd = new Vector ();
        cmd.addElement ("psstart.bat");
        // The empty string is passed as a separate element of the array given to Runtime.exec.
        cmd.addElement ("");
        cmd.addElement ("jdb.exe");
        cmd.addElement ("-classpath");
        cmd.addElement (StringUtil.addQuotes (classPath));
        cmd.addElement (className);

        return Util.getStringArray (cmd);
    }

    private void printStringArray (String[] array) {
        if (array == null) {
            verbose ("printStringArray (): array is null");
            return;
        }

        for (int i = 0; i < array.length; i++)
            verbose ("array [" + i + "]: " + array [i]);
    }

    private void verbose (String s) {
        Util.verbose ("Debugger", s);
    }

    private String className;
    private String classPath;
}

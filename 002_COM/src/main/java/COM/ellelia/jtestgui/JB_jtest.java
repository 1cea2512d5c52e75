/*
 * Integrates a tool into a JBuilder2 installation by editing that installation's config files in
 * place. main asks for a directory and calls install, repeating until install succeeds or the
 * chooser returns null. install runs its steps in a fixed order: it checks for the marker file,
 * rewrites bin/jbuilder.ini, rewrites lib/jbuilder.properties, and then writes the marker. Each
 * rewrite streams the source file into one shared temp file and then copies it back through copy.
 * copy reports its result through the _copied field, which the caller returns.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.ErrorMsgDialog;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import javax.swing.UIManager;

class JB_jtest {
 
    // ---------------------------------------------------
    private String _classPathEntry = null;
    /**
     * A single temp path is reused by both rewrites, so they must run one after another, and each
     * must finish its copy-back before the next one starts.
     */
    private String _tempPath = null;
    /**
     * Set only by copy: it is false on entry and after any early failure, and true only when every
     * line was written and both streams closed cleanly.
     */
    private boolean _copied = false;
    private JtestUI _jtestUI;

    // ---------------------------------------------------
    JB_jtest() {
        // The value starts with ';' because it is appended directly to the end of an existing
        // IDEClassPath line. For example, install.root C:\jt gives ";C:\jt\classes\jbjt.zip".
        _classPathEntry = ";" + System.getProperty("install.root") +
            File.separator + "classes" + File.separator + "jbjt.zip";
        _tempPath = System.getProperty("java.io.tmpdir") + File.separator + "jbjt.tmp";

        // This may be null. showError and chooseInstallDir both check for a null UI and fall back
        // when there is none.
        _jtestUI = JtestUI.getInstance();
    }

    // ---------------------------------------------------
    private String chooseInstallDir() {
        // A new Frame is used as the owner when no UI instance exists.
        JB_jtestD installFrame = new JB_jtestD(_jtestUI != null ? _jtestUI : new Frame());
        installFrame.setVisible(true);

        // The target is read once setVisible has returned. main treats a null result as the signal
        // to stop asking.
        return installFrame.getTarget();
    }

    // ---------------------------------------------------
    private boolean install(String installPath) {
        // Check to see if Jbjt is already installed.
    	File check = new File(installPath + File.separator + "lib" + File.separator + "jtest.iroot");
    	// lib/jtest.iroot acts as the marker for a completed integration. writeIrootFile creates
    	// it only after both config edits have succeeded.
    	if (check.exists()) {
            showError(new RuntimeException(),
                "Jtest is already integrated with this JBuilder2 installation.");
            return false;
        }

        // Create the new classpath.
        if (!updateClassPath(installPath)) {
    		// The edits short-circuit in this order. If the classpath edit fails, the properties
    		// file and the marker are left untouched.
    		return false;
    	}
    	else if (!addAddinEntries(installPath)) {
    		return false;
    	}
    	else if (!writeIrootFile(installPath)) {
    		return false;
    	}

    	return true;
    }


    // ---------------------------------------------------
    private void showError(Exception e, String message) {
        if (_jtestUI != null) {
            // When a UI exists, the message goes to a dialog owned by it and the exception is not
            // printed. When there is no UI, only the stack trace is printed and the message text
            // is dropped.
            ErrorMsgDialog dlg = new ErrorMsgDialog(_jtestUI, message);
        } else {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------
    private boolean writeIrootFile(String path) {
        PrintWriter pw = null;
        String filename = path + File.separator + "lib" + File.separator + "jtest.iroot";
        
        try {
            // PrintWriter does not throw on write errors, so each write below is followed by a
            // checkError call.
            pw = new PrintWriter(new BufferedWriter(new FileWriter(filename)), true);
        }
        catch (IOException io) {
            showError(io, "Error: failed to open: " + filename + " for writing.");
            return false;
        }

        // The marker records the install.root of the running tool.
        pw.println(System.getProperty("install.root")); 

        if (pw.checkError()) {
            showError(new IOException("Write error."), "Error: couldn't write to " + filename);
            return false;
        }

        pw.close();
        // close can fail separately from the earlier write, so checkError is called again after
        // it.
        if (pw.checkError()) {
            showError(new IOException("Error"), "Error: couldn't close " + filename);
            return false;
        }

        return true;
    }


    // ---------------------------------------------------
    private boolean updateClassPath(String path) {
        // This guard matters only when the method is called directly, because main stops looping
        // on a null path before install runs.
        if (path == null) 
        {
            return false;	
        }

        BufferedReader in = null;
        PrintWriter out = null;
        String filename = path + File.separator + "bin" + File.separator + "jbuilder.ini";
        
        try {
            in = new BufferedReader(new FileReader(filename));
        }
        catch (IOException io) {
            showError(io, "Not a JBuilder2 installation: " + path);
            return false; 
        }

        try {
            // This opens the shared temp file. Any content left in it from an earlier call is
            // replaced.
            out = new PrintWriter(new BufferedWriter(new FileWriter(_tempPath)), true);
        }
        catch (IOException io) {
            showError(io, "Error: failed to open: " + _tempPath + " for writing.");
            return false;
        }

        String line = null;
        try {
            line = in.readLine();
        }
        catch (Exception e) {
            showError(e, "Error: failed to read line from " + in);
            return false;
        }

        while (line != null)
        {
            // Every line starting with IDEClassPath gets the entry appended. All other lines are
            // copied unchanged.
            if (line.startsWith("IDEClassPath")) {
                // Finding the exact entry already present, including its leading ';', counts as a
                // prior integration and aborts before the file is replaced.
                if (line.indexOf(_classPathEntry) != -1) {
                    showError(new RuntimeException(),
                        "Jtest is already integrated with this JBuilder2 installation.");
                    return false;
                }

                out.println(line + _classPathEntry); 

                if (out.checkError()) {
                    showError(new IOException("Write error."),
                        "Error: failed to write line to " + out);
                    return false; 
                }
            }
            else {
                out.println(line); 

                if (out.checkError()) {
                    showError(new IOException("Write error."),
                        "Error: failed to write line to " + out);
                    return false;
                }
            }

            try {
                line = in.readLine();
            }
            catch (Exception e) {
                showError(e, "Error: failed to read line from " + in);
                return false;
            }
        }

        try {
            in.close();
            out.close();
        }
        catch (Exception e) {
            showError(e, "Error: failed to close " + in + " or " + out);
            return false;
        }

        // Replace the jbuilder.ini with the temp file.
        copy(_tempPath, filename);

        // The result is the outcome of the copy-back, since copy signals success only through
        // _copied.
        return _copied;
    }

    // ---------------------------------------------------
    private boolean addAddinEntries(String path) {
        BufferedReader in = null;
        PrintWriter out = null;
        String filename = path + File.separator + "lib" + File.separator + "jbuilder.properties";

        // JBuilder2 addin entries must also be added.
        // Find the highest addin entry number.
        Agg agresult = findHighestAddin(filename);
        // findHighestAddin returns null only when reading the file throws. A file with no addin
        // lines still produces a result, with a null line.
        if (agresult == null) {
            return false;
        }

        try {
            in = new BufferedReader(new FileReader(filename));
        }
        catch (IOException io) {
            showError(io, "Not a JBuilder2 installation: " + path);
            return false;
        }

        try {
            out = new PrintWriter(new BufferedWriter(new FileWriter(_tempPath)), true);
        }
        catch (IOException io) {
            showError(io, "Error: failed to open: " + _tempPath);
            return false;
        }

        String line = null;
        try {
            line = in.readLine();
        }
        catch (Exception e) {
            showError(e, "Error: failed to read line from " + in);
            return false;
        }

        while (line != null)
        {
            out.println(line);
            if (out.checkError()) {
                showError(new IOException("Write error."),
                    "Error: failed to write line to " + out);
                return false;
            }

            // The two new entries are inserted right after the line holding the highest addin
            // number. For example, if the highest is jbuilder.addin.7=..., lines addin.8 and
            // addin.9 follow it. When no addin line exists, _line is null, this test never
            // matches, and the file is copied back without additions.
            if (line.equals(agresult._line)) {
                out.println("jbuilder.addin." + (Agg.getNumber(agresult) + 1) 
                    + "=COM.ellelia.addin.JtClassWiz");
                out.println("jbuilder.addin." + (Agg.getNumber(agresult) + 2) 
                    + "=COM.ellelia.addin.JtProjectWiz");

                if (out.checkError()) {
                    showError(new IOException("Write error."),
                        "Error: failed to write line to " + out);
                    return false;
                }
            }

            try {
                line = in.readLine();
            }
            catch(Exception e) {
                showError(e, "Error: failed to read line from " + in);   
                return false;
            }
        }

        try {
            in.close();
            out.close();
        }
        catch (Exception e) {
            showError(e, "Error: failed to close " + in + " or " + out);
            return false;
        }

        // Copy the temporary file back to "filename".
        copy(_tempPath, filename);

        return _copied;
    }

    // ---------------------------------------------------
    private void copy(String from, String to) {
        // _copied is cleared before anything else, so every early return leaves it false.
        _copied = false;
        BufferedReader in = null;
        PrintWriter out = null;

        try {
            in = new BufferedReader(new FileReader(from));
        }
        catch (Exception e) {
            showError(e, "Error: failed to open: " + from);
            return;
        }

        try {
            out = new PrintWriter(new BufferedWriter(new FileWriter(to)), true);
        }
        catch (Exception e) {
            showError(e, "Error: failed to open: " + to);
            return;
        }

        // copy it back.
        String line = null;
        try {
            line = in.readLine();
        }
        catch (Exception e) {
            showError(e, "Error: failed to read line from " + in);
            return;
        }

        while (line != null)
        {
            out.println(line);
            if (out.checkError()) {
                showError(new IOException("write error"),
                  "Error: failed to write to " + out);
                return;
            }

            try {
                line = in.readLine();
            }
            catch (Exception e) {
                showError(new IOException("read error"),
                    "Error: failed to read from " + in);
                return;
            }
        }

        try { 
            in.close();
            out.close();
        }
        catch (Exception e) {
            showError(e, "Error: failed to close " + in + " or " + out);
            return;
        }
        // Success is decided after both closes: no exception was thrown and the writer reports no
        // pending error.
        _copied = !out.checkError();
    }

    // ---------------------------------------------------
    private Agg findHighestAddin(String filePath) {
        // Because num starts at 0, only positive addin numbers can become the highest. When
        // several lines share the top number, the first of them is kept.
        int num = 0;
        int newnum = 0;
        String highestLine = null;
    
        try {
            BufferedReader in = new BufferedReader(new FileReader(filePath));
        	String line = in.readLine();
            
            while (line != null) {
                if (line.startsWith("jbuilder.addin")) 
                {
                    // Lines that start with jbuilder.addin but contain no numeric token return -1,
                    // so they are never chosen.
                    newnum = parseAddinNumber(line);
                    if (newnum > num) {
                        num = newnum;
                        highestLine = line;
                    }
                }
                line = in.readLine();
            }
        }
        catch (IOException io) {
            showError(io, "Error: failed to find highest addin number.");
            return null;
        }
 
        // The result pairs the top number with its exact source line. addAddinEntries uses that
        // line to decide where to insert the new entries.
        return new Agg(num, highestLine);
    }

    // ---------------------------------------------------
    private class Agg {
        private int _number;
        private String _line;

        Agg(int num, String line) {
            super();
            _number = num;
            _line = line;
        }

        static int getNumber(Agg a) {
            return a._number;
        }
    }

    // ---------------------------------------------------
    private int parseAddinNumber(String text) {
        // The line is split on '.' and '=', and the first token that parses as an int is returned.
        // For example, jbuilder.addin.12=COM.x.Y gives the tokens jbuilder, addin and 12, so the
        // result is 12. A line with no int token gives -1.
        StringTokenizer tokenizer = new StringTokenizer(text, ".=");
        int number = -1;
    
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            try {
                number = Integer.parseInt(token);
                return number;
            }
            catch (NumberFormatException nfE) {
            }
        }
        return -1;
    }

    // ---------------------------------------------------
    public static void main(String[] args) {
        try {
			// The system look and feel is applied before any dialog is created, and failing to set
			// it is not fatal.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName()); // Windows: WindowsLookAndFeel
		} catch (Exception e) {
			e.printStackTrace();
		}

        JB_jtest cls = new JB_jtest(); 
        String installPath = cls.chooseInstallDir();
        boolean installed = false;

        // Keep installing until they have, or they cancel.
        while (installPath != null) 
        {
            // Each attempt starts from the marker check, so a directory that was already
            // integrated is rejected and the user is asked again.
            if (cls.install(installPath)) 
            {
                installed = true;
                break;
            }

            // Try to install again...
            installPath = cls.chooseInstallDir();
        }

        // Check to see if it was successfull.
        if (installed) 
        {
            System.out.println("installed successfully");
        }
        else 
        {
            System.out.println("didn't install");
        }

        // The process exits with status 0 whether or not the install succeeded. The outcome
        // appears only in the message printed above.
        Main.exitTool(0);
    }
}

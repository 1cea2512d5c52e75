/*
 * Finds IDE installation directories for the caller. Most methods read a directory path from a
 * Windows registry value through UNative, log it through Verbose, then open a FileBrowser dialog
 * preset to that path so the user can confirm or change it. One variant shows no dialog when the
 * registry yields a value, and otherwise asks through a FileChooser instead. The public methods
 * return the resulting path or null, and all of them share the private helpers and one log tag.
 */
package COM.ellelia.util;

import COM.ellelia.util.browser.FileChooser;

import java.awt.Frame;
import java.io.File;

/** Knows how to get the directory path of various competitive tools 
and other utilities.
*/
public class UIntegration
{
    public static String visualAge3p5InstallDir (Frame frmParent)
    {
        // If this yields null, the dialog below still opens, only without a preset location.
        String sPath = UNative.getRegistryKeyValue ("HKEY_LOCAL_MACHINE\\SOFTWARE\\IBM\\VisualAge for Java for Windows\\3.5\\Install", "Directory");
        verbose ("VisualAge 3.5: " + sPath);
        return browseForDirectory (frmParent, "Please Select VisualAge 3.5 Installation Directory", sPath);
    }

    public static String jBuilder5p0InstallDir (Frame frmParent)
    {
        String sPath = UNative.getRegistryKeyValue ("HKEY_LOCAL_MACHINE\\SOFTWARE\\Borland\\JBuilder\\5.0", "PathName");
        verbose ("JBuilder 5.0: " + sPath);
        return browseForDirectory (frmParent, "Please Select JBuilder 5.0 Installation Directory", sPath);
    }

    public static String jBuilder4p0InstallDir (Frame frmParent)
    {
        String sPath = UNative.getRegistryKeyValue ("HKEY_LOCAL_MACHINE\\SOFTWARE\\Borland\\JBuilder\\4.0", "PathName");
        verbose ("JBuilder 4.0: " + sPath);
        return browseForDirectory (frmParent, "Please Select JBuilder 4.0 Installation Directory", sPath);
    }

    /**
    Falls back to asking the user if the registry has no entry.
    */
    public static String visualAge3p02InstallDir (Frame frmParent)
    {
        String sPath = UNative.getRegistryKeyValue ("HKEY_LOCAL_MACHINE\\SOFTWARE\\IBM\\VisualAge for Java for Windows\\3.0j2\\Install", "Directory");
        // Only a null registry value brings up the chooser; a non-null value is returned
        // unconfirmed, unlike the other methods, which always show a dialog.
        if (sPath == null)
            sPath = chooseDirectory (frmParent);
        verbose ("VisualAge 3.02: " + sPath);
        return sPath;
    }

    public static String visualAge3p53InstallDir (Frame frmParent)
    {
        String sPath = UNative.getRegistryKeyValue ("HKEY_LOCAL_MACHINE\\SOFTWARE\\IBM\\VisualAge for Java for Windows\\3.5.3\\Install", "Directory");
        verbose ("VisualAge 3.53: " + sPath);
        return browseForDirectory (frmParent, "Please Select VisualAge3.53 Installation Directory", sPath);
    }

    public static String visualAge4p0InstallDir (Frame frmParent)
    {
        String sPath = UNative.getRegistryKeyValue ("HKEY_LOCAL_MACHINE\\SOFTWARE\\IBM\\VisualAge for Java for Windows\\4.0\\Install", "Directory");
        verbose ("VisualAge 4.0: " + sPath);
        return browseForDirectory (frmParent, "Please Select VisualAge4.0 Installation Directory", sPath);
    }
    /**
    Return full path to directory chosen by user.
    If user cancels browsing, return null.
    */
    private static String browseForDirectory (Frame frmParent,
                                              String sTitle,
                                              String sDefaultPath)
    {
        FileBrowser fb = new FileBrowser (frmParent, sTitle, true);
        if (sDefaultPath != null)
            fb.setFileLocation (sDefaultPath);
        // Size and centering are set before show so the dialog appears already placed.
        fb.setSize (400,100);
        Util.centerWindow (fb);
        fb.show ();
        
        String sRet = null;
        // The path is read only if isOKPressed reports true after show returns; otherwise null is
        // returned, and the outcome is logged either way.
        if (fb.isOKPressed())
            sRet = fb.getFileLocation ();
        verbose ("call File Browser resulting path is " + sRet);
        return sRet;        
    }
    /**
    Let the user pick the IDE directory; return null if nothing usable was chosen.
    */
    private static String chooseDirectory (Frame frmParent)
    {
       
        FileChooser ch = new FileChooser();
        ch.showDialog (frmParent, 2,
                                         "Select IDE Directory...");
        File file = ch.getSelectedFile();
        // A null selection means nothing was picked, so null is returned before any path checks.
        if (file == null)
            return null;

        String sIDEPath = null;

        sIDEPath = file.getAbsolutePath();
        // For a path that does not exist, the parent is used only when it ends with the file's own
        // name: a nonexistent C:\ide\ide falls back to C:\ide, while C:\ide\foo gives null.
        if (!file.exists()) { // Then user wanted either a dir or a file, but we know it does not exist
            String sAnythingElse = file.getParent(); // maybe dir, maybe dir/file
            if (sAnythingElse.endsWith(file.getName()))
                sIDEPath = sAnythingElse;
            else
                sIDEPath = null;
        }

        return sIDEPath;
    }

    private static void verbose (String str)
    {
        // Every message in this class goes through this one tag.
        Verbose.println ("UIntegration", str);
    }
}

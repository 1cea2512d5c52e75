/*
 * Holds the suppression list in static state. The list is loaded once from a serialized Vector
 * under JB.persistDir() when the class initializes, and persist() rewrites that file in full.
 * add() appends an entry, notifies the registered table model if there is one, and saves
 * immediately. getData() hands out the same Vector, so the table model and this class work on one
 * list.
 */
package COM.ellelia.cwj;

import COM.ellelia.util.JB;
import COM.ellelia.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Represents the static analysis suppressions table.
 */
class CWJSuppressions {
    /**
     * Suppressions are persisted in "cwjsupps.dat", inside the directory
     * returned by JB.persistDir().
     */
    private static Vector _data;
    private static CWJSuppressionTableModel _tableModel;
    private static File _persistFile;

    static {
        String s = JB.persistDir() + File.separator + "cwjsupps.dat";
        _persistFile = new File(s);
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(_persistFile));
            // Any failure to read, such as a missing file, a bad stream or an unexpected class,
            // falls back to an empty list, so a first run starts with no suppressions.
            _data = (Vector) in.readObject();
            in.close();
        } catch (Exception ex) {
            _data = new Vector();
        } finally {
            Util.close(in);
        }
    }

    static Vector getData() {
        return _data;
    }

    static void setTableModel(CWJSuppressionTableModel model) {
        _tableModel = model;
    }

    static void add(CWJSuppression s) {
        _data.addElement(s);
        // The model stays null until CWJSuppressionsUI registers it; adds made before the window
        // exists only update the list and the file.
        if (_tableModel != null) {
            _tableModel.fireTableDataChanged();
        }
        persist();
    }

    static boolean isSuppressed(RuleViolation rv) {
        for (Enumeration e = _data.elements(); e.hasMoreElements();) {
            CWJSuppression s = (CWJSuppression) e.nextElement();
            // Matching relies on CWJSuppression.equals accepting a RuleViolation; the first match
            // returns true, and an empty list returns false.
            if (s.equals(rv)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Persists the current suppression table into 
     * "cwjsupps.dat" inside the directory returned by JB.persistDir().
     */
    static void persist() {
        ObjectOutputStream out = null;
        try {
            // The whole Vector is written and replaces the previous file contents; write errors
            // are passed to Util.error and not rethrown.
            out = new ObjectOutputStream(new FileOutputStream(_persistFile));
            out.writeObject(_data);
        } catch (IOException ex) {
            Util.error(ex);
        } finally {
            Util.close(out);
        }
    }
}

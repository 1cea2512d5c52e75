/*
 * Text-field parameter node for the results folder. Its initial text depends on the owning
 * parameter node: "$PARENT" for class parameters and "$DEFAULT" otherwise. getValue turns
 * "$DEFAULT" into a concrete directory and passes the result to JB.setFlagResults on every call. A
 * change at the global level pushes the resolved path to the results view. Deserialization
 * upgrades older objects and converts the stored path to native separators.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JB;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.UMisc;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.JTextFieldP;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
   Parameter node holding the results folder.
*/
class ResultsFolderN extends ParmsTFN {
    public static final long serialVersionUID = 2307783108774215010L;

    ResultsFolderN(ParmsN pN) {
        super(pN, JtestGUIRB.getString("JResults.Results"));
        String initial;
        if (_pN instanceof ClassParmsN) {
            // class parameters take the value of their parent
            initial = "$PARENT";
        } else if (_pN instanceof AgentParmsN) {
            initial = "$DEFAULT";
        } else {
            initial = "$DEFAULT";
        }
        setText(initial);
    }

    /**
     * Returns the parent parameters' results folder node, or null at the root. readObject relies
     * on this to decide whether "$PARENT" applies.
     */
    public JTextFieldP getParentJTextFieldP() {
        ParmsN ppN = _pN.getParentParmsN();
        if (ppN == null){
            return null;
        }
        return ppN.getCommonN().getResultsFolderN();
    }

    void setValue(String val) {
        setText(val);
    }


    // returns the value of this n

    /**
       Save the directory in the properties so that when a run is done,
       you already know which result folder to view.
    */
    public String getValue() {
        String retval = super.getValue();
        // For agent parameters the default is built from the agent's path. If dirname gives /w/p
        // and basename gives Foo, the result is /w/p/jtest/Foo/r, with a separator added after the
        // directory when it is missing.
        if (retval.equals("$DEFAULT")) {
            if (_pN instanceof AgentParmsN) {
                String path = _pN.getPath();
                // make sure the directory ends with a separator
                String dir = Util.dirname(path);
                if (!dir.endsWith(File.separator)) {
                    dir += File.separator;
                }
                retval = dir
                    + "jtest" + File.separator
                    + Util.basename(path) + File.separator + "r";
            } else {
                retval = JB.resultsDir();
            }
        }

        // Runs on every call, including the ones made by checkMeAction0 and nodeChanged.
        JB.setFlagResults(retval);

        return retval;
    }

    public void nodeChanged() {
        super.nodeChanged();
        // Only a global-level change is passed on to the results view; each null check stops
        // quietly when no UI or results view exists.
        if (!(_pN instanceof GlobalParmsN)) return;

        // 'Results' path changed, pass it on to the results view
        String path = getValue();
        JtestUI jui = Main.getJtestUI();
        if (jui == null) return;
        JResults jres = jui.getJResults();
        if (jres == null) return;
        jres.refresh(path);
    }

    protected boolean isEditableUI() {
        // Always editable except in class parameters, where an agent path makes it read-only.
        if ( !(_pN instanceof ClassParmsN) ) return true;
        ClassParmsN pN = (ClassParmsN )_pN;
        return !pN.hasAgentPath();
    }
    protected boolean putBrowseButton() { return true; }
    protected boolean isCheckable() { return true; }
    protected String checkMeAction0(boolean lastThing) {
        if (Util.isEmptyString(getValue())) {
            return
                JtestGUIRB.getString("ResultsFolderN..Please_specify_a") + " \""
                + getLabel() + "\"";
        }
        return null;
    }
    protected String[] getHelp() { return HelpText.resultsDirectoryWithNotes; }



    /**
     * Serialized with the object. Objects written before this field existed deserialize with 0,
     * because field initializers do not run, so readObject sees version 0 and upgrades them.
     */
    private int _version = currentVersion();
    private static int currentVersion() { return 1; }

    /**
       Version check
    */
    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        if (_version < 1) {
            _version = currentVersion();
            // Empty text is upgraded to "$PARENT" only when a parent node exists to inherit from.
            if (Util.isEmptyString(getText())) {
                if (getParentJTextFieldP() != null) {
                    setText("$PARENT");
                }
            }
        }

        // Convert the path to the native separators

        String val = getText();
        // Runs on every read, not just on upgrades, so paths stored on another OS get this
        // platform's separators.
        if (val != null) {
           val = UMisc.convertPathToNativeOS(val);
           setText(val);
        }
 
    }

}

/*
 * Connects an IDE integration to the Jtest windows. setIDE records the IDE, hands it and this
 * object to Main, and starts Main; initWithIDE only records it and stops any test in progress.
 * Every IDE passed in is kept in ideList so toolExits can notify each one, but the ide field holds
 * only the latest, and all forwarding calls use it. The start-button methods record whether class
 * or project mode ran last and then delegate to that IDE. Project parameters are loaded from a
 * .ptp file named from the IDE ID and project name, or created and saved there.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.in.IDE;
import COM.ellelia.util.MsgDialog;
import COM.ellelia.util.Util;
import COM.ellelia.util.Verbose;

import java.io.File;
import java.util.Vector;

/**
* This class is the starting point for the Jtest API.
* See COM.ellelia.in.* for APIs.
*
*/
public class JtestAPI {

    // -- Public constructor ---------------------------------------------

    public JtestAPI() {
        verbose("<init>");
        // disable Util.setCWD
        Util.setIgnoreSetCWD(true);
        // Both switches are static and are set in the constructor, so they are already in place
        // when setIDE later starts Main.
        LineModeOptions.setNoConsole(true);
    }

    // -- Public methods -------------------------------------------------
    
    public void setIDE(IDE ide) {
        verbose("setIDE: ide = " + ide);
        // ideList grows on every call, even for an IDE already in it, so toolExits will then
        // notify that IDE more than once.
        ideList.addElement(ide);
        this.ide = ide;
        Main.setIDE(ide);
        Main.setJtestAPI(this);
        // A second call to setIDE starts Main again with the new IDE; initWithIDE is the way to
        // register without starting.
        Main.main0(new String[0], false);
    }

    // -- Package content ------------------------------------------------

    /**
    * Registers the IDE without starting Jtest and stops running tests.
    */
    void initWithIDE(IDE ide) {
        ideList.addElement(ide);
        this.ide = ide;
        Main.setIDE(ide);
        stopRunningTests();
    }

    /**
    * Returns the most recently set IDE.
    */
    public IDE getIDE() {
        return ide;
    }

    /**
    * Notifies every registered IDE that the tool exits.
    */
    void toolExits() {
        // The size is read once, so an IDE added while this loop runs is not notified.
        int cnt = ideList.size();
        for (int cc = 0; cc < cnt; cc++) {
            IDE i = (IDE)ideList.elementAt(cc);
            i.toolExits();
        }
    }

    /**
    * Returns a new ClassTestingUI.
    */
    public ClassTestingUI getClassTestingUI() {
        // Each call builds a new wrapper around Main's shared JtestUI, so nothing is kept between
        // calls here.
        return new ClassTestingUI(Main.getJtestUI(), this);
    }

    /**
    * Returns a new ProjectTestingUI.
    */
    public ProjectTestingUI getProjectTestingUI() {
        return new ProjectTestingUI(
                Main.getJTestAllUI(), this);
    }

    public void classStartButtonPushed(
                String class_name,
                String path_to_java,
                String path_to_class)
    {
        verbose("classStartButtonPushed: class_name = " + class_name);
        verbose("    path_to_java  = " + path_to_java);
        verbose("    path_to_class = " + path_to_class);
        // isClassMode reads this; before either button is pushed, mode is 0 and matches neither
        // constant.
        mode = CLASS_MODE;
        // Requires a prior setIDE or initWithIDE; with ide still null this throws
        // NullPointerException.
        ide.classStartButtonPushed(class_name, 
                                   path_to_java, 
                                   path_to_class);
    }

    public void projectStartButtonPushed(String search_in) {
        verbose("projectStartButtonPushed: search_in = " + search_in);
        mode = PROJECT_MODE;
        ide.projectStartButtonPushed(search_in);
    }

    /**
    * Asks for confirmation through Util.confirm.
    */
    public boolean confirm(String message) {
        return Util.confirm(Main.getVisibleUI(), message);
    }

    /**
    * Shows the message in a MsgDialog.
    */
    public void msg(String message) {
        new MsgDialog(Main.getVisibleUI(), message);
    }

    boolean isClassMode() {
        return mode == CLASS_MODE;
    }

    // -- Private methods ------------------------------------------------

    private void stopRunningTests() {
        // Each window is stopped only when it exists, is visible and reports a running test;
        // otherwise nothing happens.
        JTestAllUI jtestAllUI = Main.getJTestAllUI();
        if (jtestAllUI != null && jtestAllUI.isVisible()) {
            JTestAllControlsUI jacUI = jtestAllUI.getControlsUI();
            if (jacUI.isRunning()) {
                jacUI.stopButtonPushed();
            }
        }
        
        JtestUI jtestUI = Main.getJtestUI();
        if (jtestUI != null && jtestUI.isVisible()) {
            if (jtestUI.isRunning()) {
                jtestUI.stopTest();
            }
        }
    }

    /**
     * Loads the project's .ptp file and, when that yields null, builds new parameters and calls
     * persist so the next call finds them. The classpath puts the export directory first: with
     * export "/out" and IDE classpath "/lib/a.jar" on Unix it becomes "/out:/lib/a.jar".
     */
    AgentParmsN readOrCreateAgentParmsN() {
        String projectName  = ide.getProjectName();
        String search_in    = ide.getExportDirectory();
        String ptp_path      = ptpPath(projectName);
        
        AgentParmsN            ap       = loadAgentParmsN(ptp_path);

        verbose("readOrCreatePtp: project_name = " + projectName);
        verbose("    search_in = " + search_in);
        verbose("    ptp_path = " + ptp_path);
            
        if (ap == null) {
            String classpath = search_in + File.pathSeparator + ide.getClasspath();
            verbose("    creating apN: classpath = " + classpath);

            ap = new AgentParmsN();
            ap.setSearchIn(search_in);
            ap.setClasspath(classpath);
            ap.setPath(ptp_path);
        
            ap.persist();
        }
        return ap;
    }

    /**
    * This is the method to use to obtain ClassParmsN from the
    * current project
    */
    ClassParmsN getProjectClassParmsN(String cn) {
        AgentParmsN apN = readOrCreateAgentParmsN();

        // The project UI is set up with the agent parameters before the class parameters are
        // derived from them.
        ProjectTestingUI ui = getProjectTestingUI();
        ui.setup();
        ui.setAgentParms(apN);

        // The export directory, already first on the project classpath, is passed again as extra
        // classpath for this class.
        String additional_cp = ide.getExportDirectory();
        ClassParmsN cpn = apN.getClassParmsN(cn, additional_cp);
    
        verbose("getProjectClassParmsN: cn = " + cn);
        verbose("    path = " + cpn.getPath());
        verbose("    cp   = " + cpn.getCp());
        verbose("    additional_cp = " + additional_cp);
    
        return cpn;
    }

    private String ptpPath(String projectName) {
        // For IDE ID "vc" and project "demo" this gives DEFAULT_TESTS_DIR/vc/demo.ptp.
        return ParmsN.DEFAULT_TESTS_DIR + File.separatorChar +
               ide.getID() + File.separatorChar + projectName + ".ptp";
    }

    private AgentParmsN loadAgentParmsN(String ptp) {
        // The cast throws ClassCastException if the file yields a ParmsN that is not an
        // AgentParmsN.
        return (AgentParmsN)JScripts.readParmsN(ptp);
    }

    private static void verbose(String message) {
        Verbose.println("JtestAPI", message);
    }

    // -- Private fields -------------------------------------------------

    private Vector ideList = new Vector();
    private IDE ide;

    // -- Mode of the last started test ----------------------------------

    private static final int CLASS_MODE = 1;
    private static final int PROJECT_MODE = 2;
    private int mode;
}

/*
 * Holds one class's test-case state for the GUI: the automatic and user-defined panels, the
 * RunTestCasesP tree over both, and an ErrorsFoundP panel. initialize deletes the class's stored
 * run cases, both the default set and the "UD" set, then builds fresh panels. refresh reloads both
 * sets from files into the panels, rebuilds the errors panel and fills it from freshly read run
 * cases. persist writes the loaded sets back under the same two keys.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JB;
import COM.ellelia.util.JBErrorFilter;
import COM.ellelia.util.JBTestCases;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.Util;

//***************************************************************
// SOURCE FILE: RunTestCasesInfo.java
//***************************************************************
class RunTestCasesInfo {

    // constructor
    RunTestCasesInfo (ClassParmsN cpN) {
        _cpN = cpN;
    }

    // member functions
    void initialize () {
        deleteRunCases ();
        createPanels();
        createErrorsFound(true, null);
    }
    void refresh () {
        refresh(true, null);
    }
    void refresh (boolean show, JBErrorFilter filter) {
        loadTestCases();
        refreshErrors(show,filter);
    }
    void loadTestCases() {
        createPanels();
        loadTestCasesFromFiles();
    }
    private void refreshErrors (boolean show, JBErrorFilter filter) {
        createErrorsFound(show,filter);       
        // Rebuilding the errors panel clears runAutoCases and runUserCases, so they are read again
        // right after; passing true skips the demo write-back.
        readRunCases(true);
    }
    private void deleteRunCases () {
        String className = _cpN.getClassName();
        JBTestCases.deleteRunCases(className, null);
        JBTestCases.deleteRunCases(className, "UD");
    }
    private void createErrorsFound(boolean show, JBErrorFilter filter) {
        errorsFound = new ErrorsFoundP(_cpN,filter);
        // The counts report 0 until readRunCases fills these fields again.
        runAutoCases = null;
        runUserCases = null;
        if ( show ) {
            JtestUI.getInstance().addErrorsFound(errorsFound);
        }
    }
    private void createPanels() {
        autoTestCasesP = new JBAutomaticTestCasesP(_cpN);
        userTestCasesP = new JBUserDefinedTestCasesP(_cpN);
        runTestCasesP = new RunTestCasesP(_cpN,autoTestCasesP,
                                          userTestCasesP);
    }

    static void showEmptyErrors()   {
        JtestUI.getInstance().addErrorsFound(new ErrorsFoundP(null));
    }
    /**
     * Needs errorsFound to exist, that is, initialize or refresh must have run first; with loading
     * false, the demo write-back below can happen.
     */
    void readRunCases() {
        readRunCases(false);
    }
    private void readRunCases (boolean loading) {
        JB.setFlagResults(_cpN.getResultsFolder ());
        String className = _cpN.getClassName();
  
        runAutoCases = JBTestCases.readRunCases(className, null);
        runUserCases = JBTestCases.readRunCases(className, "UD");

        errorsFound.update(runAutoCases, runUserCases, loading);

        JB jb = _cpN.getJB();
        errorsFound.addJBResults(jb);

        // In demo mode, a read that is not part of loading writes both sets back under the keys
        // they came from, null and "UD".
        if ( !loading && JtestLicense.optionDemo() ) {
            if (runAutoCases != null) {
                runAutoCases.writeRunCases(null);
            }
            if (runUserCases != null) {
                runUserCases.writeRunCases("UD");
            }
        }
        updateView(loading);
    }
    /**
     * Zero when a set is absent or was cleared by createErrorsFound.
     */
    int  runAutoCount  () {
        return (runAutoCases == null) ? 0 :
            runAutoCases.numElements();
    }

    int  runUserCount () {
        return (runUserCases == null) ? 0 :
            runUserCases.numElements();
    }
    private void loadTestCasesFromFiles () {
        String className = _cpN.getClassName();
	// These objects are separate from runAutoCases and runUserCases, although they are read with
	// the same keys; persist writes these ones.
	persistAutoCases = JBTestCases.readRunCases(className, null);
	persistUserCases = JBTestCases.readRunCases(className, "UD");
	verbose ("loadVTC: reloading _persistAutoTC");
        autoTestCasesP.update(persistAutoCases);
	userTestCasesP.update(persistUserCases);
	// Only a non-null user set feeds the run tree; otherwise the tree stays as createPanels made
	// it.
	if (persistUserCases != null) {
            runTestCasesP.setTestCases(persistUserCases.getTestCasesFromTestClasses());
        }
    }
    void updateView(boolean show) {
        errorsFound.updateStaticAnalysis(show);
    }
    RunTestCasesP getRunTestCasesP () {
        return runTestCasesP;
    }

    ErrorsFoundP getErrorsFoundP () {
	return errorsFound;
    }
    void persist () {
	verbose ("persist: _persistAutoTC");
	if (persistAutoCases != null) {
	    persistAutoCases.writeRunCases(null);
        } 
        if (persistUserCases != null) {
            persistUserCases.writeRunCases("UD");            
        }
    }

    // data members
    private ClassParmsN _cpN;
    private RunTestCasesP  runTestCasesP;
    private ErrorsFoundP errorsFound;
    private transient JBTestCases persistAutoCases;
    private transient JBTestCases persistUserCases;
    private transient JBTestCases runAutoCases;
    private transient JBTestCases runUserCases;
    private JBAutomaticTestCasesP autoTestCasesP;
    private JBUserDefinedTestCasesP userTestCasesP;
     
    private static void verbose (String message) {
        Util.verbose ("RunTestCasesInfo", message);
    }
}

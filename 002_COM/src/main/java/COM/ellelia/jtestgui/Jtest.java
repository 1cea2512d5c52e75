/*
 * Runs one test of a single class from the GUI: startTesting builds a VM helper from the class
 * parameters and starts a background thread that does a static analysis phase and then, unless
 * that phase failed, a dynamic phase made of repeated iterations. Both phases build argument
 * arrays for an external executable from the class parameter objects and run them through the VM
 * helper. Progress is kept in a shared JB object, which is read back from the UI after each step
 * and pushed to it again with setJB. Override flags can force either phase on or off with a
 * reason, and the thread clears both when it ends; stopTesting halts the thread, the VM and any
 * running static runner.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.gsa.GSA;
import COM.ellelia.pla.ProjectLevelAnalysis;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.JB;
import COM.ellelia.util.JBCoverage;
import COM.ellelia.util.JBIteration;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.MsgDialog;
import COM.ellelia.util.MsgRunResults;
import COM.ellelia.util.NewJavac;
import COM.ellelia.util.Util;
import COM.ellelia.util.UString;
import COM.ellelia.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

//======================================================================
class Jtest {
    //----------------------------------------------------------------
    private static String  jtestExecutable;
    /**
     * Read once at class load; binDir, the executable path and the release JRE path are all built
     * from it.
     */
    private static String  installDir     = JB.installationDir();
    static         String  binDir         = installDir + File.separator + "bin";
    private static String  jrePath;

    private JControlsUI   controlsUI;
    private JtestUI     _jtestUI;
    /**
     * Static, so it is shared by every instance; run resets it to 1, and each dynamic iteration
     * compares it with the JB's count of iterations performed.
     */
    private static int     currentIterationNum;
    private Thread         jtestThread;
    private JtestProgramThread programThread;
    private JB             jb;
    /**
     * While staticOverridden is true, isStaticEnabled returns staticOverrideValue without asking
     * the class parameters. The reason becomes the status message when the static phase is
     * skipped.
     */
    private boolean        staticOverridden       = false;
    private boolean        staticOverrideValue    = false;
    private String         staticOverrideReason   = null;
    /**
     * Same scheme as the static override. run sets it to false for interfaces, and
     * doDynamicAnalysis shows dynamicOverrideReason when it skips the phase.
     */
    private boolean        dynamicOverridden      = false;
    private boolean        dynamicOverrideValue   = false;
    private String         dynamicOverrideReason  = null;
    /**
     * Each flag is true only inside run's try/finally around its phase, so handleTimeout knows
     * which phase's status to mark.
     */
    private boolean        inStaticAnalysis       = false;
    private boolean        inDynamicAnalysis      = false;
    private String[]       extraArgs;
    /**
     * run sets this to 0, so the "new errors" figure is simply the JB's total error count at the
     * end.
     */
    private int            baseErrorCount;
    /**
     * Set by the phases and by runIteration. It stops the iteration loop and decides whether run
     * ends in controls state 202 or 200.
     */
    private boolean        fatalError;
    private String         fatalErrorMessage;
    /**
     * Created in startTesting before the thread starts, because both the static rule run and every
     * dynamic iteration call vm.run; stopProgram calls vm.stop.
     */
    private VM             vm;
    /**
     * Non-null only from the CWJ run until the end of doStaticAnalysis, so stopProgram stops a
     * static runner only while one may be active.
     */
    private CWJ            staticRunner;

    //----------------------------------------------------------------
    static {
        // On Windows the executable name depends on the no-console line mode option; other
        // platforms use one name.
        if (Util.archIsWindows()) {
            jtestExecutable = (LineModeOptions.isNoConsole() ? "jtest0w.exe" : "jtest0.exe");
        } else {
            jtestExecutable = "jtest0";
        }
        // The full path is binDir plus the name, e.g. installDir/bin/jtest0 on a non-Windows host.
        jtestExecutable = binDir + File.separator + jtestExecutable;

        // Release builds place the JRE under a fixed subfolder of installDir; otherwise jrePath is
        // only the bare file name set below.
        if (Util.isRelease()) {
            String arch = "I973";
            String version = "1.1";
            jrePath = installDir + File.separator +
                    arch + File.separator +
                    version + File.separator + "bin" + File.separator;
        } else {
            jrePath = "";
        }

        if (Util.archIsWindows()) {
            jrePath += "jre.exe";
        } else {
            jrePath += "jre";
        }

        currentIterationNum = 1;
    }

    //----------------------------------------------------------------
    //----------------------------------------------------------------
    void startTesting() {
        // The VM has to exist before the thread starts, since both phases run through it. If the
        // parameters are rejected, no thread starts and stopTesting resets the controls.
        verbose("I992");
        try {
            vm = new VM(getClassParmsN());
            programThread = new JtestProgramThread();;
            jtestThread = new Thread(programThread, "jtestThread");
            jtestThread.start();
        } catch (IllegalParameterException ex) {
            verbose("startTesting (): got Exception");
            new ErrorMsgDialog(_jtestUI, ex.getMessage());
            // jtestThread is not assigned when the exception comes earlier, so stopTesting
            // normally takes its null branch and sets controls state 200.
            stopTesting();
        }
    }

    //----------------------------------------------------------------
    synchronized void stopTesting() {
        // The Java thread is stopped first and then the runnable, which stops the VM and static
        // runner, marks the run stopped and sets the controls state. Every exception here goes to
        // Util.NYI.
        try {
            if (jtestThread != null) {
                verbose("I993");
                jtestThread.stop();
                programThread.stopProgram();
                jtestThread = null;
                programThread = null;
            } else {
                // No run is active, so only the controls are reset.
                controlsUI.setState(200);
                verbose("_jtestThread is null");
            }
        } catch (Exception ex) {
            Util.NYI(ex.toString());
        }
    }

    //----------------------------------------------------------------
    void waitFor() {
        // Returns at once when no run is active. Because run nulls jtestThread when it finishes, a
        // late call also returns immediately.
        if (jtestThread == null) {
            return;
        }
        try {
            // An interrupt during join is ignored, so the caller may return before the run ends.
            jtestThread.join();
        } catch (InterruptedException ex) {
        }
    }

    //-----------------------------------------------------------------
    Jtest(JtestUI jtestUI) {
        _jtestUI = jtestUI;
        // The controls object is taken once and reused for every state change.
        controlsUI = _jtestUI.getControls();
    }

    //-----------------------------------------------------------------
    private Parameters getParameters() throws IllegalParameterException {
        return _jtestUI.getParameters();
    }

    ClassParmsN getClassParmsN() {
        return _jtestUI.getClassParmsN();
    }

    private JB  getUIJB() {
        return _jtestUI.getJB();
    }

    //-----------------------------------------------------------------
    void clearJB() {
        jb = null;
    }

    //----------------------------------------------------------------
    JB getJB() {
        return jb;
    }

    //-----------------------------------------------------------------
    private boolean checkClassParms(boolean onlyInformResult){
        // Delegates to deleteResults and returns its answer; true when there are no class
        // parameters. run passes false, and the classpath-change path passes true.
        ClassParmsN cpn = getClassParmsN();
        if (cpn != null) {
            return cpn.deleteResults(onlyInformResult);
        }
        return true;
    }
    private boolean checkClassParms() {
        return checkClassParms(false);
    }

    //-----------------------------------------------------------------
    private boolean isStaticEnabled() {
        // Checks in order: an active override wins, then the class's own static flag. For a test
        // class it also records a false override with a reason, so later calls in the same run
        // return false at once and the skip status shows "running a Test Class".
        if (staticOverridden) return staticOverrideValue;
        ClassParmsN cpn = getClassParmsN();
        if (cpn.isStaticEnabled() == false) return false;
        if (cpn.isTestClass()) {
            setStaticOverride(false, "running a Test Class");
            return false;
        }
        return true;
    }
    void setStaticOverride(boolean value) {
        setStaticOverride(value, null);
    }
    private void setStaticOverride(boolean value, String reason) {
        staticOverridden     = true;
        staticOverrideValue  = value;
        staticOverrideReason = reason;
    }
    /**
     * Only the flag and the reason are reset; the stored value is ignored until the next set call.
     */
    void clearStaticOverride() {
        staticOverridden = false;
        staticOverrideReason = null;
    }

    //-----------------------------------------------------------------
    private boolean isDynamicEnabled() {
        // An override, if set, takes precedence; otherwise the class parameters decide.
        if (dynamicOverridden) return dynamicOverrideValue;
        ClassParmsN cpn = getClassParmsN();
        return cpn.isDynamicEnabled();
    }
    void setDynamicOverride(boolean value) {
        setDynamicOverride(value, null);
    }
    void setDynamicOverride(boolean value, String reason) {
        dynamicOverridden     = true;
        dynamicOverrideValue  = value;
        dynamicOverrideReason = reason;
    }
    void clearDynamicOverride() {
        dynamicOverridden = false;
        dynamicOverrideReason = null;
    }

    //-----------------------------------------------------------------
    void handleTimeout() {
        // Marks status 7 with "timeout" on whichever phase is active. Between or after the phases
        // both flags are false and nothing changes.
        if (inStaticAnalysis) {
            jb.setStaticProgressStatus(7, "timeout");
            _jtestUI.setJB(jb);
        } else {
            if (inDynamicAnalysis) {
                jb.setDynamicProgressStatus(7, "timeout");
                _jtestUI.setJB(jb);
            }
        }
    }


    //-----------------------------------------------------------------

    private static void addFlags(Vector vector, ClassParmsN cpn) {
        // All four accessibility choices are read from the class parameters; at least one has to
        // be set or the run is refused with a message that names the setting.
        boolean doPublic       = cpn.isTestPublic();
        boolean doProtected    = cpn.isTestProtected();
        boolean doDefault      = cpn.isTestPackage();
        boolean doPrivate      = cpn.isTestPrivate();

        if (doPublic == false &&
            doProtected == false &&
            doPrivate == false &&
            doDefault == false) {
            throw new IllegalParameterException("Please check one or more accessibilities in \"Class Test Parameters ->\nDynamic Analysis -> Test Case Generation -> Automatic -> Test Methods\"");
        }

        // Each accessibility becomes a "-flag" argument plus a T/F value, always eight elements in
        // the order public, protected, private, default. For example, only public checked gives
        // -flag -Module::_testPublic=T followed by three =F pairs.
        vector.addElement("-flag");
        if (doPublic) {
            vector.addElement("-Module::_testPublic=T");
        } else {
            vector.addElement("-Module::_testPublic=F");
        }

        vector.addElement("-flag");
        if (doProtected) {
            vector.addElement("-Module::_testProtected=T");
        } else {
            vector.addElement("-Module::_testProtected=F");
        }

        vector.addElement("-flag");
        if (doPrivate) {
            vector.addElement("-Module::_testPrivate=T");
        } else {
            vector.addElement("-Module::_testPrivate=F");
        }

        vector.addElement("-flag");
        if (doDefault) {
            vector.addElement("-Module::_testDefault=T");
        } else {
            vector.addElement("-Module::_testDefault=F");
        }
    }

    /**
     * Splits on whitespace into separate elements; a null or empty string gives an empty vector.
     */
    private static Vector toVector(String v) {
        Vector result = new Vector();
        if (v == null || v.equals("")) {
            return result;
        } else {
            for (StringTokenizer st = new StringTokenizer(v); st.hasMoreTokens();){
                result.addElement(st.nextToken());
            }
        }
        return result;
    }

    /**
     * A boot class path from the class parameters takes precedence; otherwise the agent's value is
     * used as returned. -classpath and -cp are separate and each is added only when non-empty, so
     * both can appear.
     */
    private Vector buildClasspathArgs(ClassParmsN cpn) {
        Vector result = new Vector();
        String classpath = cpn.getClasspath();
        String cp = cpn.getCp();
        String bootClassPath = cpn.getBootClassPath();
        AgentParmsN apn = cpn.getAgentParmsN();

        if (UString.isNonEmptyString(bootClassPath)) {
            result.addElement("-Xbootclasspath");
            result.addElement(bootClassPath);
        } else if (apn != null) {
            String s = apn.getBootClassPath();
            result.addElement("-Xbootclasspath");
            result.addElement(s);
        }

        if (UString.isNonEmptyString(classpath)) {
            result.addElement("-classpath");
            result.addElement(classpath);
        }

        if (UString.isNonEmptyString(cp)) {
            result.addElement("-cp");
            result.addElement(cp);
        }
        return result;
    }

    //----------------------------------------------------------------
    void addModeFlags(Vector vector) {
        // Adds license-dependent switches; buildRunArgs calls it last.
        if (JtestLicense._optionCoverageReporting) {
            vector.addElement("-coverage");
        }
        if (JtestLicense.isDemoModeEnabled()) {
            vector.addElement("-demo");
        }
    }

    /**
     * Starts from the classpath arguments and adds, in order: system properties, source paths, the
     * results folder, locale, iteration timeout, test classes, stub switches, the
     * design-by-contract choice, the stubs class, includes and the agent's stubs class.
     */
    private Vector buildRunArgs(boolean forStaticAnalysis, boolean isTestClass) {
        ClassParmsN cpn = getClassParmsN();
        Vector result = buildClasspathArgs(cpn);

        String results           = cpn.getResultsFolder();
        int iterationTimeout     = cpn.getAutomaticN().getIterationTimeout();
        String[] sourcePath      = cpn.getSourcePath();
        Enumeration dimens       = cpn.getJavaLikeParametersN().getSystemPropertiesN().elements();

        for (; dimens.hasMoreElements();) {
            // Each stored system property entry gets a "-D" prefix, e.g. "a=b" becomes "-Da=b".
            result.addElement("-D" + (String) dimens.nextElement());
        }
        if(sourcePath != null){
            for(int i=0; i<sourcePath.length; i++){
                result.addElement("-sp");
                result.addElement(sourcePath[i]);
            }
        }
        if (results != null && !results.equals("")) {
            result.addElement("-results");
            result.addElement(results);
        }
        // Locale and iteration timeout are always passed, even when the timeout is 0.
        result.addElement("-locale");
        result.addElement(JtestGUIRB.getLocale().toString());
        result.addElement("-lcs");
        result.addElement(Integer.toString(iterationTimeout));

        // A normal class passes each configured test class. A class that is itself a test class
        // passes only its own name.
        if (isTestClass == false) {
            TestClassesN tcn = cpn.getTestClassesN();
            int numTestClasses = tcn.getTestClassCount();
            for (int i = 0; i < numTestClasses; i++) {
                result.addElement("-test_class");
                result.addElement(tcn.getTestClassName(i));
            }
        } else {
            result.addElement("-test_class");
            result.addElement(cpn.getClassName());
        }

        ExecutionN _execution = cpn.getExecutionN();
        NewStubsN _stubs      = _execution.getNewStubsN();
        if (_stubs.isAutomaticOne()) {
            result.addElement("-safa");
        }
        if (_stubs.isAutomaticTwo()) {
            result.addElement("-sufa");
        }
        if (_stubs.isUserDefinedTwo()) {
            result.addElement("-sufu");
        }

        // Only dynamic runs with on-the-fly instrumentation can get -dbc, and only when a JDK
        // 1.2-or-higher path is found, which is then passed with -jdk_java. Static runs and every
        // other case pass -no_dbc.
        if (forStaticAnalysis == false && _execution.isInstrumentOnTheFly()) {
            String pathToJDK12OrHigher = NewJavac.pathToJDK12OrHigher(LineModeOptions.isNoConsole());
            if (UString.isEmptyString(pathToJDK12OrHigher)) {
                result.addElement("-no_dbc");
            } else {
                result.addElement("-dbc");
                result.addElement("-jdk_java");
                result.addElement(pathToJDK12OrHigher);
            }
        } else {
            result.addElement("-no_dbc");
        }

        String stubsClass = _stubs.getStubsClassName();
        if (stubsClass != null) {
            result.addElement("-stubs_class");
            result.addElement(stubsClass);
        }

        // The tested set is split on ';', e.g. "a.*;b.C" gives -include a.* -include b.C.
        String include = _stubs.getTestedSetN().getValue();
        if (include != null) {
            for (StringTokenizer st = new StringTokenizer(include, ";") ; st.hasMoreTokens(); ) {
                result.addElement("-include");
                result.addElement(st.nextToken());
            }
        }

        // The agent's own stubs class, if any, is passed separately as -pl_stubs_class.
        ParmsN pn = cpn.getAgentParmsN();
        if (pn != null) {
            String stubsClass2 = pn.getExecutionN().getNewStubsN().getStubsClassName();
            if (stubsClass2 != null) {
                result.addElement("-pl_stubs_class");
                result.addElement(stubsClass2);
            }
        }

        addModeFlags(result);

        return result;
    }

    /**
     * Builds a dynamic-style command for a given class and id, with -report and an optional report
     * file. Unlike buildArgs it has no -module, -test or -id switches; the class name and id come
     * last as plain arguments. It throws IllegalParameterException through addFlags if no
     * accessibility is checked.
     */
    String[] buildCommand(String className, String id, String reportFile) {
        Vector vector = new Vector();
        vector.addElement(jtestExecutable);
        vector.addElement("-install_dir");
        vector.addElement(installDir);
        vector.addElement("-gui");
        vector.addElement("-report");
        if (reportFile != null) {
          vector.addElement("-report_file");
          vector.addElement(reportFile);
        }
        ClassParmsN cpn = getClassParmsN();
        JSP _jsp  = cpn.getJSP();
        if(_jsp != null){
            vector.addElement("-jsp");
            vector.addElement(_jsp.getJspPath());
        }
        boolean isTestClass = cpn.isTestClass();
        addFlags(vector, cpn);
        // Uses the dynamic form of the run arguments, so the -dbc rules for dynamic runs apply.
        Util.addVectorToVector(vector, buildRunArgs(false,isTestClass));
        vector.addElement(className);
        vector.addElement(id);
        return toTrimmedArray(vector);
    }

    private static String[] toTrimmedArray(Vector vector) {
        return Util.getStringArrayTrimmed(vector);
    }

    private static void verbose(String s) {
        Util.verbose("Jtest", s);
    }

    //-----------------------------------------------------------------
    void setExtraArgs(String[] extraArgs) {
        // Read each time buildArgs runs, which places these arguments after -jsp and before the
        // accessibility flags; they must be set before the arguments are built to take effect.
        this.extraArgs = extraArgs;
    }

    //-----------------------------------------------------------------
    private GSA getGSA() {
        // Both lookups go through the UI held by Main. doStaticAnalysis asks for the GSA only when
        // agent parameters exist and line mode is off.
        return Main.getJTestAllUI().getGSA();
    }
    private ProjectLevelAnalysis getProjectLevelAnalysis() {
        return Main.getJTestAllUI().getProjectLevelAnalysis();
    }

    //================================================================
    //================================================================
    private class JtestProgramThread implements Runnable {
        /**
         * Captured in the constructor, which runs on the caller's thread inside startTesting, so a
         * parameter error there is reported before the thread starts.
         */
        private String className;
        /**
         * Set by markStopped. It blocks result persistence, the result dialog and dynamic status
         * updates, and ends the iteration loop.
         */
        private boolean _stopped = false;

        JtestProgramThread() {
            Parameters params = getParameters();
            className = params.getClassName();
        }

        //---------------------------------------------------------------
        public synchronized void run() {
            try {
                verbose("run: starting");
                ClassParmsN classParmsN = getClassParmsN();
                ClassFile cf = classParmsN.getClassFile();
                // An interface forces the dynamic phase off, with a reason shown as the skip
                // status.
                if (cf.isInterface()) {
                    setDynamicOverride(false, "is an interface");
                }
                checkClassParms();
                verbose("after deleteResults");
                // The UI must not already hold a JB, since a new one is created and pushed below.
                Util.assert__2(getUIJB() == null);
                String classFileName = classParmsN.getClassName();
                jb = JB.make(classFileName);

                jb.setIsInterface(cf.isInterface());
                updateJB(classParmsN.getClassName(), jb);
                // Calling isStaticEnabled here may record the test-class override, which the
                // static phase then sees.
                _jtestUI.setJBWithFlags(isStaticEnabled(), isDynamicEnabled(), jb);
                currentIterationNum = 1;
                baseErrorCount = 0;
                fatalError = false;
                fatalErrorMessage = null;

                inStaticAnalysis = true;
                // The try/finally clears the phase flag even if the phase throws, so handleTimeout
                // never marks a phase that has ended.
                try {
                    if (!runStaticPhase()) {
                        fatalError = true;
                    }
                } finally {
                    inStaticAnalysis = false;
                }

                if (!fatalError) {
                    inDynamicAnalysis = true;
                    try {
                        if (!runDynamicPhase()) {
                            fatalError = true;
                        }
                    } finally {
                        inDynamicAnalysis = false;
                    }
                }

                // Nulling the field makes later stopTesting calls take the no-thread branch and
                // makes waitFor return at once.
                jtestThread = null;
                _jtestUI.setSecondStatus(" ");
                verbose("_fatalError: " + fatalError);
                int numErrs;
                // The JB is read back from the UI, which holds the latest copy; a missing JB
                // counts as zero errors.
                jb = getUIJB();
                if (jb != null) {
                    numErrs = jb.numErrors();
                } else {
                    numErrs = 0;
                }
                // With baseErrorCount at 0, a JB holding 3 errors gives 3 new errors and sets the
                // UI's error flag.
                int newErrors = numErrs - baseErrorCount;
                if (newErrors > 0) {
                    _jtestUI.setHasError(true);
                }
                if (fatalError == false) {
                    // A stopped run still sets state 202 but neither persists its test cases nor
                    // shows the result dialog.
                    if (_stopped == false) {
                        getClassParmsN().persistRunTestCases();
                    }
                    controlsUI.setState(202);
                    if (_stopped == false) {
                        showResultDialog(newErrors);
                    }
                } else {
                    controlsUI.setState(200);
                }
            } catch (IllegalParameterException ex) {
                verbose("void run (): got Exception");
                new ErrorMsgDialog(_jtestUI, ex.getMessage());
                controlsUI.setState(200);
            } catch (Exception ex) {
                ex.printStackTrace();
                Util.NYI(ex.toString());
            } finally {
                clearStaticOverride();
                clearDynamicOverride();
            }
        }

        //----------------------------------------------------------------
        private boolean runStaticPhase() {
            // In line mode it prints a report after the analysis: rule count and errors when the
            // static status is 3, otherwise the status string for the JB. The return value is
            // doStaticAnalysis's answer.
            boolean result = true;
            boolean lineMode = LineModeOptions.isLineMode();
            if (lineMode) {
                System.out.print("STATIC ANALYSIS: ");
            }
            result = doStaticAnalysis();
            if (lineMode && jb != null) {
                if (jb.getStaticProgressStatus() == 3) {
                    ClassParmsN classParmsN = getClassParmsN();
                    System.out.print(jb.getNumRulesAnalyzed() + " rules analyzed, ");
                    int numStaticErrors = jb.numStaticErrors();
                    if (numStaticErrors > 0) {
                        System.out.println(numStaticErrors + " error" + Util.s(numStaticErrors) + " found:");
                        System.out.println("");
                        jb.writeStaticAnalysisLineModeReport(classParmsN);
                        System.out.println("");
                    } else {
                        System.out.println("no errors found.");
                    }
                } else {
                    System.out.println(TestProgressN.getStaticStatusString(jb));
                }
            }
            return result;
        }

        //----------------------------------------------------------------
        private boolean doStaticAnalysis() {
            // Without the static license the phase counts as a success and the JB is left
            // unchanged.
            if (JtestLicense._optionStatic == false) {
                return true;
            }
            jb = getUIJB();
            // A missing JB makes run treat the whole test as failed.
            if (jb == null) {
                return false;
            }
            ClassParmsN classParmsN = getClassParmsN();
            // Disabled or overridden: status 4 with the override reason, and zero rules analyzed.
            if (isStaticEnabled() == false) {
                jb.setNumRulesAnalyzed(0);
                jb.setStaticProgressStatus(4, staticOverrideReason);
                _jtestUI.setJB(jb);
                return true;
            }
            jb.setStaticProgressStatus(2);
            _jtestUI.setJB(jb);
            _jtestUI.setSecondStatus("Performing Static Analysis");
            String implicitRulesError = null;
            String staticErrorMessage = null;

            // The active-rules file is written before any runner starts, because the VM static run
            // gets its path through -sa_ruleson.
            classParmsN.writeRulesOnFile(classParmsN.getRulesOnPath());

            int rulesAnalyzed = 0;
            AgentParmsN apn = classParmsN.getAgentParmsN();
            JtestAPI jtestAPI = Main.getJtestAPI();
            // In class mode through the API the agent parameters are dropped. This changes the
            // source path lookup and skips the project-level and GSA steps below.
            if (jtestAPI != null && jtestAPI.isClassMode()) {
                apn = null;
            }
            String javaFile = classParmsN.getAbsolutePathToJava(apn == null, _jtestUI);
            boolean javaFileExists = Util.pathExists(javaFile);
            // Each rule kind adds its active count to rulesAnalyzed when it runs. Kind 1 counts
            // only if the CWJ runner reports no error.
            if (classParmsN.numActiveRules(1) > 0) {
                staticRunner = new CWJ(classParmsN, javaFile);
                staticRunner.run();
                staticErrorMessage = staticRunner.getErrorMessage();
                if (staticErrorMessage == null) {
                    rulesAnalyzed += classParmsN.numActiveRules(1);
                }
            }
            // Kind 3 runs through the VM only when the source file exists, and its count is added
            // even if the run throws; an interrupt is ignored.
            if (classParmsN.numActiveRules(3) > 0 && javaFileExists) {
                try {
                    vm.run(staticArgs());
                } catch (InterruptedException ex1) {
                } catch (Exception ex) {
                    Util.error(ex);
                }
                rulesAnalyzed += classParmsN.numActiveRules(3);
            }
            ClassFile classFile = classParmsN.getClassFile();
            // This call and the kind-5 count happen on every enabled static run, with or without
            // agent parameters.
            ProjectLevelAnalysis.applyIfChangedFCL(classParmsN, classFile);
            rulesAnalyzed += classParmsN.numActiveRules(5);
            GSA gsa = null;
            if (apn != null && !LineModeOptions.isLineMode()) {
                gsa = getGSA();
            }
            if (apn != null) {
                // Kinds 4 and 2 need agent parameters plus a GSA that exists and has not been
                // cancelled, so in line mode they are always skipped.
                if (gsa != null && !gsa.isCancelled()) {
                    if (classParmsN.numActiveRules(4) > 0) {
                        ProjectLevelAnalysis pla = getProjectLevelAnalysis();
                        if (pla != null) {
                            pla.applyIfChanged(classParmsN, classFile);
                            rulesAnalyzed += classParmsN.numActiveRules(4);
                        }
                    }
                    if (classParmsN.numActiveRules(2) > 0) {
                        // The GSA output file is named from the scwj path plus ".gsa".
                        String gsaFileName = classParmsN.getScwjPath() + ".gsa";
                        try {
                            gsa.analyze(classFile, gsaFileName, classParmsN);
                        } catch (IOException ex) {
                            // The IO message is appended to any CWJ error with " | " between them,
                            // so both appear in the status, and the kind-2 count is left out.
                            implicitRulesError = ex.toString();
                            Util.NYI(implicitRulesError);
                            if (staticErrorMessage != null) {
                                staticErrorMessage += " | " + implicitRulesError;
                            } else {
                                staticErrorMessage = implicitRulesError;
                            }
                        }
                        if (implicitRulesError == null) {
                            rulesAnalyzed += classParmsN.numActiveRules(2);
                        }
                    }
                }
            }

            JSP.filterSAMessages(classParmsN);

            classParmsN.updateView(false);

            // The JB is read back from the UI; a missing JB ends the run as failed.
            jb = getUIJB();
            if (jb == null) {
                return false;
            }
            // Any collected error gives status 7 with the message, otherwise status 3. The method
            // still returns true, so the dynamic phase runs even after static errors.
            if (staticErrorMessage != null) {
                jb.setStaticProgressStatus(7,
                                                  staticErrorMessage);
            } else {
                jb.setStaticProgressStatus(3);
            }
            jb.setNumRulesAnalyzed(rulesAnalyzed);
            _jtestUI.setJB(jb);
            // Cleared so that a later stopProgram does not stop a runner that has already
            // finished.
            staticRunner = null;
            return true;
        }


        //----------------------------------------------------------------
        private boolean runDynamicPhase() {
            // Same pattern as runStaticPhase. On status 3 line mode prints the total coverage and
            // then the dynamic errors.
            boolean result = true;
            boolean lineMode = LineModeOptions.isLineMode();
            if (lineMode) {
                System.out.print("DYNAMIC ANALYSIS: ");
            }
            result = doDynamicAnalysis();
            if (lineMode && jb != null) {
                if (jb.getDynamicProgressStatus() == 3) {
                    ClassParmsN classParmsN = getClassParmsN();
                    JBCoverage coverage = JBCoverageInfoN.getTotalCoverage(jb);
                    System.out.print("coverage " + coverage.toStringShort() +
                                     ", ");
                    int numDynamicErrors = jb.numDynamicErrors();
                    if (numDynamicErrors > 0) {
                        System.out.println(numDynamicErrors + " error" + Util.s(numDynamicErrors) + " found:");
                        System.out.println("");
                        jb.writeDynamicAnalysisLineModeReport(classParmsN);
                    } else {
                        System.out.println("no errors found.");
                    }
                } else {
                    System.out.println(TestProgressN.getDynamicStatusString(jb));
                }
            }
            return result;
        }

        //----------------------------------------------------------------
        private boolean doDynamicAnalysis() {
            // Without the dynamic license the phase counts as a success and the JB is left
            // unchanged.
            if (JtestLicense._optionDynamic == false) {
                return true;
            }
            jb = getUIJB();
            if (jb == null) {
                return false;
            }
            // Disabled or overridden: status 4 with the override reason, e.g. "is an interface".
            if (isDynamicEnabled() == false) {
                jb.setDynamicProgressStatus(4, dynamicOverrideReason);
                _jtestUI.setJB(jb);
                return true;
            }
            jb.setDynamicProgressStatus(2);
            _jtestUI.setJB(jb);

            _jtestUI.setSecondStatus("Performing Dynamic Analysis");
            // runIterations returns null on success or an error message; it also stops early when
            // the run is stopped.
            String dynamicError = runIterations();
            jb = getUIJB();
            if (jb == null) {
                return false;
            }

            // In no-GUI mode test cases are refreshed once after all iterations; GUI mode
            // refreshes after each iteration in runIteration.
            if (LineModeOptions.isNoGuiMode()) {
                getClassParmsN().refreshRunTestCases();
                _jtestUI.setJB(jb);
            }

            // A stopped run keeps the status that stopProgram set. Otherwise an error gives status
            // 5 with the message and success gives status 3.
            if (jb != null && _stopped == false) {
                if (dynamicError != null) {
                    jb.setDynamicProgressStatus(5, dynamicError);
                } else {
                    jb.setDynamicProgressStatus(3);
                }
                _jtestUI.setJB(jb);
            }
            return dynamicError == null;
        }

        //----------------------------------------------------------------
        private String runIterations() {
            // Both parameter sets are checked first, and the method returns a message instead of
            // running when checkMe reports errors.
            ParmsN gcpn = GlobalParmsN.getInstance();
            if (gcpn == null) {
                return "ERROR: Internal: no global parameters found";
            }
            if (gcpn.getJavaLikeParametersN().checkMe(true)) {
                return "\"Global Test Parameters\" has errors";
            }

            ClassParmsN cpn = getClassParmsN();
            if (cpn == null) {
                return "ERROR: Internal: no parameters found";
            }
            if (cpn.checkMe(true)) {
                return "\"Class Test Parameters\" has errors";
            }

            // Arguments are built once and rebuilt only after a classpath-change exception.
            String[] args = dynamicArgs();
            // With plain Parameters the loop runs getIterationNum times, e.g. 3 gives iterations 1
            // to 3. With ClassParameters the condition is always true and the loop ends only
            // through the exits in its body.
            for (int iteration = 1;
                 iteration <= getParameters().getIterationNum()
                     || getParameters() instanceof ClassParameters;
                 iteration++) {
                verbose("iteration: " + currentIterationNum);
                try {
                    runIteration(args, true);
                } catch (UserModifiedClasspathException uex) {
                    verbose("User modified classpath clearing errors and cont");
                    fatalError = false;
                    fatalErrorMessage = null;
                    verbose("UMCP: _currentIterationNum = " + currentIterationNum);
                    if (currentIterationNum == 1) {
                        // rebuild the JB, keeping the static analysis results
                        String path = cpn.getClassName();
                        int tempRulesAnalyzed = jb.getNumRulesAnalyzed();
                        int staticProgressStatus = jb.getStaticProgressStatus();
                        String staticProgressStatusErrorMessage = jb.getStaticProgressStatusError();

                        int tempDynamicProgS = jb.getDynamicProgressStatus();
                        boolean tempIsInterface = jb.isInterface();

                        // Results are deleted with onlyInformResult set to true before the fresh
                        // JB replaces the old one.
                        checkClassParms(true);

                        jb = JB.make(path);
                        jb.setNumRulesAnalyzed(tempRulesAnalyzed);
                        jb.setStaticProgressStatus(staticProgressStatus, staticProgressStatusErrorMessage);

                        jb.setIsInterface(tempIsInterface);

                        // The dynamic status number is kept, but its message is dropped.
                        jb.setDynamicProgressStatus(tempDynamicProgS, null);
                        updateJB(path, jb);
                        verbose("UMCP: after updateJB");

                    } else {
                        currentIterationNum++;
                    }
                    args = dynamicArgs();
                    continue;
                }
                // A fatal iteration returns its message, which doDynamicAnalysis shows with status
                // 5.
                if (fatalError) {
                    return fatalErrorMessage;
                }
                // Ends normally when the JB is gone, reports testing done, or the run was stopped.
                if (jb == null || jb.testingDone() || _stopped) {
                    return null;
                }
                currentIterationNum += 1;
            }
            return null;
        }

        //----------------------------------------------------------------
        private MsgRunResults runIteration(String[] args,
                                                           boolean _lookForIterDiffs) {
            // Writes the JB to the class parameters before the VM run and again after it. It
            // returns null whenever it records a fatal error, leaving runIterations to check
            // fatalError.
            MsgRunResults _results = null;
            // -1 means no iteration result was read yet; the general catch uses it to tell whether
            // the failure followed an exit status of 1.
            int exitStatus = -1;
            ClassParmsN cpn = getClassParmsN();
            try {
                cpn.write(jb);
                _results = vm.run(args);
                jb = getUIJB();
                if (jb == null) {
                    verbose("run: _jb == null");
                    controlsUI.setState(200);
                    fatalError = true;
                    fatalErrorMessage = "Internal jtest error: jb is null";
                    return null;
                }

                // The VM's iteration count must match the local counter. A mismatch is fatal, with
                // "bad iter" on the first iteration and "inf loop" after that.
                if (_lookForIterDiffs &&
                    currentIterationNum != jb.getIterationsPerformed()) {
                    Util.NYI("inconsistent iteration number: " +
                                           currentIterationNum + " != " +
                                           jb.getIterationsPerformed());
                    controlsUI.setState(200);
                    if (currentIterationNum == 1) {
                        fatalError = true;
                        fatalErrorMessage = "Internal jtest error: bad iter";
                        return null;
                    }
                    fatalError = true;
                    fatalErrorMessage = "Internal jtest error: inf loop";
                    return null;
                }

                // Parameters are applied to the JB again only after the first iteration.
                if (currentIterationNum == 1) {
                    updateJB(className, jb);
                }

                JBIteration it = jb.getLastIteration();
                exitStatus = it.getExitStatus();

                // Exit status 1 is a fatal error: its message is recorded and shown in a dialog.
                // When an agent is running there is a pause afterwards.
                if (exitStatus == 1) {
                    verbose("run: EXIT_STATUS_FATAL_ERROR");
                    fatalError = true;
                    fatalErrorMessage = it.getErrorMessage();
                    showDialog(fatalErrorMessage);
                    if (_jtestUI.isAgentRunning()) {
                        Util.sleep(5000);
                    }
                } else if (exitStatus == 4) {
                    String errorMsg = it.getErrorMessage();
                    if (Util.optionDIAGNOSTICS()) {
                        System.out.println("DIAGNOSTICS: " + errorMsg);
                    }
                    if (Util.isDevelopment()) {
                        System.out.println(errorMsg);
                    }
                } else {
                    JBCoverage cov = it.getCumulativeCoverage().getTotal();
                    // No coverage, no dynamic errors and no user-run count means the run stops. It
                    // is marked fatal ("cannot generate test cases") only if the JB does not
                    // report testing done.
                    if (cov == null || cov.getCovered() == 0) {
                        if (jb.numDynamicErrors() == 0 && cpn.runUserCount() == 0) {
                            verbose("run: coverage is 0, bailing out");
                            verbose("run: testingDone = " + jb.testingDone());
                            if (! jb.testingDone()) {
                                fatalError = true;
                                fatalErrorMessage = "cannot generate test cases";
                            }
                            return null;
                        }
                    }
                }
                if (LineModeOptions.isGuiMode()) {
                    cpn.refreshRunTestCases();
                    _jtestUI.setJB(jb);
                }
            } catch (InterruptedException ex) {
                verbose("runIteration: InterruptedException");
                markStopped();
            } catch (ThreadDeath ex) {
                markStopped();
                verbose("runIteration: ThreadDeath");
            } catch (UserModifiedClasspathException uex) {
                // Passed on to runIterations, which retries the iteration with new arguments.
                throw uex;
            } catch (Exception ex) {
                // After exit status 1 the failure is reported as "incomplete JB"; any other
                // exception is printed and its text becomes the fatal message.
                if (exitStatus == 1) {
                    verbose("catch for JB.EXIT_STATUS_FATAL_ERROR");
                    controlsUI.setState(200);
                    fatalError = true;
                    fatalErrorMessage = "incomplete JB";
                    return null;
                } else {
                    ex.printStackTrace();
                }
                fatalError = true;
                fatalErrorMessage = ex.toString();
                return null;
            }
            // A JB that survived the iteration is written back for the next one.
            if (jb != null) {
                cpn.write(jb);
            }
            return _results;
        }

        //----------------------------------------------------------------
        private void stopProgram() {
            // A dynamic status of 2 becomes 6, and the static status gets the same change only
            // while a static runner exists. Then the VM and runner are stopped and the run is
            // marked stopped.
            verbose("I945");
            if (jb != null && jb.getDynamicProgressStatus() == 2) {
                jb.setDynamicProgressStatus(6);
            }
            vm.stop();
            if (staticRunner != null) {
                if (jb != null && jb.getStaticProgressStatus() == 2) {
                    jb.setStaticProgressStatus(6);
                }
                staticRunner.stop();
            }
            markStopped();
            verbose("_currentIterationNum: " + currentIterationNum);
            // Controls go to state 200 if the stop came during the first iteration, and to 202
            // after that.
            if (currentIterationNum == 1) {
                controlsUI.setState(200);
            } else {
                controlsUI.setState(202);
            }
        }

        //----------------------------------------------------------------
        private void markStopped() {
            // Sets the flag that the loops and the end-of-run logic check, then pushes the current
            // JB and a "Stopped" status to the UI.
            _stopped = true;
            _jtestUI.setJB(jb);
            _jtestUI.setSecondStatus("Stopped");
        }

        //----------------------------------------------------------------
        private void showResultDialog(int newErrors) {
            // Nothing is shown in no-GUI or automated mode.
            if (LineModeOptions.isNoGuiMode()) {
                return;
            }
            if (_jtestUI.isAutomated()) {
                return;
            }
            String message = null;
            // With neither license, a fixed text reports that both phases were skipped.
            if (JtestLicense._optionStatic == false &&
                JtestLicense._optionDynamic == false) {
                message = "Nothing done:\n" +
                    "    Static Analysis skipped - no license for this feature\n" +
                    "    Dynamic Analysis skipped - no license for this feature\n";
            } else {
                message = JtestGUIRB.getString("Jtest.DONE");
                // The count phrasing depends on newErrors: 0 gives DONE plus two spaces and "no
                // errors", 1 gives "1 " and the singular, and e.g. 4 gives "4 " and the plural.
                if (newErrors == 0) {
                    message += "  ";
                    message += JtestGUIRB.getString("Jtest.No_Errors_found");
                } else if (newErrors == 1) {
                    message += "1 ";
                    message += JtestGUIRB.getString("Jtest.Error_found");
                } else {
                    message += newErrors;
                    message += " ";
                    message += JtestGUIRB.getString("Jtest.Errors_found");
                }
            }
            // With an agent running the dialog gets a 60000L argument and no tip is shown;
            // otherwise a tip follows that depends on whether errors were found.
            if (_jtestUI.isAgentRunning()) {
                new MsgDialog(_jtestUI, message, 60000L);
            } else {
                new MsgDialog(_jtestUI, message);
            }
            if (_jtestUI.isAgentRunning() == false) {
                if (newErrors == 0) {
                    Tips.show(_jtestUI,"SingleClassDoneNoErrors", Tips.defaultLocation());
                } else {
                    Tips.show(_jtestUI,"SingleClassDoneErrors", Tips.defaultLocation());
                }
            }
        }

        //----------------------------------------------------------------
        private void showDialog(String errorString) {
            // In diagnostics mode the error is also printed to stdout before the UI dialog.
            if (Util.optionDIAGNOSTICS()) {
                System.out.println("DIAGNOSTICS: " + errorString);
            }
            _jtestUI.showDialog(errorString, "Error during Dynamic Analysis");
        }

        //----------------------------------------------------------------
        private void updateJB(String path, JB jb) {
            // The general parameters are applied first and the class parameters second, then the
            // result is written. The jb parameter hides the outer field, so the given object is
            // the one updated.
            getParameters().applyTo(jb);
            ClassParmsN cpn = getClassParmsN();
            cpn.applyTo(jb);
            cpn.write(jb);
        }

        //----------------------------------------------------------------
        //----------------------------------------------------------------
        private String[] staticArgs() {
            return buildArgs(true);
        }

        private String[] dynamicArgs() {
            return buildArgs(false);
        }

        /**
         * Static runs add -static with the scwj ".vm" path and the rules file; dynamic runs add
         * -module and the accessibility flags. Both then add -test path, -id, optional -jsp, extra
         * arguments, run arguments and the class name last.
         */
        private String[] buildArgs(boolean static_) {
            ClassParmsN cpn = getClassParmsN();
            Vector vector = new Vector();
            vector.addElement(jtestExecutable);
            vector.addElement("-install_dir");
            vector.addElement(installDir);
            vector.addElement("-gui");
            if (static_) {
                vector.addElement("-static");
                vector.addElement("-sa_jtest");
                vector.addElement(cpn.getScwjPath() + ".vm");
                vector.addElement("-sa_ruleson");
                vector.addElement(cpn.getRulesOnPath());
            } else {
                vector.addElement("-module");
            }

            String path = cpn.getPath();
            vector.addElement("-test");
            vector.addElement(path);

            String id = cpn.getUniqueId();
            vector.addElement("-id");
            vector.addElement(id);

            JSP _jsp = cpn.getJSP();
            if(_jsp != null){
                vector.addElement("-jsp");
                vector.addElement(_jsp.getJspPath());
            }

            if (extraArgs != null) {
                for (int i = 0; i < extraArgs.length; i++) {
                    vector.addElement(extraArgs[i]);
                }
            }
            // Static runs skip addFlags, so a class with no accessibility checked can still get
            // static analysis.
            if (static_ == false) {
                addFlags(vector, cpn);
            }

            boolean isTestClass = cpn.isTestClass();
            Util.addVectorToVector(vector, buildRunArgs(static_, isTestClass));
            vector.addElement(cpn.getClassName());
            return toTrimmedArray(vector);
        }
    } // end of JtestProgramThread class
} // end of Jtest

//======================================================================
// EOF

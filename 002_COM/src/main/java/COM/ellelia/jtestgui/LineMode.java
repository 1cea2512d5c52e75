/*
 * Command-line entry point. parse reads the options and at most one class name into static fields,
 * prints the header unless told not to, and turns them into arguments for Main.main. run later
 * reads the same static fields: it either opens the project parameters window or loads the class's
 * parameters and shows them in the GUI or tests the class without it.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.Util;

import java.util.Vector;

class LineMode {
    /**
     * Set once by parse; a second argument not starting with '-' is rejected.
     */
    private static String _className;
    private static boolean guiMode,            // if true, loads GUI with class info
                    staticAnalysisOnly,     // if true: performs static  analysis only.
                    dynamicAnalysisOnly,    //               dynamic analysis only.
                    noLogo,                 // if true, hide copyright message on startup.
                    projectParameters;      // if true, shows the project parameters window
                                            // instead of testing a class

    static void run() {
        Util.setCWD(Main.getCwd());
        Util.NYI("Not calling Util.setCWD");
        AgentParmsN           agentParmsN = AgentParmsN.getDefault();
    
        // The project parameters window takes precedence: the class name and the other flags are
        // not used on this path.
        if (projectParameters) {
            JTestAllUI ui = Main.getJTestAllUI();
            ui.setVisible(true);
            ui.setAgentParms(agentParmsN);
        }
        else {
            // create ClassParmsN
            ClassParmsN           classParmsN = agentParmsN.getClassParmsN(agentParmsN.getClassFile(_className));
            JtestUI             jtestUI     = Main.getJtestUI();
        
            // The window is made visible before the parameters and earlier results are loaded into
            // it.
            if (guiMode) {
                jtestUI.setVisible(true);
            }

            // load jtest
            if (guiMode) {
                jtestUI.setClassParmsN(classParmsN);

                JB jb = classParmsN.getJB();
                // Earlier results are shown only when the class parameters hold a JB.
                if (jb != null) {
                    jtestUI.viewResults(jb, classParmsN.getResultsFolder(), 
                                            null, agentParmsN);
                }
            }
            else {
                // a bit a hack to dynamically switch the static 
                // and dynamic analysis on or off
                if (staticAnalysisOnly) {
                    classParmsN.setStaticEnabled(true);
                    classParmsN.setDynamicEnabled(false);
                }
                if (dynamicAnalysisOnly) {
                    classParmsN.setStaticEnabled(false);
                    classParmsN.setDynamicEnabled(true);
                }

                jtestUI.testClass(classParmsN);
            }
        }
    }

    public static void main(String[] av) {
        Main.main(parse(av));
    }

    private static String[] parse(String[] av) {
        // Running with no arguments prints the usage and exits with status 0.
        if (av.length == 0) {
            printUsage();
            System.exit(0);
        }
        for(int cc = 0; cc < av.length; cc++) {
            String arg = av[cc];
            // An empty argument fails the length check, goes to the option branch and is rejected
            // as an invalid option.
            if (arg.length() > 0 && arg.charAt(0) != '-') {
                if (_className != null) {
                    exitWithError("more that one class name entered");
                }
                _className = arg;
            }
            else {
                if (arg.equals("-help")) {
                    printUsage();
                    System.exit(0);
                }
                else if (arg.equals("-gui")) {
                    guiMode = true;
                }
                else if (arg.equals("-sa")) {
                    staticAnalysisOnly = true;
                }
                else if (arg.equals("-da")) {
                    dynamicAnalysisOnly = true;
                }
                else if (arg.equals("-nologo")) {
                    noLogo = true;
                }
                else if (arg.equals("-project_parameters")) {
                    projectParameters = true;
                }      
                else {
                    exitWithError("invalid option: " + arg);
                }
            }
        }

        // The header prints here while parsing, before Main starts.
        if (!noLogo) {
            printHeader();
        }

        // The class name is not passed on; it stays in _className for run. "jtest util.ABC" yields
        // [-line_mode, -nogui], and "jtest -gui -nologo util.ABC" yields [-line_mode, -nologo].
        Vector vector = new Vector();
        vector.add("-line_mode");
        if(!guiMode && !projectParameters) {
            vector.add("-nogui");
        }
        if(noLogo) {
            vector.add("-nologo");
        }
        return Util.toStringArr(vector);
    }

    private static void exitWithError(String error) {
		System.out.println("Error: " + error);
		printUsage();
        // Errors exit with status 1, while -help and the no-argument case exit with 0.
        System.exit(1);
    }

    private static void printHeader() {
		System.out.println(JtestLicense.copyrightMessage());
        System.out.println("Warning: this is an experimental command line oriented interface to jtest.");
        System.out.println();
    }
    
    private static void printUsage() {
        // The usage text always comes with the header, even when -nologo was given earlier.
        printHeader();
        System.out.println(
        "Usage: jtest [options] [class_name]\n" +
        "\n" +
        "Options:\n" +
        "    class_name             : class to test (i.e. util.ABC)\n" +
        "    -gui                   : load \"class_name\" and last results in gui\n" +
        "    -sa                    : perform static  analysis only\n" +
        "    -da                    : perform dynamic analysis only\n" +
        "    -help                  : prints out this message\n" +
        "    -nologo                : do not show the logo message\n" +
        "    -project_parameters    : allows to edit the shared parameters\n" +
        "\n" +
        "EXAMPLES:\n" +
        "\n" +
        "- To test the class \"util.ABC\" use: \"jtest util.ABC\"\n" +
        "\n" +
        "- To start the gui with the test parameters and the last results for\n" +
        "  \"util.ABC\" loaded use: \"jtest -gui util.ABC\"\n" +
        "\n" +
        "RECOMMENDED USAGE:\n" +
        "\n" +
        "1) Run in line mode (\"jtest util.ABC\") to test a class.\n" +
        "\n" +
        "2) Invoke the gui (\"jtest -gui util.ABC\") to get detailed information\n" +
        "   about the errors found and/or to customize the test parameters.\n" +
        "\n" +
        "SUPPORT: support@toolvendor.example" 
        );
    }
} // LineMode

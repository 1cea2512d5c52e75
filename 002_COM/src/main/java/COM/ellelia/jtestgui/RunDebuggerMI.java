/*
 * Menu item that writes a test case's source file, compiles it, and opens it under jdb. It stops
 * without further action at the first step that fails. The debugger's classpath is the full
 * classpath with the temporary directory appended.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.Debugger;
import COM.ellelia.util.GMenuItem;

// The "run under jdb" menu item
class RunDebuggerMI extends GMenuItem {

    RunDebuggerMI(JBTestCaseP jbTestCaseP) {
        super("Run under jdb");
        testCaseSrc = new TestCaseSrc(jbTestCaseP);
    }

    protected void action() {
        if (!testCaseSrc.createSourceFile()) return;
        if (!testCaseSrc.compile()) return;
        runUnderJdb();
    }


    // Run under jdb
    private void runUnderJdb() {
        Debugger.showDebugger(testCaseSrc.getTestCaseClassName(),
                            testCaseSrc.buildFullClasspath() + java.io.File.pathSeparator +
                            testCaseSrc.getTmpDir());
    }

  private TestCaseSrc testCaseSrc;

}

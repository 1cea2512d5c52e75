package COM.ellelia.util;

import java.io.File;

public class JtestUtil {
    static public String initialSearchDirAgent() {
        return(initialSearchDir() + File.separator + "project");
    }

    static public String initialSearchDir () {
        return(JB.installationDir() + File.separator + "examples" + File.separator + "eval");
    }

    /**
     * Command that writes out the README file of the installation.
     */
    static public String helpCommand() {
        Object key = null;

        return new String("write \"" + JB.installationDir() + File.separator +
                           "docs" + File.separator + "README.30" + "\"");
    }

    /**
     * Path of the help contents page.
     */
    static public String htmlRoot() {
        return(JB.installationDir() + File.separator + "help" + File.separator +  "contents.htm");
    }
}

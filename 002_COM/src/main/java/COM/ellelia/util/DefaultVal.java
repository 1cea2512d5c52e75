/*
 * Holds central defaults for run settings. Iteration counts default to 25, range from 1 to 10000,
 * and step by 1 or 10. The applet size is 500x500 and the results folder is "Default". The class
 * name, arguments, class path and other text settings default to empty strings.
 */
package COM.ellelia.util;

/** 
 * DefaultVal capsulizes default values used for various purposes.
 */
public class DefaultVal {
   public static final String CLASSNAME = "";

   public static int getIterationNum() {
      return 25;
   }

   public static int MIN_ITERATION_NUM = 1;

   public static int getMaxIterationNum() {
      return 10000;
   }

   public static int UNIT_INCREMENT_ITERATION_NUM = 1;
   public static final int APPLET_WIDTH = 500;
   public static final int APPLET_HEIGHT = 500;
   public static final boolean SPECIFY_ARGS = false;
   public static final String ARGS = "";
   public static final String RESULTS_FOLDER = "Default";
   public static final String CP = "";
   public static final String SYSTEM_PROPERTY = "";
   public static final String INCLUDE = "";
   public static final String EXCLUDE = "";
   public static final int FOR_JTESTUI = 123;
   public static final int FOR_TESTALLUI = 234;

   public static int getBlockIncrementIterationNum() {
      return 10;
   }

   public static String getWorkingDir() {
      // Reads the property again on each call, so it reflects the current user.dir value rather
      // than the one captured in workingDir.
      return System.getProperty("user.dir");
   }

   private static String workingDir = System.getProperty("user.dir");
}

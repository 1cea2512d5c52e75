/*
 * Turns the jtestgui command line into static settings, checks how the options combine, and then
 * loads or creates the test parameters object. parse walks the arguments once and sets flags and
 * paths. Each option that takes a value advances the index, and if the value is missing it reports
 * through exitWithError. After the loop it merges the -ctp/-ptp path into testParmsPath and reads
 * that file with JScripts.readParmsN. With a create-new option it instead deletes any existing
 * parameters and builds a fresh ClassParmsN or AgentParmsN, applies the path and search settings,
 * and persists it. Other code reads the outcome through the static accessors, so parse must run
 * before any of them.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.ContextHelp;
import COM.ellelia.util.IsLineMode;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.UIO;
import COM.ellelia.util.UString;
import COM.ellelia.util.Util;

import java.io.File;

public class
LineModeOptions
{
  /**
   * Processes the options in command-line order, so a later flag such as -silent still overrides
   * log settings given before it. Every rejected combination ends in exitWithError, which prints a
   * message and exits with status 1 through Main.exitTool.
   */
  static void
  parse (
    String[]  args
  )
  {
    // -nogui alone names no test to run, so it is rejected before the loop starts. Combined with
    // other options it is accepted.
    if (args.length == 1
      && args[0].equals("-nogui")
    )
      exitWithError("-nogui: this option cannot be used by itself");

    /* get options */
    for (int i=0; i<args.length; i++)
      { String  s          = args[i];

        // Options are matched by exact string in one long else-if chain. Anything that matches no
        // branch, including a repeated -nogui, falls through to the invalid-option branch at the
        // end.
        if (s.equals("-line_mode"))
          lineMode = true;
        else
        if (! noGui && s.equals("-nogui"))
          noGui = true;
        else
        if (! noConsole && s.equals("-no_console"))
          noConsole = true;
        else
        if (s.equals("-drd"))
          { i++;
            if (i >= args.length)
              LineModeOptions.exitWithError("-drd: argument missing");

            // The -drd value is only made absolute against the current directory; nothing checks
            // that it exists.
            drd = new File(args[i]).getAbsolutePath();
          }
        else
        if (s.equals("-ruledir"))
          { i++;
            if (i >= args.length)
              LineModeOptions.exitWithError("-ruledir: argument missing");

            // The -ruledir value is stored as an absolute path. A missing directory is created
            // with all of its parents, and an existing non-directory is an error.
            File dir = new File(args[i]);
            ruledir = dir.getAbsolutePath();
            if (!dir.exists())
              { if (!dir.mkdirs())
                  LineModeOptions.exitWithError(
                    "-ruledir: " + ruledir + ": cannot create"
                  );
              }
            else
            if (!dir.isDirectory())
              { LineModeOptions.exitWithError(
                  "-ruledir: " + ruledir + ": not a directory"
                );
              }
          }
        else
        if (s.equals("-gtp"))
          { i++;
            if (i >= args.length)
              LineModeOptions.exitWithError("-gtp: argument missing");

            // -gtp may appear only once. Its value becomes absolute unless it names standard
            // output or standard error.
            if (gtpPath != null)
              { exitWithError(s + ": option set more than once");
              }
            else
              gtpPath = getAbsolutePath(args[i]);
          }
        else
        if (parms == null
          && (s.equals("-run") || s.equals("-load") || s.equals("-test"))
        )
          { i++;
            // -run, -load and -test share one slot, so any two of them together give the "set more
            // than once" error. The raw path is kept here and is only resolved later.
            if (i >= args.length)
              exitWithError(s + ": argument missing");

            if (testParmsPath != null)
              { exitWithError(s + ": option set more than once");
              }
            else
              {
                testParmsPath = args[i];
                parmsOption = s;
                // Only -load asks for loading at start. Even so, the later GUI-mode step turns
                // loadOnStart on anyway whenever -nogui is absent.
                if (s.equals("-load"))
                  loadOnStart = true;
              }
          }
        else
        if (s.equals("-ctp"))
          { i++;
            if (i >= args.length)
              LineModeOptions.exitWithError("-ctp: argument missing");

            // parmsOption records which option named the parameters file so that later messages
            // can quote it, for example "-ctp_new: invalid argument: x.txt".
            parmsOption = s;
            if (ctpPath != null)
              { exitWithError(s + ": option set more than once");
              }
            // ctpPath and ptpPath are kept apart only until after the loop. There, giving both is
            // an error, and the one that is set becomes testParmsPath.
            ctpPath = args[i];
          }
        else
        if (s.equals("-ptp"))
          { i++;
            if (i >= args.length)
              LineModeOptions.exitWithError("-ptp: argument missing");

            parmsOption = s;
            if (ptpPath != null)
              { exitWithError(s + ": option set more than once");
              }
            ptpPath = args[i];
          }
        else
        if (s.equals("-ctp_new"))
          { i++;
            if (i >= args.length)
              LineModeOptions.exitWithError("-ctp_new: argument missing");

            parmsOption = s;
            if (ctpPath != null)
              { exitWithError(s + ": option set more than once");
              }
            ctpPath = args[i];
            // createNew makes the post-loop code delete any existing parameters at this path and
            // build new ones, instead of requiring the file to exist.
            createNew = true;
          }
        else
        if (s.equals("-ptp_new"))
          { i++;
            if (i >= args.length)
              LineModeOptions.exitWithError("-ptp_new: argument missing");

            parmsOption = s;
            if (ptpPath != null)
              { exitWithError(s + ": option set more than once");
              }
            ptpPath = args[i];
            createNew = true;
          }
        else
        if (s.equals("-search_in"))
          { i++;
            if (i >= args.length)
              LineModeOptions.exitWithError("-search_in: argument missing");

            if (_searchIn != null)
              { exitWithError(s + ": option set more than once");
              }
            else
              {
                // The -search_in value is canonicalized here, while the -filter_in value is stored
                // exactly as typed.
                _searchIn = UIO.canonicalPath(args[i]);
              }
          }
        else
        if (s.equals("-filter_in"))
          { i++;
            if (i >= args.length)
              LineModeOptions.exitWithError("-filter_in: argument missing");

            if (_filterIn != null)
              { exitWithError(s + ": option set more than once");
              }
            else
              {
                _filterIn = args[i];
              }
          }
        else
        if (s.equals("-class_name"))
          { i++;
            if (i >= args.length)
              LineModeOptions.exitWithError("-class_name: argument missing");

            if (_className != null)
              { exitWithError(s + ": option set more than once");
              }
            else
              {
                _className = args[i];
              }
          }
        else
        if (s.equals("-cp"))
          { i++;
            if (i >= args.length)
              LineModeOptions.exitWithError("-cp: argument missing");

            if (cp != null)
              { exitWithError(s + ": option set more than once");
              }
            else
              {
                // Each -cp, -classpath and -sourcepath value is turned into a canonical path list.
                // The result is copied onto the parameters object only after it is loaded or
                // created.
                cp = UIO.canonicalPathList(args[i]);
              }
          }
        else
        if (s.equals("-classpath"))
          {
            // Unlike most options, -classpath checks for a duplicate before advancing to its
            // argument. The net effect is the same: a second use is an error.
            if (classpath != null)
              { exitWithError(s + ": option set more than once");
              }
            else
              {
                i++;
                if (i >= args.length)
                  exitWithError("-classpath argument missing");

                classpath = UIO.canonicalPathList(args[i]);
              }
          }
        else
        if (s.equals("-sourcepath"))
          {
            if (sourcepath != null)
              { exitWithError(s + ": option set more than once");
              }
            else
              {
                i++;
                if (i >= args.length)
                  exitWithError("-sourcepath: argument missing");

                sourcepath = UIO.canonicalPathList(args[i]);
              }
          }
        else
        if (s.equals("-run_only"))
          { i++;
            // A -run_only with no value, or with the value "help", prints the run-only usage text
            // and exits with status 0 rather than 1.
            if (i >= args.length)
              { RunOnlyInfo.printUsage();
                exit(0);
              }

            if (runOnly != null)
              { exitWithError(s + ": option set more than once");
              }
            else
              {
                runOnly = args[i];
                if (runOnly.equals("help"))
                  { RunOnlyInfo.printUsage();
                    exit(0);
                  }
              }
          }
        else
        if (s.equals("-report"))
          { i++;
            if (i >= args.length)
              LineModeOptions.exitWithError(s + ": argument missing");

            reportName = args[i];
            // For -report the file type follows the name, matched without regard to case, unless
            // the report-type menu already asks for HTML. For example, "out.HTML" fills
            // reportHtmlPath. "out.txt" fills reportAsciiPath when the menu is not set to HTML.
            if (UString.endsWithIgnoreCase(reportName, ".htm")
              || UString.endsWithIgnoreCase(reportName, ".html")
              || ReportTypeMenu.isHtmlReport()
            )
              { reportHtmlPath = getAbsolutePath(reportName);
              }
            else
              reportAsciiPath = getAbsolutePath(reportName);
          }
        else
        if (s.equals("-report_ascii"))
          { i++;
            if (i >= args.length)
              LineModeOptions.exitWithError(s + ": argument missing");

            reportName = args[i];
            reportAsciiPath = getAbsolutePath(args[i]);
          }
        else
        if (s.equals("-report_html"))
          { i++;
            if (i >= args.length)
              LineModeOptions.exitWithError(s + ": argument missing");

            reportName = args[i];
            // ".htm" is appended only when there is no dot anywhere in the value, directories
            // included. So "results" becomes "results.htm", but "build.v2/results" is left as it
            // is.
            if (reportName.lastIndexOf('.') == -1)
              reportName += ".htm";

            reportHtmlPath = getAbsolutePath(reportName);
          }
        else
        if (s.equals("-summary_report"))
          { i++;
            if (i >= args.length)
              LineModeOptions.exitWithError(s + ": argument missing");

            reportName = args[i];
            // Applies the same type choice as -report, but stores the path as the summary report.
            if (UString.endsWithIgnoreCase(reportName, ".htm")
              || (UString.endsWithIgnoreCase(reportName, ".html"))
              || ReportTypeMenu.isHtmlReport()
            )
              { summaryHtmlPath = getAbsolutePath(reportName);
              }
            else
              summaryAsciiPath = getAbsolutePath(reportName);
          }
        else
        if (s.equals("-summary_report_html"))
          { i++;
            if (i >= args.length)
              LineModeOptions.exitWithError(s + ": argument missing");

            reportName = args[i];
            if (reportName.lastIndexOf('.') == -1)
              reportName += ".htm";

            summaryHtmlPath = getAbsolutePath(reportName);
          }
        else
        if (s.equals("-summary_report_ascii"))
          { i++;
            if (i >= args.length)
              LineModeOptions.exitWithError(s + ": argument missing");

            reportName = args[i];
            summaryAsciiPath = getAbsolutePath(args[i]);
          }
        else
        if (s.equals("-detail_report"))
          { i++;
            if (i >= args.length)
              LineModeOptions.exitWithError(s + ": argument missing");

            reportName = args[i];
            // Applies the same type choice as -report, but stores the path as the detail report.
            if (UString.endsWithIgnoreCase(reportName, ".htm")
              || UString.endsWithIgnoreCase(reportName, ".html")
              || ReportTypeMenu.isHtmlReport()
            )
              { detailHtmlPath = getAbsolutePath(reportName);
              }
            else
              detailAsciiPath = getAbsolutePath(reportName);
          }
        else
        if (s.equals("-detail_report_ascii"))
          { i++;
            if (i >= args.length)
              LineModeOptions.exitWithError(s + ": argument missing");

            reportName = args[i];
            detailAsciiPath = getAbsolutePath(args[i]);
          }
        else
        if (s.equals("-detail_report_html"))
          { i++;
            if (i >= args.length)
              LineModeOptions.exitWithError(s + ": argument missing");

            reportName = args[i];
            if (reportName.lastIndexOf('.') == -1)
              reportName += ".htm";

            detailHtmlPath = getAbsolutePath(reportName);
          }
        else
        if (classFilePath == null
          && s.equals("-class_file"))
          { i++;
            if (i >= args.length)
              LineModeOptions.exitWithError(s + ": argument missing");
            classFilePath = getAbsolutePath(args[i]);
          }
        else
        if (s.equals("-help"))
          printHelp(0);
        else
        if (s.equals("-log"))
          logLevel++;
        else
        if (s.equals("-nolog"))
          logLevel--;
        else
        if (s.equals("-nologo"))
          noLogo = true;
        else
        if
          (  s.equals("-silent")
          || s.equals("-rtest")
          )
          silent = true;
        else
        if (s.equals("-retest"))
          retest = true;
        else
        if (s.equals("-icon"))
          icon = true;
        else
        if (s.equals("-usage"))
          { usage = true;
            // Both -usage and -leak_check enable C++ memory debugging. Only -leak_check also sets
            // leakCheck.
            Util.setDebugCppMemory(true);
          }
        else
        if (s.equals("-leak_check"))
          { usage = leakCheck = true;
            Util.setDebugCppMemory(true);
          }
        else
        if (s.equals("-exit"))
          exitFlag = true;
        else
        if (s.equals("-timings"))
          timings = true;
        else
        if (Util.isDevelopment() && s.equals("-extra_output_for_TS"))
          extraOutputForTS = true;
        else
        if (s.equals("-demo"))
          JtestLicense.setOptionDemo(true);
        else
        if (s.equals("-no_exit"))
          noExit = true;
        else
          {
            // An unknown option is quoted in the message and reported through exitWithError.
            exitWithError("invalid option: \"" + args[i] + "\"\n");
            printHelp();
          }
      }

    if (logLevel() != 0 && !isNoLogo() && !isSilent() && !lineMode)
      System.err.println(JtestLicense.copyrightMessage());

    // -ctp and -ptp, including their _new forms, cannot be combined, because only one parameters
    // file can be active.
    if (ctpPath != null && ptpPath != null)
      exitWithError("use only one of -ctp or -ptp");

    if (ctpPath != null || ptpPath != null)
      testParmsPath = (ctpPath != null) ? ctpPath : ptpPath;

    // In GUI mode the parameters are always loaded at start, whatever -load said.
    if (!noGui)
      loadOnStart = true;

    // A -class_name with no parameters file gets a default file name derived from the class name,
    // and it forces creation of that file.
    if (_className != null && testParmsPath == null)
      {
        testParmsPath = ClassParmsN.defaultFileName(_className);
        System.out.println("Creating " + testParmsPath);

        createNew = true;
      }

    if (testParmsPath != null)
      {
        StringBuffer  whyNot = new StringBuffer();

        // whyNot collects the reason the read failed. That reason is printed only when the file
        // exists but could not be parsed.
        parms = JScripts.readParmsN(testParmsPath, whyNot);
        if (!createNew && parms == null)
          {
            // Unless a new file is being created, a failed read is an error. The message tells an
            // unreadable file apart from a path that does not exist.
            if (UIO.pathExists(testParmsPath))
              exitWithError("invalid test parameters file: "
                + '\"' + testParmsPath + "\": "
                + "" + (whyNot != null ? whyNot.toString() : null));
            else
              exitWithError("cannot find: \"" + testParmsPath + "\"");
          }

        if (createNew)
          {
            // When creating over an existing parameters file, its agent history, its results
            // folder and the file itself are removed first, so the new object starts empty.
            if (parms != null)
              {
                /* delete the existing test parameters
                 */
                if (parms instanceof AgentParmsN)
                  ( (AgentParmsN)parms).deleteHistory();

                UIO.rmdir(parms.getResultsFolder());
                new File(testParmsPath).delete();
              }

            String  workingDir = ".";

            // The kind of parameters object is chosen by file extension: ".ctp" gives ClassParmsN
            // and ".ptp" gives AgentParmsN. Any other extension is an error that names the option
            // used.
            if (testParmsPath.endsWith(".ctp"))
              parms = new ClassParmsN();
            else
            if (testParmsPath.endsWith(".ptp"))
              parms = new AgentParmsN();
            else
              {
                exitWithError(parmsOption + ": invalid argument: "
                  + testParmsPath);
              }

            // The path and the working directory (the current directory) are canonicalized before
            // they are stored in the new object.
            testParmsPath = UIO.canonicalPath(testParmsPath);
            workingDir = UIO.canonicalPath(workingDir);

            parms.setPath(testParmsPath);
            parms.setWorkingDir(workingDir);
          }
      }

    // Without any parameters object, report paths have nothing to report on, and the creation-only
    // options have nothing to configure. Either case is rejected here.
    if (parms == null)
      {
        /* Check for options requiring -ctp and -ptp.
         */
        if (reportAsciiPath != null
          || reportHtmlPath != null
          || summaryAsciiPath != null
          || summaryHtmlPath != null
          || detailAsciiPath != null
          || detailHtmlPath != null
        )
          exitWithError("options used require " + "-ctp|-ptp" + " option");

        if (_className != null
          || sourcepath != null
          || _searchIn != null
          || _filterIn != null
        )
          exitWithError("options used require " + "-ctp_new|-ptp_new"
            + " option");
      }

    // These options only describe a parameters file that is being created, so they are refused
    // when an existing one is loaded.
    if (!createNew)
      {
        /* Check for options that can only be used when creating new parms.
         */

        if (_className != null)
          exitWithError("-class_name: can only be used when creating a " + ".ctp"
            + " file");

        if (_searchIn != null)
          exitWithError("-search_in: can only be used when creating a " + ".ptp"
            + " file");
        if (_filterIn != null)
          exitWithError("-filter_in: can only be used when creating a " + ".ptp"
            + " file");

        if (sourcepath != null)
          exitWithError("-sourcepath: can only be used when creating a " + ".ctp"
            + " or " + ".ptp"
            + " file");
      }

    // -silent also forces -nologo and logging level 0, overriding any -log given anywhere on the
    // line.
    if (silent)
      { noLogo = true;
        logLevel = 0;
      }

    // Publishes the no-GUI choice to the shared IsLineMode flag that utility code reads.
    IsLineMode.set(noGui);

    if (_className != null)
      {
        // The class name can only be stored on class parameters, so it requires a ".ctp" target.
        if (! (parms instanceof ClassParmsN))
          exitWithError("-class_name requires: " + "-ctp_new <name>.ctp");

        if (parms != null)
          ((ClassParmsN)parms).setClassName(_className);
      }

    if (parms != null)
      {
        // Each path list supplied on the command line replaces the matching setting on the loaded
        // or new parameters object.
        if (cp != null)
          parms.setCp(cp);

        if (classpath != null)
          parms.setClasspath(classpath);

        if (sourcepath != null)
          parms.setSourcepath(sourcepath);

        if (_searchIn != null)
          {
            // Search and filter settings exist only on agent parameters, so they require a ".ptp"
            // file.
            if (! (parms instanceof AgentParmsN))
              exitWithError("-search_in requires: " + "-ptp <name>.ptp");

            ((AgentParmsN)parms).setSearchIn(_searchIn);
          }
        if (_filterIn != null)
          {
            if (! (parms instanceof AgentParmsN))
              exitWithError("-filter_in requires: " + "-ptp <name>.ptp");

            ((AgentParmsN)parms).setFilterIn(_filterIn);
          }

        if (createNew)
          {
            // A new ".ctp" file needs a class name and a new ".ptp" file needs a search location.
            // Without them the object would be persisted incomplete.
            if (parms instanceof ClassParmsN
              && _className == null)
              {
                exitWithError("-class_name option needed to create "
                  + testParmsPath);
              }

            if (parms instanceof AgentParmsN
              && _searchIn    == null)
              {
                exitWithError("-search_in option needed to create "
                  + testParmsPath);
              }

            // Only newly created parameters are written here. Loaded parameters are updated in
            // memory only.
            parms.persist();
          }
      }
  }

  /**
   * Returns standard output and standard error names unchanged. Any other relative path is
   * resolved against the current directory, and absolute paths are returned as given.
   */
  private static String
  getAbsolutePath (
    String  s
  )
  {
    if (UIO.isStdoutOrStderr(s))
      return s;

    File  file = new File(s);
    if (! file.isAbsolute())
      s = file.getAbsolutePath();

    return s;
  }

  /**                   Print to standard output.
   *
   */
  static void
  println (
    String  s
  )
  {
    // When the UI reports an error, the message is printed even in silent mode. Otherwise silent
    // mode drops it.
    if (Main.getJtestUI().hasError())
      ;
    else
      {
        if (isSilentOutput())
          return;
      }

    System.out.println(s);
  }

  public static boolean
  isNoGuiMode()
  {
    return noGui;
  }

  public static boolean
  isGuiMode()
  {
    return ! noGui;
  }

  /**                   If true, only the classes of -filter_in are tested.
   *
   */
  static boolean
  isTestOnlyMode()
  {
    // Filtering is on exactly when -filter_in was given. The option is only allowed while creating
    // agent parameters.
    return _filterIn != null;
  }

  /**                   If true, output certain timing information.
   *
   */
  static boolean
  isTimings()
  {
    return timings;
  }

  private static boolean
  isNoLogo()
  {
    return noLogo;
  }

  static boolean
  isSilent()
  {
    return silent;
  }

  static boolean
  isSilentOutput()
  {
    // Reads the same flag as isSilent, so silent mode also silences println.
    return silent;
  }

  static boolean
  isRetest()
  {
    return retest;
  }

  /**             Do not exit on -nogui after processing command line.
   *
   */
  static boolean
  isNoExit()
  {
    return noExit;
  }

  static boolean
  usage()
  {
    return usage;
  }

  /**                   With -leak_check: on exit, write the C++ leaks in
   *                    a file instead of exiting.
   */
  static boolean
  isLeakCheck()
  {
    return leakCheck;
  }

  /**                   The log goes to standard output: no option gives
   *                    it a file of its own.
   */
  static String
  getLogFile()
  {
    return null;
  }

  static boolean
  load()
  {
    // Loading at start applies only in GUI mode. Because parse sets loadOnStart whenever -nogui is
    // absent, this is true for every GUI run once parse has finished.
    return ! noGui && loadOnStart;
  }

  static int
  logLevel()
  {
    return logLevel;
  }

  static void
  setNoConsole(
    boolean  b
  )
  {
    // Lets other code change the console setting after parsing. -no_console sets it only at
    // start-up.
    noConsole = b;
  }

  public static boolean
  isNoConsole()
  {
    return noConsole;
  }

  static String
  classFilePath()
  {
    return classFilePath;
  }

  static ParmsN
  getParms()
  {
    // This is null when no parameters file was named, and it is set by parse either from a loaded
    // file or from a newly created one.
    return parms;
  }

  static String
  getReportAscii()
  {
    return reportAsciiPath;
  }

  static String
  getReportHtml()
  {
    return reportHtmlPath;
  }

  /**                   If non-null, run only test cases matching run_only
   *                    option.
   */
  static String
  getRunOnly()
  {
    return runOnly;
  }

  static String
  getSummaryAscii()
  {
    return summaryAsciiPath;
  }

  static String
  getSummaryHtml()
  {
    return summaryHtmlPath;
  }

  static String
  getDetailAscii()
  {
    return detailAsciiPath;
  }

  static String
  getDetailHtml()
  {
    return detailHtmlPath;
  }

  static boolean
  isLineMode()
  {
    return lineMode;
  }

  static String
  getGtp()
  {
    return gtpPath;
  }

  public static String
  ruledir()
  {
    return ruledir;
  }

  public static String
  drd()
  {
    return drd;
  }

  /**                   Exit if there is an error processing options.
   *
   */
  static void
  exitWithError(
    String  s
  )
  {
    // Every message is prefixed with "jtestgui: ", for example "jtestgui: -cp: option set more
    // than once", and the tool then exits with status 1.
    System.err.println("jtestgui" + ": " + s);
    exit(1);
  }


  /**                   Print help and exit with status 1.
   *
   */
  private static void
  printHelp (
  )
  {
    // Used by the invalid-option path, where help ends with failure status. The -help option
    // passes 0 instead.
    printHelp(1);
  }

  private static void
  printHelp (
    int  exitStatus
  )
  {
    System.err.println(JtestLicense.copyrightMessage());
    System.err.println();

    // The help text is read from context help under the "jtestgui" key. Each null entry prints as
    // a blank line.
    String[]  sa = ContextHelp.getHelp("jtestgui");
    for (int i=0; i<sa.length; i++)
      {
        String  s = sa[i];
        if (s != null)
          System.err.println(s);
        else
          System.err.println();
      }

    exit(exitStatus);
  }


  static void
  exit (
    int  exitStatus
  )
  {
    // All exits from option handling go through Main.exitTool.
    Main.exitTool(exitStatus);
  }

  private static String
  debugState()
  {
   // Produces a compact state string such as "[n=true,t=false,lL=1]" for no-GUI, timings and log
   // level.
   return "[n=" + noGui + ",t=" + timings + ",lL=" + logLevel + "]";
  }

  /**                 True if the test parameters should be loaded on start.
   *
   * @see     load()
   */
  private static  boolean   loadOnStart = false;

  /**                 If false, evoke the graphical user interface to
   *                  the controller.
   *
   */
  private static  boolean   noGui=false, timings=false
                            , noLogo=false, icon=false
                            , extraOutputForTS=false
                            , noExit=false;

  /**                 Name of file used to write ASCII report data.
   */
  private static  String    reportAsciiPath  = null;

  /**                 Name of file used to write HTML report data.
   */
  private static  String    reportHtmlPath  = null;

  /**                 Name of file used to write ASCII summary.
   */
  private static  String    summaryAsciiPath = null;

  /**                 Name of file used to write HTML summary.
   */
  private static  String    summaryHtmlPath = null;

  /**                 Name of file used to write ASCII detail report.
   */
  private static  String    detailAsciiPath = null;

  /**                 Name of file used to write HTML detail report.
   */
  private static  String    detailHtmlPath = null;

  /**                 TestParms object (class parameters or agent
   *                  parameters).
   */
  private static ParmsN parms = null;

  /**                  Path given with -class_file.
   *
   */
  private static    String  classFilePath = null;

    /**                 Amount of logging desired. 0 gives minimum output.
   *
   * @see     logLevel()
   */
  private static int     logLevel     = 1;

  /**
   * This is set by -usage or -leak_check and read through usage().
   */
  private static boolean usage      = false;

  /**
   * This is set only by -leak_check, which also sets usage.
   */
  private static boolean leakCheck  = false;

  /**                 Set by the -exit option.
   */
  private static boolean exitFlag   = false;

  /**                 Flags set by -line_mode, -retest, -silent (or -rtest)
   *                  and -no_console.
   */
  private static      boolean
                            lineMode, retest, silent
                            , noConsole;

  /**                 Path of GTP file to use.
   */
  private static  String    gtpPath;

  /**                 Temporary storage for -ctp path. Differentiates between
   *                  -ctp and -ptp.
   */
  private static  String    ctpPath, ptpPath;

  /**                 True if new test parameters should be created.
   */
  private static  boolean   createNew;

  /**
   * Holds the -run_only pattern, unless the value was "help", in which case parse exits before
   * returning.
   */
  private static  String    runOnly = null;
  /**
   * Holds the value of the last report option. Each report option overwrites it, so it keeps only
   * the most recent one.
   */
  private static  String    reportName = null;
  /**
   * Comes from -run/-load/-test, from -ctp/-ptp after the loop, or from the default name derived
   * from -class_name.
   */
  private static  String    testParmsPath = null;
  /**
   * Holds the option that last named the parameters file, used in the invalid-extension message.
   */
  private static  String    parmsOption = null;
  /**
   * This is an absolute path, and parse has created it as a directory if it did not exist.
   */
  private static  String    ruledir;
  /**
   * This is an absolute path, not checked for existence.
   */
  private static  String    drd;

  //----------------------------------------------------------------------
  // The following are options for creating CTPs and PTPs from the
  // command line.
  //
  private static  String    _className = null;
  /**
   * Canonical path lists from -cp, -classpath and -sourcepath, copied onto the parameters object
   * when one exists.
   */
  private static  String    cp = null;
  private static  String    classpath = null;
  private static  String    sourcepath = null;
  /**
   * _searchIn is canonicalized while _filterIn is raw. Both are allowed only while creating agent
   * parameters.
   */
  private static  String    _searchIn = null;
  private static  String    _filterIn = null;
  //----------------------------------------------------------------------
}

/*
 * Keeps the instrumentation tool's settings as string-keyed entries on top of Options, with one
 * shared instance held in the static field _options. load builds that instance from the
 * preferences file chosen by getPreferencesFile, and when asked it adds a shutdown hook that
 * writes the file back at exit. The flag handlers processTagFlag and processDefaultConcurrencyFlag
 * write booleans and options, and the typed getters read them back, falling back to a fixed value
 * when the stored text is invalid. The static initializer loads the native library and sets
 * "install.root" when the class is first used. settingRequiresCacheCleaning compares a fixed list
 * of keys to spot changes that make cached classes stale.
 */
package com.ellelia.dbc;

import COM.ellelia.util.BuildDateStamp;
import COM.ellelia.util.Options;
import COM.ellelia.util.Util;
import COM.ellelia.util.UIO;
import COM.ellelia.util.UMisc;
import COM.ellelia.util.UNative;
import COM.ellelia.util.UNativeLoad;
import COM.ellelia.util.UString;
import COM.ellelia.util.UThread;

import com.ellelia.dbc.ci.Cache;

import java.awt.Rectangle;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import zalmenix.ZalmeNix;

public class DbcOptions extends Options {
  public static boolean DBC_JAVA_VISIBLE = false;

  // user preferences file
  private static final String PREFERENCES_FILE_NAME = "zalmenix.preferences";

  /**
   * The text before the first dot in a key decides its handling: showInRelease and storeInRelease
   * filter on "Statistics.", "Cache." and "Internal.", so changing a prefix changes whether a key
   * is shown or saved. The INST_* names hold the same strings as the INSTRUMENT_* log names, so
   * both refer to one stored entry. The *_DEFAULT_LOG_FILE constants are values, not keys.
   */
  public static final String
    /* internal use only */


    // used for doing class merging
    DO_CLASS_MERGING = "Internal.DoClassMerging",

    // used for testing Parasoft classes
    ALLOW_TESTING_PS_CLASSES = "Internal.AllowTestingPSClasses",

    // instrument ALL source found
    INSTRUMENT_ALL_SOURCE_FOUND = "Internal.InstrumentAllSourceFound",

    // patch line tables
    PATCH_LINE_NUMBER_TABLES = "Internal.PatchLineNumberTables",

    // used for testing/debugging; show mapping in source
    SHOW_LINE_MAPPING_IN_SOURCE = "Internal.ShowLineMappingInSource",

    // used for deleting instrumented Java source file
    DELETE_INSTRUMENTED_JAVA = "Internal.DeleteInstrumentedJava",
    
    // used for compressing cached classes
    COMPRESS_CLASSES_IN_CACHE = "Internal.CompressClassesInCache",

    //
    // patch javac's error messages in the event of an error during
    // parsing or type checking to be DbC's compiler error message
    // format
    //
    PATCH_JAVAC_ERROR_MESSAGES = "Internal.PatchJavacErrorMessages",
    
    /*
       Show timings for phases in instrumentation
    */
    SHOW_INSTRUMENTATION_TIMINGS = "Statistics.ShowInstrumentationTimings",
    
    
    
    // instrumentation
    // instrument some types of dbc contract tags
    INSTRUMENT_ASSERT_CONDITIONS     = "Instrumentation.InstrumentAssertConditions",
    INSTRUMENT_VERBOSE_CONDITIONS    = "Instrumentation.InstrumentVerboseStatements",

    INSTRUMENT_PRE_CONDITIONS        = "Instrumentation.InstrumentPreConditions",
    INSTRUMENT_POST_CONDITIONS       = "Instrumentation.InstrumentPostConditions",
    INSTRUMENT_INVARIANT_CONDITIONS  = "Instrumentation.InstrumentInvariantConditions",
    INSTRUMENT_THROWS_CONDITIONS     = "Instrumentation.InstrumentThrowsConditions",

    // instrument @concurrency type tags
    INSTRUMENT_CONCURRENCY_CONDITIONS= "Instrumentation.InstrumentConcurrencyConditions",
    INSTRUMENT_DEFAULT_CONCURRENCY   = "Instrumentation.DefaultConcurrency",

    // write log file 
    INSTRUMENT_WRITE_LOG             = "Instrumentation.WriteLog",
    INSTRUMENT_LOG_FILE              = "Instrumentation.LogFile",
    INSTRUMENT_DEFAULT_LOG_FILE              = "dbc_javac.log",
    
    // default runtime handler
    INSTRUMENT_RUNTIME_HANDLER     = "Instrumentation.RuntimeHandler",
    
    TMP_DIRECTORY                    = "Instrumentation.TmpDirectory",

    // monitor
    MONITOR_TYPE           = "Monitor.Type",
    MONITOR_GUI_BOUNDS     = "Monitor.GUI.Bounds",
    MONITOR_TEXT_OUTPUT_PATH = "Monitor.TEXT.Output", // default 'stdout'
    MONITOR_TEXT_OUTPUT_PATH_FILE = "Monitor.TEXT.OutputPathFile",


    // cache
    USE_CACHE                        = "Cache.UseCache",
    CACHE_DIRECTORY                  = "Cache.CacheDirectory",

    // log file aliases
    INST_WRITE_LOG                   = "Instrumentation.WriteLog",
    INST_LOG_FILE                    = "Instrumentation.LogFile",
    INST_DEFAULT_LOG_FILE            = "dbc_javac.log";

  /**
   * The order matters: setDefaultValues takes index 0 as the default handler. runtimeHandlers
   * returns this same array.
   */
  private static final String[] _runtimeHandlers = {
    "zalmenix.MonitorRuntimeHandler",
    "zalmenix.DefaultRuntimeHandler",
    "zalmenix.BasicRuntimeHandler",
    "NONE"
    };

  /**
   * The positions are relied on elsewhere: index 2 (CONCURRENT) is the default and the fallback in
   * defaultConcurrency, and the last entry is printed after " or " in its error message.
   */
  private static final String[] CONCURRENCY_TYPES = { "SEQUENTIAL",
										      "GUARDED",
										      "CONCURRENT" };
  
  
  // monitor type strings
  private static final String[] MONITOR_TYPES = {"TEXT", "GUI" };
  
  /*
    The Jtest runtime handler must not be selected through the
    "zalmenix.runtime.handler" system property; warn if it is.
  */
  static {
    String x = System.getProperty("zalmenix.runtime.handler");
    if (x != null && x.equals("zalmenix.JtestRuntimeHandler")) {
      System.err.println("DbcOptions.<clinit>: should not be called");
      UThread.stackTrace();
    }
    // The library is loaded before installRoot() runs on the next line, which first asks
    // UNativeLoad for the install root registered under the same name.
    UNativeLoad.load("ZalmeNix"); 
    // Publishes the resolved install root as the system property "install.root" for code that
    // reads properties rather than calling installRoot().
    System.setProperty("install.root", installRoot());
  }

  //--------------------------------------------------
  public String processDefaultConcurrencyFlag (String concurrency) {
    // The match ignores case, but the caller's spelling is what gets stored, so "guarded" is saved
    // in lower case, and defaultConcurrency later returns the upper-case form. Choosing any
    // default also switches concurrency checks on. A null return means success, the same
    // convention processTagFlag uses.
    for (int i=0; i<CONCURRENCY_TYPES.length; i++) {
      if (concurrency.equalsIgnoreCase(CONCURRENCY_TYPES[i])) {
	// valid type found
	setBoolean(INSTRUMENT_CONCURRENCY_CONDITIONS, true);
	setOption(INSTRUMENT_DEFAULT_CONCURRENCY, concurrency);
	return null;
      }
    }
    // Nothing is changed on this path; the returned text is the error to report.
    return
      "-Zdefault_concurrency: argument should be one of " +
      "sequential, guarded or concurrent";
  }

  //--------------------------------------------------  
  public String processTagFlag(String tag, String state) {
    // This prefix starts every error message, e.g. tag "pre" and state "maybe" give "pre maybe:
    // should be of the form -Z@pre (on|off)".
    String desc = tag + " " + state;

    // Tags are matched case-sensitively, so "Pre" is rejected, while the state below ignores case.
    // "throws" and "exception" are two names for the same key.
    if ( (!tag.equals("pre")) &&
	 (!tag.equals("post")) &&
	 (!tag.equals("concurrency")) &&
	 (!tag.equals("invariant")) &&
	 (!tag.equals("assert")) &&
	 (!tag.equals("throws")) &&
	 (!tag.equals("exception")) &&
	 (!tag.equals("verbose")) ) {
      return desc + ": invalid tag: " + tag;
    }
    
    boolean newState = false;
    if (state.equalsIgnoreCase("ON")) {
      newState = true;
    } else if (state.equalsIgnoreCase("OFF")) {
      newState = false;
    } else {
      return desc + ": should be of the form -Z@" + tag + " (on|off)";
    }
      
    // tag and state are valid
    if (tag.equals("pre")) {
      setBoolean(INSTRUMENT_PRE_CONDITIONS, newState);
    } else if (tag.equals("post")) {
      setBoolean(INSTRUMENT_POST_CONDITIONS, newState);
    } else if (tag.equals("invariant")) {
      setBoolean(INSTRUMENT_INVARIANT_CONDITIONS, newState);
    } else if (tag.equals("concurrency")) {
      setBoolean(INSTRUMENT_CONCURRENCY_CONDITIONS, newState);
    } else if (tag.equals("assert")) {
      setBoolean(INSTRUMENT_ASSERT_CONDITIONS, newState);
    } else if (tag.equals("verbose")) {
      setBoolean(INSTRUMENT_VERBOSE_CONDITIONS, newState);
    } else if (tag.equals("throws") || tag.equals("exception")) {
      setBoolean(INSTRUMENT_THROWS_CONDITIONS, newState);
    } else {
      // This branch is reached only if a tag accepted by the check above has no branch here, so
      // the two lists must be kept in step.
      Util.NYI(tag);
    }
    return null;
  }



  
  /**
   * Uses the same mapping from tag to key as processTagFlag. An unknown tag returns false instead
   * of reporting an error.
   */
  public boolean instrument(String tag) {
    if (tag.equals("pre")) {
      return getBoolean(INSTRUMENT_PRE_CONDITIONS);
    } else if (tag.equals("post")) {
      return getBoolean(INSTRUMENT_POST_CONDITIONS);
    } else if (tag.equals("invariant")) {
      return getBoolean(INSTRUMENT_INVARIANT_CONDITIONS);
    } else if (tag.equals("concurrency")) {
      return getBoolean(INSTRUMENT_CONCURRENCY_CONDITIONS);
    } else if (tag.equals("assert")) {
      return getBoolean(INSTRUMENT_ASSERT_CONDITIONS);
    } else if (tag.equals("verbose")) {
      return getBoolean(INSTRUMENT_VERBOSE_CONDITIONS);
    } else if (tag.equals("throws") || tag.equals("exception")) {
      return getBoolean(INSTRUMENT_THROWS_CONDITIONS);
    } else {
      // the other cases don't fit here
      return false;
    }
  }
  

  //--------------------------------------------------  
  
  public static String getZalmeNixHome() {
    // System.getProperty returns null when "zalmenix.home" is not set.
    return System.getProperty("zalmenix.home");
    
  }

  public static String getVersionMessage() {
      return "Version " + getVersion() +" -- "+getCopyright();
  }
  
  public static String getCopyright() {
    return ZalmeNix.getCopyright();
  }

  public static String getVersion() {
    return ZalmeNix.getVersion();
  }
  // version with build date
  public static String getVersionWithDate() {
    // The build text is read from the file zalmenix.bds in <installRoot>/bin and placed in
    // brackets after the version.
    return getVersion() + " (" + 
      BuildDateStamp.getBuildString(binDir() + File.separatorChar +
                                    "zalmenix.bds") +")";
  }

  public void resetToDefaults() {
    setDefaultValues();
  }

  public void show() {
    // This prints the shared _options instance, not necessarily the object it is called on.
    _options.listSorted(System.out);
  }
  
  public void cleanCache() {
    // Both cache calls are static on Cache and do not use this instance's settings.
    Cache.clean();
  }

  public void showCache() {
    Cache.show();
  }
  
  /**
   * load passes !saveOnExit as ignore_if_missing_file, so a missing preferences file is tolerated
   * only when the options will not be written back at exit.
   */
  private DbcOptions(File file, boolean ignore_if_missing_file) {
    super(file, ignore_if_missing_file);
  }

  /**
   * Builds an instance without reading any file; getDefaultOptions uses it to hold the default
   * values.
   */
  private DbcOptions() {
  }
  
  //--------------------------------------------------  
  public static String installRoot() {
    String res = UNativeLoad.getInstallRoot("ZalmeNix");
    if (res == null) {
      res = UNative.findHome("dbc_javac");
    }
    return res;
  }
  

  public static   String installRootUser() {
    // On Windows this gives <installRoot>/u/<user.name>; elsewhere it gives <home>/.zalmenix,
    // where home comes from getUserHome.
    return (UMisc.archIsWindows() ?
      installRoot() + File.separatorChar + "u" + File.separatorChar +   System.getProperty("user.name") :
      getUserHome() + File.separator + ".zalmenix");
  }

  public static String getJavaHomeFilePath() {
    return binDir() + File.separatorChar + "java.home";
  }

  //--------------------------------------------------  
  public static  File getDbcOptionsFile() {
    return new File(getPreferencesFile());
  }
  //--------------------------------------------------  
  private static String getUserHome() {
    // The HOME environment variable, when set, takes precedence over the user.home property.
    String result =  UNative.getenv("HOME");
    if (result == null) {
      result = System.getProperty("user.home");
    }
    return result;
  }
  //--------------------------------------------------  
  // $DBC_PREFERENCES, then the user's home, then the install root
  private static String getPreferencesFile() {
    String pref_file;
    // A path in DBC_PREFERENCES is used only if it exists; otherwise the search goes on to the
    // home directory.
    if (UIO.pathExists(pref_file = UNative.getenv("DBC_PREFERENCES"))) {
      return pref_file;
    }
    String home;
    if ((home = getUserHome()) != null) {
      String userPreferencesFile =  home + File.separator + PREFERENCES_FILE_NAME;
      if (UIO.pathExists(userPreferencesFile)) {
        return userPreferencesFile;
      }
    }
    // This last choice is returned whether or not the file exists; the Options constructor then
    // handles a missing file according to its ignore flag.
    return installRoot() + File.separator +
      PREFERENCES_FILE_NAME;
  }
  
  //--------------------------------------------------
  public static String installDir() {
    // Every call writes this note and a stack trace to stderr before returning the same value as
    // installRoot().
    System.err.println("who is calling this?");
    UThread.stackTrace();
    return installRoot();
  }

  //--------------------------------------------------
  public static String getPathToReadme() {
    return installRoot() + File.separator + "readme.txt";
  }

  public static String getPathToContents() {
    return installRoot() + File.separator + "docs" +
      File.separator + "index.htm";
  }
  
  //--------------------------------------------------
  /*
    Returns path to bin directory
    */
  private static String binDir() {
    char c = File.separatorChar;
    return  installRoot() + c + "bin";
  }
  

  /**
   * @see COM.ellelia.util.Options#getDefaultOptions()
   */
  protected Options getDefaultOptions() {
    // A fresh instance filled by setDefaultValues, separate from the shared instance, is what
    // Options receives as the default set.
    DbcOptions result = new DbcOptions();
    result.setDefaultValues();
    return result;
  }
  
  public void setDefaultValues() {
    // Instrument pre, post, invariant, concurrency, assert, throws
    setBoolean(INSTRUMENT_PRE_CONDITIONS, true);
    setBoolean(INSTRUMENT_POST_CONDITIONS, true);
    setBoolean(INSTRUMENT_INVARIANT_CONDITIONS, true);
    setBoolean(INSTRUMENT_CONCURRENCY_CONDITIONS, true);
    // CONCURRENCY_TYPES[2] is "CONCURRENT".
    setOption(INSTRUMENT_DEFAULT_CONCURRENCY,
	      CONCURRENCY_TYPES[2]);
    setBoolean(INSTRUMENT_ASSERT_CONDITIONS, true);
    setBoolean(INSTRUMENT_VERBOSE_CONDITIONS, true);
    setBoolean(INSTRUMENT_THROWS_CONDITIONS, true);

    // The TEMP environment variable wins; UNative.tmpDir() is used only when it is unset.
    String tmp_dir = UNative.getenv("TEMP");
    if (tmp_dir == null) {
      tmp_dir = UNative.tmpDir();
    }
    setOption(TMP_DIRECTORY, tmp_dir);
    setBoolean(INSTRUMENT_WRITE_LOG, true);
    setOption(INSTRUMENT_LOG_FILE, INSTRUMENT_DEFAULT_LOG_FILE);

    // first item is default handler
    setOption(INSTRUMENT_RUNTIME_HANDLER, _runtimeHandlers[0]);
    
    setBoolean(USE_CACHE, true);
    // The default keeps the literal "$INSTALL_DIR" text; cacheDirectory() expands it through
    // UString.replaceEnvVars when it is read.
    String s = defaultCacheDirectory();
    setOption(CACHE_DIRECTORY, s);
    setOption(MONITOR_TYPE, "GUI");

    // Monitor window at x 35, y 70, 640 wide and 480 high.
    setRectangle(MONITOR_GUI_BOUNDS, new Rectangle(35, 70, 640, 480));
    setOption(MONITOR_TEXT_OUTPUT_PATH, "stdout");
    setOption(MONITOR_TEXT_OUTPUT_PATH_FILE, "zalmenix.out");
    
    setBoolean(DO_CLASS_MERGING, false);
    setBoolean(ALLOW_TESTING_PS_CLASSES, false);
    setBoolean(INSTRUMENT_ALL_SOURCE_FOUND, false);
    setBoolean(PATCH_LINE_NUMBER_TABLES, true);
    setBoolean(SHOW_LINE_MAPPING_IN_SOURCE, false);
    setBoolean(DELETE_INSTRUMENTED_JAVA, true);
    setBoolean(COMPRESS_CLASSES_IN_CACHE, true);

    setBoolean(PATCH_JAVAC_ERROR_MESSAGES, true);
    setBoolean(SHOW_INSTRUMENTATION_TIMINGS, 
	       false);
  }

  /**
   * Statistics, cache and internal options are not shown in release.
   * @see COM.ellelia.util.Options#showInRelease(java.lang.String)
   */
  protected boolean showInRelease(String s) {
      // For example "Cache.UseCache" and "Internal.DoClassMerging" are hidden, and "Monitor.Type"
      // is shown.
      return (!s.startsWith("Statistics."))
             && (!s.startsWith("Cache."))
             && (!s.startsWith("Internal."));
  }
  
  protected boolean storeInRelease(String s) {
      // The order of the tests matters: the three named Internal keys are stored because they are
      // checked before the general "Internal." rule. "Cache." keys are stored even though
      // showInRelease hides them.
      if (s.startsWith("Statistics.")) return false;
      else if (s.equals(PATCH_LINE_NUMBER_TABLES) ||
               s.equals(SHOW_LINE_MAPPING_IN_SOURCE) ||
               s.equals(DELETE_INSTRUMENTED_JAVA)) return true;
      else if (s.startsWith("Internal.")) return false;
      return true;
  }
    

  
    public static void load() {
        load(false);
    }

    public static void load(boolean saveOnExit) {
        load(saveOnExit, DbcOptions.getDbcOptionsFile());
    }
    
  //--------------------------------------------------
  public static void load(boolean saveOnExit, File preferencesFile) {
    // Replaces the shared instance; any earlier instance is no longer reachable through
    // instance().
    setOptions(new DbcOptions(preferencesFile, !saveOnExit));
    
    if (saveOnExit) {
      // The hook is added only when UMisc.hasShutdownHook() reports support; a NoSuchMethodError
      // from the call is caught and passed to Util.NYI, so load still completes.
      if (UMisc.hasShutdownHook()) {
	      try {
	        Runtime.getRuntime().addShutdownHook(new ShutdownAction());
	      }
	      catch (NoSuchMethodError e) {
	        Util.NYI(e.toString());
	      }
      }
    }
  }

  //--------------------------------------------------
  public static void resetOptionsTo(DbcOptions x) {
    // Copies every entry of x into the shared instance and overwrites matching keys; keys present
    // only in the shared instance stay. The file is then written from x.
    for (Enumeration e = x.keys(); e.hasMoreElements(); ) {
      String key = (String) e.nextElement();
      Object value = x.get(key);
      _options.put(key, value);
    }
    // write to file.
    x.storeOptionsFile();
  }

  private static class ShutdownAction extends Thread {
    //--------------------------------------------------
    public void run() {
        // Saves whichever instance is current at exit, so a later setOptions changes what gets
        // written.
        DbcOptions.currentOptions().storeOptionsFile();
    }
  }

  /**
   * currentOptions, instance and getOptions all return this one field, which stays null until load
   * or setOptions sets it.
   */
  static DbcOptions currentOptions() {
    return _options;
  }

  public static void setOptions(DbcOptions options) {
    _options = options;
  }

  public static DbcOptions instance() {
    return _options;
  }
  
  /**
   * @see #instance()
   */
  public static  DbcOptions getOptions() {
    return instance();
  }
  
  private static DbcOptions _options;
  
  
  /**
   * Changing any of these keys calls for cleaning the cache of instrumented classes.
   */
  private static final String[] CACHE_CLEANING_OPTIONS =
   { INSTRUMENT_ALL_SOURCE_FOUND,
     PATCH_LINE_NUMBER_TABLES,
     COMPRESS_CLASSES_IN_CACHE,
     INSTRUMENT_PRE_CONDITIONS,
     INSTRUMENT_POST_CONDITIONS,
     INSTRUMENT_INVARIANT_CONDITIONS,
     INSTRUMENT_THROWS_CONDITIONS,
     INSTRUMENT_CONCURRENCY_CONDITIONS,
     INSTRUMENT_DEFAULT_CONCURRENCY };
  

  //--------------------------------------------------
  public static String []settingRequiresCacheCleaning(DbcOptions compareTo) {
    // Compares the shared instance with compareTo, ignoring case. For example, turning
    // pre-conditions off yields "Instrumentation.InstrumentPreConditions: true -> false". It
    // returns null when nothing differs.
    Options x = _options;
    // store differences in vector using item number and change
    Vector result = new Vector();
    for (int i = 0; i < CACHE_CLEANING_OPTIONS.length; i++) {
      String key = CACHE_CLEANING_OPTIONS[i];
      String o2 = x.getOption(key);
      String n2 = compareTo.getOption(key);
      if (!( o2.equalsIgnoreCase(n2) )) {
        result.add(key + ": " + o2 + " -> " + n2);
      }
    }
    return result.size() == 0 ? null :    
      UString.toStringArray(result);
    
  }

  //--------------------------------------------------
 
  public boolean instrumentAllSource() {
    return getBoolean(INSTRUMENT_ALL_SOURCE_FOUND);
  }

  //--------------------------------------------------
  public boolean deleteInstrumentedJava() {
    return getBoolean(DELETE_INSTRUMENTED_JAVA);
  }

  //--------------------------------------------------
  public String[] runtimeHandlers() {
    return _runtimeHandlers;
  }

  //--------------------------------------------------
  public String defaultConcurrency() {
    // Returns the canonical upper-case spelling. The checks run in the order SEQUENTIAL,
    // CONCURRENT, GUARDED.
    String s = getOption(INSTRUMENT_DEFAULT_CONCURRENCY);
    if (s.equalsIgnoreCase(CONCURRENCY_TYPES[0])) {
      return CONCURRENCY_TYPES[0];
    }
    if
      (s.equalsIgnoreCase(CONCURRENCY_TYPES[2])) {
      return CONCURRENCY_TYPES[2];
    } if (s.equalsIgnoreCase(CONCURRENCY_TYPES[1])) {
      return CONCURRENCY_TYPES[1];
    }
    // The first part of the message goes to System.err and the list of types goes to System.out.
    // For "x" the full text is "Invalid @concurrency type: x (use either SEQUENTIAL, GUARDED or
    // CONCURRENT)".
    System.err.print("Invalid @concurrency type: " + s + " (use either ");
    {
      int lim = CONCURRENCY_TYPES.length;
      for (int i = 0; i  <  lim-1; i++) {
        if (i > 0)
        System.out.print(", ");
        System.out.print(CONCURRENCY_TYPES[i]);
      }
      System.out.print(" or ");
      System.out.println(CONCURRENCY_TYPES[lim-1]+ ")");
    }
    
    // An invalid value falls back to CONCURRENT, the same as the default.
    return CONCURRENCY_TYPES[2];
  }

  //--------------------------------------------------
  public String []defaultConcurrencyOptions() {
    return CONCURRENCY_TYPES;
  }

  //--------------------------------------------------
  // most clients will want to use this
  public String tmpDirectory() {
    // Passes the stored text through UString.replaceEnvVars; plainTmpDirectory returns it
    // unexpanded.
    return UString.replaceEnvVars(plainTmpDirectory());
  }
  //--------------------------------------------------
  // low level
  public String plainTmpDirectory() {
    return getOption(TMP_DIRECTORY);
  }
  //--------------------------------------------------
  public String monitorType() {
    String s = getOption(MONITOR_TYPE);
    // Unlike concurrency, this check is case-sensitive: "gui" counts as invalid and falls back to
    // TEXT, although the default is GUI.
    if (s.equals(MONITOR_TYPES[0])) {
      return MONITOR_TYPES[0];
    }
    if (s.equals(MONITOR_TYPES[1])) {   
      return MONITOR_TYPES[1];
    }
    System.err.
      println("Invalid monitor type: " + s + " (use either GUI or TEXT)");
    return MONITOR_TYPES[0];
  }

  //--------------------------------------------------
  public String []defaultMonitorTypeOptions() {
    return MONITOR_TYPES;
  }

  //--------------------------------------------------
  public static String getMonitorGUIBoundsKey() {
    return MONITOR_GUI_BOUNDS;
  }
  
  //--------------------------------------------------
  public java.awt.Rectangle getMonitorGUIBounds() {
    return getRectangle(getMonitorGUIBoundsKey());
  }
  
  //--------------------------------------------------
  public boolean useCache() {
    // The warning is printed at most once per process because _warnedCacheOff is static and is set
    // before printing.
    boolean result = getBoolean(USE_CACHE);
    if (!result && !_warnedCacheOff) {
      _warnedCacheOff = true;
      System.err.println("\"Cache.UseCache\" needs to be on for inner classes to be processed correctly!");
    }
    return result;
  }

  //--------------------------------------------------
  public String cacheDirectory() {
    return UString.replaceEnvVars(plainCacheDirectory());
  }
  
  //--------------------------------------------------
   public String plainCacheDirectory() {
        return getOption(CACHE_DIRECTORY);
    }

  //--------------------------------------------------
  private String defaultCacheDirectory() {
   // This produces "$INSTALL_DIR/u/<user.name>/cache", with the variable left in place to be
   // expanded when the path is read.
   return "$INSTALL_DIR" + File.separatorChar +
     "u" + File.separatorChar +
     System.getProperty("user.name") +
     File.separatorChar + "cache";
  }

    
  private static boolean _warnedCacheOff;

  //--------------------------------------------------
  public boolean doClassMerging() {
    return getBoolean(DO_CLASS_MERGING);
  }

}

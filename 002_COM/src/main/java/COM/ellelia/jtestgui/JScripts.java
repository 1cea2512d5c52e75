/*
 * Saves, loads, opens and runs test parameter files for the single-class and project testing
 * windows. Saving under a new path may confirm and delete an existing file there, persists the
 * parameters, then moves old results and class parameter files into the new project's folders.
 * Loading reads bytes through JTP.getSrt, deserializes them under a class filter, and refuses
 * class parameters whose parent project is missing. Opening adds a default suffix, loads the file
 * and shows it; run shows the parameters, may start a test, and in line mode writes the requested
 * reports. The static line_mode_target, set by run, tells showParms to test just one class.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.JB;
import COM.ellelia.util.JBErrorFilter;
import COM.ellelia.util.JLog;
import COM.ellelia.util.JTP;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.UIO;
import COM.ellelia.util.Util;
import COM.ellelia.util.Work;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.PrintWriter;

import javax.swing.JFrame;

class JScripts
{
  /**
   * Returns "CANCEL_OPTION" when the user declines a prompt, or null once saved. The steps run in
   * a fixed order: confirm a missing directory, confirm and delete a different existing file,
   * capture the old project locations, persist under the new path, then move .rst and .ctp files
   * out of the old locations.
   */
  static String save(final String path, final ParmsN pn, final JFrame f)
  {
    File fp = new File(path);
    File parent = fp.getParentFile();
    if (!fp.getParentFile().isDirectory()) {
      if (Util.confirm(f, "The directory " + parent + " does not exist.\nWould you like Jtest to create it?")) {
        // Continue with the save.
      } else {
        // Cancel
        return "CANCEL_OPTION";
      }
    }

    // name_changed is true when saving to a file other than pn's current path. Only then are the
    // overwrite check and the file moves done; saving to the same path just persists again.
    final boolean name_changed = ( ! fp.equals(new File(pn.getPath())));

    // First check if we've overwritten some other config...
    if (fp.exists() && name_changed) {
      if ( ! Util.confirm(f, "The test " + path + " already exists.\nDo you want to overwrite it?")) {
        // Basically a cancel
        return "CANCEL_OPTION";
      }
      // Now delete the old test information
      new Work() {
          protected Object work()
          {
            // The existing file, plus for project parameters its results and class parameter
            // directory, is removed before the new file is written, so leftovers of the
            // overwritten test don't mix with this one.
            JScripts.deleteForOverwrite(path, f);
            return null;
          }
        }.run();
    }


    String old_cwj_results_dir = null;
    String old_cwj_tests_dir   = null;
    String old_cwj_ptp_file    = null;

    // When pn still has its default path, both moves below happen without prompting.
    boolean never = pn.isDefaultPath();

    // Remember the old locations before the path changes.
    if (name_changed && pn instanceof AgentParmsN) {
      // These values become the move sources below, while the same getters called after setPath
      // give the destinations.
      AgentParmsN apn = (AgentParmsN) pn;
      old_cwj_results_dir = apn.getResultsFolder();
      old_cwj_tests_dir   = apn.getRoot();
      old_cwj_ptp_file    = apn.getPath();
    }

    pn.setPath(path);
    JScripts.save(pn, f);

    // Move the files from the old locations into the newly saved test.
    if (name_changed && pn instanceof AgentParmsN) {
      AgentParmsN apn = (AgentParmsN) pn;

      // First handle the results
      if (UIO.hasFiles(old_cwj_results_dir, ".rst")) {
        boolean do_it = false;
        if (never) {
          do_it = true;
        } else {
          do_it = (Util.confirm(f, "Do you want to move the results from the\nold test into the newly saved test?"));
        }
        if (do_it) {
          UIO.mvdir(old_cwj_results_dir, apn.getResultsFolder(), ".rst");
        }
      }

      // Then handle the individual schemes
      if (UIO.hasFiles(old_cwj_tests_dir, ".ctp")) {
        boolean do_it = false;
        if (never) {
          do_it = true;
        } else {
          do_it = (Util.confirm(f, "Do you want to move the individual\n" +
                                "\"Class Test Parameters\" from the\n" +
                                "old test into the newly saved test?"));
        }
        if (do_it) {
          UIO.mvdir(old_cwj_tests_dir, apn.getRoot(), ".ctp");
        }
      }
    }
    return null;
  }

  /**
   * Persists pn to its own stored path, so callers must set the path first, as the path-taking
   * save does with setPath.
   */
  static void save(ParmsN pn, JFrame f)
  {
    verbose("save: " + pn.getPath());
    pn.persist(f);
  }

  /**
   * The old parameters are read before the file is deleted because their results folder and class
   * parameter directory can only be found through them. If the read fails, pn is null and only the
   * file itself is deleted; if the delete fails, a dialog is shown and nothing else is removed.
   */
  private static void deleteForOverwrite(String path, JFrame f)
  {
    ParmsN pn = readParmsN(path);
    if ( ! new File(path).delete()) {
      new ErrorMsgDialog(f, "Could not overwrite \"" + path + "\":\nPlease check the permissions on this file." );
    } else {
      if (pn instanceof AgentParmsN) {
        AgentParmsN apn = (AgentParmsN)pn;
        JResults.deleteResults(apn.getResultsFolder());
        apn.removeCtpDirectory();
      }
    }
  }
  
  /**
   * These overloads pass null for whichever of the error buffer or the parent parameters is not
   * supplied.
   */
  static ParmsN readParmsN(String path) {
    return readParmsN(path, null, null);
  }

  static ParmsN readParmsN(String path, AgentParmsN parent) {
    return readParmsN(path, null, parent);
  }

  static ParmsN readParmsN(String path, StringBuffer em) {
    return readParmsN(path, em, null);
  }
  
  // The classes a parameters file holds: any other class in it is refused.
  private static final String PARMS_CLASSES = "COM.ellelia.**;com.ellelia.**;java.lang.*;java.util.*;!*";

  /**
   * Returns null for a null path, when JTP.getSrt yields no bytes, when deserialization throws, or
   * when class parameters point to a parent project that can't be found and no parent was passed.
   * Exceptions are caught here, and their text goes into em when given, so that openParms can
   * report why.
   */
  private static ParmsN readParmsN(String path, StringBuffer em, AgentParmsN parent_parms_n) {
    if (path == null) {
      return null;
    } else {
      verbose("readParmsN: " + path);

      ByteArrayInputStream bais = null;
      ObjectInputStream ois = null;
      ParmsN pn = null;
      try {
        // The canonical path is used both for reading and as the path stored in the loaded object,
        // so one file opened under different relative names ends up with a single path.
        path = new File(path).getCanonicalPath();
        byte[] access_prefs = JTP.getSrt(path, em);
        if (access_prefs == null) {
          pn = null;
        } else {
          bais = new ByteArrayInputStream(access_prefs);
          ois = new ObjectInputStream(bais);
          // The filter must be set before readObject. Patterns are tried left to right: "**"
          // covers a package and its subpackages, ".*" covers one package, and the final "!*"
          // rejects any class no earlier pattern matched, which makes readObject throw.
          ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(PARMS_CLASSES));
          pn = (ParmsN) ois.readObject();
          // This replaces whatever path was serialized with the object by the location it was
          // actually read from.
          pn.setPath(path);
          verbose("readParmsN: " + path);
          // A class parameters file tied to a project path is refused when it is loaded on its own
          // and its parent lookup returns null; the error names the missing project file.
          if (parent_parms_n == null          &&
              pn instanceof ClassParmsN       &&
              ((ClassParmsN)pn).hasAgentPath() &&
              (((ClassParmsN)pn).getParentParmsN() == null))
          {
            ClassParmsN cpn = (ClassParmsN)pn;
            Util.error("Cannot load:\n" + "\"" + path + "\".\n" +
                       "Parent project parameters not found:\n" + "\"" + cpn.getAgentPath() + "\".");
            pn = null;
          }
        }
      } catch (Exception e) {
        if (em != null) {
          em.append(e.toString());
        }
        if (Util.isDevelopment()) {
          e.printStackTrace();
        }
      } finally {
        // Closing in finally releases both streams on every path, including when readObject fails.
        Util.close(ois);
        Util.close(bais);
      }
      return pn;
    }
  }

  /**
   * Project parameters go to the project window; anything else is cast to class parameters for the
   * single-class window. A window that isn't open (null) is skipped.
   */
  static void refreshUI(ParmsN parms_n) {
    if (parms_n instanceof AgentParmsN) {
      JTestAllUI jtau = Main.getJTestAllUI();
      if (jtau != null) {
        jtau.setAgentParms((AgentParmsN)parms_n);
      }
    } else {
      JtestUI jtu = Main.getJtestUI();
      if (jtu != null) {
        jtu.setClassParmsN((ClassParmsN)parms_n);
      }
    }
  }

  static void reportResults(JB jb, ClassFile cf, JLog log, ClassParmsN cpN) {
    reportResults(jb, cf, log, cpN, false);
  }
  
  /**
   * prev_run is true only when showParms calls this right after starting a run. In that case,
   * development-mode logging of a missing or failed result is suppressed, and in no-GUI mode with
   * errors a summary is printed to standard output. log.pop runs in both branches to close the
   * level the caller opened, as showParms does with push.
   */
  private static void reportResults(JB jb, ClassFile cf, JLog log, ClassParmsN cpN, boolean prev_run) {
    if (jb == null || jb.error()) {
      if (!prev_run && Util.isDevelopment()) {
        if (jb == null) {
          log.log("ERROR: JB is null");
        } else if (jb.error()) {
          log.log("ERROR: JB error: " + jb.strerror());
        }
      }
      log.pop();
    } else {
      int n = jb.numErrors();
      int n_nfd = 0;
      if (JtestLicense.optionDemo()) {
        n_nfd = jb.numErrorsNFD();
      }
      boolean addendum = Util.runningRtest();
      boolean line_mode = LineModeOptions.isNoGuiMode();
      if (prev_run && line_mode && n > 0) {
        System.out.println("Jtest: " + n + " error" + Util.s(n) + " found:");
        System.out.println();
        PrintWriter pw = new PrintWriter(System.out);
        cpN.writeSummaryReport(pw, jb, new JBErrorFilter(2), false);
        pw.flush();
      }
      if (n > 0 && ! line_mode) {
        // In demo mode a second figure follows in parentheses: 5 errors with numErrorsNFD giving 2
        // make the count read "5 (2)".
        String n_errors = ( JtestLicense.optionDemo()
                            ? ((n) + " (" + n_nfd + ")")
                            : Integer.toString(n));
        log.log(n_errors + " error" + Util.s(n) + " found.", 0);
      } else {
        // Line mode lands here even when n > 0; its error summary, if any, was printed to standard
        // output above.
        log.log(JtestGUIRB.getString("Jtest.No_Errors_found"));
      }
      log.pop();

      // addendum was read before the logging above; when Util.runningRtest is true, the full error
      // list is appended to the log.
      if (addendum) {
        jb.logErrors(log, cpN);
      }
    }
  }

  /**
   * Returns null without loading when ui.confirmSave gives a non-null answer. A path with no dot
   * at all gets .ctp or .ptp according to the window type, so "Foo" opened in the class window
   * becomes "Foo.ctp".
   */
  static ParmsN openParms(String path, BasicUI ui) {
    // previous test running...
    if (ui.confirmSave() != null) {
      return null;
    }

    // if user did not specify suffix, assume they forgot to do so:
    if (path.indexOf('.') == -1) {
      if (ui instanceof JtestUI) {
        path += ".ctp";
      } else if (ui instanceof JTestAllUI) {
        path += ".ptp";
      } else {
        Util.NYI();
      }
    }
    
    StringBuffer em = new StringBuffer();
    ParmsN pn = JScripts.readParmsN(path, em);
    if (pn == null) {
      // On failure, a suffix that doesn't match the window is reported first, before any read
      // error text collected in em.
      if (ui instanceof JtestUI && !Util.endsWithIgnoreCase(path, ".ctp")) {
        Util.error("\"" + path + "\":\n" + "not a \".ctp\" file.");
        return null;
      }
      if (ui instanceof JTestAllUI && !Util.endsWithIgnoreCase(path, ".ptp")) {
        Util.error("\"" + path + "\":\n" + "not a \".ptp\" file.");
        return null;
      }
      String em_msg = "Cannot open: \"" + path + "\"";
      String em_from_parmsn = em.toString();
      if (Util.isEmptyString(em_from_parmsn)) {
        Util.NYI();
      } else {
        em_msg += ":\n" + em_from_parmsn;
      }
      Util.error(em_msg);
      return null;
    } else {
      showParms(pn, false);
      return pn;
    }
  }

  /**
   * Set by run from the line-mode options on every call; when non-null, showParms tests just that
   * class in the project window instead of everything.
   */
  private static String line_mode_target;

  /**
   * With run false, pn is only loaded into the matching window. With run true, a class test is
   * started with pushStart and its results are reported at once from getJB() with prev_run true;
   * in the project window either one class or all classes are tested.
   */
  private static void showParms(ParmsN pn, boolean run) {
    JtestUI jtu = JtestUI.getInstance();
    if (pn instanceof ClassParmsN) {
      jtu.bringToFront();
      ClassParmsN cpN = (ClassParmsN) pn;
      jtu.setClassParmsN(1, cpN);
      if (run) {
        JLog log = jtu.getLog();
        log.sep();
        log.log("Testing: " + cpN.getClassName());
        log.push();
        jtu.pushStart(true);
        JB jb = jtu.getJtest().getJB();
        reportResults(jb, null, log, cpN, true);
        log.sep();
      }
    } else if (pn instanceof AgentParmsN) {
      JTestAllUI jtau = Main.getJTestAllUI();
      if (jtau == null) return; // no Project Testing UI without its licence: Main has said so
      jtau.bringToFront();
      jtau.setAgentParms((AgentParmsN)pn);
      if (run) {
        if (line_mode_target != null) {
          jtau.testSingleClass(line_mode_target);
        } else {
          jtau.startTestEverything(true);
        }
      } else {
        jtau.initializeControls();
      }
    } else {
      // A null pn falls through silently; any other type is passed by class name to Util.NYI.
      if (pn != null) {
        Util.NYI(pn.getClass().getName());
      }
    }
  }

  /**
   * Reports are written only in line mode with no single target, and only for class parameters.
   * Each of the six options names a file, and ReportCreator receives html false for the ASCII
   * options and true for the HTML ones.
   */
  static void run(ParmsN parms_n, boolean line_mode)
  {
    JtestUI jtu_single = JtestUI.getInstance();

    line_mode_target = LineModeOptions.classFilePath();
    // The running banner is logged only for a whole class test in line mode; project parameters
    // and single-target runs skip it.
    if (line_mode && (line_mode_target == null) && !(parms_n instanceof AgentParmsN)) {
      jtu_single.getLog().sep();
      jtu_single.getLog().log("Running test: " + parms_n.getPath());
      jtu_single.getLog().log("");
    }
    showParms(parms_n, line_mode);

    if (line_mode && line_mode_target == null) {
      String ascii_file = LineModeOptions.getReportAscii();
      boolean html = true;
      if (ascii_file != null && parms_n instanceof ClassParmsN) {
        ReportCreator rc = new ReportCreator(jtu_single, ascii_file, ! html);
        rc.run();
        LineModeOptions.println("ASCII report written in \"" + rc.getReportPath() + "\".");
      }
      String html_file = LineModeOptions.getReportHtml();
      if (html_file != null && parms_n instanceof ClassParmsN) {
        ReportCreator rc = new ReportCreator(jtu_single, html_file, html);
        rc.run();
        LineModeOptions.println("HTML report written in \"" + rc.getReportPath() + "\".");
      }

      String ascii_file2 = LineModeOptions.getSummaryAscii();
      if (ascii_file2 != null && parms_n instanceof ClassParmsN) {
        ReportCreator rc = new ReportCreator(jtu_single, ascii_file2, ! html);
        rc.run();
        LineModeOptions.println("ASCII report written in \"" + rc.getReportPath() + "\".");
      }
      String html_file2 = LineModeOptions.getSummaryHtml();
      if (html_file2 != null && parms_n instanceof ClassParmsN) {
        ReportCreator rc = new ReportCreator(jtu_single, html_file2, html);
        rc.run();
        LineModeOptions.println("HTML report written in \"" + rc.getReportPath() + "\".");
      }
      String ascii_file3 = LineModeOptions.getDetailAscii();
      if (ascii_file3 != null && parms_n instanceof ClassParmsN) {
        ReportCreator rc = new ReportCreator(jtu_single, ascii_file3, ! html);
        rc.run();
        LineModeOptions.println("ASCII report written in \"" + rc.getReportPath() + "\".");
      }
      String html_file3 = LineModeOptions.getDetailHtml();
      if (html_file3 != null && parms_n instanceof ClassParmsN) {
        ReportCreator rc = new ReportCreator(jtu_single, html_file3, html);
        rc.run();
        LineModeOptions.println("HTML report written in \"" + rc.getReportPath() + "\".");
      }
    }
  }

  /**
   * Sends trace messages through Util.verbose, tagged with this class name.
   */
  private static void verbose(String msg) {
    Util.verbose("JScripts", msg);
  }

}

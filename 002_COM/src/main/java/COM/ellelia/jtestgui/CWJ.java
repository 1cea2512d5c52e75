package COM.ellelia.jtestgui;

import COM.ellelia.util.JB;

import codewizard.CodeWizard;

import java.io.File;

/**
 * Static analysis of a class test with the CodeWizard rules (Rule.CWJ_IMPL): the analyzer checks
 * the source of the class under test against the active rules written by ClassParmsN.writeRulesOnFile,
 * with the name formats of the built-in rules, and writes the violations to <class>.rst/cwj.
 */
public class CWJ {
  /**
   * One analyzer is shared by every CWJ, created lazily under the class lock; clearCache drops it
   * so the next getAnalyzer builds a new one.
   */
  private static CodeWizard analyzer;
  private ClassParmsN _cpN;
  private String _errorMessage;
  private String _source;

  /** source: the source file of the class, as Start found it */
  CWJ(ClassParmsN cpN, String source) {
    _cpN = cpN;
    _source = source;
  }

  void run() {
    String className = _cpN.getClassName();
    String source = _source;
    // Without a source file only the error message is set; no psrc file is written and no analysis
    // runs.
    if (source == null || !new File(source).exists()) {
      _errorMessage = "source file of " + className + " not found";
      return;
    }
    String psrc = JB.scwjPsrcPath(className, _cpN.getFlagResults());
    // The psrc file is written before analyze is called, since its path is passed to the analyzer.
    _cpN.getStaticN().writePsrcFile(psrc);
    _errorMessage = getAnalyzer().analyze(source, className, _cpN.getRulesOnPath(), psrc, _cpN.getScwjPath());
  }

  void stop() {
    // Goes to the shared analyzer, so this creates one if none exists yet.
    getAnalyzer().stop();
  }

  String getErrorMessage() {
    return _errorMessage;
  }

  /** forget what the analyzer keeps from earlier runs (the rules may have changed) */
  public static synchronized void clearCache() {
    analyzer = null;
  }

  private static synchronized CodeWizard getAnalyzer() {
    if (analyzer == null)
      analyzer = new CodeWizard();
    return analyzer;
  }
}

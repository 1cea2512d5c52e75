/*
 * Abstract base for a checking rule: it holds a name, a dotted id, a severity, a description and
 * an optional RuleFile, and supplies menu items to view the description or disable the rule.
 * Per-parameter state such as being active is not kept here. isActive and the disable item reach
 * the matching RuleN through the RulesParametersN singleton. Help text comes from the rule file
 * when there is one, otherwise from context help keyed by the id.
 */
package COM.ellelia.cwj;

import COM.ellelia.util.ContextHelp;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.MsgDialog;
import COM.ellelia.util.Util;

import java.awt.Frame;

public abstract class Rule {
  /**
   * Implementation kinds kept in impl. Every rule starts as CWJ_IMPL until setImpl changes it.
   */
  public static final int CWJ_IMPL        = 1;
  public static final int GSA_IMPL        = 2;
  public static final int VM_IMPL         = 3;
  public static final int PLA_IMPL        = 4;
  public static final int PLA_FCL_IMPL    = 5;

  private String _name;
  private String _id;
  private String shortDescription;
  private int    severity;
  private boolean special;
  private int impl;
  private RuleFile ruleFile;

  public Rule(String name, String id, String shortDescription, int severity) {
    this(name, id, shortDescription, severity, false);
  }
  /**
   * Trims the description and appends the Rule.Dot resource string unless the text already ends
   * with a period. A null description throws NullPointerException here.
   */
  Rule(String name, String id, String shortDescription, int severity, boolean special) {
    _name = name;
    _id = id;
    this.shortDescription = shortDescription.trim();
    if (!this.shortDescription.endsWith("."))
      this.shortDescription += JtestGUIRB.getString("Rule.Dot");
    this.severity = severity;
    this.special  = special;
    impl = CWJ_IMPL;
  }

  /**
   * Looks the node up on every call rather than caching it, so the result follows whichever
   * parameters the singleton currently holds.
   */
  RuleN getRuleN() {
    return RulesParametersN.instance().get(this);
  }
  public boolean isActive() {
    return getRuleN().isActive();
  }

  public boolean isBuiltin() {
    return this instanceof BuiltinRule;
  }

  boolean fromCWJ() {
    return impl == CWJ_IMPL;
  }

  public void setImpl(final int impl) {
    this.impl = impl;
  }

  public boolean isImpl(final int impl) {
    return this.impl == impl;
  }

  boolean hasRuleFile() {
    return ruleFile != null;
  }
  void setRuleFile(final RuleFile ruleFile) {
    this.ruleFile = ruleFile;
  }
  RuleFile getRuleFile() {
    return ruleFile;
  }

  /**
   * Returns the id up to its first dot, or the whole id if there is no dot; for example "NAMING.X"
   * gives "NAMING".
   */
  public String getCathegory() {
    final int i = _id.indexOf('.');
    if (i == -1)
      return _id;
    return _id.substring(0, i);
  }
  public String getName() {
    return _name;
  }
  String getRawName()             { return _name; }
  /**
   * Rules backed by a file are identified by that file's absolute path; all others by their name.
   */
  String getNameOrPath() {
    if (hasRuleFile())
      return ruleFile.getFile().getAbsolutePath();
    return _name;
  }

  /**
   * For id "A.B" and severity 3 this gives "  (A.B-3)", with two leading spaces.
   */
  public String getFullId() {
    return "  (" + getId() + "-" + getSeverity() + ")";
  }
  public String getId() {
    return _id;
  }
  public String getShortDescription() {
    return shortDescription;
  }
  int getSeverity() {
    return severity;
  }
  boolean isSpecial() {
    return special;
  }
  /** the rules of RuleWizard rule files keep their description in the file */
  boolean isDocumentationSkipped() {
    return hasRuleFile();
  }

  /**
   * Prefers the rule file's help. If there is no file, or the file returns null, dots in the id
   * become underscores to form the context-help key, so "A.B" is looked up as "A_B". The result
   * can still be null.
   */
  String[] getHelp() {
    String[] help = null;
    if (help == null && ruleFile != null)
      help = ruleFile.getHelp();
    if (help == null) {
      final String id2 = _id.replace('.', '_');
      help = ContextHelp.getHelp(id2);
    }
    return help;
  }

////////////////////////////////////////////////////////////////////////////////
// View Rule Description MI

  public GMenuItem getViewRuleDescriptionMI(Frame parentFrame) {
    return new ViewRuleDescriptionMI(this, parentFrame);
  }

  private static class ViewRuleDescriptionMI extends GMenuItem {
    private final Rule rule;
    ViewRuleDescriptionMI(Rule rule, Frame parentFrame) {
      super(JtestGUIRB.getString("Rule.ViewRuleDescription"), parentFrame);
      this.rule = rule;
    }
    /**
     * The dialog title is the id and short description. The body is the joined help lines, or a
     * fixed fallback text when there is no help.
     */
    protected void action() {
      final String message = getDescription();
      new MsgDialog(getParentFrame(), rule.getId() + ": " + rule.getShortDescription(),
                    message, false);
    }
    protected String[] getHelp() {
      return super.getHelp("CWJViewRuleDescriptionMI");
    }
    private String getDescription() {
      final String[] help = rule.getHelp();
      if (help == null)
        return "No description available.";
      return Util.toString(help);
    }
  }

////////////////////////////////////////////////////////////////////////////////
// Disable RuleMI

  public GMenuItem getDisableRuleMI(Frame parentFrame) {
    return new DisableRuleMI(this, parentFrame);
  }

  private static class DisableRuleMI extends GMenuItem {
    private final Rule rule;
    DisableRuleMI(Rule rule, Frame parentFrame) {
      super(JtestGUIRB.getString("Rule.DisableThisRule"), parentFrame);
      this.rule = rule;
    }
    protected void action() {
      // Disabling goes through the parameters singleton, not through any state held by this rule.
      RulesParametersN.instance().disableRule(rule);
    }
  }

////////////////////////////////////////////////////////////////////////////////

  boolean isUserDefined() {
    // Only rules backed by a rule file can count as user defined.
    if (ruleFile == null)
      return false;
    else
      return ruleFile.isUserDefined();
  }
  /**
   * Only rules with a rule file are deleted, and the file's result is returned. All others go to
   * Util.NYI and report false.
   */
  boolean delete(Frame parentFrame) {
    if (ruleFile != null)
      return ruleFile.delete(parentFrame);
    Util.NYI();
    return false;
  }
}

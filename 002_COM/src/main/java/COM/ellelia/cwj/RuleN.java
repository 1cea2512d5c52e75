/*
 * Tree leaf for one Rule inside one RulesParametersN. It adds active state, a sort priority, text
 * printing and popup menus. It stores only the rule's raw name and resolves the Rule again through
 * Rules.getRuleFor on each use, so id, severity and help follow the current rule registry. Active
 * state is delegated to ActiveImpl and, in run-only mode, further filtered by RunOnlyInfo.
 * Rule-file rules can be edited in the RuleWizard in background work, which then reloads the
 * user-defined rules, or deleted from the global parameters.
 */
package COM.ellelia.cwj;

import COM.ellelia.jtestgui.AgentParmsN;
import COM.ellelia.jtestgui.GlobalParmsN;
import COM.ellelia.jtestgui.JTestAllUI;
import COM.ellelia.jtestgui.Main;
import COM.ellelia.jtestgui.RunOnlyInfo;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.HtmlStrings;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.Work;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectPackageLeafMember;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

public class RuleN extends TreeObjectPackageLeafMember implements ActiveIF {

  /**
   * Lookup key for Rules.getRuleFor. The Rule object itself is never stored here.
   */
  private String      _ruleName;
  private RulesParametersN _rpN;
  private int         _priority;
  private ActiveImpl  _activeImpl;

  private EditRuleMI  _editRuleMI;

  public static final long serialVersionUID = 1;

  /**
   * Metric rules sort by their index in Metrics. Other rules sort by severity times 10000, shifted
   * by the built-in priority minus 1000 when BuiltinRules knows the id. For example, severity 2
   * with built-in priority 1005 gives 20000 + 5 = 20005; without a built-in priority it stays
   * 20000.
   */
  public RuleN(Rule rule, RulesParametersN rpN) {
    _ruleName = rule.getRawName();
    _rpN = rpN;
    _activeImpl = new ActiveImpl(this);
    // getId and getSeverity resolve through _ruleName, so that field must be assigned above before
    // these calls.
    final String id = getId();
    if (Metrics.isBuiltinMetricRule(rule)) {
      _priority = Metrics.indexOf(id);
    }
    else {
      _priority = getSeverity() * 10000;
      final int pr0 = BuiltinRules.priority(id);
      if (pr0 != -1)
        _priority += (pr0 - 1000);
    }
  }
  /**
   * These hooks do nothing in this class.
   */
  void loadProperties(Hashtable properties) {}
  void saveProperties(Hashtable properties) {}
  boolean isLocked() {
    return _rpN.isLocked();
  }
  /**
   * Null when this node already belongs to the global parameters; otherwise the same rule's node
   * in the global set.
   */
  RuleN getGlobalRuleN() {
    if (_rpN.getParmsN() instanceof GlobalParmsN)
      return null;
    return GlobalParmsN.getInstance().getRulesParametersN().get(getRule());
  }
  /**
   * Null for agent parameters or when no UI object exists; otherwise the same rule's node in the
   * UI's parameters.
   */
  RuleN getUiRuleN() {
    if (_rpN.getParmsN() instanceof AgentParmsN)
      return null;
    final JTestAllUI jTestAllUI = Main.getJTestAllUI();
    if (jTestAllUI == null)
      return null;
    return jTestAllUI.getRulesParametersN().get(getRule());
  }
  /**
   * A rule is reported only when it is not special, is active, and the non-null severity levels
   * include its severity.
   */
  boolean isReported(SeverityLevelsN severityLevelsN) {
    if (isSpecial())
      return false;
    if (!isActive())
      return false;
    if (severityLevelsN == null)
      return false;
    return severityLevelsN.isActiveLevel(getSeverity());
  }
  public void setDirty(final boolean dirty) {
    _rpN.setDirty(dirty);
  }
  void writeRule(BufferedWriter bw) throws IOException {}
  private boolean isSpecial() {
    return getRule().isSpecial();
  }
  boolean isUserDefined() {
    return getRule().isUserDefined();
  }
  public Rule getRule() {
    return Rules.getRuleFor(_ruleName);
  }
  String getRawName() {
    return getRule().getRawName();
  }
  String getNameOrPath() {
    return getRule().getNameOrPath();
  }
  public RulesParametersN getRulesParametersN() {
    return _rpN;
  }
  public String toString() {
    final Rule rule = getRule();
    final String s0 = rule.getShortDescription();
    // Produces the description followed by "  (" + the plainClassName of the id + "-" + the
    // severity + ")".
    return s0 + "  (" + Util.plainClassName(rule.getId()) + "-" + getSeverity() + ")";
  }
  protected void superPrint(PrintWriter out, int level, boolean asHtml) {
    super.print(out, level, asHtml);
  }
  /**
   * Prints the indent, then "{x}" for an enabled active rule, "{ }" for an enabled inactive one,
   * or three spaces when disabled. Then come the label, a ": disabled" suffix for disabled nodes,
   * and an HTML line break when asHtml is set.
   */
  public void print(PrintWriter out, int level, boolean asHtml) {
    TreeObject.printTab(out, level, asHtml);
    final boolean isEnabled = isEnabled();
    final boolean isActive = isActive();
    if (isEnabled) {
      out.print('{');
      out.print(isActive ? 'x' : ' ');
      out.print('}');
    }
    else {
      out.print("   ");
    }
    out.print(' ');
    out.print(getNodeString(asHtml));
    if (!isEnabled)
      out.print(": disabled");
    HtmlStrings.printHtmlBr(out, asHtml);
  }
  protected void singleClick() {
    // A click toggles through setActive, not through setActive0.
    setActive(!isActive());
  }
  String getId() {
    final Rule rule = getRule();
    if (rule == null)
      return null;
    return rule.getId();
  }
  public String packageName() {
    return getRule().getId();
  }
  public int priority() {
    return _priority;
  }
  private int getSeverity() {
    return getRule().getSeverity();
  }
  protected String[] getHelp() {
    return getRule().getHelp();
  }

  /**
   * In run-only mode a rule must pass both its own flag and RunOnlyInfo; otherwise only its own
   * flag counts.
   */
  public boolean isActive() {
    boolean b = _activeImpl.isActive();
    if (RunOnlyInfo.active())
      b = b && RunOnlyInfo.isRuleActive(getRule());
    return b;
  }
  public void setActive(boolean active) {
    _activeImpl.setActive(active);
  }
  public void setActive0(boolean active) {
    _activeImpl.setActive0(active);
  }
  public void nodeChanged() {
    super.nodeChanged();
    // Recomputes the parent after every change so its counts follow this node's state.
    recalculateParentMultiplicity();
  }
  int getState3() {
    return _activeImpl.getState3();
  }
  void setState(final int state) {
    _activeImpl.setStateAndNotify(state);
  }

  public Icon getIcon() {
    return _activeImpl.getIcon();
  }
  /**
   * Extends ActiveImpl's menu with the description item. Rule-file rules also get Edit and Delete
   * when user defined, or View otherwise.
   */
  public JPopupMenu getPopupMenu() {
    final JPopupMenu menu = _activeImpl.getPopupMenu(super.getPopupMenu());
    menu.addSeparator();
    menu.add(getRule().getViewRuleDescriptionMI(getParentFrame()));
    if (getRule().hasRuleFile()) {
      menu.addSeparator();
      if (isUserDefined()) {
        menu.add(getEditRuleMI(JtestGUIRB.getString("JtestCommon.Edit")));
        menu.add(new DeleteRuleMI(this));
      }
      else
        menu.add(getEditRuleMI(JtestGUIRB.getString("JtestCommon.View")));
    }
    return menu;
  }
  /**
   * The item is created once and reused, so the label passed on the first call stays even if a
   * later call passes another.
   */
  private EditRuleMI getEditRuleMI(String edit) {
    if (_editRuleMI == null)
      _editRuleMI = new EditRuleMI(this, edit);
    return _editRuleMI;
  }

////////////////////////////////////////////////////////////////////////////////
// Edit RuleMI

  private static class EditRuleMI extends GMenuItem {
    private final RuleN ruleN;
    EditRuleMI(final RuleN ruleN, String context) {
      super(context + ' ' + JtestGUIRB.getString("RuleN.RuleWizardRule"), ruleN.getParentFrame());
      this.ruleN = ruleN;
    }
    protected void action() {
      // Starts the wizard in background work, then waits here until RuleWizard reports it has
      // loaded.
      ruleN.new RuleWizardWork(this).start();
      RuleWizard.waitForLoaded();
    }
  }
  private class RuleWizardWork extends Work {
    RuleWizardWork(GMenuItem mi) {
      super(mi);
    }
    protected Object work() {
      RuleWizard.invokeIt(getRule());
      return null;
    }
    protected void workEndsAction() {
      // Reloads user-defined rules after the wizard ends so that edits show up in the tree.
      RulesParametersN.instance().reloadUserDefinedRulesN();
    }
  }

////////////////////////////////////////////////////////////////////////////////
// Delete RuleMI

  private static class DeleteRuleMI extends GMenuItem {
    private final RuleN ruleN;
    DeleteRuleMI(final RuleN ruleN) {
      super(JtestGUIRB.getString("RuleN.DeleteRuleWizardRule"), ruleN.getParentFrame());
      this.ruleN = ruleN;
    }
    protected void action() {
      // Deletion is allowed only from the global parameters, and the node is removed only when
      // deleting the rule file returns true. In other parameters the user is told to disable the
      // rule instead.
      if (ruleN._rpN.getParmsN() instanceof GlobalParmsN) {
        if (ruleN.getRule().delete(ruleN.getParentFrame()))
          ruleN.deleteMe();
      }
      else {
        ruleN.showMessage(
          "Delete Rules through the Global Test Parameters\n" +
          "  \n" +
          "The rules in the Global Test Parameters are available\n" +
          "to all the Projects. To prevent a rule from being used in\n" +
          "a Project disable it in the Project Test Parameters.");
      }
    }
  }
////////////////////////////////////////////////////////////////////////////////

  protected void ensureTreeIsBuild() {
    // Asking the parameters for their tree forces it to be built; the returned tree is not used.
    _rpN.getParmsN().getTree();
  }
}

/*
 * Keeps a rule node's three-state activation flag and derives from it the effective active value,
 * the tree icon and the popup menu entries. State -1 defers to the global rule node's own
 * isActive, while 0 and 1 are explicit off and on. The constructor picks a starting state without
 * marking the rule dirty. Menu choices go through setState3, which also marks the rule dirty and
 * refreshes the UI rule node.
 */
package COM.ellelia.cwj;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObjectFlagP;

import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

class ActiveImpl implements Serializable {

  private RuleN _ruleN;

  // Three possible state values:
  //   -1 - set to DEFAULT
  //    0 - set to NO
  //    1 - set to YES
  private int _state3;

  public final static long serialVersionUID = 1L;

  ActiveImpl(RuleN R) {
    _ruleN = R;
    setDefaultState();
  }

  /**
   * Example: a built-in rule with id "DBC.PRE" and no global counterpart starts off, "DBC.SYNTAX"
   * starts on, and any rule with a global counterpart starts at -1. Going through setActive0 here
   * keeps the rule clean at startup.
   */
  private void setDefaultState() {
    // Don't set dirty at startup
    if (_ruleN.getGlobalRuleN() != null) {
      _state3 = -1;
    }
    else if ((!_ruleN.isUserDefined()) &&
             (_ruleN.getId().startsWith("DBC.")) &&
             (!_ruleN.getId().equals("DBC.SYNTAX"))
            ) {
      setActive0(false);
    }
    else {
      setActive0(true);
    }
  }

  boolean isActive() {
    // A value of -1 assumes getGlobalRuleN is non-null. The constructor only sets -1 in that case,
    // and the menu only offers "Set to Inherit" when a parent exists.
    if (_state3 == -1) {
      return _ruleN.getGlobalRuleN().isActive();
    }
    else {
      return (_state3 == 1);
    }
  }

  int getState3() {
    return _state3;
  }

  void setActive(boolean b) {
    setState3(b ? 1 : 0);
  }

  void setActive0(boolean b) {
    setStateAndNotify(b ? 1 : 0);
  }

  /**
   * Stores the state and refreshes this node only. It does not mark the rule dirty, so it suits
   * programmatic or initial changes.
   */
  void setStateAndNotify(int newState3) {
    _state3 = newState3;
    _ruleN.nodeChanged();
  }

  /**
   * Used for user-driven changes. It refreshes this node, marks the rule dirty, and then refreshes
   * the UI rule node if there is one.
   */
  private void setState3(int newState3) {
    setStateAndNotify(newState3);
    _ruleN.setDirty();
    RuleN owner = _ruleN.getUiRuleN();
    if (owner != null) {
      owner.nodeChanged();
    }
  }

  public Icon getIcon() {
    return TreeObjectFlagP.sgetIcon(isActive(),
                                    _state3,
                                    _ruleN.getErrorFlag());
  }

  /**
   * Appends to the given menu the items that switch to the other states, and returns the same
   * menu. "Set to Inherit" appears only when a global rule node exists. A state outside -1..1 adds
   * nothing.
   */
  public JPopupMenu getPopupMenu(JPopupMenu JPopupMenu) {
    RuleN parent = _ruleN.getGlobalRuleN();
    switch(_state3) {
      case -1 : // DEFAULT
        JPopupMenu.add(new SetMI(this,
                                 JtestGUIRB.getString("JtestCommon.Enable"),
                                 1 // ENABLE
            ));
        JPopupMenu.add(new SetMI(this,
                                 JtestGUIRB.getString("JtestCommon.Disable"),
                                 0 // DISABLE
            ));
        break;

      case 0 : // DISABLE
        JPopupMenu.add(new SetMI(this,
                                 JtestGUIRB.getString("JtestCommon.Enable"),
                                 1 // ENABLE
            ));
        if (parent != null) {
          JPopupMenu.add(new SetMI(this,
                                   "Set to Inherit",
                                   -1 // DEFAULT
              ));
        }
        break;

      case 1 : // ENABLE
        JPopupMenu.add(new SetMI(this,
                                 JtestGUIRB.getString("JtestCommon.Disable"),
                                 0 // DISABLE
            ));
        if (parent != null) {
          JPopupMenu.add(new SetMI(this,
                                   "Set to Inherit",
                                   -1 // DEFAULT
              ));
        }
        break;
    }
    return JPopupMenu;
  }

  /**
   * Menu item bound to one target state. Its action goes through setState3, so picking it marks
   * the rule dirty.
   */
  private static class SetMI extends GMenuItem {
    // 3 possible values:
    //   -1 - set to DEFAULT
    //    0 - set to NO
    //    1 - set to YES
    private int _state3;
    private final ActiveImpl owner;

    SetMI(ActiveImpl activeImpl, String text, int State3) {
      super(text);
      owner = activeImpl;
      _state3 = State3;
    }

    protected void action() {
      owner.setState3(_state3);
    }
  }

}

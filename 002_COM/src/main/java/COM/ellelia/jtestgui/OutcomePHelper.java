/*
 * Keeps one test outcome's state (0 unknown, 1 correct, 2 incorrect, 3 ignore, 4 error, 5 aborted)
 * in step with its tree error flag, and spreads a state change to the outcome with the same key in
 * related test cases. setStateP changes only this outcome, marks the owning test case dirty when
 * needed and refreshes the flag. setStatePAll sets the outcome itself, then looks up the matching
 * group, regression (secondary) and primary outcomes through the test case's ClassParmsN and sets
 * them by per-state rules. getPopupMenu adds check items that show the current state and call
 * setStatePAll when chosen.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;

class OutcomePHelper {
  //--------------------------------------------------------------
  // constructor
  //--------------------------------------------------------------
  OutcomePHelper(OutcomePIF outcome, JBTestCaseP p) {
    this.outcome = outcome;
    this._JBTestCaseP = p;
    // Sets the flag at construction so the tree shows the outcome's existing state before any
    // change is made.
    updateErrorFlag();
  }
  
  // states: 0 unknown, 1 correct, 2 incorrect, 3 ignore, 4 error, 5 aborted
  void setStateP(int _state, String errorMessage) {
    // The case is marked dirty only when the state really changes and the new state is not
    // aborted: 1 to 2 marks it, while 1 to 1 or any state to 5 does not. State and message are
    // written either way.
    if (outcome.getState() != _state && _state != 5) _JBTestCaseP.setDirtyRTC();
    outcome.setState(_state);
    outcome.setErrorMessage(errorMessage);
    updateErrorFlag();
  }
  
  void setStatePAll(int _state, String errorMessage) { setStatePAll(_state, errorMessage, false); }
  /**
   * The flag matters only for state 1: when true, the secondary outcome is set only if it equals
   * the primary outcome.
   */
  void setStatePAll(int _state, String errorMessage, boolean primarySecondarysetting) {
    outcome.setStateP(_state, errorMessage);

    switch (_state) {
      case 0: // unknown
        {
          OutcomePIF group = findGroupOutcome();
          if (group != null) group.setStateP(0, errorMessage);
          OutcomePIF secondary = findSecondaryOutcome();
          if (secondary != null) secondary.setStateP(0, errorMessage);
          OutcomePIF primary = findPrimaryOutcome();
          // For a reference case the primary is always reset; otherwise it is reset only when it
          // is this same outcome.
          if ( _JBTestCaseP.isReferenceCase() ) primary.setStateP(0, errorMessage);
          else if (primary != null && primary.equals(outcome)) primary.setStateP(0, errorMessage);
        }
      break;

      case 1: // correct
        {
          OutcomePIF group = findGroupOutcome();
          if (group != null) group.setStateP(1, errorMessage);
          OutcomePIF primary = findPrimaryOutcome();
          if ( _JBTestCaseP.isReferenceCase() ) primary.setStateP(1, errorMessage);
          else if (primary != null) {
            primary.setStateP(1, errorMessage);
            // Copies this outcome's value onto the primary, so the primary holds the value just
            // accepted as correct.
            primary.setOutcomeValue(outcome.getOutcomeValue());
          }
          else Util.NYI("FIGURE OUT WHY");
          OutcomePIF secondary = findSecondaryOutcome();
          if (secondary != null) {
            if (primarySecondarysetting) {
              // With the flag set, a secondary that differs from the primary keeps its old state.
              if (secondary.equals(primary)) secondary.setStateP(1, errorMessage);
            }
            else secondary.setStateP(1, errorMessage);
          }
        }
      break;

      case 2: // incorrect
        {
          OutcomePIF group = findGroupOutcome();
          if (group != null) group.setStateP(2, errorMessage);
          OutcomePIF secondary = findSecondaryOutcome();
          if (secondary != null) secondary.setStateP(2, errorMessage);
          OutcomePIF primary = findPrimaryOutcome();
          if ( _JBTestCaseP.isReferenceCase() ) primary.setStateP(2, errorMessage);
          else if (primary != null && primary.equals(outcome)) primary.setStateP(2, errorMessage);
        }
      break;

      case 3: // ignore
        {
          OutcomePIF group = findGroupOutcome();
          if (group != null) group.setStateP(3, errorMessage);
          OutcomePIF secondary = findSecondaryOutcome();
          if (secondary != null) secondary.setStateP(3, errorMessage);
          OutcomePIF primary = findPrimaryOutcome();
          // Ignore follows the correct branch: the primary is set whenever it is found and takes
          // this outcome's value.
          if ( _JBTestCaseP.isReferenceCase() ) primary.setStateP(3, errorMessage);
          else if (primary != null) {
            primary.setStateP(3, errorMessage);
            primary.setOutcomeValue(outcome.getOutcomeValue());
          }
        }
      break;

      case 4: // error
        {
          OutcomePIF group = findGroupOutcome();
          if (group != null) group.setStateP(4, errorMessage);
          OutcomePIF secondary = findSecondaryOutcome();
          if (secondary != null) secondary.setStateP(4, errorMessage);
          OutcomePIF primary = findPrimaryOutcome();
          // Unlike unknown and incorrect, error sets any primary that is found, even when it is a
          // different outcome.
          if ( _JBTestCaseP.isReferenceCase() ) primary.setStateP(4, errorMessage);
          else if (primary != null) primary.setStateP(4, errorMessage);
        }
      break;

      case 5: // aborted
        {
          // Aborted changes only the group and secondary outcomes, and the primary keeps its
          // state.
          OutcomePIF group = findGroupOutcome(); // no primary
          if (group != null) group.setStateP(5, errorMessage);
          OutcomePIF secondary = findSecondaryOutcome();
          if (secondary != null) secondary.setStateP(5, errorMessage);
        }
      break;

      default:
        {
          // Any state outside 0 to 5 ends here after this outcome has already been set.
          Util.NYI();
        }
    }
  }
  
  
  //--------------------------------------------------------------
  // popupmenu
  //--------------------------------------------------------------
  JPopupMenu getPopupMenu() {
    // Builds on the parent's menu, so the parent's entries come first. The separator is added only
    // when the menu already has items.
    JPopupMenu popupmenu = outcome.getParentPopupMenu();
    
    if (popupmenu.getComponentCount()>0) {
      popupmenu.addSeparator();
    }
    
    JCheckBoxMenuItem jbCorrect       = new JCheckBoxMenuItem(JtestGUIRB.getString("OutcomePHelper.Mark_as_Correc")),
                      jbIncorrect     = new JCheckBoxMenuItem(JtestGUIRB.getString("OutcomePHelper.Mark_as_Incorrect")),
                      jbIgnore        = new JCheckBoxMenuItem(JtestGUIRB.getString("OutcomePHelper.Mark_as_Ignore")),
                      jbUnknown       = new JCheckBoxMenuItem(JtestGUIRB.getString("OutcomePHelper.Mark_as_Unknown"));
    
    // States 4 and 5 leave every item unchecked, because the menu offers no item for error or
    // aborted.
    switch (outcome.getState()) {
      case 1:
        jbCorrect.setState(true);
      break;

      case 2:
        jbIncorrect.setState(true);
      break;

      case 0:
        jbUnknown.setState(true);
      break;

      case 3:
        jbIgnore.setState(true);
      break;
    }
    
    jbCorrect.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          OutcomePHelper.this.setStatePAll(1, null);
        }
      }
    );
    jbIncorrect.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          // Only the incorrect item passes a message. The other items pass null.
          String errorMessage = JtestGUIRB.getString("OutcomePHelper.Error_state_explicitly_set_by_user");
          OutcomePHelper.this.setStatePAll(2, errorMessage);
        }
      }
    );
    
    jbUnknown.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          OutcomePHelper.this.setStatePAll(0, null);
        }
      }
    );
    
    jbIgnore.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          OutcomePHelper.this.setStatePAll(3, null);
        }
      }
    );
    
    popupmenu.add(jbCorrect);
    popupmenu.add(jbIncorrect);
    popupmenu.add(jbUnknown);
    popupmenu.add(jbIgnore);
    
    return popupmenu;
  }
  
  //--------------------------------------------------------------
  // private stuff
  //--------------------------------------------------------------
  private OutcomePIF outcome;
  private JBTestCaseP _JBTestCaseP = null;
  
  /**
   * Maps state to flag: correct gives 1, incorrect 2, unknown 3, and ignore, error and aborted
   * give 0. Other values call NYI and then return 0.
   */
  static int toErrorFlag(int state) {
    switch (state) {
      case 1:
        return 1;
        
      case 5:
        return 0;

      case 0:
        return 3;
        
      case 4:
        return 0;
        
      case 3:
        return 0;
        
      case 2:
        return 2;
    }

    Util.NYI(Integer.toString(state));
    return 0;
  }
  
  /**
   * The cast requires every outcome given to the constructor to also be a TreeObject, or it throws
   * ClassCastException.
   */
  private void updateErrorFlag() {
    ((TreeObject) outcome).setErrorFlag(toErrorFlag(outcome.getState()), outcome.getErrorMessage());
  }
  
  private ClassParmsN getClassParmsN() { return _JBTestCaseP.getClassParmsN(); }
  private OutcomePIF findPrimaryOutcome(){
    // The primary case is found by matching this test case in the primary list, and its outcome by
    // this outcome's key. Null is returned when no case matches.
    JBTestCaseP primary = getClassParmsN().getPrimaryTestCasesP().findTestCase(_JBTestCaseP);
    if (primary != null) return primary.getOutcomeP(outcome.getKey());
    return null;
  }

  private OutcomePIF findGroupOutcome(){
    {
      // The auto list is searched before the user list and the first match wins. Null is returned
      // when neither list holds the case.
      JBTestCasesP ai = getClassParmsN().getAutoTestCasesP();
      if (ai != null){
        JBTestCaseP aiTest = ai.findTestCase(_JBTestCaseP);
        if (aiTest != null){
          return aiTest.getOutcomeP(outcome.getKey());
        }
      }
    }
    {
      JBTestCasesP ai = getClassParmsN().getUserTestCasesP();
      if (ai != null){
        JBTestCaseP aiTest = ai.findTestCase(_JBTestCaseP);
        if (aiTest != null){
          return aiTest.getOutcomeP(outcome.getKey());
        }
      }
    }
    return null;
  }

  private OutcomePIF findSecondaryOutcome(){
    // The secondary outcome comes from the regression test case paired with this test case.
    JBTestCaseP secondaryTestCase = getClassParmsN().getRegressionTestCase(_JBTestCaseP);
    if (secondaryTestCase != null) return secondaryTestCase.getOutcomeP(outcome.getKey());
    return null;
  }
  
  private void verbose(String s){
  	// Tags verbose output with this class name.
  	Util.verbose("OutcomePHelper", s);
  }  
}

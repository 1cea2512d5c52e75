/*
 * Suppression record stored as a three-slot Vector holding class name, rule id and comment, in
 * that order. make builds either a blank record or one filled from a RuleViolation. equals checks
 * whether a violation matches the record.
 */
package COM.ellelia.cwj;

import java.io.Serializable;
import java.util.Vector;

class CWJSuppression extends Vector implements Serializable {

  public final static long serialVersionUID = 1L;

  private CWJSuppression() {
    this(null);
  }

  private CWJSuppression(RuleViolation RV) {
    // setSize(3) fills the slots with nulls so that setElementAt at indexes 0 to 2 works. Without
    // it, those calls would throw ArrayIndexOutOfBoundsException.
    super(3);
    setSize(3);
    if (RV == null) {
      setClassName("");
      setRuleId("");
    }
    else {
      setClassName(RV.getClassName());
      setRuleId(RV.getRuleId());
    }
    setComment("");
  }

  static CWJSuppression make() {
    return new CWJSuppression();
  }

  static CWJSuppression make(RuleViolation RV) {
    return new CWJSuppression(RV);
  }

  private String getCl() {
    return (String)elementAt(0);
  }

  private String getRuleId() {
    return (String)elementAt(1);
  }

  private void setClassName(String s) {
    setElementAt(s, 0);
  }

  private void setRuleId(String s) {
    setElementAt(s, 1);
  }

  private void setComment(String s) {
    setElementAt(s, 2);
  }

  /**
   * This overloads rather than overrides Object.equals, and it ignores the comment. Any null field
   * gives false. Values are compared after trimming, so " Foo" matches "Foo".
   */
  boolean equals(RuleViolation V) {
    String Cl = getCl();
    String RuleId = getRuleId();
    String vCl = V.getClassName();
    String vRuleId = V.getRuleId();
    if ((Cl == null) ||
        (RuleId == null) ||
        (vCl == null) ||
        (vRuleId == null)) {
      return false;
    }
    if (Cl.trim().equals(vCl.trim()) &&
        RuleId.trim().equals(vRuleId.trim())) {
      return true;
    }
    return false;
  }

}

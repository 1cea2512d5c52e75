package COM.ellelia.jtestgui;

import COM.ellelia.cwj.RuleViolation;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.Util;

import java.util.Hashtable;

/**
 * Filters out violations or runtime exceptions
 * in demo mode once the same violation
 * or runtime exception has appeared more than 3 times.
 */
class AgentDemo {

  private static final int THRESHOLD = 3;
  private static Hashtable _table;

  static {
    reset();
  }

  /**
   * Marks the RuleViolation object as demo-filtered
   * if we are in demo mode and identical
   * violations appeared more than three times.
   *
   * @param   V  A RuleViolation object.
   *
   */
  static void filter(final RuleViolation V) {
    if (filter(V.getRule().getId())) {
      V.setDemo();
    }
  }
  static void filter(final RuntimeExceptionP REP) {
    final String Name = REP.getJBExceptionP().getJBException().getName();
    if (filter(Name)) {
      REP.setDemo();
    }
  }
  private static boolean filter(final String Key) {
    if (!JtestLicense.optionDemo()) return false;
    if (!Main.getJtestUI().isAgentRunning()) return false;

    final boolean R = countOccurrence(Key) > THRESHOLD;

    if (R) {
      verbose("filtered out: " + Key);
    }

    return R;
  }

  private static int countOccurrence(final String Key) {
    Integer I = (Integer) _table.get(Key);
    if (I == null) I = new Integer(0);
    final int N = I.intValue() + 1;
    _table.put(Key, new Integer(N));
    return N;
  }
  static void reset() {
    _table = new Hashtable();
  }
  private static void verbose(final String M) {
    Util.verbose("AgentDemo", M);
  }
}

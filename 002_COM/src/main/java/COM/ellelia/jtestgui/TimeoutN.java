/*
 * A timeout parameter node, in seconds. An empty field reads as 600, and text that is not an
 * integer falls back to 600 in getIntValue. The check rejects only negative values.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;

class TimeoutN extends ParmsTFN {

  static public final long serialVersionUID = 1;

  TimeoutN(ParmsN pN) {
    super(pN, JtestGUIRB.getString("AgentParmsN.Timeout"));
    setText("600");
  }

  public int getIntValue() {
    try {
      return Integer.parseInt(getValue());
    } catch (NumberFormatException e) {
      // Any text that is not an int falls back to the default, for example "abc", or "9999999999",
      // which overflows an int.
      return 600;
    }
  }

  public String toString() {
    return super.toString() + " " + JtestGUIRB.getString("AgentParmsN.seconds");
  }
  
  public String getValue() {
    String value = super.getValue();
    // A blank field reads as the default, so both getIntValue and checkMeAction0 see "600" and
    // never parse an empty string.
    if (Util.isEmptyString(value))
      value = "600";
    return value;
  }

  protected String checkMeAction0(boolean userClicked) {
    try {
      int i = Integer.parseInt(getValue());
      // Zero passes this check, because only values below 0 are rejected. Text that cannot be
      // parsed returns the exception text as the error message.
      if (i < 0)
        return "Timeout cannot be negative";
    } catch (NumberFormatException e) {
      return e.toString();
    }
    return null;
  }

  protected boolean isCheckable() {
    return true;
  }

  protected String[] getHelp() {
    return getHelp("Timeout");
  }
}

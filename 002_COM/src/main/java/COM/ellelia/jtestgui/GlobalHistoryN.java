/*
 * A history node whose tree label is the localized global-history string.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.HistoryP;
import COM.ellelia.util.JtestGUIRB;

class GlobalHistoryN extends HistoryP
{
  public static final long serialVersionUID = 1L;
  public String toString() { return JtestGUIRB.getString("JtestCommon.GlobalHistory"); }
}

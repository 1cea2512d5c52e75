/*
 * Adds items to the history node's popup menu: one prints every agent-run history entry to
 * standard output, and one is a metrics-graph submenu. The menu is built on the first request and
 * kept in popupMenu, so later calls return the same instance without adding the items again.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.HistoryP;
import COM.ellelia.util.JtestGUIRB;

import javax.swing.JPopupMenu;

class AgentHistoryN extends HistoryP {

  private JPopupMenu popupMenu;

  final void showAllEntries() {
    // The Class object is looked up by name on first use and kept in the static field; if the
    // class is missing, the lookup fails with NoClassDefFoundError.
    final AgentRunHistoryEntryP[] entries = (AgentRunHistoryEntryP[])getAllLeafsOfType(agentRunHistoryEntryPClass == null ? (agentRunHistoryEntryPClass = classForName("COM.ellelia.jtestgui.AgentRunHistoryEntryP")) : agentRunHistoryEntryPClass);
    for (int I = 0; I < entries.length; I++) {
      System.out.println(entries[I]);
    }
  }
  public JPopupMenu getPopupMenu() {
    if (popupMenu == null) {
      popupMenu = super.getPopupMenu();
      popupMenu.addSeparator();
      final GMenuItem M = new GMenuItem(JtestGUIRB.getString("AgentHistoryN.ListAllEntries"), getParentFrame(),
        new Thread() {
          public void run() {
            showAllEntries();
          }
      });
      popupMenu.add(M);
      popupMenu.addSeparator();
      popupMenu.add(new DrawMetricsGraph(this).getMetricsMenu());
    }
    return popupMenu;
  }
  static Class agentRunHistoryEntryPClass;
 static Class classForName( String className ) {
  try {
   return Class.forName( className );
  } catch( java.lang.ClassNotFoundException x ) {
   throw new java.lang.NoClassDefFoundError( x.getMessage() );
  }
 }
}

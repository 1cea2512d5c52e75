/*
 * Listener for panel-changing, panel-collapsed and panel-expanded notifications, each of which
 * gets a JCPEvent.
 */
package COM.ellelia.util;

import java.util.EventListener;

public interface JCPListener extends EventListener {
    public void panelChanging(JCPEvent e);
    public void panelCollapsed(JCPEvent e);
    public void panelExpanded(JCPEvent e);
}

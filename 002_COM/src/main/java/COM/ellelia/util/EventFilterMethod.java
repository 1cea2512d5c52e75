/*
 * Callback for EventFilter; returning true claims the event and ends the scan.
 */
package COM.ellelia.util;

import java.awt.AWTEvent;

public interface EventFilterMethod {
	public boolean filter(AWTEvent event);
}

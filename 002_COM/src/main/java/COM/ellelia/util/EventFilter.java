/*
 * Offers an AWT event to each stored EventFilterMethod in order and reports true as soon as one
 * claims it.
 */
package COM.ellelia.util;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.util.Vector;

public class EventFilter {
	public EventFilter(Frame frame) {
		_frame = frame;
	}
	public boolean filter(AWTEvent event) {
		for (int i = 0; i < filters.size(); i++) {
			EventFilterMethod eventFilterMethod = (EventFilterMethod) filters
					.elementAt(i);
			// A null entry stops the scan with false.
			if (eventFilterMethod == null) {
				return false;
			} else {
				if (eventFilterMethod.filter(event))
					return true;
			}
		}
		return false;
	}
	private Vector filters = new Vector();
	private Frame _frame;
}

/*
 * Sets up a ProgressMonitor on a fixed 0 to 100 range that waits one second both before deciding
 * to pop up and before popping up, and calls Util.yield after every progress update.
 */
package COM.ellelia.util;

import java.awt.Component;

import javax.swing.ProgressMonitor;

class GProgressMonitor extends ProgressMonitor {

/*****************************************************************
*
* GProgressMonitor
*
*****************************************************************/

public GProgressMonitor
(
	Component parentComponent,
	Object	  message
) {

// super

	super(parentComponent, message, null, 0, 100);

// improve look

	setMillisToDecideToPopup(1000);
	setMillisToPopup        (1000);
}

/*****************************************************************
*
* setProgress
*
* Each variant yields after updating the progress.
*
*****************************************************************/
	
public void setProgress
(
	int progress
) {
	super.setProgress(progress);
	Util.yield();
}

public void setProgress
(
	int progress,
	int total
) {
	if (total == 0) {
		Util.NYI();
	} else {
		// Converts to a percentage with truncation; for example, progress 30 of 120 gives 100 * 30
		// / 120 = 25.
		super.setProgress(100 * progress / total);
	}
	Util.yield();
}

public void setProgress
(
	int progress,
	int total,
	int from,
	int to
) {
	// Maps into the sub-range from..to; for example, step 1 of 4 between 20 and 60 gives 20 + 1 *
	// 40 / 4 = 30.
	super.setProgress(from + progress * (to - from) / total);
	Util.yield();
}

}

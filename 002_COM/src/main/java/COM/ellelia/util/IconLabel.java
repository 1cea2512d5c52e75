/*
 * A label with a lowered bevel border that shows a normal icon and switches to a working icon
 * while work is in progress. setWorking either swaps the icon directly or starts a thread that
 * alternates the two icons until it is stopped, after which the normal icon is restored. Both
 * icons are loaded once by name in the constructor.
 */
package COM.ellelia.util;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class IconLabel extends JLabel implements NotionOfWorking {
    private Icon normalIcon;
    private Icon workingIcon;
    private WorkingThread workingThread;

    public void setPaused(boolean paused) {
    }

    public void resetNotionOfWorking() {
    }

    public IconLabel() {
        // The default constructor uses the icon names "bugs.gif" and "bugsb.gif".
        this("bugs.gif", "bugsb.gif");
    }

    private IconLabel(String normalIconName, String workingIconName) {
        normalIcon = Util.getImageIcon(normalIconName);
        workingIcon = Util.getImageIcon(workingIconName);
        this.setIcon(normalIcon);
        Border outsideBorder =
                new BevelBorder(BevelBorder.LOWERED);
        // The inner empty border pads 2 px at the top and left and 1 px at the bottom and right,
        // inside the bevel.
        Border insideBorder = new EmptyBorder(new Insets(2, 2, 1, 1));
        setBorder(new CompoundBorder(outsideBorder, insideBorder));
    }

    public void setWorking(boolean working) {
        if (usesAnimation()) {
            if (working) {
                workingThread = new WorkingThread(this);
                workingThread.start();
            } else {
                // Turning work off when no thread was started does nothing.
                if (workingThread == null) {
                    return;
                }
                // stopWorking only sets a flag, so the thread finishes its current pass, which
                // also ends on the normal icon.
                workingThread.stopWorking();
                setIcon(normalIcon);
                workingThread = null;
            }
        } else {
            if (working) {
                setIcon(workingIcon);
            } else {
                setIcon(normalIcon);
            }
        }
    }

    private boolean usesAnimation() {
        // Because this returns false, setWorking takes the direct icon-swap branch.
        return false;
    }

    private static class WorkingThread extends UThread {
        private boolean stopped;
        private final IconLabel label;

        WorkingThread(IconLabel label) {
            super("IconLabel.WorkingThread");
            this.label = label;
        }

        public void run() {
            stopped = false;
            // Each pass shows the working icon for 200 ms, then the normal icon, and checks the
            // flag right after.
            while (!stopped) {
                label.setIcon(label.workingIcon);
                Util.sleep(200);
                label.setIcon(label.normalIcon);
            }
        }

        public void stopWorking() {
            stopped = true;
        }
    }

    /**
     * This static accessor returns the normal icon of the given label.
     */
    static Icon getNormalIcon(IconLabel iconLabel) {
        return iconLabel.normalIcon;
    }
}

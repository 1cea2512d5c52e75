/*
 * Shared cursors: the AWT default and wait cursors, and two custom cursors built from GUI images
 * with their hotspot at the top-left corner. Also compares two cursors.
 */
package COM.ellelia.util;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;

//==============================================================================
//  PSCursor
//==============================================================================
public class PSCursor {

    public static final Cursor DEFAULT_CURSOR = Cursor.getDefaultCursor();
    public static final Cursor RIGHT_MOUSE_CLICK_CURSOR = Toolkit.getDefaultToolkit().createCustomCursor(
            Util.getGUIimage("mouseCursor.gif"), new Point(0, 0), "mouse");
    public static final Cursor HELP_CURSOR = Toolkit.getDefaultToolkit().createCustomCursor(Util.getGUIimage("helpCursor.gif"), new Point(0, 0), "help");
    public static final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

    /**
     * Returns false if either cursor is null, even when both are. It returns true for the same
     * object, and otherwise only when both type and name match, so two separately created custom
     * cursors with the same name count as equal.
     */
    static boolean equals(Cursor c1, Cursor c2) {
        if (c1 == null || c2 == null) {
            return false;
        }
        if (c1 == c2) {
            return true;
        }
        if ((c1.getType() == c2.getType())
                && (c1.getName().equals(c2.getName()))) {
            return true;
        } else {
            return false;
        }
    }

}

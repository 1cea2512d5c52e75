/*
 * Declares two cursors, a special one and a default, that implementers supply.
 */
package COM.ellelia.util;

import java.awt.Cursor;

public interface SpecialCursorAttached

{
	public Cursor getSpecialCursor();
	public Cursor getDefaultCursor(); 
}

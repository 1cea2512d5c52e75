/*
 * Checks that DbcOptions.load builds a new instance from a preferences file on top of the
 * defaults, that values changed and written with storeOptionsFile come back on the next load, and
 * that an internal flag set true is not read back.
 */
package com.ellelia.dbc;

import java.awt.Rectangle;
import java.io.File;

import junit.framework.TestCase;

/** DbC options kept in a preferences file, on top of their defaults. */
public class DbcOptionsTest extends TestCase
{
    public void testOptionsAreStoredInTheirFileAndReadBack() throws Exception
    {
        File file = File.createTempFile("zalmenix", ".preferences");
        // Only the unique name is kept: with no file there, the first load reads nothing, so every
        // value is its default and @pre is on.
        file.delete();
        DbcOptions.load(false, file);
        DbcOptions options = DbcOptions.instance();
        assertTrue(options.instrument("pre"));
        // processTagFlag returns null when the tag is set and an error message for a tag it does
        // not know.
        assertNull(options.processTagFlag("pre", "off"));
        assertNotNull(options.processTagFlag("nosuchtag", "on"));
        options.setRectangle(DbcOptions.getMonitorGUIBoundsKey(), new Rectangle(1, 2, 30, 40));
        options.setBoolean(DbcOptions.DO_CLASS_MERGING, true); // internal: not stored by a release
        options.storeOptionsFile();

        DbcOptions.load(false, file);
        DbcOptions back = DbcOptions.instance();
        assertNotSame(options, back);
        assertFalse(back.instrument("pre"));
        assertTrue(back.instrument("post"));
        assertEquals(new Rectangle(1, 2, 30, 40), back.getMonitorGUIBounds());
        assertFalse(back.getBoolean(DbcOptions.DO_CLASS_MERGING));
    }
}

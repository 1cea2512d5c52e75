/*
 * Holds preference settings stored in dbc_preferences.properties under
 * DbcOptions.installRootUser(), as one shared instance that instance() creates on first use,
 * setOptions can replace and store() writes back to disk.
 */
package com.ellelia.dbc.drivers;

import COM.ellelia.util.Options;

import com.ellelia.dbc.DbcOptions;

import java.io.File;

class DbcPreferencesOptions extends Options {
    //----------------------------------------------------------------------
    // PRIVATE DATA MEMBERS
    //----------------------------------------------------------------------

    private static DbcPreferencesOptions _options;

    //----------------------------------------------------------------------
    // PRIVATE METHODS
    //----------------------------------------------------------------------

    private DbcPreferencesOptions (File optionsFile) {
        super (optionsFile);
    }

    private DbcPreferencesOptions () {
    }

    //----------------------------------------------------------------------
    // PUBLIC METHODS
    //----------------------------------------------------------------------

    public static File sgetOptionsFile () {
        return new File (DbcOptions.installRootUser(), "dbc_preferences.properties");
    }    

    public static void load () {
        load (true);
    }

    public static void load (boolean resetOptionsWithDiskValues) {
        // Always builds a fresh object from the file and swaps it in, so code still holding an
        // earlier instance() result keeps reading the old object.
        setOptions (new DbcPreferencesOptions (sgetOptionsFile ()));
    }

    public static void setOptions (DbcPreferencesOptions o) {
        _options = o;
    }

    public static DbcPreferencesOptions instance() {
        if (_options == null)
            load ();
        return _options;
    }

    /**
     * Writes the current shared instance to its file; _options must already have been set by
     * instance(), load or setOptions, because this method does not load it first.
     */
    static void store () {
        _options.storeOptionsFile();
    }

    /*-----------------
     *
     * Override superclass methods
     *
     *-----------------*/

    protected Options getDefaultOptions() {
        // Built without a file, so defaults come only from setDefaultValues, which adds none.
        DbcPreferencesOptions result = new DbcPreferencesOptions();
        result.setDefaultValues();
        return result;
    }

    public void setDefaultValues() {
    }

}

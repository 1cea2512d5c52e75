package com.ellelia.dbc;

import com.ellelia.dbc.ci.Cache;

/**
 * This class contains methods for Jtest extension.
 */
public class ForJtest {
    /**
     * Remove the instrumentation cache without printing to the console.
     */    
    public static void cleanCache() {
        Cache.clean(false);
    }
    
    /**
     * Return the shared DbC options.
     */
    public static DbcOptions getOptions() {
        return DbcOptions.instance();
    }
    
    static {
        // Runs once when the class initializes, so options are loaded before either static method
        // runs.
        DbcOptions.load();
    }
}

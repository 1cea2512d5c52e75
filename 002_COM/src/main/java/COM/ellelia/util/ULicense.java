/*
 * Holds license helpers. One check delegates to another class, a no-license notice prints to
 * stderr with a caller-chosen prefix, and a private test compares the current time with a fixed
 * expiry, logging each value through Verbose. Class initialization first calls
 * UNativeLoad.load(null).
 */
package COM.ellelia.util;

import java.util.Date;

/**
Expiration test etc.
*/
public class ULicense
{
    static
    {
        UNativeLoad.load (null);
    }

    public static boolean zalmenixIsLicenseOK ()
    {
        return ZalmenixLicense.isLicenseOK ();
    }
    public static void zalmenixShowNoLicense ()
    {
        // The no-argument form fixes the prefix; both forms write to stderr rather than through
        // Verbose.
        ULicense.zalmenixShowNoLicense("Zalmenix");
    }
    public static void zalmenixShowNoLicense (String prefix)
    {
        System.err.println (prefix + ": no license set, invoke dbc_license to set a license.");
    }

    private static boolean isValid (String additionalProperties)
    {
        java.util.Date now  = new java.util.Date();
        java.util.Date expires = ULicense.EXPIRES;
        ULicense.verbose("now = " + now);
        ULicense.verbose("expires = " + expires);
        // The test is strict, so the exact expiry instant already counts as expired.
        boolean isValid = new java.util.Date().before (expires);
        ULicense.verbose ("isValid: " + additionalProperties + ", valid = " + isValid);
        return isValid;
    }

    private static final java.util.Date EXPIRES = new java.util.Date (
        2001 - 1900,
        3, 9, 23, 59); // April 9, 2001, 23:59
    private static void verbose (String str)
    {
        Verbose.println ("ULicense", str);
    }
}

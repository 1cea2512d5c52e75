package COM.ellelia.util;

import com.stevesoft.pat.FileRegex;
import com.stevesoft.pat.Key;
import com.stevesoft.pat.Regex;

/**
 * Wrapper class for regular expressions.
 * This enables us to use different regular expression packages and switch between
 * them with minimal effort.
 */

public
class Regexp {
        
    /**
     * Checks whether a regular expression matches
     * the given text.<br>
     * 
     * @param regex the regular expression
     * @param s the text to match against
     *
     * @return whether the regular expression matches the text
     */

    public static boolean matches (String regex, String s) {
        if (regex == null && s == null)
            return true;
        
        if (regex == null || s == null)
            return false;

        Regex re = null;

        if (regexType == FILE_REG_EXP) {
            re = new FileRegex (regex);
        }
        else { // regexType == REG_EXP
            re = new Regex (regex);
        }

        boolean b = re.search (s);
        re = null;

        verbose (b + " = (" + regex + ", " + s + ")");
        return b;
    }

    public static void main (String[] args) {
        new Test000 ().setVisible (true);
    }

    private static void verbose (String s) {
        Util.verbose ("Regexp", s);
    }

    public final static int FILE_REG_EXP = 1;
    public final static int REG_EXP = 2;

    private static int regexType;

    static {
        Key.registeredTo ("REGISTRATION-KEY");

        regexType =
            Persist.getInt (JtestGUIRB.getString ("Regexp.RegexType"), FILE_REG_EXP);
        verbose ("RegexType = " + regexType);
    }

    
}// Regexp

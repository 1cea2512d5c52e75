package jtest.wbstubs.java.io;

import java.io.IOException;
import java.io.InputStream;

import jtest.JT;

/******************************************************************************/
/** Implements a InputStreamReader supporting c-wb-int-* test criteria.
 *
 * All InputStreamReader methods are implemented.
**/

public class InputStreamReaderWBS extends BasicReaderWBS {

    //***** CONSTRUCTORS *****
    public InputStreamReaderWBS(InputStream is) {
        if (is == null) throw new NullPointerException("'is' is null");
    }
    public InputStreamReaderWBS(InputStream is, String e) {
        this(is);
        JT.throwException(unsupportedEncodingExceptionClass != null ? unsupportedEncodingExceptionClass :
            (unsupportedEncodingExceptionClass = classForName("java.io.UnsupportedEncodingException")));
    }

    //***** CUSTOM METHODS *****
    public boolean ready() throws IOException { LWBStub.IoException(_closed); return JT.makeBoolean(); }

    //***** UTILITY METHODS *****
    static Class classForName(String name) {
        try { return Class.forName(name); }
        catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }

    //***** CLASS VARIABLES *****
    static Class unsupportedEncodingExceptionClass;  // exception class which might be thrown by some methods
}

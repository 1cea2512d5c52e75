package jtest.wbstubs.java.io;

import java.io.OutputStream;

import jtest.JT;

/******************************************************************************/
/** Implements a OutputStreamWriter supporting c-wb-int-* test criteria.
 *
 * All OutputStreamWriter methods are implemented.
**/

public class OutputStreamWriterWBS extends BasicWriterWBS {
    OutputStreamWriterWBS() {}

    //***** CONSTRUCTORS *****
    public OutputStreamWriterWBS(OutputStream out) {
        if (out == null) throw new NullPointerException("'out' is null");
    }
    public OutputStreamWriterWBS(OutputStream out, String enc) {
        this(out);
        JT.throwException(unsupportedEncodingExceptionClass != null ? unsupportedEncodingExceptionClass :
            (unsupportedEncodingExceptionClass = classForName("java.io.UnsupportedEncodingException")));
    }

    //***** UTILITY METHODS *****
    static Class classForName(String name) {
        try { return Class.forName(name); }
        catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }

    //***** CLASS VARIABLES *****
    static Class unsupportedEncodingExceptionClass;  // exception class which might be thrown by some methods
}

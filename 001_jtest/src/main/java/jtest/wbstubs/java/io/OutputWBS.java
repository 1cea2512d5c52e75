/*
 * Stands in for an output stream in white-box tests. Each write and flush validates its arguments,
 * then hands the closed flag to LWBStub.IoException. close sets that flag and then names
 * IOException through JT.throwException. Subclasses share the protected _closed flag and the
 * lazily cached IOException class.
 */
package jtest.wbstubs.java.io;

import java.io.IOException;
import java.io.OutputStream;

import jtest.JT;
import jtest.WBStub;

/******************************************************************************/
/** Implements a OutputStream supporting c-wb-int-* test criteria.
 *
 * All OutputStream methods are implemented.
**/

class OutputWBS extends LWBStub {
    //***** LEGACY CONSTRUCTOR *****
    OutputWBS() { }

    //***** WBGEN INTERNAL CONSTRUCTOR *****
    OutputWBS(WBStub.Ctor c) {}

    //***** CONSTRUCTORS *****
    OutputWBS(OutputStream out) {
        // Only the null check is done; the stream itself is not kept.
        if (out == null) throw new NullPointerException("'out' is null");
    }

    //***** OVERRIDDEN METHODS *****
    public void close() {_closed = true; JT.throwException(ioExceptionClass != null ? ioExceptionClass :
        (ioExceptionClass = classForName("java.io.IOException"))); }
    public void write(int b) throws IOException { LWBStub.IoException(_closed); }
    public void write(byte b[]) throws IOException {
        if (b == null) throw new NullPointerException("'byte[]' is null");
        LWBStub.IoException(_closed);
    }
    public void write(byte b[], int off, int len) throws IOException {
        if (b == null) throw new NullPointerException("'byte[]' is null");
        // Argument checks come before the closed check, so a bad range is reported even on a
        // closed stream; off 1, len 4 on a 4-byte array gives 5 > 4 and throws.
        if (off < 0) throw new IndexOutOfBoundsException("offset is a negative number");
        if (len < 0) throw new IndexOutOfBoundsException("length is a negative number");
        if (off+len > b.length) throw new IndexOutOfBoundsException("offset + len > byte[].length");
        LWBStub.IoException(_closed);
    }
    public void flush() throws IOException { LWBStub.IoException(_closed); }

    //***** PROTECTED VARIABLES *****
    protected boolean _closed = false;

    //***** UTILITY METHODS *****
    static Class ioExceptionClass;
    static Class classForName(String name) {
        try { return Class.forName(name); }
        catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }
}

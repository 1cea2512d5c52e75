/*
 * A white-box stub standing in for a Writer. Each write checks its arguments as Writer does, then
 * passes the closed flag to LWBStub.IoException, which throws on a closed writer and otherwise
 * hands IOException to JT.throwException. Nothing is written or kept. close sets the flag before
 * its own JT.throwException call, so the writer counts as closed even if that call throws.
 */
package jtest.wbstubs.java.io;

import java.io.IOException;
import java.io.Writer;

import jtest.JT;

/******************************************************************************/
/** Implements a Writer supporting c-wb-int-* test criteria.
 *
 * Base of the *WriterWBS classes: all Writer methods are implemented.
**/

public class BasicWriterWBS extends LWBStub {
    //***** CONSTRUCTORS *****
    BasicWriterWBS() { }
    BasicWriterWBS(Writer out) {
        if (out == null) throw new NullPointerException("'out' is null");
    }

    //***** OVERRIDDEN METHODS *****
    public void close() {_closed = true; JT.throwException(ioExceptionClass != null ? ioExceptionClass :
        (ioExceptionClass = classForName("java.io.IOException"))); }
    public void write(int c) throws IOException { LWBStub.IoException(_closed); }
    public void write(char cbuf[]) throws IOException {
        if (cbuf == null) throw new NullPointerException("'char[]' is null");
        LWBStub.IoException(_closed);
    }
    public void write(char cbuf[], int off, int len) throws IOException {
        if (cbuf == null) throw new NullPointerException("'char[]' is null");
        if (off < 0 || len < 0) throw new IndexOutOfBoundsException("'off' or 'len' < 0");
        // Example: with a cbuf of length 5, off 2 and len 4, the sum is 6 > 5, so the call throws.
        // Argument errors are reported before the closed state, even on a closed writer.
        if (off+len > cbuf.length) throw new IndexOutOfBoundsException("offset + len > char[].length");
        LWBStub.IoException(_closed);
    }
    public void write(String str) throws IOException {
        if (str == null) throw new NullPointerException("String is null");
        LWBStub.IoException(_closed);
    }
    public void write(String str, int off, int len) throws IOException {
        if (str == null) throw new NullPointerException("String is null");
        if (off < 0 || len < 0) throw new IndexOutOfBoundsException("'off' or 'len' < 0");
        // The same range rule applies, measured against the string's length.
        if (off+len > str.length()) throw new IndexOutOfBoundsException("offset + len > String.length()");
        LWBStub.IoException(_closed);
    }
    public void flush() throws IOException { LWBStub.IoException(_closed); }

    //***** PROTECTED VARIABLES *****
    protected boolean _closed = false;
}

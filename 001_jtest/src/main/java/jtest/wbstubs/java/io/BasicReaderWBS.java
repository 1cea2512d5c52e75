/*
 * A white-box stub standing in for a Reader. Each method first rejects bad arguments the way
 * Reader does, then passes the closed flag to LWBStub.IoException, and finally returns a value
 * made by JT. close sets the flag, so every later read, skip or reset that gets past its argument
 * checks throws IOException.
 */
package jtest.wbstubs.java.io;

import java.io.IOException;
import java.io.Reader;

import jtest.JT;

/******************************************************************************/
/** Implements a Reader supporting c-wb-int-* test criteria.
 *
 * Base of the *ReaderWBS classes: all Reader methods are implemented.
**/

public class BasicReaderWBS extends LWBStub {
    //***** CONSTRUCTORS *****
    BasicReaderWBS() { }
    BasicReaderWBS(Reader in) {
        if (in == null) throw new NullPointerException("'in' is null");
    }

    //***** OVERRIDDEN METHODS *****
    public void close() {_closed = true; JT.throwException(ioExceptionClass != null ? ioExceptionClass :
        (ioExceptionClass = classForName("java.io.IOException")));}
    public int read() throws IOException { LWBStub.IoException(_closed); return JT.makeInt(-1, 0xffff); }
    public int read(char[] cbuf) throws IOException {
        if (cbuf == null) {throw new NullPointerException("'char[]' is null");}
        LWBStub.IoException(_closed);
        // The bounds handed to JT are -1, the end-of-stream result of Reader, and the array
        // length.
        return JT.makeInt(-1, cbuf.length);
    }
    public int read(char[] cbuf, int off, int len) throws IOException {
        if (cbuf == null) {throw new NullPointerException("'char[]' is null");}
        if (off < 0 || len < 0) {throw new IndexOutOfBoundsException("'off' or 'len' < 0");}
        // Example: with a cbuf of length 10, off 4 and len 7, the sum is 11 > 10, so the call
        // throws before the closed check.
        if (off + len > cbuf.length) {throw new IndexOutOfBoundsException("offset+length > char[].length");}
        LWBStub.IoException(_closed);
        return JT.makeInt(-1, len);
    }
    public long skip(long n) throws IOException {
        if (n < 0) {throw new IllegalArgumentException("skip value is negative");}
        LWBStub.IoException(_closed);
        return JT.makeLong();
    }
    public void reset() throws IOException { LWBStub.IoException(_closed); }

    //***** PROTECTED VARIABLES *****
    protected boolean _closed = false;
}

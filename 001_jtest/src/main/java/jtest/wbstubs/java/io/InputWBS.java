/*
 * Stands in for an InputStream without reading any data: each read-style method checks its
 * arguments, passes the _closed flag to LWBStub.IoException, then returns a value from a JT
 * generator bounded to the range the real method could return. close sets _closed and then asks
 * JT.throwException to raise IOException, whose class is looked up once and cached in
 * ioExceptionClass.
 */
package jtest.wbstubs.java.io;

import java.io.IOException;
import java.io.InputStream;

import jtest.JT;
import jtest.WBStub;

/******************************************************************************/
/** Implements a InputStream supporting c-wb-int-* test criteria.
 *
 * All InputStream methods are implemented.
**/

public class InputWBS extends LWBStub {

    //***** LEGACY CONSTRUCTOR *****
    public InputWBS() { }

    //***** WBGEN INTERNAL CONSTRUCTOR *****
    InputWBS(WBStub.Ctor c) {}

    //***** CONSTRUCTORS *****
    public InputWBS(InputStream is) {
        if (is == null) throw new NullPointerException("'is' is null");
    }

    //***** OVERRIDDEN METHODS *****
    public void close() {_closed = true; JT.throwException(ioExceptionClass != null ? ioExceptionClass :
        (ioExceptionClass = classForName("java.io.IOException")));}
    public int available() throws IOException { LWBStub.IoException(_closed); return JT.makeIntLb(0); }
    /**
     * Bounds -1 and 255 cover end of stream plus every byte value.
     */
    public int read() throws IOException { LWBStub.IoException(_closed); return JT.makeInt(-1, 255); }
    public int read(byte[] b) throws IOException {
        if (b == null) {throw new NullPointerException("'byte[]' is null");}
        LWBStub.IoException(_closed);
        return JT.makeInt(-1, b.length);
    }
    /**
     * Argument checks run before the closed check, so bad indices fail even on a closed stream.
     */
    public int read(byte[] b, int off, int len) throws IOException {
        if (b == null) {throw new NullPointerException("'byte[]' is null");}
        if (off < 0 || len < 0) {throw new IndexOutOfBoundsException("'off' or 'len' < 0");}
        if (off + len > b.length) {throw new IndexOutOfBoundsException("offset+length > byte[].length");}
        LWBStub.IoException(_closed);
        // Upper bound is len, not b.length; with off 2 and len 3 the bounds are -1 and 3.
        return JT.makeInt(-1, len);
    }
    public long skip(long n) throws java.io.IOException { LWBStub.IoException(_closed); return JT.makeLong(); }
    public void reset() throws IOException { LWBStub.IoException(_closed); }

    //***** PROTECTED VARIABLES *****
    protected boolean _closed = false;

    //***** UTILITY METHODS *****
    static Class ioExceptionClass;
    /**
     * Turns the checked ClassNotFoundException into an error, so the inline lookup in close needs
     * no try block.
     */
    static Class classForName(String name) {
        try { return Class.forName(name); }
        catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }
}

/*
 * Shared helpers of the java.io white-box stubs. They throw for a closed stream and otherwise pass
 * exception classes to JT.throwException. Each class is resolved by name once and cached in a
 * static field.
 */
package jtest.wbstubs.java.io;

import java.io.IOException;

import jtest.JT;
import jtest.WBStub;

/**
 * White-box stubs for java.io.
 */
public class LWBStub extends WBStub {

    //***** UTILITY METHODS *****
    // a closed stream throws; an open one may throw what the stubbed method declares
    static void IoException(boolean closed) throws IOException {
        if (closed) throw new IOException("Stream is closed");
        JT.throwException(ioExceptionClass != null ? ioExceptionClass :
            (ioExceptionClass = classForName("java.io.IOException")));
    }
    /**
     * EOFException is offered first, then IOException, for reads that can hit the end of input.
     */
    static void IoEofException(boolean closed) throws IOException {
        if (closed) throw new IOException("Stream is closed");
        JT.throwException(eofExceptionClass != null ? eofExceptionClass :
            (eofExceptionClass = classForName("java.io.EOFException")));
        JT.throwException(ioExceptionClass != null ? ioExceptionClass :
            (ioExceptionClass = classForName("java.io.IOException")));
    }
    /**
     * A missing class becomes NoClassDefFoundError, an Error, so callers need no checked-exception
     * handling.
     */
    static Class classForName(String name) {
        try { return Class.forName(name); }
        catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }

    //***** CLASS VARIABLES *****
    static Class ioExceptionClass;
    static Class eofExceptionClass;
}

/*
 * Stands in for an object input stream in white-box tests. Each read method first checks the
 * instance's closed flag. It then names the exceptions the real call may raise, by passing their
 * Class objects to JT.throwException or by handing the flag to LWBStub helpers. Finally it returns
 * a value made by a JT factory instead of decoding bytes. Exception and result classes are looked
 * up through classForName and cached in static fields shared by all instances.
 */
package jtest.wbstubs.java.io;

import java.io.IOException;
import java.io.InputStream;

import jtest.JT;

/******************************************************************************/
/** Implements a ObjectInputStream supporting c-wb-int-* test criteria.
 *
 * All ObjectInputStream methods are implemented.
**/

public class ObjectInputStreamWBS extends InputWBS {
    //***** CONSTRUCTORS *****
    public ObjectInputStreamWBS(InputStream in) {
        // The stream goes to the InputWBS constructor first, so the parent's setup runs before the
        // constructor-time exceptions are named.
        super(in);
        // The ternary loads the class only while the static cache is still null and stores it in
        // the same expression, so later instances skip the lookup.
        JT.throwException(ioExceptionClass != null ? ioExceptionClass :
            (ioExceptionClass = classForName("java.io.IOException")));
        JT.throwException(streamCorruptedExceptionClass != null ? streamCorruptedExceptionClass :
            (streamCorruptedExceptionClass = classForName("java.io.StreamCorruptedException")));
    }

    //***** OVERRIDDEN METHODS *****
    public final Object readObject() throws IOException {
        // A closed stream fails here with a plain IOException before any exception class is
        // offered to JT.
        if (_closed) throw new IOException("Stream is closed");
        JT.throwException(optionalDataExceptionClass != null ? optionalDataExceptionClass :
            (optionalDataExceptionClass = classForName("java.io.OptionalDataException")));
        JT.throwException(classNotFoundExceptionClass != null ? classNotFoundExceptionClass :
            (classNotFoundExceptionClass = classForName("java.lang.ClassNotFoundException")));
        JT.throwException(ioExceptionClass != null ? ioExceptionClass :
            (ioExceptionClass = classForName("java.io.IOException")));
        // The result comes from JT.makeObject given Object's Class, not from any bytes of the
        // wrapped stream.
        return JT.makeObject(objectClass != null ? objectClass :
            (objectClass = classForName("java.lang.Object")));
    }
    public void defaultReadObject() throws IOException {
        if (_closed) throw new IOException("Stream is closed");
        JT.throwException(ioExceptionClass != null ? ioExceptionClass :
            (ioExceptionClass = classForName("java.io.IOException")));
        JT.throwException(classNotFoundExceptionClass != null ? classNotFoundExceptionClass :
            (classNotFoundExceptionClass = classForName("java.lang.ClassNotFoundException")));
        JT.throwException(notActiveExceptionClass != null ? notActiveExceptionClass :
            (notActiveExceptionClass = classForName("java.io.NotActiveException")));
    }
    public int available() throws IOException { LWBStub.IoException(_closed); return JT.makeInt(); }

    //***** READ<PRIMITIVE> *****
    public int readInt() throws IOException { LWBStub.IoEofException(_closed); return JT.makeInt(); }
    public boolean readBoolean() throws IOException { LWBStub.IoEofException(_closed); return JT.makeBoolean(); }
    public byte readByte() throws IOException { LWBStub.IoEofException(_closed); return JT.makeByte(); }
    public int readUnsignedByte() throws IOException { LWBStub.IoEofException(_closed); return JT.makeUnsignedByte(); }
    public short readShort() throws IOException { LWBStub.IoEofException(_closed); return JT.makeShort(); }
    public int readUnsignedShort() throws IOException { LWBStub.IoEofException(_closed); return JT.makeUnsignedShort(); }
    public char readChar() throws IOException { LWBStub.IoEofException(_closed); return JT.makeChar(); }
    public long readLong() throws IOException { LWBStub.IoEofException(_closed); return JT.makeLong(); }
    public float readFloat() throws IOException { LWBStub.IoEofException(_closed); return JT.makeFloat(); }
    public double readDouble() throws IOException { LWBStub.IoEofException(_closed); return JT.makeDouble(); }
    /**
     * readUTF hands the flag to LWBStub.IoException rather than IoEofException, and the string it
     * returns is never null.
     */
    public String readUTF() throws IOException { LWBStub.IoException(_closed); return JT.makeNonNullString(); }
    /**
     * Unlike the other reads, readLine reports a closed stream by returning null rather than by an
     * exception.
     */
    public String readLine() throws IOException { if (_closed) return null; return JT.makeNonNullString(); }
    /**
     * The requested count is echoed back, so skipBytes(5) returns 5 whatever the stream holds, and
     * a negative n comes back unchanged.
     */
    public int skipBytes(int n) throws IOException { LWBStub.IoEofException(_closed); return n;}
    public void readFully(byte[] b) throws IOException {
        if (b == null) throw new NullPointerException("'byte[]' is null");
        LWBStub.IoEofException(_closed);
    }
    public void readFully(byte[] b, int off, int len) throws IOException {
        if (b == null) throw new NullPointerException("'byte[]' is null");
        // Checks run in order: null array, negative offset or length, then range end. With off 2,
        // len 3 and a 4-byte array, 2 + 3 = 5 > 4 throws before the closed flag is looked at.
        if (off < 0 || len < 0) throw new IndexOutOfBoundsException("offset or size < 0");
        if (off + len > b.length) throw new IndexOutOfBoundsException("offset+size > byte[].length");
        LWBStub.IoEofException(_closed);
    }

    //***** UTILITY METHODS *****
    static Class classForName(String name) {
        // A missing class becomes NoClassDefFoundError, which is unchecked, so this helper can sit
        // inside the lazy ternaries without a throws clause.
        try { return Class.forName(name); }
        catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }

    //***** CLASS VARIABLES *****
    static Class ioExceptionClass;
    static Class streamCorruptedExceptionClass;
    static Class optionalDataExceptionClass;
    static Class classNotFoundExceptionClass;
    static Class objectClass;
    static Class notActiveExceptionClass;
}

/*
 * Stands in for a random access file in white-box tests, adding file-pointer, seek, length and
 * write methods to the DataInputStreamWBS reads. Each method validates its arguments, then hands
 * this class's own private closed flag to LWBStub.IoException. getFilePointer returns a value from
 * JT.makeLong, and readLine returns a string from JT.makeNonNullString.
 */
package jtest.wbstubs.java.io;

import java.io.IOException;

import jtest.JT;
import jtest.WBStub;

/******************************************************************************/
/** Implements a RandomAccessfile supporting c-wb-int-* test criteria.
 *
 * All RandomAccessfile methods are implemented.
**/

public class RandomAccessFileWBS extends DataInputStreamWBS {
    /**
     * Visible only within the package; the marker argument is passed straight to
     * DataInputStreamWBS.
     */
    RandomAccessFileWBS(WBStub.Ctor c) {super(c);}  // for WBStubGen internal method

    //***** OVERRIDDEN/CUSTOM METHODS *****
    public long getFilePointer() throws IOException {
        LWBStub.IoException(_closed);
        return JT.makeLong();
    }
    public void length() throws IOException {
        LWBStub.IoException(_closed);
    }
    /**
     * A closed file yields null instead of an exception, and final keeps subclasses from changing
     * that.
     */
    public final String readLine() {
        if (_closed) return null;
        return JT.makeNonNullString();
    }
    /**
     * Returns n unchanged, so skipBytes(10) reports 10 bytes skipped.
     */
    public int skipBytes(int n) throws IOException {
        LWBStub.IoException(_closed);
        return n;
    }
    public void seek(long pos) throws IOException {
        // A negative position is rejected before the closed check, so seek(-1) always throws this
        // message, whether or not the file is closed.
        if (pos < 0) {
            throw new IOException("seek position < 0");
        }
        LWBStub.IoException(_closed);
    }
    public void setLength(long newLength) throws IOException {
        LWBStub.IoException(_closed);
    }
    public void write(int b) throws IOException {
        LWBStub.IoException(_closed);
    }
    public void write(byte[] b) throws IOException {
        if (b == null) {throw new NullPointerException("'byte[]' is null");}
        LWBStub.IoException(_closed);
    }
    public void write(byte[] b, int off, int len) throws IOException {
        if (b == null) {throw new NullPointerException("'byte[]' is null");}
        // With off 3, len 2 and a 4-byte array, 3 + 2 = 5 > 4 throws IndexOutOfBoundsException;
        // every argument check precedes the closed check.
        if (off < 0 || len < 0) {throw new IndexOutOfBoundsException("'off' or 'len' < 0");}
        if (off + len > b.length) {throw new IndexOutOfBoundsException("offset+len > byte[].length");}
        LWBStub.IoException(_closed);
    }

    //***** WRITE<PRIMITIVE> *****
    public final void writeBoolean(boolean v) throws IOException { LWBStub.IoException(_closed); }
    public final void writeByte(int v) throws IOException { LWBStub.IoException(_closed); }
    public final void writeShort(int v) throws IOException { LWBStub.IoException(_closed); }
    public final void writeChar(int v) throws IOException { LWBStub.IoException(_closed); }
    public final void writeInt(int v) throws IOException { LWBStub.IoException(_closed); }
    public final void writeLong(long v) throws IOException { LWBStub.IoException(_closed); }
    public final void writeFloat(float v) throws IOException { LWBStub.IoException(_closed); }
    public final void writeDouble(double v) throws IOException { LWBStub.IoException(_closed); }
    public final void writeBytes(String s) throws IOException {
        // The string writes reject null before the closed check, as the array writes do.
        if (s == null) {throw new NullPointerException("String is null");}
        LWBStub.IoException(_closed);
    }
    public final void writeChars(String s) throws IOException {
        if (s == null) {throw new NullPointerException("String is null");}
        LWBStub.IoException(_closed);
    }
    public final void writeUTF(String s) throws IOException {
        if (s == null) {throw new NullPointerException("String is null");}
        LWBStub.IoException(_closed);
    }

    //***** PRIVATE VARIABLES *****
    private boolean _closed = false;
}

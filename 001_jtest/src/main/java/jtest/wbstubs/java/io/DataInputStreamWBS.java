/*
 * A white-box stub for DataInputStream built on InputWBS. Every readX method first passes the
 * closed flag to LWBStub.IoEofException and then returns a value made by JT for the type read.
 * That helper throws IOException when the stream is closed, and otherwise offers EOFException and
 * then IOException to JT.throwException. No bytes are read from the wrapped stream.
 */
package jtest.wbstubs.java.io;

import java.io.IOException;
import java.io.InputStream;

import jtest.JT;
import jtest.WBStub;

/******************************************************************************/
/** Implements a DataInputStream supporting c-wb-int-* test criteria.
 *
 * All DataInputStream methods are implemented (RandomAccessFileWBS reads through them).
**/

public class DataInputStreamWBS extends InputWBS {
    DataInputStreamWBS(WBStub.Ctor c) {super(c);}  // for WBStubGen internal method

    //***** CONSTRUCTORS *****
    public DataInputStreamWBS(InputStream in) { super(in); }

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
    public String readUTF() throws IOException { LWBStub.IoEofException(_closed); return JT.makeNonNullString(); }
    /**
     * Unlike the other reads, readLine ends with null rather than an exception when the stream is
     * closed.
     */
    public String readLine() throws IOException { if (_closed) return null; return JT.makeNonNullString(); }
    /**
     * Goes through IoException, so only IOException is offered and no EOFException. The count
     * returned is always n itself, so a zero or negative n comes back unchanged.
     */
    public int skipBytes(int n) throws IOException { LWBStub.IoException(_closed); return n; }
    public void readFully(byte[] b) throws IOException {
        if (b == null) throw new NullPointerException("'byte[]' is null");
        LWBStub.IoEofException(_closed);
    }
    public void readFully(byte[] b, int off, int len) throws IOException {
        if (b == null) throw new NullPointerException("'byte[]' is null");
        if (off < 0 || len < 0) throw new IndexOutOfBoundsException("offset or size < 0");
        // Example: with b of length 8, off 5 and len 4, the sum is 9 > 8, so the call throws. As
        // in readFully(byte[]), the null and range checks come before the closed check.
        if (off + len > b.length) throw new IndexOutOfBoundsException("offset+size > byte[].length");
        LWBStub.IoEofException(_closed);
    }
}

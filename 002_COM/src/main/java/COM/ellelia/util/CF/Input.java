/*
 * Reads class file data big-endian through a buffered DataInputStream, and rejects a stream whose
 * first four bytes are not the class file magic number. Each read method turns IOException into
 * the unchecked InvalidClassFileException. Callers can therefore parse without handling checked
 * exceptions, and a short or broken file surfaces as that one exception type.
 */
package COM.ellelia.util.CF;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 * DataInputStream wrapper for reading class files; checks the magic
 * number on construction.
 */
final class Input {
    private DataInputStream dataIn;

    Input(InputStream in) {
        dataIn = new DataInputStream(new BufferedInputStream(in));
        // The magic number is consumed here, so the first read by a caller starts just after it. A
        // bad or too-short stream fails at construction.
        int magic = readInt();
        if (magic != 0xcafebabe) {
            throw new InvalidClassFileException("invalid magic: " + Integer.toHexString(magic));
        }
    }

    int readInt() {
        try {
            return dataIn.readInt();
        } catch (IOException e) {
            throw new InvalidClassFileException(e.toString());
        }
    }

    int readUnsignedShort() {
        try {
            return dataIn.readUnsignedShort();
        } catch (IOException e) {
            throw new InvalidClassFileException(e.toString());
        }
    }

    /**
     * Reads an unsigned byte value from this input and returns it
     * as an integer.
     */
    int readUnsignedByte() {
        try {
            return dataIn.readUnsignedByte();
        } catch (IOException e) {
            throw new InvalidClassFileException(e.toString());
        }
    }

    /**
     * Either fills the whole array or throws; an early end of stream becomes
     * InvalidClassFileException.
     */
    void readFully(byte[] b) {
        try {
            dataIn.readFully(b);
        } catch (IOException e) {
            throw new InvalidClassFileException(e.toString());
        }
    }

    void skipBytes(int n) {
        try {
            dataIn.skipBytes(n);
        } catch (IOException e) {
            throw new InvalidClassFileException(e.toString());
        }
    }
}

/*
 * Writes class-file data as big-endian values through a buffered data stream, starting with the
 * four-byte magic number at construction. Every write method turns an IOException into an
 * InvalidClassFileException carrying the exception's text. Bytes reach the target stream only when
 * flush is called.
 */
package COM.ellelia.util.CF;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class Output {

    private DataOutputStream out;

    Output (OutputStream out) {
        this.out = new DataOutputStream (new BufferedOutputStream (out));
        // class file magic number
        writeMagic (0xCAFEBABE);
    }

    void writeMagic (int magic) {
        try {
            out.writeInt (magic);
        } catch (IOException e) {
            throw new InvalidClassFileException (e.toString());
        }
    }

    void writeInt (int i) {
        try {
            out.writeInt (i);
        } catch (IOException e) {
            throw new InvalidClassFileException (e.toString());
        }
    }

    void writeU2 (int i) {
        try {
            // Only the low 16 bits are kept, high byte first: 0x1234 writes 0x12 then 0x34, and
            // 0x12345 writes the same two bytes.
            int hi = (i >>> 8) & 0xff;
            out.write (hi);
            int lo = (i >>> 0) & 0xff;
            out.write (lo);
        } catch (IOException e) {
            throw new InvalidClassFileException (e.toString());
        }
    }

    void writeU1 (int i) {
        try {
            // Only the low eight bits of i are written.
            out.write (i);
        } catch (IOException e) {
            throw new InvalidClassFileException (e.toString());
        }
    }

    void writeBytes (byte [] code) {
        try {
            out.write (code, 0, code.length);
        } catch (IOException e) {
            throw new InvalidClassFileException (e.toString());
        }
    }

    void flush () {
        try {
            out.flush ();
        } catch (IOException e) {
            throw new InvalidClassFileException (e.toString());
        }
    }
}

/*
 * Holds a class-file constant-pool UTF-8 entry as raw modified-UTF-8 bytes and converts to and
 * from a Java String on demand. Reading takes a two-byte length followed by that many bytes, and
 * write emits the same layout. Conversion reuses DataInputStream.readUTF and
 * DataOutputStream.writeUTF by adding or removing their two-byte length prefix.
 */
package COM.ellelia.util.CF;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class Utf8_info extends PoolItem {

   Utf8_info(Input f)
   {
      // The length is read unsigned, so an entry holds up to 65535 bytes; the string is decoded
      // only on first use.
      _bytes = new byte[f.readUnsignedShort()];
      f.readFully(_bytes);
   }

   public Utf8_info(String s)
   {
      // Tag 1 is the class-file code for a UTF-8 constant.
      super.setTag(1);
      _bytes   = encode(s);
      _string  = s;
   }

   void write(Output f)
   {
      f.writeU2(_bytes.length);
      f.writeBytes(_bytes);
   }


   String getString() {
      if (_string == null) _string = decode(_bytes);
      return _string;
   }

   byte[] getBytes() { return _bytes; }

   public void accept(Visitor v) { v.visitUtf8_info(this); }

   public String toString() { return"<Utf8 \"" + getString() + "\">"; }

   public boolean equalItems(Object obj) {
      if (!equalPoolItem(obj)) {
         return false;
      }
      Utf8_info that = (Utf8_info) obj;
      // Compares raw bytes rather than decoded strings, after the shared checks in equalPoolItem.
      if (!Arrays.equals(this._bytes, that.getBytes())) {
         return false;
      }
      return true;
   }

   private static String decode(byte[] b) {
      byte[] buf = new byte[b.length + 2];
      // readUTF expects a big-endian length prefix, so the byte count is written into the first
      // two bytes ahead of the data.
      buf[0] = (byte) (b.length >>> 8);
      buf[1] = (byte) b.length;
      System.arraycopy(b, 0, buf, 2, b.length);
      try {
         return new DataInputStream(new ByteArrayInputStream(buf)).readUTF();
      } catch (IOException e) {
         return new String(b);
      }
   }

   private static byte[] encode(String s) {
      try {
         ByteArrayOutputStream bos = new ByteArrayOutputStream();
         new DataOutputStream(bos).writeUTF(s);
         byte[] buf = bos.toByteArray();
         // Drops the two-byte length that writeUTF puts in front, because write emits its own.
         byte[] b = new byte[buf.length - 2];
         System.arraycopy(buf, 2, b, 0, b.length);
         return b;
      } catch (IOException e) {
         return s.getBytes();
      }
   }

   private byte[]  _bytes;
   private String _string;
}

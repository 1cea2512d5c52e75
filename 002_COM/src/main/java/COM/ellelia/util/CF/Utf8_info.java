package COM.ellelia.util.CF;

import java.util.Arrays;

public class Utf8_info extends PoolItem {

   Utf8_info(Input f)
   {
      _bytes = new byte[f.readUnsignedShort()];
      f.readFully(_bytes);
   }

   public Utf8_info(String s)
   {
      super.setTag(1);
      _bytes   = s.getBytes();
      _string  = s;
   }

   void write(Output f)
   {
      f.writeU2(_bytes.length);
      f.writeBytes(_bytes);
   }


   String getString() {
      if (_string == null) _string = new String(_bytes);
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
      if (!Arrays.equals(this._bytes, that.getBytes())) {
         return false;
      }
      return true;
   }

   private byte[]  _bytes;
   private String _string;
}

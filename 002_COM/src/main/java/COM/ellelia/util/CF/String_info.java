/*
 * Represents a constant-pool string entry that stores only a 16-bit index to a UTF-8 entry in the
 * same pool. getUtf8Item resolves that index and checks the entry's exact class, reporting through
 * Util.FNYI and returning null when the entry is missing or of another class. equalItems compares
 * the resolved UTF-8 entries of two string items, and getStringValue wraps the pool's text in
 * double quotes for display.
 */
package COM.ellelia.util.CF;

import COM.ellelia.util.Util;

class String_info extends PoolItem {

   String_info(Input f)
   {
      _stringIndex = f.readUnsignedShort();
   }

   void write(Output f)
   {
      f.writeU2(_stringIndex);
   }

   public void accept(Visitor v) { v.visitString_info(this); }

   int getStringIndex() { return _stringIndex; }

   void setStringIndex(int index) { _stringIndex = index; }

   public String toString()
   {
      return "<String , _stringIndex # " + getStringIndex() + ">";
   }

   Utf8_info getUtf8Item() {
      PoolItem item = getPool().at(getStringIndex());
      if (null == item) {
         Util.FNYI("null ConstantPool entry.");
         return null;
      }
      // Compares exact runtime classes, so a subclass of Utf8_info fails the check; the Class
      // object is loaded by name once and kept in utf8InfoClass for later calls.
      if (item.getClass() != (utf8InfoClass == null ? (utf8InfoClass = class$("COM.ellelia.util.CF.Utf8_info")) : utf8InfoClass)) {
         Util.FNYI("runtime type checking failed.");
         return null;
      }
      return (Utf8_info) getPool().at(getStringIndex());
   }


   public boolean equalItems(Object obj) {
      if (!equalPoolItem(obj)) {
         return false;
      }
      String_info that = (String_info) obj;
      Utf8_info thisUtf8 = this.getUtf8Item();
      Utf8_info thatUtf8 = that.getUtf8Item();
      if (!thisUtf8.equals(thatUtf8)) {
         return false;
      }
      return true;
   }

   /**
    * For a UTF-8 entry holding abc this returns the five characters "abc", quotes included.
    */
   String getStringValue() { return '"' + pool.utf8At(_stringIndex) + '"'; }

   private int _stringIndex;
static Class utf8InfoClass;
/**
 * Loads a class by its fully qualified name and turns a ClassNotFoundException into a
 * NoClassDefFoundError carrying the same message.
 */
static Class class$(String className) {
   try {
      return Class.forName(className);
   } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
   }
}

}

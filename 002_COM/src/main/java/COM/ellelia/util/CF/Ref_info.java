/*
 * Holds a constant-pool reference entry made of two unsigned 16-bit indexes, one to a class entry
 * and one to a name-and-type entry, read and written in that order. The class name is looked up
 * through the owning pool on first use and then cached, while the name and type are read again
 * from the pool on every getName or getType call. Equality compares the entries the indexes point
 * to rather than the raw index numbers, so items from different pools can still match.
 */
package COM.ellelia.util.CF;

public class Ref_info extends PoolItem
{
   /**
    * Reads the class index before the name-and-type index; write emits them in the same order so a
    * read-then-write round trip keeps the layout.
    */
   Ref_info(Input f)
   {
      _classIndex        = f.readUnsignedShort();
      _nameAndTypeIndex = f.readUnsignedShort();
   }

   void write(Output f)
   {
      f.writeU2(_classIndex);
      f.writeU2(_nameAndTypeIndex);
   }

   int getClassIndex() { return _classIndex; }
   void setClassIndex(int ci) { _classIndex = ci; }

   int getNameAndTypeIndex() { return _nameAndTypeIndex; }
   void setNameAndTypeIndex(int ntai) { _nameAndTypeIndex = ntai; }

   public String getName() { loadNameAndType();  return _name; }

   public String getType() { loadNameAndType();  return _type; }

   public String getClassName()
   {
       // Resolves through the pool only while the cache is empty; later calls return the stored
       // name without a lookup.
       if (_className == null)
           _className  = ((Class_info) pool.at(_classIndex)).getName();
       return _className;
   }

    /**
     * Goes through the name-and-type entry to return the index of its name entry, not the name
     * text itself.
     */
    public int getNameIndex() {
        return ((NameAndType_info) pool.at(_nameAndTypeIndex)).getNameIndex();
    }

    /**
     * Called by getName and getType on each use, so both always reflect the name-and-type entry
     * the pool holds at that moment.
     */
    private void loadNameAndType() {
        NameAndType_info nat = (NameAndType_info) pool.at(_nameAndTypeIndex);
        _name = nat.getName();
        _type = nat.getType();
        _resolved = true;
    }

   public void accept(Visitor v) { v.visitRef_info(this); }

   public String toString()
   {
      return "<RefInfo " + getName() + ", " + getType() + ", _classIndex #" + getClassIndex() + ", _nameAndTypeIndex " + "#" + getNameAndTypeIndex() + ">";
   }

   /**
    * Each side is looked up in its own pool, and a missing entry on either side makes the result
    * false instead of comparing nulls.
    */
   boolean classItemsEqual(Ref_info that)
   {
      Class_info classItem1 = (Class_info) getPool().at(getClassIndex());
      if (null == classItem1) {
         return false;
      }
      Class_info classItem2 = (Class_info) that.getPool().at(that.getClassIndex());
      if (null == classItem2) {
         return false;
      }
      if (!classItem1.equalItems(classItem2)) {
         return false;
      }
      return true;
   }

   boolean nameAndTypeItemsEqual(Ref_info that)
   {
      NameAndType_info nameAndType1 = (NameAndType_info) getPool().at(getNameAndTypeIndex());
      if (null == nameAndType1) {
         return false;
      }
      NameAndType_info nameAndType2 = (NameAndType_info) that.getPool().at(that.getNameAndTypeIndex());
      if (null == nameAndType2) {
         return false;
      }
      if (!nameAndType1.equalItems(nameAndType2)) {
         return false;
      }
      return true;
   }

   /**
    * Runs the shared pool-item check first, then the class entries, then the name-and-type
    * entries, returning false at the first mismatch.
    */
   public boolean equalItems(Object obj)
   {
      if (!equalPoolItem(obj)) {
         return false;
      }
      Ref_info that = (Ref_info) obj;
      if (!classItemsEqual(that)) {
         return false;
      }
      if (!nameAndTypeItemsEqual(that)) {
         return false;
      }
      return true;
   }

   private int _classIndex;
   private int _nameAndTypeIndex;
   private String _className;
   private boolean _resolved;
   private String _name;
   private String _type;
}

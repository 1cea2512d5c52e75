/*
 * Represents a class-reference entry of the constant pool, which stores only the pool index of the
 * class's UTF-8 name. It reads and writes that index as a two-byte value and resolves the name
 * through the owning pool when asked.
 */
package COM.ellelia.util.CF;

import COM.ellelia.util.Util;

public class Class_info extends PoolItem {
  Class_info (Input input) {
    _nameIndex = input.readUnsignedShort ();
  }

  void write (Output output) {
    output.writeU2 (_nameIndex);
  }

  public String getName () {
    // Converts the internal form to dotted form, so java/lang/String becomes java.lang.String.
    return pool.utf8At (_nameIndex).replace ('/', '.');
  }

  public void accept (Visitor visitor) {
    visitor.visitClass_info (this);
  }

  public String toString () {
    return "<Class " + getName () + ", _nameIndex #" + _nameIndex + ">";
  }
  // IMPLEMENTATION
  
  int getNameIndex () {return _nameIndex;}
  void setNameIndex (int nameIndex) {_nameIndex = nameIndex;}

  Utf8_info nameUtf8 () {     
    PoolItem pi = getPool ().at (getNameIndex ());
    if (null == pi) {
      Util.FNYI ("null ConstantPool entry.");
      return null;
    }
    // The Utf8_info class is looked up by name once and kept in the static utf8InfoClass; the
    // comparison requires the exact class, so a subclass of Utf8_info fails the check.
    if (pi.getClass () != ((utf8InfoClass == null) ? 
			  (utf8InfoClass = classForName (
							 "COM.ellelia.util.CF.Utf8_info")) : 
			  utf8InfoClass)) {
      Util.FNYI ("runtime type checking failed.");
      return null;
    }
    return (Utf8_info) getPool ().at (getNameIndex ());
  }

  public boolean equalItems (Object o) {
    if (!equalPoolItem (o)) 
      return false;
    Class_info f = (Class_info) o;
    if (!getPool ().at (getNameIndex ()).equalItems (
						     f.getPool ().at (f.getNameIndex ()))) 
      return false;
    return true;
  }

  static Class classForName (String className) {
    try {
      return Class.forName (className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError (e.getMessage ());
    }
  }
  static Class utf8InfoClass;

  private int _nameIndex;
} // Class_info

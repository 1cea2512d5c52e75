/*
 * Base of all constant-pool entries. read takes the one-byte tag, builds the matching subclass
 * from the bytes that follow, then records the tag and the owning pool. writeTagged writes the tag
 * back before the subclass's own payload, mirroring read. equalPoolItem gives subclasses a shared
 * class-and-tag test to call before comparing their own fields in equalItems.
 */
package COM.ellelia.util.CF;

import COM.ellelia.util.Util;

public abstract class PoolItem {

    /**
     * Tag values from the class-file format; 2 is not assigned, so a stream containing it fails in
     * read.
     */
    public static final int UTF8		    = 1;
    public static final int INTEGER		    = 3;
    public static final int FLOAT		    = 4;
    public static final int LONG		    = 5;
    public static final int DOUBLE		    = 6;
    public static final int CLASS		    = 7;
    public static final int STRING		    = 8;
    public static final int FIELDREF		    = 9;
    public static final int METHODREF		    = 10;
    public static final int INTERFACE_METHODREF    = 11;
    public static final int NAME_AND_TYPE	    = 12;

    /**
     * Owning pool, used by subclasses to turn stored indices into entries; set only after
     * construction.
     */
    ConstantPool pool;

    private int tag;
    void setTag (int tag) {
        this.tag = tag;
    }

    static PoolItem read (ConstantPool pool, Input in) {

        PoolItem result;
        int tag = in.readUnsignedByte ();
        switch (tag) {
        case UTF8:
            result = new Utf8_info (in);
            break;
        case INTEGER:
            result = new Integer_info (in);
            break;
        case FLOAT:
            result = new Float_info (in);
            break;
        case LONG:
            result = new Long_info (in);
            break;
        case DOUBLE:
            result = new Double_info (in);
            break;
        case CLASS:
            result = new Class_info (in);
            break;
        case STRING:
            result = new String_info (in);
            break;
        case FIELDREF:
            result = new Fieldref_info (in);
            break;
        case METHODREF:
            result = new Methodref_info (in);
            break;
        case INTERFACE_METHODREF:
            result = new InterfaceMethodref_info (in);
            break;
        case NAME_AND_TYPE:
            result = new NameAndType_info (in);
            break;
        // The counts match each kind's payload size in the class-file format: 3 bytes for a kind
        // byte plus an index, 2 for one index, and 4 for two indices.
        case 15:                        // MethodHandle
            result = new Raw_info (in, 3);
            break;
        case 16: case 19: case 20:      // MethodType, Module, Package
            result = new Raw_info (in, 2);
            break;
        case 17: case 18:               // Dynamic, InvokeDynamic
            result = new Raw_info (in, 4);
            break;
        default:
            // An unknown tag stops reading, because its payload length is unknown and the rest of
            // the stream cannot be located.
            throw new InvalidClassFileException ("unknown tag: " + tag);
        }
        // Tag and pool are assigned only after the subclass constructor returns, so constructors
        // must not resolve indices through the pool.
        result.setTag (tag);
        result.setPool (pool);
        return result;
    }

    void writeTagged (Output out) {
        out.writeU1 (tag);
        write (out);
    }

    abstract void write (Output out);

    public abstract void accept (Visitor v);

    boolean isWide () {
        // Long and double entries take two pool slots each; callers use this to skip the second
        // slot.
        return ((this instanceof Long_info) ||
                (this instanceof Double_info));
    }

    public void setPool (ConstantPool pool) {
        this.pool = pool;
    }
    ConstantPool getPool () {
        return pool;
    }

    public  int getTag () {
        return tag;
    }

    String getStringValue () {
        // Default for entries without a string form: it reports NYI with the runtime class name
        // and returns a placeholder text.
        String funcName = getClass().getName() + ".getStringValue ()";
        Util.NYI (funcName);
        return "<NYI:" + funcName + ">";
    }

    public abstract boolean equalItems (Object o);

    protected boolean equalPoolItem (Object o) {
        if (null == o) return false;
        // isInstance accepts o when it is of this class or a subclass, and the tags must also be
        // equal.
        if (!this.getClass().isInstance (o)) {
            return false;
        }
        PoolItem pi = (PoolItem) o;
        if (this.getTag() != pi.getTag()) {
            return false;
        }
        return true;
    }
}

/*
 * Constant-pool entry holding two pool indices, one for a name and one for a descriptor, both
 * expected to point at Utf8 entries. It is read and written as two unsigned shorts in the same
 * order. The strings are looked up through the owning pool on each access. Equality compares the
 * Utf8 entries the indices point to rather than the index numbers, so entries from different pools
 * can match.
 */
package COM.ellelia.util.CF;

final
class NameAndType_info extends PoolItem {
    private int nameIndex;	// int (u2)
    private int descriptorIndex;	// int (u2)

    private boolean resolved;
    private String _name;
    private String _type;
	
    NameAndType_info (Input in) {
        // The name index precedes the descriptor index in the stream, and write keeps that order
        // so a round trip gives the same bytes.
        nameIndex = in.readUnsignedShort ();
        descriptorIndex = in.readUnsignedShort ();
    }

    void write (Output out) {
        out.writeU2 (nameIndex);
        out.writeU2 (descriptorIndex);
    }

    // Getters and setters
    
    int getNameIndex () {
        return nameIndex;
    }

    void setNameIndex (int nameIndex) {
        this.nameIndex = nameIndex;
    }
    
    int getDescriptorIndex () {
        return descriptorIndex;
    }

    void setDescriptorIndex (int descriptorIndex) {
        this.descriptorIndex = descriptorIndex;
    }

    String getName () {
        // resolve runs on every call, so a changed index through a setter shows up at once; the
        // pool must already be set by PoolItem.read or setPool.
        resolve ();
        return _name;
    }

    String getType () {
        resolve ();
        return _type;
    }

    private void resolve () {
        _name = pool.utf8At (nameIndex);
        _type = pool.utf8At (descriptorIndex);
        resolved = true;
    }

    public void accept (Visitor v) {
        v.visitNameAndType_info (this);
    }

    public String toString () {
        return "<NameAndType " + getName() + " " + getType() +
            ", _nameIndex #" + getNameIndex() +
            ", _descriptorIndex #" + getDescriptorIndex() + ">";
    }

    /** Compares the Utf8_info entries at the name indexes of both items. */
    boolean nameEquals (NameAndType_info that) {
        // A null entry at the index gives false instead of a failed comparison.
        Utf8_info thisNi = (Utf8_info) getPool().at (getNameIndex());
        if (null == thisNi) return false;
        Utf8_info thatNi = (Utf8_info) that.getPool().at (that.getNameIndex());
        if (null == thatNi) return false;
        if (!thisNi.equalItems (thatNi)  ) return false;
        return true;
    }

    /** Compares the Utf8_info entries at the descriptor indexes of both items. */
    boolean descriptorEquals (NameAndType_info that) {
        Utf8_info thisDi = (Utf8_info) getPool().at (getDescriptorIndex());
        if (null == thisDi) return false;
        Utf8_info thatDi = (Utf8_info) that.getPool().at (that.getDescriptorIndex());
        if (null == thatDi) return false;
        if (!thisDi.equalItems (thatDi)  ) return false;
        return true;
    }

    public boolean equalItems (Object o) {
        // equalPoolItem first confirms the same class and tag, which makes the cast safe to
        // perform.
        if (!equalPoolItem (o)) return false;
        NameAndType_info that = (NameAndType_info) o;
        if (!this.nameEquals (that)) return false;
        if (!this.descriptorEquals (that)) return false;
        return true;
    }

}

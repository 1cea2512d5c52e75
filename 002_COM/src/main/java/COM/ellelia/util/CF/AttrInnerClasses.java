package COM.ellelia.util.CF;

import COM.ellelia.util.Util;

/**
* To represent the InnerClasses attribute.
*
*/

public class AttrInnerClasses extends AttributeInfo {

	private int classCount;
	private Classes[] _classes;
	private Classes[] declaredClasses;

    /**
    * Constructs an AttrInnerClasses object based on the given components of the attribute_info.
    * For each type, collects each innerClassInfoIndex, outerClassInfoIndex, innerNameIndex,
    * innerClassAccessFlags to Classes array inner class.
    *
    * @param classFile the <a href="ClassFile.html">ClassFile</a> to which this attribute belongs
    * @param name the <a href="Utf8_info.html">Utf8_info</a> name of this AttrInnerClasses
    * @param nameIndex the index of the name in the constant pool
    * @param in stream containing the input
    */
    AttrInnerClasses(final ClassFile classFile, final String name,
                      final int nameIndex, final Input in) {
        super(classFile, name, nameIndex);
        // The count is an unsigned 16-bit value (0 to 65535). Each entry is four u2 values, read
        // here and written back by write in the same order.
        this.classCount = in.readUnsignedShort();
        _classes = new Classes[classCount];
        for (int i = 0; i < _classes.length; i++) {
            // Java evaluates arguments left to right, so the four reads land in the fields in
            // stream order: inner class, outer class, inner name, access flags.
            _classes[i] = new Classes( in.readUnsignedShort(),
                            in.readUnsignedShort(),
                            in.readUnsignedShort(),
                            in.readUnsignedShort());
        }
    }

    void write(Output out) {
        super.writeBasic(out);
        out.writeU2(classCount);
        for (int i = 0; i < classCount; i++) {
            _classes[i].write(out);
        }
    }

    /**
    * Inner class to hold InnerClasses infor.
    */
    private class Classes {

        int innerClassInfoIndex;
        int outerClassInfoIndex;
        int innerNameIndex;
        int innerClassAccessFlags;

        /** The constructor for the inner class that has the indices' value. */
        Classes(final int innerClassInfoIndex, final int outerClassInfoIndex,
                final int innerNameIndex, final int innerClassAccessFlags) {
            this.innerClassInfoIndex = innerClassInfoIndex;
            this.outerClassInfoIndex = outerClassInfoIndex;
            this.innerNameIndex = innerNameIndex;
            this.innerClassAccessFlags = innerClassAccessFlags;
        }

        void write(Output out) {
            out.writeU2(innerClassInfoIndex);
            out.writeU2(outerClassInfoIndex);
            out.writeU2(innerNameIndex);
            out.writeU2(innerClassAccessFlags);
        }
    }

    /** Get the number of directly declared inner classes. */
    public int getNumberOfClassesDeclared() {
        // The declared subset is built on first call and cached. getInnerClassInfoDeclared and
        // getInnerNameDeclared read declaredClasses without building it, so this method must run
        // before them.
        if (declaredClasses == null)
            declaredClasses = buildDeclaredClasses();
        return declaredClasses.length;
    }

    /*
    * Called from getNumberOfClassesDeclared.
    * Gather information about previously retrived classes information.
    */
	private Classes[] buildDeclaredClasses() {
		// Only names beginning with this class's name plus '$' qualify. For class "a/B" the prefix
		// is "a/B$", so "a/B$C" matches and "a/X$C" does not.
		String s = classFile.getClassName() + '$';
		int numOfClasses = 0;
		// The first pass counts the matches and the second fills them in, so the result array has
		// exactly the needed length and keeps attribute order.
		for (int i = 0; i < _classes.length; i++) {
			String insName = getInnerClassName(i);
			if (insName.startsWith(s) && isDirectlyDeclared(i))
				numOfClasses++;
		}
		Classes[] classes = new Classes[numOfClasses];
		int j = 0;
		for (int i = 0; i < _classes.length; i++) {
			String insName = getInnerClassName(i);
			if (insName.startsWith(s) && isDirectlyDeclared(i))
				classes[j++] = _classes[i];
		}
		return classes;
	}

	private boolean isDirectlyDeclared(final int i) {
		Class_info outer = getOuterClassInfo(i);
		// A zero outer index (no outer class recorded) counts as directly declared. Otherwise the
		// outer class must be this class: "a/B$C$D" with outer "a/B$C" has the prefix but is
		// excluded.
		return outer == null || outer.getName().equals(classFile.getClassName());
	}

    /** Get the number of all inner classes listed in this attribute. */
    public int getNumberOfClasses() {
        return _classes.length;
    }

  	private String getInnerClassName(final int i) {
        Class_info cinfo = getInnerClassInfo(i);
        return cinfo == null ? null : cinfo.getName();
  	}

    /**
    * Reconstruct a Class_info instance out of the info from all
    * listed classes.
    * @param i the inner class number in the index
    * @return the class_info
    * @see #getNumberOfClasses
    */
    public Class_info getInnerClassInfo(int i) {
        int idx = _classes[i].innerClassInfoIndex;
        // A zero index means no class is recorded, so null is returned. A nonzero index must name
        // a Class_info pool entry, or the cast fails.
        return idx == 0 ? null : (Class_info)classFile.getPool().at(idx);
    }

    /**
    * Reconstruct a Class_info instance out of the info from
    * a directly declared class.
    * @param i the inner class number in the index
    * @return the class_info
    * @see #getNumberOfClassesDeclared
    */
    public Class_info getInnerClassInfoDeclared(int i) {
        // Here i indexes the declared subset, not the full list, so it ranges over
        // getNumberOfClassesDeclared.
        int idx = declaredClasses[i].innerClassInfoIndex;
        return idx == 0 ? null : (Class_info)classFile.getPool().at(idx);
    }

  	public Class_info getOuterClassInfo(final int i) {
        int idx = _classes[i].outerClassInfoIndex;
        return (idx == 0 ? null : (Class_info)classFile.getPool().at(idx));
  	}

    /** Retrieve the value of inner classes */
  	public String getInnerName(final int i) {
        int idx = _classes[i].innerNameIndex;
        return (idx == 0 ? null :
            ((Utf8_info)classFile.getPool().at(idx)).getString());
  	}

	/** Retrieve the value of inner classes */
  	public String getInnerNameDeclared(int i) {
        int idx = declaredClasses[i].innerNameIndex;
        return (idx == 0 ? null :
            ((Utf8_info)classFile.getPool().at(idx)).getString());
  	}

  	public int getInnerClassAccessFlags(int i) {
  		return _classes[i].innerClassAccessFlags;
  	}

  	/**
  	 * Get the access_flags item of the InnerClasses_attribute structure.
  	 *
  	 * @param inner the fully qualified name of the inner class
  	 * @return the access flags
  	 */
  	int getInnerClassAccessFlags(String inner) {
  		// The first entry whose inner class name equals the given name decides the result.
  		for (int i = 0; i < classCount; i++) {
  			if (getInnerClassName(i).equals(inner)) {
  				return getInnerClassAccessFlags(i);
  			}
  		}
  		// When no entry matches, Util.NYI is called and 0 is returned.
  		Util.NYI();
  		return 0;
  	}

    public void accept(Visitor v) {
        v.visitAttrInnerClasses(this);
    }
}

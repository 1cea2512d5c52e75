package COM.ellelia.util.CF;

import COM.ellelia.util.ResizableArray;

/**
 * To represent the attribute_info structs of Code type defined for ClassFile structs in JVM Spec 4.7.3.
 *
 */

public final class AttrCode extends AttributeInfo {

	//stack info
  	private int maxStack;
  	private int maxLocals;
  	private int codeLength;
  	private short[] _code;

  	//if catch clause
  	private int exceptionTableLength;
  	private ExceptionEntry[] exceptionTable;

  	//another attr info struct
  	private int attributesCount;
  	private AttributeInfo[] attributes;

	private AttrLineNumberTable lineNumberTable;

  	/**
  	 * Constructs a AttrCode object based on the given components of the attribute_info.
  	 * Assumes all attribute_info components of Code type.
  	 *
  	 * @param classFile the <a href="ClassFile.html">ClassFile</a> to which this attribute belongs
     * @param name the <a href="Utf8_info.html">Utf8_info</a> name of this attribute
     * @param nameIndex the index of the name in the constant pool
     * @param in stream containing the input
  	 */
  	AttrCode(final ClassFile classFile, final String name, final int nameIndex,
             Input in) {
  		super(classFile, name, nameIndex);

  		//read in the stack infor
  		maxStack = in.readUnsignedShort();
  		maxLocals = in.readUnsignedShort();
  		codeLength = in.readInt();

  		//read in the code
      if (codeLength > 0) {
          short[] code = new short[Math.min(codeLength, 8192)];
          for (int i=0; i<codeLength; i++) {
              if (i == code.length) {
                  int newSize = (int)Math.min((long)codeLength, 2L * code.length);
                  short[] grown = new short[newSize];
                  System.arraycopy(code, 0, grown, 0, code.length);
                  code = grown;
              }
              code[i] = (short)in.readUnsignedByte();
          }
          _code = code;
      }

        //read in the exception table
        exceptionTableLength = in.readUnsignedShort();
        if (exceptionTableLength > 0) {
            exceptionTable = new ExceptionEntry[exceptionTableLength];
            for(int i = 0; i < exceptionTableLength; i++)
                exceptionTable[i] = new ExceptionEntry(in);
        } else
              exceptionTable = null;

      attributesCount = in.readUnsignedShort();
      if ( attributesCount > 0 ) {
          attributes = new AttributeInfo[attributesCount];
          for ( int i = 0; i < attributes.length ; i++ ) {
              attributes[i] = AttributeInfo.make(classFile, in);
			  if (attributes[i] instanceof AttrLineNumberTable)
				  lineNumberTable = (AttrLineNumberTable)attributes[i];
          }
      }
    }

  /** Gets a byte code array */
  public short[] getCode() {

  	return _code;
  }

    public void setCode(short[] code) {
        int diff = _code.length - code.length;
        _code = code;
        codeLength = code.length;
        length -= diff;
    }

    /** Gets the exception table */
    ExceptionEntry[] getExceptionTable () {

        return exceptionTable;
    }

    /** Get the attributes */
    AttributeInfo[] getAttributes () {

        return attributes;
    }

    /**
     * Gets the number of elements in the exception table.
     *
     * @return the number of elements in the exception table
     */
    public int exceptionTableLen() {

        return exceptionTableLength;
    }

	/**
	 * Gets the catch type for the exception table entry.
	 *
	 * @param i index of a exception table entry
	 * @return the catch type
	 */
	public Class_info getExceptionCatchType(int i) {
		return (Class_info)classFile.getPool().at(exceptionTable[i].catchType);
	}

	/**
  	* Remap line numbers using a ResizableArray.
  	*
  	* When a class has been instrumented, we need to remap the
  	* instrumented source code line numbers to something which is
  	* meaningful to the user. The remapping can be done via the line
  	* number table, and the entries in the ResizableArray (which is
  	* indexed by line number).
  	*
  	* This method performs the remapping of the LineNumberTable using a
  	* ResizableArray.
  	*
  	* @param la ResizableArray instrumented class line number array.
  	*/
  	void remapLines(ResizableArray la) {

		if (lineNumberTable == null)
			return;
		lineNumberTable.remapLines(la);
  	}

	void remapLines(int[] la) {

		if (lineNumberTable == null)
			return;
		lineNumberTable.remapLines(la);
  	}

    /**
     * Find the first line number in this AttrCode.
     *
     * If the line number table is missing, return -2.
     *
     * @return int first line number located in this AttributeInfo.
     */
    int firstLine() {

		if (lineNumberTable == null)
	    	return -2;
		return lineNumberTable.firstLine();
    }

    /**
     * Find the line number for an entry in the code table.
     * NOTE: PC and line numbers are not the same.
     *
     * If the line number table is missing, return -2.
     *
     * @param pc the code table pc index.
     * @return int line number
     */
    int lineForPc(int pc) {

		if (lineNumberTable == null)
	    	return -2;
		return lineNumberTable.lineForPc(pc);
    }

  	void write(Output out) {
        super.writeBasic(out);

  		out.writeU2(maxStack);
  		out.writeU2(maxLocals);
  		out.writeInt(codeLength);

      	// The bytes in code are written.
      	for (int i=0; i<codeLength; i++) {
    		out.writeU1(_code[i]);
  		}

        out.writeU2(exceptionTableLength);
        for (int i = 0 ; i < exceptionTableLength ; i++)
            exceptionTable[i].write(out);

        out.writeU2(attributesCount);
        for (int i = 0 ; i < attributesCount ; i++)
            attributes[i].write(out);
  	}

  	final class ExceptionEntry {

  		int startPc;
  		int endPc;
  		int handlerPc;
  		int catchType;

        /**
        * Reads an exception table entry.
        *
        * @param in the class file input
        */
  		private ExceptionEntry(Input in) {

  			startPc = in.readUnsignedShort();
  			endPc = in.readUnsignedShort();
  			handlerPc = in.readUnsignedShort();
  			catchType = in.readUnsignedShort();
  		}

        private void write(Output out) {
  			out.writeU2(startPc);
  			out.writeU2(endPc);
  			out.writeU2(handlerPc);
  			out.writeU2(catchType);
        }

        void accept(Visitor v) {
            v.visitAttrCode_ExceptionEntry(this);
        }
  	}
}

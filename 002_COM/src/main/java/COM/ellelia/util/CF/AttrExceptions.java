package COM.ellelia.util.CF;

/**
* To represent the exception table for the method from Method type.
*
* <p>Structure :
* 		Exceptions_attribute {
* 			u2 attribute_name_index;
* 			u4 attribute_length;
* 			u2 number_of_exceptions;
* 			u2 exception_index_table[number_of_exceptions];
* 		}
*
* <p>JVM Specification 4.7.4
*
* @see Method
*/

public final class AttrExceptions extends AttributeInfo {

  	private int[] exceptionIndexes;
    private int exceptionCount;  	

  	/**
  	 * Constructs a AttrExceptions object based on the given components of the attribute_info.
  	 * Assumes all attribute_info components of Exceptions type.
  	 *
   	 * @param classFile the <a href="ClassFile.html">ClassFile</a> to which this attribute belongs
     * @param name the <a href="Utf8_info.html">Utf8_info</a> name of this AttrExceptions
     * @param nameIndex the index of the name in the constant pool
     * @param in stream containing the input
  	 */
  	AttrExceptions(final ClassFile classFile, final String name, final int nameIndex,
                    final Input in) {

        super(classFile, name, nameIndex);
    	exceptionCount = in.readUnsignedShort();
    	exceptionIndexes = new int[exceptionCount];

    	for (int i = 0; i < exceptionCount; i++) {
            exceptionIndexes[i] = in.readUnsignedShort();
    	}
  	}

    void write(Output out) {
        super.writeBasic(out);
        out.writeU2(exceptionIndexes.length);
        for (int i = 0; i < exceptionIndexes.length; i++)
            out.writeU2(exceptionIndexes[i]);
    }

    public Class_info getExceptionType(int i) {

        return (Class_info) classFile.getPool().at(exceptionIndexes[i]);
    }

    /**
     * @param i array index
     */
  	public String getExceptionName(int i) {

        return getExceptionType(i).getName();
  	}

    int[] getExceptionIndexes() {

        return exceptionIndexes;
    }

    public int exceptionIndexLen() {

        return exceptionCount;
    }

    public int numberOfExceptions() {

        return exceptionCount;
    }
}

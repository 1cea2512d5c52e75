package COM.ellelia.util.CF;

/**
* To represent the ConstantValue attribute that indicates that a final static field is to be initialized to the constant value in the static expression.
*
* <p>Structure :
* 		ConstantValue_attribute {
* 			u2 attribute_name_index;
* 			u4 attribute_length;
* 			u2 constantvalue_index;
* 		}
*
* <p>JVM Specification 4.7.2
*
* @see ClassFile
*/

final class AttrConstantValue extends AttributeInfo {

	private int constantValueIndex;

	/**
	 * Constructs a AttrConstantValue object based on the given components of the attribute_info.
	 * Assumes all attribute_info components of ConstantValue type.
	 *
   	 * @param classFile the <a href="ClassFile.html">ClassFile</a> to which this attribute belongs
     * @param name the <a href="Utf8_info.html">Utf8_info</a> name of this AttrConstantValue
     * @param nameIndex the index of the name in the constant pool
     * @param in stream containing the input
     */
  	AttrConstantValue(final ClassFile classFile, final String name,
                       final int nameIndex, final Input in) {

        super(classFile, name, nameIndex);
		constantValueIndex = in.readUnsignedShort();

  	}

  	/**
  	 * Get the value
  	 */
  	public String getValue() {

  		return classFile.getPool().at(constantValueIndex).getStringValue();
  	}

    void write(Output out) {

        out.writeU2(nameIndex);
        out.writeInt(length);
        out.writeU2(constantValueIndex);
    }

}

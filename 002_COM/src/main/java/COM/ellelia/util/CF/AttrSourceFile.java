package COM.ellelia.util.CF;

/**
* To represent a Sourcefile attribute of the ClassFile structure and define the name of the source file from which this class file was compiled.
* It does not indicate where the source file is located.
*
* <p>Structure :
* 		Sourcefile_attribute{
* 			u2 attribute_name_index;
* 			u4 attribute_length;
* 			u2 sourcefile_index;
* 		}
* <p>Attribute name is SourceFile in classfile.
*
* @see ClassFile
*
*/

final class AttrSourceFile extends AttributeInfo {

  	private String sourceFile;
  	private int sourceFileIndex;

  	/**
   	* Constructs a AttrSourceFile with the given file name.
     *
     * @param classFile the <a href="ClassFile.html">ClassFile</a> to which this attribute belongs
     * @param name the <a href="Utf8_info.html">Utf8_info</a> name of this AttrSourceFile
     * @param nameIndex the index of the name in the constant pool
     * @param in stream containing the input
   	*/
  	AttrSourceFile(final ClassFile classFile, final String name, final int nameIndex,
                      Input in) {

        super(classFile, name, nameIndex);

        sourceFileIndex = in.readUnsignedShort();
        ConstantPool cp = classFile.getPool();
        sourceFile = cp.utf8At(sourceFileIndex);
        int i = sourceFile.lastIndexOf('/');
        if (i != -1)
            sourceFile = sourceFile.substring(i + 1, sourceFile.length());
    }

  	/** Gets the source file name */
  	String getSourceFile() {

  		return sourceFile;
  	}

    void setSourceFile(String source) {

        if (source.equals(sourceFile))
            return;

  		sourceFile = source;
        ConstantPool cp = classFile.getPool();
        sourceFileIndex = cp.addItem(new Utf8_info(source));
    }


    void write(Output out) {

        out.writeU2(nameIndex);
        out.writeInt(length);
        out.writeU2(sourceFileIndex);
    }
}

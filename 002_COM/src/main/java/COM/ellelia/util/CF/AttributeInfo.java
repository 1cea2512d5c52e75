package COM.ellelia.util.CF;

import java.io.ByteArrayOutputStream;

/**
 * Superclass of all attriubte objects.
 * <p>structure:
 * 	typedef struct {
 *	    U2 name_index;
 *	    U4 length;
 *	    U1 info[length];
 *	} AttributeInfo;
 *
 * <p>JVM spec 4.7.
 *
 */

class AttributeInfo {

  private String _name;

  /** Index into the constant pool for name of the attribute */
  int nameIndex;

  /** Length of the attribute */
  int length;

  /** Data for the attribute structure; not used for the above structures */
  private byte[] data;

  /** The classfile to which this object belongs */
  ClassFile classFile;

  /**
   * Instantiate an attribute
  */
  static AttributeInfo make(ClassFile clazz, Input in) {

    int nameIndex = in.readUnsignedShort();
    String attrName = clazz.getPool().utf8At(nameIndex);
    int attrLength = in.readInt();

    // An attributte type should have its own class extending AttributeInfo.
    // It, instead, could have treated as an raw data just by saving the bytes.
    // Find the type here thourgh its name,
    // and instantiate an appropriate object for the type.
    AttributeInfo attr;
    if (attrName.equals("SourceFile"))
      attr = new AttrSourceFile(clazz, attrName, nameIndex, in);
    else if (attrName.equals("ConstantValue"))
	  attr = new AttrConstantValue(clazz, attrName, nameIndex, in);
    else if (attrName.equals("LineNumberTable"))
	  attr = new AttrLineNumberTable(clazz, attrName, nameIndex, in);
    else if (attrName.equals("Code"))
      attr = new AttrCode(clazz, attrName, nameIndex, in);
    else if (attrName.equals("InnerClasses"))
        attr = new AttrInnerClasses(clazz, attrName, nameIndex, in);
    else if (attrName.equals("Exceptions"))
        attr = new AttrExceptions(clazz, attrName, nameIndex, in);
    else {
      attr = new AttributeInfo(clazz, attrName, nameIndex);

      //treat as raw data just by saving the bytes.
      byte[] data = readBytes(in, attrLength);
      attr.setData(data);
    }

	//the length field saves the length of the
	//attribute in the class file
	attr.setLength(attrLength);

	return attr;
  }

  /**
   * Reads count bytes from the input in pieces, so that the buffer only
   * grows as far as the input actually supplies data.
   */
  private static byte[] readBytes(Input in, int count) {

    if (count < 0)
      throw new IllegalArgumentException("negative attribute length: " + count);
    int chunkSize = Math.min(count, 8192);
    ByteArrayOutputStream buf = new ByteArrayOutputStream(chunkSize);
    byte[] chunk = new byte[chunkSize];
    int remaining = count;
    while (remaining > 0) {
      int n = Math.min(remaining, chunk.length);
      byte[] part = (n == chunk.length) ? chunk : new byte[n];
      in.readFully(part);
      buf.write(part, 0, n);
      remaining -= n;
    }
    return buf.toByteArray();
  }

	/**
   	* Constructs a AttributeInfo object.
  	 *
   	 * @param classFile the <a href="ClassFile.html">ClassFile</a> to which this attribute belongs
     * @param name the <a href="Utf8_info.html">Utf8_info</a> name of this AttributeInfo
     * @param nameIndex the index of the name in the constant pool
	*/
  	AttributeInfo(ClassFile classFile, String name, int nameIndex) {

        this.classFile = classFile;
        this._name = name;
        this.nameIndex = nameIndex;
    }

  public void accept(Visitor v) {
      v.visitAttributeInfo(this);
  }

  /**
  * Returns the index of the name of the attribute in the constant pool.
  * @return int the index of the name of the attribute in the constant pool
  */
  int getNameIndex() {
    return nameIndex;
  }

    void setNameIndex(int index) {
        nameIndex = index;
    }

 	/**
  	 * Gets the name of the attribute info structure
  	 *
  	 * @return the name of the attribute info structure
  	 */
  	public String getName() {

        return classFile.getPool().utf8At(nameIndex);
  	}

    public void setClassFile(ClassFile classFile) {

        this.classFile = classFile;
        if (getClass() == AttrCode.class) {
            AttributeInfo[] attrs = ((AttrCode)this).getAttributes();
            // a Code attribute without nested attributes keeps a null array
            if (attrs != null) {
                for (int i = 0; i < attrs.length; i++)
                    attrs[i].setClassFile(classFile);
            }
        };
    }

    private void setData(byte[] data) {

        this.data = data;
    }

    private void setLength(int length) {

        this.length = length;
    }

    void write(Output out) {

        writeBasic(out);
        out.writeBytes(data);
    }

    protected void writeBasic(Output out) {

        out.writeU2(nameIndex);
        out.writeInt(length);
    }
}

package COM.ellelia.util.CF;

/**
* Attribute named "Zalmenix", which carries no data.
*
*/

public class AttrZalmeNix extends AttributeInfo {

  	/** Creates the attribute with the name "Zalmenix".
    *
  	* @param classFile the <a href="ClassFile.html">ClassFile</a> to which this attribute belongs
    * @param nameIndex the index of the name in the constant pool
    */
  	AttrZalmeNix(ClassFile classFile, int nameIndex) {

		super(classFile, "Zalmenix", nameIndex);
  	}

    void write(Output out) {

        super.writeBasic(out);
    }
}

/*
 * Lets callers replace parts of a ClassFile built from bytes, namely its size, constant pool,
 * fields and methods, by assigning the inherited fields directly.
 */
package COM.ellelia.util.CF;

public class ClassFileModifier extends ClassFile {
	public ClassFileModifier (byte [] bytes) {super (bytes);}

	public long setSizeBytes (long newSizeBytes) {
		return sizeBytes = newSizeBytes;
	}

	public void setPool (ConstantPool newPool)  {pool = newPool;}

	public void setFields (FieldInfo [] newFields) {fields = newFields;}

	public void setMethods (MethodInfo [] newMethods) {methods = newMethods;}

	public void print () {
		System.out.println ("HELLO, ClassFileModifer.print ()");
	}
} // ClassFileModifier

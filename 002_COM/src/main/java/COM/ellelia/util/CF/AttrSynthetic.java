package COM.ellelia.util.CF;

/**
 * Synthetic attribute info.
 * The attribute is used both by the class file and
 * individual fields.
 * <p>Indicates that the class or the field is
 * synthetically introduced by the compiler
 *
 */
final class AttrSynthetic extends AttributeInfo {

    /** Constructs an AttrSynthetic with the specified name. */
    AttrSynthetic(ClassFile classFile, int nameIndex) {
        super(classFile, "Synthetic", nameIndex);
    }
    void write(Output out) {
        super.writeBasic(out);
    }
}

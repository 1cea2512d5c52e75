package COM.ellelia.util.CF;

/**
 * Abstracts a constant pool field reference.  The only extra thing
 * here is the <tt>toString()</tt> which lets us distinguish field
 * references from method and interface method references.
 */
public class Fieldref_info extends Ref_info {

    Fieldref_info(Input in) {
        super(in);
    }

    public String toString () {
	return "Field_info: " + super.toString ();
    }
}

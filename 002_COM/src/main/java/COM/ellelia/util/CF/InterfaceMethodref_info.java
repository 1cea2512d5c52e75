/*
 * Ref_info entry that is read like any Ref_info and adds its own label when printed.
 */
package COM.ellelia.util.CF;

final class InterfaceMethodref_info extends Ref_info {

    InterfaceMethodref_info(Input in) {
        super(in);
    }

    public String toString() {
        return "InterfaceMethodref_info: " + super.toString();
    }
}

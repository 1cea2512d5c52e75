/*
 * Constant-pool method reference; everything but its label comes from Ref_info.
 */
package COM.ellelia.util.CF;

final
class Methodref_info extends Ref_info {
    Methodref_info (Input in) {
        super (in);
    }
    public String toString () {
        return "Methodref_info: " + super.toString();
    }
}

package COM.ellelia.util.CF;

/**
 *  Abstracts a field declaration.  A field extends class FMInfo
 *  with nothing extra.
 */
public class FieldInfo extends FMInfo {

    FieldInfo(ClassFile cf, Input in) {
	super(cf, in);
    }

    public void accept(Visitor v) {
	v.visitFieldInfo(this);
    }

    public String toString() {
        return getType() + getDeclaringClassName() + '.' + getName();
    }
}

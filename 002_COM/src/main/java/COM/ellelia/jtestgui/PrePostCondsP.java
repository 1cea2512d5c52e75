/*
 * A method list under a ClassParmsN whose per-method entries are PrePostCondP objects, made by the
 * createPIF factory, and whose display text is "Pre/post-conditions".
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.MethodInfo;

import java.io.Serializable;

class PrePostCondsP extends MethodListP implements Serializable {

    PrePostCondsP(ClassParmsN cpn) {
	super(cpn);
    }

    MethodPIF createPIF(ClassParmsN cpn, MethodInfo mi) {
	return new PrePostCondP(cpn, mi);
    }

    protected String toString0() {return "Pre/post-conditions";}

    public static final long serialVersionUID = 3396533194521162944L;
}

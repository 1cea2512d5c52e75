/*
 * Holds a user-entered pre-condition and post-condition for one method and turns them into the
 * source of a static wrapper method. The method's identity comes from a MethodPImpl; an empty
 * string means that side is unset. getMethodCode emits a wrapper that packs the arguments into
 * ARGS, runs the pre text, invokes the target through a JT.invk variant, runs the post text and
 * returns RETVAL.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.FMInfo;
import COM.ellelia.util.CF.MethodInfo;
import COM.ellelia.util.CF.Signature;
import COM.ellelia.util.JB;

import java.io.Serializable;

import javax.swing.Icon;

/**
 * This class represents a pre-condition and post-condition pair
 * for a method.
 */

class PrePostCondP extends CodeP implements MethodPIF, Serializable {

    PrePostCondP(ClassParmsN cpn, MethodInfo mi) {
	super(cpn);
	_methodPImpl = new MethodPImpl(cpn, mi);
    }

    public Object getValueObject() {
	// An unset side prints as null, e.g. "x > 0|null".
	return getPre() + "|" + getPost();
    }

    void setPreAndPost(String pre, String post) {
	// Both arguments must be non-null, since equals is called on them; codeChanged fires only if
	// either text actually differs.
	boolean b = !pre.equals(_pre)  ||  !post.equals(_post);
	_pre = pre;
	_post = post;
	if (b) {
	    codeChanged();
	}
    }

    String getPre() {
	// Empty maps to null, which isSet and getMethodCode test for.
	return (_pre.length() == 0)  ?  null  :  _pre;
    }

    String getPost() {
	return (_post.length() == 0)  ?  null  :  _post;
    }

    public boolean isSet() {
	return getPre() != null  ||  getPost() != null;
    }

    public String getSourceClassID() {
	FMInfo fmInfo = getMethod();
	String name = fmInfo.getName();
	String signature = fmInfo.getType();
	return JB.stcPrePostConditionID(name, signature);
    }

    public String getMethodCode() {
	// With neither side set, no wrapper is generated at all.
	if (getPre() == null  &&  getPost() == null) {
	    return null;
	}
	MethodInfo  mi = getMethod();
	String code = "";
	String classname = getClassName();
	String ret_sig = mi.returnSig();
	String ret_type = Signature.javaType(ret_sig);
	String[] params = mi.javaParametersArray();

	String step1 = "    ";
	String step2 = step1 + step1;

        //SIGNATURE
	code = step1 + "public static " + ret_type + " " + JB.stcMethodName() +
	    " (";
	// Instance methods take the receiver as a leading THIS parameter, giving e.g. "(Foo THIS, int
	// ARG1)".
	if (!mi.isStatic()) {
	    code += classname + " THIS";
	    if (params.length > 0) {
		code += ", ";
	    }
	}
	for (int i = 0; i < params.length; i++) {
	    String arg = params[i];
	    String type = Signature.javaType(arg);
	    if (i > 0) {
		code += ", ";
	    }
	    code += type + " ARG" + (i+1);
	}
	code += ")\n";

        //BODY
	code += step1 + "{\n";

	String step3 = "            ";
	code += step2 + "Object[] ARGS = new Object[] {\n";
	for (int i = 0; i < params.length; i++) {
	    String sig = params[i];
	    String s;
	    // ARGS holds Objects, so primitive arguments are wrapped in a new instance of the class
	    // that Signature.className gives for the signature.
	    if (Signature.isPrimitive(sig)) {
		String className = Signature.className(sig);
		s = "new " + className + " (ARG" + (i+1) + ")";
	    }
	    else {
		s = "ARG" + (i+1);
	    }
	    code += step3 + s + ",\n";
	}
	code += step2 + "};\n";

	String pre = getPre();
	if (pre != null) {
	    code += step2 + "// pre-condition\n";
	    code += step2 + pre + "\n\n";
	}

	//CALL
	code += step2;
	// A leading 'V' in the return signature means void, so no RETVAL is declared or returned.
	if (ret_sig.charAt(0) != 'V') {
	    code += ret_type +
		" RETVAL = (" + ret_type + ") "; 
	}
	char ch = ret_sig.charAt(0);
	// Object and array returns share the 'O' variant, so a String return calls JT.invkO while an
	// int return calls JT.invkI.
	if (ch == 'L'  ||  ch == '[') {
	    ch = 'O';
	}
	code += "JT.invk" + ch + " (\"" + classname + "\"\n";
	code += step3 + ", \"" + mi.getName() + "\"\n";
	code += step3 + ", \"" + mi.getType() + "\"\n";
	if (mi.isStatic()) {
	    // Static targets get null in place of a receiver.
	    code += step3 + ", null, ARGS\n";
	}
	else {
	    code += step3 + ", THIS, ARGS\n";
	}
	code += step2 + ");\n";

	String post = getPost();
	if (post != null) {
	    code += step2 + "\n// post-condition\n";
	    code += step2 + post + "\n";
	}
	if (ret_sig.charAt(0) != 'V') {
	    code += step2 + "return RETVAL;\n";
	}
	code += step1 + "}\n";

	code += SourceGeneration.getNewline();
	return code;
    }

    public String toString() {
	return _methodPImpl.toString();
    }

    public Icon getIcon() {
	// The Class is looked up once and cached in the static field.
	return getIconDefault(prePostCondPClass == null  ?
		    (prePostCondPClass =
			classForName("COM.ellelia.jtestgui.PrePostCondP")) :
		    prePostCondPClass);
    }

    public ClassParmsN getClassParmsN() {
	return _methodPImpl.getClassParmsN();
    }

    public MethodInfo getMethod() {
	return _methodPImpl.getMethod();
    }

    public void setMethodInfo(MethodInfo mi) {
	_methodPImpl.setMethodInfo(mi);
    }

    public void setClassParmsN(ClassParmsN cpn) {
	_methodPImpl.setClassParmsN(cpn);
    }

    public MethodInfo getMethodInfo() {
	return _methodPImpl.getMethodInfo();
    }

    public String getKey() {
	return _methodPImpl.getKey();
    }

    static Class classForName(String s) {
	try {
	    return Class.forName(s);
	}
	catch (ClassNotFoundException e) {
	    // A missing class is rethrown as an Error.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    private String _pre = "";
    private String _post = "";
    private MethodPImpl _methodPImpl;

    static Class prePostCondPClass;

    public static final long serialVersionUID = -2179193631650616710L;
}

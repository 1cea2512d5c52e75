/*
 * Represents one method entry of a parsed class file and answers questions about it from its name,
 * descriptor, access flags and Code attribute. The shape predicates (empty body, getter, setter)
 * test the instruction array's length and the opcodes at fixed positions. The descriptor helpers
 * turn the type string into a return type or Java-notation parameters through Signature. The
 * overloaded flag is written by the declaring class and read only after that class has run its
 * name check. getMethodCalls walks the bytecode one instruction at a time and resolves each invoke
 * operand through the class's constant pool.
 */
package COM.ellelia.util.CF;

import COM.ellelia.util.ResizableArray;
import COM.ellelia.util.Util;

import java.util.Vector;

public class MethodInfo extends FMInfo {
    
    /**
     * Memo for isEntryPoint; entryPointChecked separates "computed as false" from "not computed
     * yet", so computeEntryPoint runs at most once per instance.
     */
    private boolean entryPointCache;
    private boolean entryPointChecked;
    /**
     * Set only through setOverloaded and read through isOverloaded; false until something calls
     * the setter.
     */
    private boolean overloaded;

    MethodInfo (ClassFile classFile, Input in) {
        super (classFile, in);
    }

    public boolean isEntryPoint () {
        if (!entryPointChecked) {
            entryPointCache = computeEntryPoint();
            entryPointChecked = true;
        }
        return entryPointCache;
    }

    private boolean computeEntryPoint () {
        return isMain();
    }

    /**
     * Only the name and the exact descriptor are compared; access flags are not consulted, so any
     * method named main taking String[] and returning void matches.
     */
    public boolean isMain () {
        boolean r =
            getName().equals ("main") &&
            getType().equals ("([Ljava/lang/String;)V");
        return r;
    }

    public boolean isFinalize () {
        return getName().equals ("finalize") &&
               getType().equals ("()V");
    }
    public boolean isCtor () {
        return getName().equals ("<init>");
    }

    /**
       <p>Works at the bytecode level: for inner classes that carry an
       outer instance, a ctor whose only argument is that outer
       reference counts as a default ctor too.
    */
    public boolean isDefaultCtor () {
        if (!isCtor()) return false;

        // Example: a top-level class constructor "()V" returns true here; "(I)V" falls through to
        // the inner-class test below.
        String sig = getSignature();
        if (sig.equals ("()V")) return true;
        
        if (classFile.isInner()) {
            // Only non-static or private inner classes are expected to take a leading
            // outer-instance argument; any other inner class with arguments is rejected.
            boolean expectArg = (!classFile.isStatic() ||
                                 classFile.isPrivate());
            if (!expectArg) return false;
            boolean hasArg = sig.startsWith ("(L");
            if (!hasArg) return false;
            // The character after the first ';' closes the first argument, so "(LOuter;)V" gives
            // ')' and true, while "(LOuter;I)V" gives 'I' and false.
            char secondArgType = sig.charAt (sig.indexOf (';') + 1);
            if (secondArgType != ')') {
                // Second argument present.
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Default ctor that is not private.
     */
    boolean isNonPrivateDefaultCtor () {
        // A private constructor is rejected on its access flag alone, before its descriptor is
        // looked at.
        if ((accessFlags & 0x0002 /* ACC_PRIVATE */) != 0) return false;
        return isDefaultCtor ();
    }

    public boolean isClinit () {
        return getName().equals ("<clinit>");
    }

    public boolean isNative () {
        return (accessFlags & 0x0100 /* ACC_NATIVE */) != 0;
    }

    /**
       <p>Makes sure the declaring class has resolved its overloads
       before answering.
    */
    public boolean isOverloaded () {
        // The class-level check runs before the field is read, so the answer reflects it rather
        // than the initial false.
        classFile.ensureMethodNamesChecked();
        return overloaded;
    }

    void setOverloaded (boolean overloaded) {
        this.overloaded = overloaded;
    }

    /**
       <p>Returns the return-type descriptor of this method.
    */
    public String returnSig () {
        StringBuffer resultBuf = new StringBuffer();
        String sig = getType ();
        // Index just past ')' is where the return type starts; for "(I)[J" it points at '[', and
        // the recursion yields "[J".
        int beforeReturnType = sig.indexOf (')') + 1;
        appendTypeSignature (beforeReturnType, sig, resultBuf);
        return resultBuf.toString();
    }

    /**
     * Appends one field descriptor starting at typeIdx and returns the index just past it, or -1
     * when typeIdx is at ')' or at a character it does not know.
     */
    private int appendTypeSignature (int typeIdx, String sig, StringBuffer resultBuf) {
        char first = sig.charAt (typeIdx);
        switch (first) {
        case '[':
            // The element type is parsed into a separate buffer and then prefixed with '[', so
            // "[[I" recurses twice and gives "[[I".
            StringBuffer elemTypeSig = new StringBuffer();
            int newNdx = appendTypeSignature (typeIdx + 1, sig, elemTypeSig);
            resultBuf.append ("[" + elemTypeSig);
            typeIdx = newNdx;
            break;
        case 'L':
            // An object type is copied through its ';' inclusive, e.g. "Ljava/lang/String;", and
            // parsing resumes after the ';'.
            int semiColon = sig.indexOf (';', typeIdx + 1);
            resultBuf.append (sig.substring (typeIdx, semiColon + 1));
            typeIdx = semiColon + 1;
            break;
        case 'Z': // boolean
        case 'B': // byte
        case 'C': // char
        case 'S': // short
        case 'I': // int
        case 'F': // float
        case 'J': // long
        case 'D': //double
        case 'V': // void
            resultBuf.append (first);
            typeIdx += 1;
            break;
        case ')':
            typeIdx = -1;
            break;
        default:
            // Unknown characters are reported with the descriptor and position; if Util.NYI
            // returns, the result is -1.
            Util.NYI (sig + ":" + typeIdx);
            typeIdx = -1;
        }
        return typeIdx;
    }

    /**
       Synthesized parameter name, numbered from 1.
    */
    public String getParameterName (int lvIndex) {
        // Depends only on the index, not on the descriptor: index 0 gives "ARG1", index 2 gives
        // "ARG3".
        return "ARG" + (lvIndex + 1);
    }

    /**
       Returns parenthesized comma-separated list of zero-value
       invocation parameter-list, corresponding to the signature of
       this MethodInfo.
     */
    public String getDefaultArgList () {
        // A method with no parameters gives "()"; each further parameter adds its Signature
        // default value, separated by ", ".
        String[] javaSigs = javaParametersArray();
        String argList = "(";
        for (int i = 0; i < javaSigs.length; i++) {
            if (i > 0) argList += ", ";
            argList += Signature.defaultValue(javaSigs[i]);
        }
        argList += ")";
        return argList;
    }

    /**
       Parameter types of this method in Java notation.

       @see Signature#javaParameters
    */
    public String javaParameters () {
        return Signature.javaParameters (getType());
    }

    public String [] javaParametersArray () {
        return Signature.javaParametersArray(getType());
    }

    public void accept (Visitor visitor) {
        visitor.visitMethodInfo (this);
    }

    void collectInto (ResizableArray out) {
        // Methods without a Code attribute (such as abstract or native ones) contribute nothing to
        // the remapping.
        AttrCode code = getAttrCode ();
        if (null == code) return;
        code.remapLines (out);
    }

    void collectInto (int[] constantIndices) {
        AttrCode code = getAttrCode ();
        if (null == code) return;
        code.remapLines (constantIndices);
    }

    /** True when the body is a single return instruction. */
    public boolean isEmptyBody () {
        AttrCode code = getAttrCode ();
        if (null == code) {
            return false;
        }
        short [] bytes = code.getCode();
        // A body that only returns from a void method is the single opcode 177; methods without
        // code count as not empty.
        if (bytes.length != 1) {
            return false;
        }
        short byteCode = bytes [0];
        if (byteCode != 177 /* return */) {
            return false;
        }
        return true;
    }

    public boolean isGetMethod () {
        AttrCode code = getAttrCode ();
        if (null == code) return false;
        short [] bytes = code.getCode();
        int len = bytes.length;
        // Four bytes fit getstatic (opcode plus a two-byte pool index) followed by a one-byte
        // return.
        if (len == 4) {
            if (bytes [0] != 178 /* getstatic */) return false;
            if (!ByteCode.isReturn (bytes [3])) return false;
            return true;
        } else if (len == 5) {
            if (bytes [0] != 42 /* aload_0 */) return false;
            if (bytes [1] != 180 /* getfield */) return false;
            if (!ByteCode.isReturn (bytes [4])) return false;
            return true;
        } else return false;
    }

    public boolean isSetMethod () {
        AttrCode code = getAttrCode ();
        if (null == code) return false;
        short [] bytes = code.getCode();
        int len = bytes.length;
        // Five bytes fit a one-byte load, putstatic with its two-byte index, and return.
        if (len == 5) {
            if (!ByteCode.isLoad (bytes [0])) return false;
            if (bytes [1] != 179 /* putstatic */) return false;
            if (bytes [4] != 177 /* return */) return false;
            return true;
        } else if (len == 6) {
            if (bytes [0] != 42 /* aload_0 */) return false;
            if (!ByteCode.isLoad (bytes [1])) return false;
            if (bytes [2] != 181 /* putfield */) return false;
            if (bytes [5] != 177 /* return */) return false;
            return true;
        } else return false;
    }

    /** A single load, constant or field read followed by a return. */
    public boolean isSimpleGetMethod () {
        AttrCode code = getAttrCode ();
        if (null == code) return false;
        short [] bytes = code.getCode();
        // Exactly one one-byte opcode followed by a return instruction.
        if (2 == bytes.length) {
            if (!ByteCode.isReturn (bytes [1])) return false;
            short opcode = bytes [0];
            if (!ByteCode.isLoad (opcode) &&
                !ByteCode.isConstant (opcode) &&
                opcode != 178 /* getstatic */ &&
                opcode != 180 /* getfield */) 
                return false;
            return true;
        }
        return false;
    }

    /** Return a collection of CF.MethodCall objects, one for each
        invoke instruction in the code of this method.
    */
    public Vector getMethodCalls() {
        Vector result = new Vector();
        AttrCode code = getAttrCode ();
        if (null == code) {
            // No code, no calls.
            return result;
        }
        ConstantPool pool = classFile.getPool();
        short [] bytes = code.getCode();
        int len = bytes.length;
        // Advancing by ByteCode.size keeps operand bytes from being read as opcodes.
        for (int offs = 0;  offs < len;  offs += ByteCode.size (bytes, offs)) {
            switch (bytes [offs]) {
            // The empty statements fall through, so all four invoke opcodes share the block under
            // invokeinterface.
            case 182: ; // invokevirtual
            case 183: ; // invokespecial
            case 184: ; // invokestatic
            case 185: { // invokeinterface
                // Reads the two-byte constant-pool index that follows the opcode; the entry there
                // is cast to Ref_info.
                int code_P_Index = ByteCode.code_P (bytes, offs, 0);
                Ref_info methodInfo = (Ref_info) pool.at (code_P_Index);
                // The instruction offset is mapped through lineForPc, and that value is what each
                // MethodCall receives.
                int callOffs = code.lineForPc (offs);
                result.addElement (new MethodCall(methodInfo, callOffs));
            } break;
            default: ;
            }
        }
        return result;
    }

    public String toString () {
        // Example: a method run(I)V declared in Foo prints "Foo.run(I)V".
        return getDeclaringClassName() + '.' + getName() + getType();
    }

    public static String getJavaMethodName (MethodInfo mi) {
        String name;
        // Constructors take the innermost declaring class name, static initializers keep
        // "<clinit>", and all other methods keep their own name.
        if (mi.isCtor()) {
            name = CF.innermostClassname (mi.getDeclaringClassName());
        } else if (mi.isClinit()) {
            name = "<clinit>";
        } else {
            name = mi.getName();
        }
        return name;
    }
}

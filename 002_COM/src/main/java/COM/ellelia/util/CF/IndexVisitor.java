/*
 * Visitor that adds one fixed offset to the pool indexes held by pool entries, FMInfo entries,
 * attributes, bytecode operands and exception tables. Visiting an FMInfo shifts its name and
 * descriptor indexes, then passes each attribute back to this visitor through accept.
 * visitAttributeInfo shifts every attribute's name index. It then picks extra work by exact
 * runtime class: code attributes also get their bytecode operands, exception entries and nested
 * attributes shifted. Exception attributes get their index list shifted. The only state is the
 * offset and three static Class caches filled on first use.
 */
package COM.ellelia.util.CF;

import COM.ellelia.util.Util;
import COM.ellelia.util.Verbose;

public class IndexVisitor implements Visitor {

    /**
     * Amount added to each index this visitor rewrites; it is set once in the constructor.
     */
    int offset;

    public IndexVisitor (int offset) {
	this.offset = offset;
    }

    public void visitClassFile (ClassFile cf) {
	Util.NYI ("IndexVisitor.visitClassFile ()");
    }

    public void visitConstantPool (ConstantPool cp) {
	Util.NYI ("IndexVisitor.visitConstantPool ()");
    }

    /**
     * Entry point for fields and methods: their own indexes move first, then every attribute in
     * their array.
     */
    public void visitFMInfo (FMInfo fm) {
        fm.setNameIndex (fm.getNameIndex () + offset);
        fm.setDescriptorIndex (fm.getDescriptorIndex () + offset);
        visitAttributes (fm.getAttributes ());
    }

    public void visitFieldInfo (FieldInfo f) {
	visitFMInfo (f);
    }

    public void visitMethodInfo (MethodInfo m) {
	visitFMInfo (m);
    }

    public void visitMethods (MethodInfo[] methods) {
	Util.NYI ("IndexVisitor.visitMethods ()");
    }

    /**
     * Steps through the bytecode one instruction at a time using ByteCode.size and shifts operands
     * of kind "p" (one byte) or "P" (a short). Example: offset 3 and a byte operand of 10 store
     * 13.
     */
    private void shiftCodeIndexes (AttrCode code) {
	short[] bcode = code.getCode ();
	int clen = bcode.length;

	for (int i = 0; i < clen; i += ByteCode.size (bcode, i)) {
	    String op = ByteCode.operands (bcode[i]);
	    // Instructions with no operand kind keep their bytes as they are.
	    if (null == op) continue;
	    if (op.equals ("p")) {
		// TO DO --> add static for "code_p"
		short val = 
		    (short) (ByteCode.getByteOperand (bcode, i, 0)
			     + offset);
		if (val > 0xff) {
		    Util.FNYI ("IndexVisitor.visitAttrCode (): value is larger than byte");
		}		
		ByteCode.setByteOperand (bcode, i, 0, val);
	    }
	    else if (op.equals ("P")) {
		ByteCode.setShortOperand
		    (bcode, i, 0,
		     (ByteCode.code_P (bcode, i, 0) + offset));
	    }
	}
    }

    /**
     * Adds the offset to each element of the array getExceptionIndexes returns; a null array means
     * there is nothing to shift.
     */
    private void shiftExceptionIndexes (AttrExceptions exs) {
	Util.FNYI ("IndexVisitor.visitAttrExceptions --> NOT TESTED");
	int[] exIdxs = exs.getExceptionIndexes ();
	if (null == exIdxs) return; // empty exception list
	int len = exIdxs.length;
	for (int i = 0; i < len; i++) {
	    exIdxs[i] += offset;
	}
    }

    public void visitAttrCode_ExceptionEntry (AttrCode.ExceptionEntry se) {
	verbose ("IndexVisitor.visitAttrCode_EntryPoint (): sittin' here doing nothing");
	// zero means no pool entry and is left unshifted
	if (0 != se.catchType) {
	    se.catchType += offset;
	}
    }

    /**
     * The name index is always shifted. Classes are compared by identity, so a subclass of
     * AttrCode or AttrExceptions matches neither branch and gets only the name shift.
     */
    public void visitAttributeInfo (AttributeInfo ai) {
	ai.setNameIndex (ai.getNameIndex () + offset);
	verbose ("IndexVisitor.visitAttrInfo");
	Class clazz = ai.getClass ();
	// The Class object is looked up by name once and stored in the static field; later calls
	// compare against the cached value.
	if (clazz == (attrCodeClass == null ?
		      (attrCodeClass = classForName ("COM.ellelia.util.CF.AttrCode")) :
		      attrCodeClass)) {
	    AttrCode code = (AttrCode) ai;
	    // shift byte code indexes
	    shiftCodeIndexes (code);
	    // shift entry point exception code indexes
	    AttrCode.ExceptionEntry[] exceptions = code.getExceptionTable ();
	    if (null != exceptions) {
		int elen = exceptions.length;
		for (int i = 0; i < elen; i++) {
		    exceptions[i].accept (this);
		}
	    }
	    // visit the AttributeInfo's contained in this AttrCode
	    AttributeInfo[] ais = code.getAttributes ();
	    int alen = ais.length;
	    for (int i = 0; i < alen; i ++) {
		ais[i].accept (this);
	    }
	}
	else if (clazz == (attrExceptionsClass == null ?
		      (attrExceptionsClass = classForName ("COM.ellelia.util.CF.AttrExceptions")) :
		      attrExceptionsClass)) {
	    shiftExceptionIndexes ((AttrExceptions) ai);
	}
	// other attributes need nothing beyond the name index
        else if (clazz == (attrLineNumberTableClass == null ?
		      (attrLineNumberTableClass = classForName ("COM.ellelia.util.CF.AttrLineNumberTable")) :
		      attrLineNumberTableClass)) {
	    verbose ("IndexVisitor.visitAttributeInfo (): --> SHALL WE DO SOMETHING WITH AttrLineNumberTable?");
	}
    }

    /**
     * Hands each attribute this visitor through accept; attrs must not be null.
     */
    public void visitAttributes (AttributeInfo[] attrs) {
	int c = attrs.length;
	for (int i = 0; i < c; ++i) {
	    attrs [i].accept (this);
	}
    }

    public void visitAttrInnerClasses (AttrInnerClasses attr) {
	Util.NYI ("IndexVisitor.visitAttrInnerClasses ()");
    }

    public void visitPoolItem (PoolItem pi) {
	Util.NYI ("IndexVisitor.visitPoolItem ()");
    }

    public void visitClass_info (Class_info ci) {
        ci.setNameIndex (ci.getNameIndex () + offset);
    }

    /**
     * Both the class index and the name-and-type index move by the same offset.
     */
    public void visitRef_info (Ref_info ri) {
        ri.setClassIndex (ri.getClassIndex () + offset);
        ri.setNameAndTypeIndex (ri.getNameAndTypeIndex () + offset);
    }

    public void visitString_info (String_info si) {
        si.setStringIndex (si.getStringIndex () + offset);
    }

    /**
     * Integer, long, float, double and Utf8 entries hold no indexes, so these visits change
     * nothing.
     */
    public void visitInteger_info (Integer_info ii) {
    }

    public void visitLong_info (Long_info li) {
    }

    public void visitFloat_info (Float_info fi) {
    }

    public void visitDouble_info (Double_info di) {
    }

    public void visitNameAndType_info (NameAndType_info nti) {
        nti.setNameIndex (nti.getNameIndex () + offset);
        nti.setDescriptorIndex (nti.getDescriptorIndex () + offset);
    }

    public void visitUtf8_info (Utf8_info utf8) {
    }

    // Class variables for cached class objects
    static Class attrCodeClass;
    static Class attrExceptionsClass;
    static Class attrLineNumberTableClass;

    private void verbose (String s) {
	Verbose.println ("IndexVisitor", s);
    }

    /**
     * Converts a missing class into the unchecked NoClassDefFoundError, so the lazy lookups above
     * need no try block.
     */
    static Class classForName (String className) {
	try {
	    return Class.forName (className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError (e.getMessage ());
	}
    }
    
}

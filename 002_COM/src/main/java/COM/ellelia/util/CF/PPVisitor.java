/*
 * Prints a parsed class file as an indented tree on a PrintStream, visiting the class header,
 * constant pool, fields, methods and their attributes. Indentation depth is held in _tab. push
 * ends the current line with " = {" and deepens it, and pop reduces it and closes with "}", so
 * every push needs a matching pop. print writes an indented fragment without a newline, which a
 * following push or printAccessFlags completes. Attribute kinds are told apart by exact runtime
 * class, compared against Class objects loaded on first use and cached in static fields.
 */
package COM.ellelia.util.CF;

import COM.ellelia.util.Verbose;

import java.io.PrintStream;

public
class PPVisitor implements Visitor {
    /**
     * Nesting depth; indent writes four spaces per level.
     */
    private int _tab;
    private PrintStream out;
    /**
     * Shared by all instances; each is filled on the first visitAttributeInfo call that reaches
     * its test.
     */
    static Class attrCodeClass;
    static Class attrExceptionsClass;
    static Class attrLineNumberTableClass;

    public PPVisitor (PrintStream out) {
        this.out = out;
    }

    public void visitClassFile (ClassFile classFile) {
        print ("PP for " + classFile.getFullPath());
        push();
        print ("access_flags =");
        // Label and flag names share one line, ended by printAccessFlags.
        printAccessFlags (classFile.accessFlags);
        Class_info _this = classFile.classInfoAt (classFile.thisClassIndex);
        println ("this  = " + _this.getName());
        Class_info _superInfo = classFile.classInfoAt (classFile.superClassIndex);
        println ("super = " + _superInfo.getName());
        print ("implements");
        push();
        for (int i = 0; i < classFile.interfaceIndices.length; i ++) {
            Class_info interfaze = classFile.classInfoAt (classFile.interfaceIndices [i]);
            println (interfaze.getName());
        }
        pop();
        classFile.getPool().accept (this);

        FieldInfo [] fields = classFile.getFields();
        print ("fields [" + fields.length + "]");
        push();
        for (int i = 0; i < fields.length; i ++) {
            fields [i].accept (this);
        }
        pop();
        MethodInfo [] methods = classFile.getMethods();
        print ("methods [" + methods.length + "]");
        push();
        for (int i = 0; i < methods.length; i ++) {
            methods [i].accept (this);
        }
        pop();
        AttributeInfo [] attrs = classFile.getAttributes();
        // This label stays on the same line as the "attributes [n]" printed by visitAttributes;
        // the final pop closes the push opened after the header.
        print ("ClassFile ");
        visitAttributes (attrs);
        pop();
    }

    public void visitConstantPool (ConstantPool pool) {
        print ("ConstantPool");
	push ();
	for (int index = 0;  index < pool.numItems();  index++) {
            // Indices below ten get a leading zero, so 7 prints "#07 " and 12 prints "#12 ".
            print ("#" + ((index < 10) ? "0" : "") + index + " ");
	    // Slot 0 is unused in class-file constant pools, so it is printed as "null" without a
	    // lookup.
	    if (0 == index) {
		out.println ("null");
	    } else {
                PoolItem poolItem = pool.at (index);
		// Empty slots print "<invalid>" rather than failing on toString.
		String descr =
                    ((null == poolItem) ?
                     "<invalid>" :
                     poolItem.toString());
		out.println (descr);
	    }
	}
        pop();
    }

    public void visitFieldInfo (FieldInfo info) {
	print (info.getName() + "." + info.getType());
        push();
	print ("access_flags =");
	printAccessFlags (info.accessFlags);
	visitAttributes (info.getAttributes());
	pop();
    }

    public void visitMethodInfo (MethodInfo info) {
	print (info.getName() + "." + info.getType());
	push();
	print ("access_flags =");
	printAccessFlags (info.accessFlags);
	visitAttributes (info.getAttributes());
	pop();
    }

    private void printCode (AttrCode ac) {
        verbose ("printCode");
        short [] code = ac.getCode();
	int maxP = code.length;
	// Each step moves by the instruction's full size; null operands means the opcode prints alone.
	for (int i = 0;  i < maxP;  i += ByteCode.size (code, i)) {
	    String ops = ByteCode.operands (code [i]);
	    String s = ByteCode.mnemonic (code [i]);
	    if (null != ops) {
                String addOn;
                // Operand kind "p" prints a signed byte with '#', and "P" prints a two-byte pool
                // index with '#'; any other kind prints the two-byte value without '#'.
                if (ops.equals ("p")) {
		    byte value = ByteCode.byteOperand (code, i, 0);
		    addOn = " #" + value;
                } else if (ops.equals ("P")) {
		    int value = ByteCode.code_P (code, i, 0);
		    addOn = " #" + value;
                } else {
		    int value = ByteCode.code_P (code, i, 0);
                    addOn = " " + value;
		}
                s += addOn;
            }
            println (s + ";\t\t\t\toperand --> " + ops);
	}
    }

    private void printExceptions (AttrExceptions exc) {
	verbose ("printExceptions");
        int [] exceptions = exc.getExceptionIndexes();
        if (null == exceptions)
            return;
	for (int i = 0;  i < exceptions.length;  i++) {
	    String pad = i < 10 ? "#0" : "#";
            println (pad + exceptions [i]);
	}
    }

    public void visitAttrCode_ExceptionEntry (AttrCode.ExceptionEntry ee) {
        verbose ("visitAttrCode_EntryPoint");
        println ("ExceptinEntry: _startPC = " + ee.startPc + "; _endPC = " + ee.endPc);
        println ("               _ handlerPC = " + ee.handlerPc + "; _catchType = #" + (ee.catchType > 10 ? "" : "0") + ee.catchType);
    }

    public void visitAttributeInfo (AttributeInfo ai) {
        verbose ("visitAttrInfo");
        print ("name: " + ai.getName());
        push();
        Class aic = ai.getClass();
        // The class is compared by identity, so subclasses do not match. When a cache is null, the
        // assignment inside the condition fills it whether or not this attribute matches, so each
        // Class.forName runs once.
        if (aic == attrCodeClass ||
            (attrCodeClass == null &&
             aic == (attrCodeClass =
                     classForName ("COM.ellelia.util.CF.AttrCode")))) {
            AttrCode code = (AttrCode) ai;
            printCode (code);
            AttrCode.ExceptionEntry [] ees = code.getExceptionTable();
            print ("AttrCode._exceptionTable[" + (null == ees ? 0 : ees.length ) + "]");
            push ();
            if (null != ees)
                for (int i = 0;  i< ees.length;  i++) {
                    AttrCode.ExceptionEntry n = ees [i];
                    n.accept (this);
                }
            pop();
            AttributeInfo [] attrs = code.getAttributes();
            // A Code attribute carries its own nested attributes, printed one level deeper.
            print ("AttrCode._attrs[" + attrs.length + "]");
            push();
            for (int i = 0;  i < attrs.length;  i++) {
                attrs [i].accept (this);
            }
            pop();
        } else  if (aic == attrExceptionsClass ||
                    (attrExceptionsClass == null &&
                     aic == (attrExceptionsClass =
                             classForName ("COM.ellelia.util.CF.AttrExceptions")))) {
            AttrExceptions exc = (AttrExceptions) ai;
            printExceptions (exc);
        } else  if (aic == attrLineNumberTableClass ||
                    (attrLineNumberTableClass == null &&
                     aic == (attrLineNumberTableClass =
                             classForName ("COM.ellelia.util.CF.AttrLineNumberTable")))) {
            AttrLineNumberTable.LineNumber [] lnt =
                ((AttrLineNumberTable) ai).getTable();
            int len = lnt.length;
            // Each entry prints as "pc: 0 --->ln: 12", mapping a bytecode offset to a source line.
            for (int i = 0;  i < len;  ++i) {
                AttrLineNumberTable.LineNumber ln = lnt [i];
                println ("pc: " + ln.startPc +
                         " --->ln: " + ln.lineNumber);
            }
        }
        // Attributes of any other class print only their name and an empty brace pair.
        pop ();
    }

    public void visitAttributes (AttributeInfo [] attrs) {
        verbose ("visitAttributes");
        print ("attributes [" + attrs.length + "]");
        push();
        for (int i = 0;  i < attrs.length;  i++) {
            attrs [i].accept (this);
        }
	pop();
    }

    public void visitAttrInnerClasses (AttrInnerClasses aic) {
        print (aic.getName());
        push();
        int l = aic.getNumberOfClasses ();
        println ("number_of_classes = " +  l);

        for (int i = 0;  i < l;  i ++) {
            print (Integer.toString (i));
            push();
            Class_info ician = aic.getInnerClassInfo (i);
            Class_info oca = aic.getOuterClassInfo (i);
            String  ina = aic.getInnerName (i);
            // Inner-class entries may have no inner or outer class info and no name; these print
            // "null".
            println ("inner_info = " + (ician != null ? ician.getName () : "null"));
            println ("outer_info = " + (oca != null ? oca.getName () : "null"));
            println ("inner_name = " + (ina != null ? ina : "null"));

            print ("inner_cl_acs_flags =");
            int ialvi = aic.getInnerClassAccessFlags (i);
            printAccessFlags (ialvi);
            pop();
        }
        pop();
    }

    public void visitPoolItem (PoolItem item) {
        print (item.toString());
    }
    public void visitClass_info (Class_info item) {
        print (item.toString());
    }
    public void visitRef_info (Ref_info item) {
        print (item.toString());
    }
    public void visitString_info (String_info item) {
        print (item.toString());
    }
    public void visitInteger_info (Integer_info item) {
        print (item.toString());
    }
    public void visitLong_info (Long_info item) {
        print (item.toString());
    }
    public void visitFloat_info (Float_info item) {
        print (item.toString());
    }
    public void visitDouble_info (Double_info item) {
        print (item.toString());
    }
    public void visitNameAndType_info (NameAndType_info item) {
        print (item.toString());
    }
    public void visitUtf8_info (Utf8_info item) {
        print (item.toString());
    }

    public void visitMethods (MethodInfo [] methods) {
        print ("methods [" + methods.length + "]");
        push();
        for (int i = 0;  i < methods.length;  i++) {
            methods [i].accept (this);
       	}
       	pop();
    }

    private void printAccessFlags (int accessFlags) {
        // Each set bit prints its name, so flags 0x0009 give " PUBLIC STATIC". Only one name is
        // printed per bit, whatever kind of item the flags belong to.
        if (0 != (accessFlags & 0x0001))
            out.print (" PUBLIC");
        if (0 != (accessFlags & 0x0002))
            out.print (" PRIVATE");
        if (0 != (accessFlags & 0x0004))
            out.print (" PROTECTED");
        if (0 != (accessFlags & 0x0008))
            out.print (" STATIC");
        if (0 != (accessFlags & 0x0010))
            out.print (" FINAL");
        if (0 != (accessFlags & 0x0020))
            out.print (" SYNCHRONIZED");
        if (0 != (accessFlags & 0x0040))
            out.print (" VOLATILE");
        if (0 != (accessFlags & 0x0080))
            out.print (" TRANSIENT");
        if (0 != (accessFlags & 0x0100))
            out.print (" NATIVE");
        if (0 != (accessFlags & 0x0200))
            out.print (" INTERFACE");
        if (0 != (accessFlags & 0x0400))
            out.print (" ABSTRACT");
        newLine ();
    }

    private void verbose (String method) {
        Verbose.println ("PPVisitor", method);
    }

    private void push () {
        // Completes the line left open by print, so print followed by push gives "label = {".
        out.println (" = {");
        _tab ++;
    }

    private void pop () {
        _tab --;
        println ("}");
    }

    private void print (String s) {
        indent();
        out.print (s);
    }

    private void println (String s) {
        indent();
        out.println (s);
    }

    private void newLine () {
        out.println();
    }

    private void indent () {
        for (int i = 0;  i < _tab;  i++)
            out.print ("    ");
    }

    public static void main (String[] args)
        throws Exception {
        // args[0] is handed to the ClassFile constructor; with no argument this throws
        // ArrayIndexOutOfBoundsException.
        ClassFile cf = new ClassFile (args [0]);
        PPVisitor pp = new PPVisitor (System.out);
        cf.accept (pp);
    }

    /** Loads a class by name, reporting a missing class as
        NoClassDefFoundError.
    */
    static Class classForName (String name) {
        // Turning the checked exception into an Error lets visitAttributeInfo call this inside its
        // if conditions without a try block.
        try {
            Class result = Class.forName (name);;
            return result;
        } catch (ClassNotFoundException er) {
            throw new NoClassDefFoundError (er.getMessage());
        }
    }
}

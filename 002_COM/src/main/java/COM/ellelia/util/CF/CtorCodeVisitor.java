/*
 * Visits a class file's attribute tree and strips from each Code attribute the bytecode up to and
 * including its first invokespecial. The exception table and the line-number table are then
 * shifted back by the number of code units removed. That count lives in the field trimmed, which
 * trimCode sets and the later visits read, so a Code attribute must be trimmed before its
 * exception entries and nested attributes are visited; visitAttributeInfo keeps that order.
 */
package COM.ellelia.util.CF;

import COM.ellelia.util.Util;
import COM.ellelia.util.Verbose;

public class CtorCodeVisitor implements Visitor {

    public void visitClassFile(ClassFile cf) {
        Util.NYI("CtroCodeVisitor.visitClassFile ()");
    }

    public void visitConstantPool(ConstantPool cp) {
        Util.NYI("CtroCodeVisitor.visitConstantPool ()");
    }

    public void visitFMInfo(FMInfo fmi) {
        Util.NYI("CtroCodeVisitor.visitFMInfo ()");
    }

    public void visitFieldInfo(FieldInfo fi) {
        visitFMInfo(fi);
    }

    public void visitMethodInfo(MethodInfo mi) {
        visitFMInfo(mi);
    }

    public void visitMethods(MethodInfo i[]) {
        Util.NYI("CtroCodeVisitor.visitMethods ()");
    }

    private void trimCode(AttrCode ac) {
        Util.FNYI("CtroCodeVisitor.visitAttrCode ()");
        // Drop the bytecode up to and including the first invokespecial
        short[] code = ac.getCode();

        // Steps one instruction at a time using ByteCode.size; at the first invokespecial, i moves
        // past that instruction and the loop stops. If there is no invokespecial, i ends at
        // codeLen and the kept code is empty. Example: with instruction sizes 1 and 3, where the
        // second is invokespecial, i becomes 4.
        int codeLen = code.length; 
        int i = 0;
        int nn;

        while (i < codeLen) { 
            nn = ByteCode.size(code, i);
            short n = code[i];
            if ("invokespecial".equals(ByteCode.mnemonic(n))) {
                i += ByteCode.size(code, i);
                break;
            }
            i += nn;
        }

        // The kept suffix length; for example, codeLen 10 and i 4 copy 6 units starting at index
        // 4.
        nn = codeLen - i;
        short code2[] = new short[nn];

        System.arraycopy(code, i, code2, 0, nn);
        ac.setCode(code2);
        // Saved so that the exception entries and line numbers visited next can be shifted by the
        // same amount.
        trimmed = i;
    }

    private void trimExceptions(AttrExceptions ae) {
        Util.FNYI("CtroCodeVisitor.visitAttrExceptions ()");
    }

    public void visitAttrCode_ExceptionEntry(AttrCode.ExceptionEntry e) {
        verbose("CtroCodeVisitor.visitAttrCode_EntryPoint ()");
        // All three pcs move back by the same count; no clamping is applied here, unlike the
        // line-number table.
        e.startPc -= trimmed;
        e.endPc -= trimmed;
        e.handlerPc -= trimmed;
    }

    public void visitAttributeInfo(AttributeInfo ai) {
        verbose("CtroCodeVisitor.visitAttrInfo ()");

        // Compares against the cached Class objects by identity. The right side of each || runs
        // only when the cache does not match, and it loads the class and stores it in the cache.
        Class c = ai.getClass();
        if (c == classAttrCode  ||  c == (classAttrCode = 
                                          loadClass("COM.ellelia.util.CF.AttrCode"))) {
            AttrCode ac = (AttrCode) ai;

            // Trimming comes first, because the exception entries and nested attributes visited
            // below read trimmed.
            trimCode(ac);

            AttrCode.ExceptionEntry[] ee = ac.getExceptionTable();
            if (null != ee) {
                for (int i = 0; i < ee.length; i++) {
                    ee[i].accept(this);
                }
            }
            AttributeInfo[] ai2 = ac.getAttributes();
            for (int i = 0; i < ai2.length; i++) {
                ai2[i].accept(this);
            }
        } 
        else if (c == classAttrExceptions || 
                 c == (classAttrExceptions = 
                       loadClass("COM.ellelia.util.CF.AttrExceptions"))) {
            trimExceptions((AttrExceptions) ai);
        }
        else if (c == classAttrLineNumberTable  ||  c == (classAttrLineNumberTable = 
                                                          loadClass("COM.ellelia.util.CF.AttrLineNumberTable"))) {
            AttrLineNumberTable alnt = (AttrLineNumberTable)ai;
            // lines of the dropped code start where the kept code starts
            AttrLineNumberTable.LineNumber[] table = alnt.getTable();
            for (int i = 0; i < table.length; i++) {
                // Clamped at 0, so lines in the dropped prefix map to the start of the kept code.
                // With trimmed 4, startPc 2 becomes 0 and startPc 9 becomes 5.
                table[i].startPc = Math.max(0, table[i].startPc - trimmed);
            }
        }
    }

    public void visitAttributes(AttributeInfo i[]) {
        for (int j = 0; j < i.length; j++) {
            i[j].accept(this);
        }
    }

    public void visitAttrInnerClasses(AttrInnerClasses ic /* InnerClasses */) {
        Util.NYI("CtroCodeVisitor.visitAttrInnerClasses ()");
    }

    public void visitPoolItem(PoolItem item) {
        Util.NYI("CtroCodeVisitor.visitPoolItem ()");
    }

    public void visitClass_info(Class_info info) {
        Util.NYI("CtroCodeVisitor.visitClass_info ()");
    }

    public void visitRef_info(Ref_info info) {
        Util.NYI("CtroCodeVisitor.visitRef_info ()");
    }

    public void visitString_info(String_info info) {
        Util.NYI("CtroCodeVisitor.visitString_info ()");
    }

    public void visitInteger_info(Integer_info info) {
        Util.NYI("CtroCodeVisitor.visitInteger_info ()");
    }

    public void visitLong_info(Long_info info) {
        Util.NYI("CtroCodeVisitor.visitLong_info ()");
    }

    public void visitFloat_info(Float_info info) {
        Util.NYI("CtroCodeVisitor.visitFloat_info ()");
    }

    public void visitDouble_info(Double_info item) {
        Util.NYI("CtroCodeVisitor.visitDouble_info ()");
    }

    public void visitNameAndType_info(NameAndType_info info) {
        Util.NYI("CtroCodeVisitor.visitNameAndType_info ()");
    }

    public void visitUtf8_info(Utf8_info info) {
        Util.NYI("CtroCodeVisitor.visitUtf8_info ()");
    }

    private int trimmed; // bytes dropped from the code last trimmed

    /**
     * Static caches filled by visitAttributeInfo and shared by every instance.
     */
    private static Class classAttrCode;
    private static Class classAttrExceptions;
    private static Class classAttrLineNumberTable;

    private void verbose(String msg) {
        Verbose.println("CtroCodeVisitor", msg);
    }

    /**
     * Rethrows a missing class as NoClassDefFoundError, an Error, so the callers inside the
     * conditions need no checked-exception handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

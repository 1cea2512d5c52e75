/*
 * Declares one callback for each kind of parsed class-file element, so an operation can walk a
 * ClassFile without type tests. An element's accept method calls the matching visit method with
 * itself, as Ref_info and String_info do. Method and attribute arrays have their own callbacks
 * next to the single-item ones.
 */
package COM.ellelia.util.CF;

public interface Visitor {
   public void visitClassFile(ClassFile cf);

   public void visitConstantPool(ConstantPool cp);

   public void visitFieldInfo(FieldInfo fi);

   public void visitMethodInfo(MethodInfo mi);
   public void visitMethods(MethodInfo[] mis);

   public void visitAttrCode_ExceptionEntry(AttrCode.ExceptionEntry ee);
   public void visitAttributeInfo(AttributeInfo ai);
   public void visitAttributes(AttributeInfo[] ais);

   public void visitAttrInnerClasses(AttrInnerClasses a);

   public void visitPoolItem(PoolItem pi);

   public void visitClass_info(Class_info ci);

   public void visitRef_info(Ref_info ri);

   public void visitString_info(String_info si);

   public void visitInteger_info(Integer_info ii);

   public void visitLong_info(Long_info li);

   public void visitFloat_info(Float_info fi);

   public void visitDouble_info(Double_info di);

   public void visitNameAndType_info(NameAndType_info nati);

   public void visitUtf8_info(Utf8_info ui);

}

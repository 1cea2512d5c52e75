/*
 * Abstract tree node for one method argument, holding its name, its type signature and a list of
 * input-value child nodes. Children come from editing or repository actions, and every insert or
 * delete marks this node and its parent method input node as needing compilation. From the
 * children it generates a check-only method whose body builds two Object arrays: one with each
 * value's code and one with "name = value" strings. Any repository support code follows the
 * method. Multiplicity equals the number of values, and isSet is true only when at least one value
 * exists.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.Signature;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

import java.io.Serializable;
import java.util.Vector;

abstract class ArgP extends ParmsBranchN implements Serializable, CompilableForCheckingOnly, RepositorySelectEntryAction {

   public static final long serialVersionUID = -1568655814763800257L;
   private String _name;
   private String _sig;
   /**
    * Child input-value nodes in tree order; its size is the multiplicity.
    */
   private Vector _values;
   /**
    * Transient, so it is null after deserialization and getCompilator recreates it on first use.
    */
   private transient Compilator _compilator;

   // ---- Construction -------------------------------------------------------------------------

   ArgP(ClassParmsN pN, String name, String sig) {
      super(pN);
      _name = name;
      _sig = sig;
      _values = new Vector();
   }

   // ---- Accessing direct members -------------------------------------------------------------

   String getSignature() {
      return _sig;
   }

   private String getJavaType() {
      return Signature.javaType(_sig);
   }

   private MethodInput0P getParent0() {
      // The cast is unchecked; a parent of another type makes setNeedsCompilation throw
      // ClassCastException.
      return (MethodInput0P) getParent();
   }

   void clearValues() {
      deleteAllChilds();
   }

   protected void insertChild0(TreeObject child, int i) {
      _values.insertElementAt(child, i);
      // Any change to the value list invalidates the compiled check, both here and upward through
      // setNeedsCompilation.
      setNeedsCompilation(true);
   }

   protected void deleteChild0(int i) {
      _values.removeElementAt(i);
      setNeedsCompilation(true);
   }

   // ---- TreeObject methods -------------------------------------------------------------------

   public int getChildCount() {
      return _values.size();
   }

   public TreeObject getChildAt(int i) {
      return (TreeObject) _values.elementAt(i);
   }

   public String toString() {
      return getJavaType()+" "+_name;
   }

   protected boolean showMultiplicity() {
      return true;
   }

   // ---- RepositorySelectEntryAction interface methods ---------------------------------------

   public void repositorySelectEntryAction(RepositoryEntryP re, RepositoryP sourceRepositoryP) {
      addChild(new RepositoryInputValueP(_pN, this, re, sourceRepositoryP));
   }

   // ---- Default arg methods ------------------------------------------------------------------

   public boolean isSet() {
      return getMultiplicity() > 0;
   }

   String getCode(RepositoryUsage usage) {
      String code = "new Object [] {\n";
      String indent1 = "                ";
      for (int i = 0; i < getChildCount(); i++) {
         InputValueP inputValueP = (InputValueP) getChildAt(i);
         // Each entry ends with a comma, which Java array initializers accept: two values give two
         // comma-terminated lines, and no values give an empty array.
         code += indent1+inputValueP.getCode(usage)+",\n";
      }
      code += "            }";
      return code;
   }

   String getStringValuesCode() {
      String code = "new Object [] {\n";
      String indent1 = "                ";
      for (int i = 0; i < getChildCount(); i++) {
         String argValue = ((InputValueP) getChildAt(i)).getFullValue();
         // Quotes are escaped because the value is placed inside a generated Java string literal.
         argValue = Util.escapeQuotes(argValue);
         code += indent1+"\""+_name+" = "+argValue+"\""+",\n";
      }
      code += "            }";
      return code;
   }

   public String getMethodCode() {
      // With no values there is nothing to check, so no method is generated.
      if (getMultiplicity() == 0)
         return null;
      // The usage object collects repository references while getCode runs, so its code is read
      // only after both arrays are built.
      RepositoryUsage usage = new RepositoryUsage();
      String code = SourceGeneration.methodHeader("void");
      code += "        Object[] tmp0 = "+getCode(usage)+";\n";
      code   += "        Object[] tmp1 = "+getStringValuesCode()+";\n";
      code += SourceGeneration.methodFooter();
      String repositoryCode;
      if ((repositoryCode = usage.getCode()) != null)
         code += repositoryCode;
      return code;
   }

   // ---- CompilableForCheckingOnly ---------------------------

   public String compile(boolean compilePureJava) {
      return getCompilator().compile(compilePureJava);
   }

   public void setNeedsCompilation(boolean x) {
      getCompilator().setNeedsCompilation(x);
      // Only a true flag propagates upward; clearing it leaves the parent's state alone.
      if (x)
         getParent0().setNeedsCompilation(true);
   }

   public boolean getNeedsCompilation() {
      return getCompilator().getNeedsCompilation();
   }

   protected Compilator getCompilator() {
      if (_compilator == null)
         _compilator = new Compilator(this);
      return _compilator;
   }

   // ---- Recalculating multiplicity -----------------------------------------------------------

   public void recalculateMultiplicity() {
      setMultiplicity(_values.size());
   }

   // ---- Abstract methods ---------------------------------------------------------------------

   public abstract String getSourceClassID();
}

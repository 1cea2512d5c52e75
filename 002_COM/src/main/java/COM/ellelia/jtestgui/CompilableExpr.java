/*
 * Checks a single expression by compiling it as the body of a generated method whose return type
 * comes from a type signature. It always reports itself as set and as needing compilation, and
 * calls to set the flag are ignored.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.Signature;

class CompilableExpr implements CompilableForCheckingOnly {
  
  private String code;
  private String type;
  private ClassParmsN _cpN;
  
  CompilableExpr(String code, String type, ClassParmsN cpN) {
    this.code = code;
    this.type = type;
    _cpN = cpN;
  }
  
  String compile() {
    return compile(false);
  }
  
  public boolean isSet() {
    return true;
  }
  
  public String getSourceClassID() {
    return "VMStubCall";
  }
  
  public ClassParmsN getClassParmsN() {
    return _cpN;
  }
  
  /**
   * Wraps the code in newlines, then prefixes return unless the type is void or the trimmed code
   * starts with "throw". A primitive result is first wrapped as new
   * Signature.className(type)(...). For example "x" becomes "return new " + className + "
   * (\nx\n);". Void and throw code just gets a trailing semicolon.
   */
  private String getCode() {
    String code = this.code;
    boolean isThrowExpr = code.trim().startsWith("throw");
    code = "\n" + code + "\n";
    if (!Signature.isVoid(type) && !isThrowExpr) {
      if (Signature.isPrimitive(type)) {
        code = "new " + Signature.className(type) + " (" + code + ")";
      }
      code = "return " + code + ";";
    } else {
      code += ";";
    }
    return code;
  }
    
  /**
   * The declared return type matches what getCode produces: the class name from
   * Signature.className for primitives, since the value is wrapped in that class, and the plain
   * Java type otherwise.
   */
  public String getMethodCode() {
    String typeStr;
    if (Signature.isVoid(type)) {
      typeStr = Signature.javaType(type);
    } else {
      if (Signature.isPrimitive(type)) {
        typeStr = Signature.className(type);
      } else {    
        typeStr = Signature.javaType(type);
      }
    }
    String source = SourceGeneration.methodHeader(typeStr);
    source += getCode();
    source += SourceGeneration.methodFooter();
    return source;
  }
  
  public String compile(boolean silentonly) {
    return getCompilator().compile(silentonly);
  }
  
  public void setNeedsCompilation(boolean b) {
    // do nothing
  }
  
  public boolean getNeedsCompilation() {
    return true;
  }
  
  private transient Compilator _compilator;

  private Compilator getCompilator() {
    if (_compilator == null) {
      _compilator = new Compilator(this, 0);
    }
    return _compilator;
  }  
  
}

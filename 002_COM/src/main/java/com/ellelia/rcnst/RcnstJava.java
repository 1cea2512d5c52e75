/*
 * Rebuilds Java source text for one parsed Java file by walking the compiled class file of each of
 * its classes and pairing every field, method and initializer with its parsed source node, whose
 * text and line numbers it copies. Output lines go into an in-memory list, and a parallel map
 * records for each 1-based output line the source line it came from; writeTo later prints both.
 * Indentation is one shared counter that is raised around class members and method bodies, so
 * every head that opens a brace must be matched by a later pop. Protected hooks let subclasses add
 * imports, fields and methods or change how method heads are written. Call addAll before writeTo
 * or getLineMapInfo.
 */
package com.ellelia.rcnst;

import COM.ellelia.util.Assert;
import COM.ellelia.util.CF.AttrExceptions;
import COM.ellelia.util.CF.AttrInnerClasses;
import COM.ellelia.util.CF.CF;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.ClassFileLoader;
import COM.ellelia.util.CF.Class_info;
import COM.ellelia.util.CF.FieldInfo;
import COM.ellelia.util.CF.LineMapInfo;
import COM.ellelia.util.CF.MethodInfo;
import COM.ellelia.util.CF.Signature;
import COM.ellelia.util.ResizableArray;
import COM.ellelia.util.UIO;
import COM.ellelia.util.UString;
import COM.ellelia.util.Util;

import com.ellelia.dbc.DbcOptions;
import com.ellelia.dbc.DbcUtil;
import com.ellelia.jp.JavaFile;
import com.ellelia.jp.JavaFileLoader;
import com.ellelia.jp.javadoc.ConcurrencyTag;
import com.ellelia.jp.nodes.ClassOrInterfaceDefNode;
import com.ellelia.jp.nodes.MethodDefNode;
import com.ellelia.jp.nodes.NodeAST;
import com.ellelia.jp.nodes.NodeWScopeAST;
import com.ellelia.jp.nodes.ParameterDefNode;
import com.ellelia.jp.nodes.SlistNode;
import com.ellelia.jp.nodes.VariableDefNode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.Vector;

public class RcnstJava {
  /**
   * Stores the parsed file and its loaders, and starts with no lines and an indentation depth of
   * zero.
   */
  public RcnstJava(JavaFile jf, JavaFileLoader jfld, ClassFileLoader cfl,
                   ClassLoader cloader)
  {
    _jf = jf;
    _javaFileLoader = jfld;
    classFileLoader = cfl;
    _classLoader = cloader;
    lines = new Vector();
    lineMapInfo = new ResizableArray();
    _tab = 0; 
  }

  // ----------------------------------------
  // --- Overall process
  // ----------------------------------------
  public void addAll() {
    add(getPackageLine(), 1);
    addNL();
    addImports();
    addTopLevelClasses();
  }

  private void addTopLevelClasses() {
    Vector classNames = _jf.getTopLevelClasses();
    int ncn = classNames.size();
    for (int i=0 ; i<ncn ; i++) {
      String cn = (String) classNames.elementAt(i);
      // A class that has no class file is reported through Util.NYI and then skipped by the
      // continue, so the output holds the remaining classes only.
      ClassFile cf = classFileLoader.loadClassFile(cn);
      if (cf == null) {
        Util.NYI("addAllClassesInJavaFile: couldn't find class file for " + cn + " in " + _jf.getPath());
        continue;
      }
      
      addNL();
      addClass(cf);
    }
  }

  private void addClass(ClassFile cf) {
    // The head ends with an opening brace at the current depth; the members are written one level
    // deeper, and the closing brace goes back at the head's depth. The order of the calls below
    // fixes the order of members in the output: fields, methods, the static initializer, member
    // classes, the instance initializer and finally any serialVersionUID.
    addClassHead(cf);

    pushTab();
    addExtraFieldsBeginning(cf);
    addFields(cf);
    addMethods(cf);
    addExtraMethods(cf);
    addExtraFields(cf);
    addStaticInitMethod(cf);
    addInnerClasses(cf);
    addInstanceInit(cf);
    addSerialVersionUID(cf);
    popTab();

    add(getClassClose(cf), 1);
  }

  /**
   * Extension hook called before the regular fields of each class, including member classes, since
   * addClass also runs for them.
   */
  protected void addExtraFieldsBeginning(ClassFile cf) {
    // Nothing, by default
  }

  protected void addExtraFields(ClassFile cf) {
    // Nothing, by default
  }

  protected void addExtraMethods(ClassFile cf) {
    // Nothing, by default
  }

  // Default implementation does nothing
  protected void addExtraImports() {
  }

  /**
   * Writes each import as recorded in the parsed file, with no source-line mapping, and then lets
   * subclasses append their own imports.
   */
  private void addImports() {
    Vector imports = _jf.getImports();
    int ni = imports.size();
    for (int i=0 ; i<ni ; i++) {
      add("import " + (String) imports.elementAt(i) + ';');
    }
    addExtraImports();
  }

  protected void addMethods(ClassFile cf) {
    MethodInfo[] cmis = cf.getMethods();
    for (int cmi=0 ; cmi<cmis.length ; cmi++) {
      MethodInfo cmi0 = cmis[cmi];
      if (cmi0.isSynthetic() || cmi0.isClinit()) {
        // Filter out synthetic methods and
        // static initializer, because it is
        // handled in addStaticInitMethod.
        continue;
      }

      // A method with no parsed node is still written; addMethod then closes its body with an
      // unmapped brace.
      MethodDefNode method = _jf.lookupMethod(cmi0);
      addMethod(cmi0, method, cf);
    }
  }

  private void addSerialVersionUID(ClassFile cf) {
    // Interfaces and classes that already declare the field are skipped. For the rest, the value
    // comes from the runtime class, so the class must be loadable through _classLoader.
    if (cf.isInterface() || cf.hasSerialVersionUID()) {
      return;
    }

    String cn = cf.getClassName();
    Class cls;
    try {
      // The false argument loads the class without running its static initializers.
      cls = Class.forName(cn, false, _classLoader);
    }
    catch (Throwable ex) {
      System.err.println("addSerialVersionUID: cn = " + cn);
      ex.printStackTrace();
      return;
    }
    ObjectStreamClass osc;
    try {
      osc = ObjectStreamClass.lookup(cls);
    }
    catch (Throwable ex) {
      DbcUtil.verbose("Cannot get ObjectStreamClass for: " + cn +
                      " (" + ex.toString() + ')');
      return;
    }
    // ObjectStreamClass.lookup returns null for classes that are not Serializable, and no field is
    // emitted for them.
    if (osc == null) {
      return;
    }

    long uid = osc.getSerialVersionUID();

    // The line has no source mapping because it has no counterpart in the parsed file.
    add("private static final long serialVersionUID = " + uid + "L;");
  }

  private void addInstanceInit(ClassFile cf) {
    String cn = cf.getClassName();
    // The braces are mapped to the lines of the initializer's own braces. The body is passed with
    // a null MethodInfo, so the default-constructor check in addMethodBody does not apply here.
    MethodDefNode instanceInit = _jf.lookupInstanceInitMethod(cn);
    if (instanceInit == null) {
      return;
    }

    add("{", instanceInit.getLBLine());

    addMethodBody(null, instanceInit);

    add("}", instanceInit.getRBLine());
  }

  protected void addStaticInitMethod(ClassFile cf) {
    // A class without a static initializer, or one whose initializer has no parsed node, produces
    // nothing.
    MethodInfo mi = cf.getMethod("<clinit>", "()V");
    if (mi == null) {
      return;
    }

    MethodDefNode mdn = _jf.lookupMethod(mi);
    if (mdn == null) {
      return;
    }

    addMethod(mi, mdn, cf);
  }

  protected void addFields(ClassFile cf) {
    FieldInfo[] fis = cf.getFields();
    for (int fi=0 ; fi<fis.length ; fi++) {
      FieldInfo field0 = fis[fi];
      if (field0.isSynthetic()) {
        // Filter out synthetic fields.
        continue;
      }

      // The type and any initializer text come from the parsed node, while the modifiers and the
      // name come from the class file.
      VariableDefNode var = _jf.lookupField(field0);
      addField(field0, var);
    }
  }

  // ====================================================================
  // Package

  String getPackageLine() {
    String p = _jf.getPackage();
    if (p == null) {
      return null;
    }

    return "package " + p + ';';
  }

  // ====================================================================
  // Class

  void addClassHead(ClassFile cf) {
    // Every line of the head, including extends, implements and the opening brace, is mapped to
    // the start line of the class definition.
    ClassOrInterfaceDefNode cidn = getClassDefNode(cf);
    int defLine = cidn.getStartLine();

    String className = cf.getClassName();
    String superClassName = cf.getSuperName();
    int ni = cf.getNumInterfaces();
    String accString = classAccessFlagsString(cf.getAccessFlags());
    // An empty flag string gets no trailing space, so a package-private class starts straight with
    // "class".
    if (! UString.isEmptyString(accString)) {
      accString += ' ';
    }
    StringBuffer sb = new StringBuffer();
    sb.append(accString);
    sb.append(cf.isInterface() ? "interface" : "class");
    sb.append(' ');
    sb.append(CF.toPlainClassnameInSource(className));

    String line;

    line = sb.toString();
    add(line, defLine);
    if (superClassName != null) {
      superClassName = CF.toClassnameInSource(superClassName);
      // java.lang.Object as a superclass is left out, as is the whole extends line when the class
      // file names no superclass.
      if (! superClassName.equals("java.lang.Object")) {
        line = "    extends " + superClassName;
        add(line, defLine);
      }
    }

    if (ni > 0) {
      sb = new StringBuffer();

      sb.append("    ");
      // Interfaces list their superinterfaces after extends and classes after implements. Each
      // further name goes on its own continuation line starting with a comma, as in "implements A"
      // followed by ", B".
      if (cf.isInterface()) {
        sb.append("extends ");
      }
      else {
        sb.append("implements ");
      }
      sb.append(CF.toClassnameInSource(cf.getInterfaceName(0)));
      line = sb.toString();
      add(line, defLine);

      for (int i=1 ; i<ni ; i++) {
        line = "             , " + CF.toClassnameInSource(cf.getInterfaceName(i));
        add(line, defLine);
      }
    }

    line = "{";
    add(line, defLine);
  }

  String getClassClose(ClassFile cf) {
    return "}";
  }

  // ====================================================================
  // Field
  
  private void addField(FieldInfo fi, VariableDefNode var) {
    // Field lines carry no source-line mapping.
    String accString = accessFlagsString(fi.getAccessFlags());
    if (! UString.isEmptyString(accString)) {
      accString += ' ';
    }

    StringBuffer sb = new StringBuffer();

    sb.append(accString);
    sb.append(var.getTypeCode());
    sb.append(' ');
    sb.append(fi.getName());

    String[] inits = var.getInitializer();
    if (inits != null) {
      int nl = inits.length;
      // A single initializer line is appended directly after the name with no separator, and the
      // semicolon ends the same line. With several lines, the declaration, each initializer line
      // and a lone semicolon are written as separate output lines.
      if (nl == 1) {
        sb.append(inits[0]);
        sb.append(';');
        add(sb.toString());
      }
      else {
        add(sb.toString());
        for (int i=0 ; i<nl ; i++) {
          add(inits[i]);
        }
        add(";");
        
      }
    }
    else {
      sb.append(';');
      add(sb.toString());
    }
  }

  // ====================================================================
  // Method
  
  protected void addMethod(MethodInfo mi, MethodDefNode method, ClassFile cf) {
    // When a body is present the head ends with an opening brace and raises the depth, and the
    // popTab below undoes that. Abstract and native methods get neither, so the depth is not
    // changed for them.
    addMethodHead(mi, method, cf);

    if (hasBody(mi)) {
      addMethodBody(mi, method);
    }

    if (hasBody(mi)) {
      popTab();
    
      // The closing brace is mapped to the source line of the method's right brace when a parsed
      // node exists.
      if (method != null) {
        add("}", method.getRBLine());
      }
      else {
        add("}");
      }
    }

    addNL();
  }

  /**
   * A method has a body unless it is abstract or native.
   */
  protected final boolean hasBody(MethodInfo mi) {
    return ! (mi.isAbstract() || mi.isNative());
  }

  protected void addMethodBody(MethodInfo mi, MethodDefNode method) {
    // No parsed node means no source body to copy, as for a default constructor, so nothing is
    // written between the braces.
    if (method == null) {
      return;
    }

    SlistNode body = method.getSlistNode();
    addMethodBody(mi, method, body.getLines(), body.getStartLineRest());
  }

  protected
  void addMethodBody(MethodInfo mi, MethodDefNode method,
                     String[] lines, int lineMapRest)
  {
    // Reaching here with a MethodInfo but no node is only expected for a default constructor, and
    // that is checked by the assertion.
    if (method == null && mi != null) {
      Assert.assert__2(mi.isDefaultCtor());
      return;
    }

    // The depth is set to zero for the copied lines, so no indentation is added to them, and it is
    // restored afterwards so the closing brace and later members keep their depth. Line i of the
    // body is mapped to source line lineMapRest + i.
    int savedTab = getTab();
    setTab(0);
    int l = lines.length;
    for (int i=0 ; i<l ; i++) {
      add(lines[i], lineMapRest + i);
    }
    setTab(savedTab);
  }

  protected void addMethodHead(MethodInfo mi, MethodDefNode method, ClassFile cf) {
    String javaMethodName = MethodInfo.getJavaMethodName(mi);
    int accessFlags = mi.getAccessFlags();
    addMethodHead(mi, method, cf,
                  ! (mi.isAbstract() || mi.isNative()),
                  javaMethodName, accessFlags);
  }

  protected
  void addMethodHead(MethodInfo mi, MethodDefNode method, ClassFile cf,
                     boolean hasBody,
                     String name, int accessFlags)
  {
    String rt;
    // Constructors get no return type. For other methods the return type text is taken from the
    // parsed node.
    if (mi.isCtor()) {
      rt = null;
    }
    else {
      // This cast needs a parsed node for every method that is not a constructor.
      NodeWScopeAST nwsa = (NodeWScopeAST) method;
      rt = nwsa.getReturnTypeCode();
    }
 
    addMethodHead(mi, method, cf, hasBody, name, accessFlags, rt, null);
  }

  protected
  void addMethodHead(MethodInfo mi, MethodDefNode method, ClassFile cf,
                     boolean hasBody,
                     String name, int accessFlags, String rt)
  {
    addMethodHead(mi, method, cf, hasBody, name, accessFlags, rt, null);
  }

  protected
  void addMethodHead(MethodInfo mi, MethodDefNode method, ClassFile cf,
                     boolean hasBody,
                     String name, int accessFlags, String rt, String extraArg)
  {
    addMethodHead(mi, method, cf, hasBody,
                  name, accessFlags, rt, extraArg, false, null);
  }

  protected
  void addMethodHead(MethodInfo mi, MethodDefNode method, ClassFile cf,
                     boolean hasBody,
                     String name, int accessFlags, String rt, String extraArg,
                     boolean doFinal)
  {
    addMethodHead(mi, method, cf, hasBody,
                  name, accessFlags, rt, extraArg, doFinal, null);
  }

  protected
  void addMethodHead(MethodInfo mi, MethodDefNode method, ClassFile cf,
                     boolean hasBody,
                     String name, int accessFlags, String rt, String extraArg,
                     boolean doFinal,
                     String extraThrow)
  {
    LineMapInfo lmi;
    // Every line of the head, except any extra throws entry, is mapped to the line of the method's
    // left brace when a parsed node exists; without one the lines are unmapped.
    if (method != null) {
      lmi = new LineMapInfo(method.getLBLine());
    }
    else {
      lmi = null;
    }
    boolean isCtor = (mi != null ? mi.isCtor() : false);
    boolean isClinit = (mi != null ? mi.isClinit() : false);
    // Constructors drop strictfp and static initializers drop final from the modifiers; see
    // accessFlagsString.
    String accString = accessFlagsString(accessFlags, isCtor, isClinit);
    if (! UString.isEmptyString(accString)) {
      accString += ' ';
    }

    StringBuffer sb = new StringBuffer();

    sb.append(accString);
    // For a static initializer only the modifiers are written, so the head reads "static" followed
    // by the brace.
    if (! isClinit) {
      if (rt != null) {
        sb.append(rt);
        sb.append(' ');
      }
    }
    if (! isClinit) {
      sb.append(name);
      sb.append(' ');
      sb.append(buildMethodArgs(mi, method, cf, true, extraArg, doFinal));
    }

    AttrExceptions throwExcs;
    if (mi != null) {
      throwExcs = mi.getAttrExceptions();
    }
    else {
      throwExcs = null;
    }
    // A bodiless method with no throws clause ends its head with a semicolon on the same line.
    // When a throws clause follows, the semicolon is written after the clause instead.
    if (! hasBody && throwExcs == null) {
      sb.append(';');
    }

    add(sb.toString(), lmi);
    if (throwExcs != null || extraThrow != null) {
      // The throws keyword is indented one level past the head and the exception names two levels,
      // with the first name prefixed by two spaces and each later one by a comma, as in "
      // IOException" and then ", SQLException".
      pushTab();
      add("throws", lmi);
      pushTab();
      int sz = throwExcs != null ? throwExcs.numberOfExceptions() : 0;
      for (int i=0 ; i<sz ; i++) {
        String excName = throwExcs.getExceptionName(i);
        excName = CF.toClassnameInSource(excName);

        if (i == 0) {
          add("  " + excName, lmi);
        }
        else {
          add(", " + excName, lmi);
        }
      }

      // The extra exception goes last, after a comma only if the class file listed any exceptions,
      // and it is added without a source-line mapping.
      if (extraThrow != null) {
        if (sz == 0) {
          add("  " + extraThrow);
        }
        else {
          add(", " + extraThrow);
        }
      }

      popTab();
      popTab();
    }
    if (! hasBody && throwExcs != null) {
      add(";", lmi);
    }
    // The depth raised here stays raised for the body; addMethod lowers it before writing the
    // closing brace.
    if (hasBody) {
      add("{", lmi);
      pushTab();
    }
  }

  private String buildMethodArgs(MethodInfo mi, MethodDefNode method, ClassFile cf,
                                 String extraModifier)
  {
    return buildMethodArgs(mi, method, cf, true, extraModifier);
  }

  private String buildMethodArgs(MethodInfo mi, MethodDefNode method, ClassFile cf,
                                 boolean includeType, String extraModifier)
  {
    return buildMethodArgs(mi, method, cf, includeType, extraModifier, false);
  }

  /**
   * Builds the parenthesized parameter list from the parsed parameter nodes. With includeType
   * false only names are written, for example "(a, b)"; an extraModifier is appended as one more
   * entry, giving "(a, b, x)".
   */
  private String buildMethodArgs(MethodInfo mi, MethodDefNode method, ClassFile cf,
                                 boolean includeType, String extraModifier,
                                 boolean doFinal)
  {
    NodeAST[] margs;
    if (method != null) {
      // Child 20 holds the parameter list
      NodeAST args = ((NodeAST) method).getChild(20);
      margs = args.getChildsArray();
    }
    else {
      if (mi != null) {
        Assert.assert__2(mi.isDefaultCtor());
      }
      margs = null;
    }

    StringBuffer sb = new StringBuffer();
    sb.append('(');
    int nma = margs != null ? margs.length : 0;
    for (int arg=0 ; arg<nma ; arg++) {
      if (arg > 0) {
        sb.append(", ");
      }

      if (includeType) {
        int modifiers = ((ParameterDefNode) margs[arg]).getModifiers();

        // With doFinal, each parameter that is not already final gets a final prefix.
        if (doFinal && ! Modifier.isFinal(modifiers)) {
          sb.append("final ");
        }
       
        // modifierString reports at most one modifier, the first that matches in its order, so a
        // parameter is written with no more than one modifier word.
        String s = modifierString(modifiers);
        if (s != null) {
          sb.append(s);
          sb.append(' ');
        }
        sb.append(' ');
        // Node kind 13 is the parameter's type
        sb.append(margs[arg].getCodeSingleLine(13));
        sb.append(' ');
      }

      if (margs != null) {
       sb.append(margs[arg].getName());
      }
      else {
        sb.append("ARG");
        sb.append(arg);
      }
    }

    if (extraModifier != null) {
      if (nma > 0) {
        sb.append(", ");
      }
      sb.append(extraModifier);
    }

    sb.append(")");
    return sb.toString();
  }

  /**
   * Returns the bare argument names, for example "(a, b)", suitable for passing the parameters on
   * in a call.
   */
  protected String rcnstMethodArgs(MethodInfo mi, MethodDefNode method, ClassFile cf) {
    return buildMethodArgs(mi, method, cf, false, null);
  }

  protected String rcnstMethodArgs(MethodInfo mi, MethodDefNode method, ClassFile cf,
                                   String extraArg)
  {
    return buildMethodArgs(mi, method, cf, false, extraArg);
  }

  // ====================================================================
  // Inner class

  private void addInnerClasses(ClassFile cf) {
    AttrInnerClasses aw = cf.getInnerClassesAttr();
    if (aw == null) {
      return;
    }

    // Only direct member classes with a simple name are written: entries whose name is a prefix of
    // this class's name (the class itself or its enclosing classes), anonymous classes and classes
    // declared inside methods are skipped.
    String cn = cf.getClassName();
    int nclsd = aw.getNumberOfClassesDeclared();
    for (int i=0 ; i<nclsd ; i++) {
      Class_info ici = aw.getInnerClassInfoDeclared(i);
      String n = ici.getName();
      if (cn.startsWith(n)) {
        continue;
      }

      if (CF.isAnonymousClassname(n)) {
        continue;
      }
      if (aw.getInnerNameDeclared(i) == null) {
        // Skip classes without a simple name.
        continue;
      }
      if (CF.isDeclaredInsideMethodClassname(n)) {
        continue;
      }

      ClassFile inn = classFileLoader.loadClassFile(n);
      if (inn == null) {
        DbcUtil.internalError("cannot load class: " + n);
      }
      else {
        // addClass is recursive, so members of a member class are written inside that class's own
        // braces, one level deeper.
        addClass(inn);
        addNL();
      }
    }
  }

  // ====================================================================
  // For derived classes

  protected ClassOrInterfaceDefNode getClassDefNode(ClassFile cf) {
    String cn = cf.getClassName();
    return _jf.lookupClass(cn);
  }

  /**
   * Static methods, private methods and default constructors get null here; every other method's
   * inherited clauses come from the file loader.
   */
  protected Vector getInheritedPre(MethodInfo mi) {
    return (mi.isDefaultCtor() || mi.isStatic() || mi.isPrivate()) ?
              null :
              _javaFileLoader.getInheritedPre(mi);
  }

  protected Vector getInheritedPost(MethodInfo mi) {
    return (mi.isDefaultCtor() || mi.isStatic() || mi.isPrivate()) ?
              null :
              _javaFileLoader.getInheritedPost(mi);
  }

  protected Vector getInheritedPostPre(MethodInfo mi) {
    return (mi.isDefaultCtor() || mi.isStatic() || mi.isPrivate()) ?
              null :
              _javaFileLoader.getInheritedPostPre(mi);
  }

  /**
   * Unlike the method lookups, the invariants are fetched for any class name without filtering.
   */
  protected Vector getInheritedInv(String className) {
    return _javaFileLoader.getInheritedInv(className);
  }

  protected
  ConcurrencyTag getInheritedConcurrency(MethodInfo mi) {
    return (mi.isDefaultCtor() || mi.isStatic() || mi.isPrivate()) ?
              null :
              _javaFileLoader.getInheritedConcurrency(mi);
  }

  // ====================================================================
  // Utils
  
  private String toJavaType(String siggy) {
    return Signature.javaType(siggy);
  }

  /**
   * Checks the modifiers in a fixed order and stops at the first match, returning that one word or
   * null when none of the listed modifiers is set.
   */
  private String modifierString(int mods) {
    StringBuffer sb = new StringBuffer();
    if (Modifier.isAbstract(mods)) {
      sb.append(" abstract");
    }
    else if (Modifier.isFinal(mods)) {
      sb.append(" final");
    }
    else if (Modifier.isInterface(mods)) {
      sb.append(" interface");
    }
    else if (Modifier.isNative(mods)) {
      sb.append(" native");
    }
    else if (Modifier.isPrivate(mods)) {
      sb.append(" private");
    }
    else if (Modifier.isProtected(mods)) {
      sb.append(" protected");
    }
    else if (Modifier.isPublic(mods)) {
      sb.append(" public");
    }
    else if (Modifier.isStatic(mods)) {
      sb.append(" static");
    }
    else if (Modifier.isStrict(mods)) {
      sb.append(" strict");
    }
    else if (Modifier.isSynchronized(mods)) {
      sb.append(" synchronized");
    }
    else if (Modifier.isTransient(mods)) {
      sb.append(" transient");
    }
    else if (Modifier.isVolatile(mods)) {
      sb.append(" volatile");
    }

    return sb.length() > 0 ? sb.toString().trim() : null;
  }

  private String accessFlagsString(int accessFlags) {
    return accessFlagsString(accessFlags, false, false);
  }

  /**
   * Writes the set flags in a fixed order, each with a leading space, then trims, so public and
   * static give "public static" and no flags give the empty string. Callers check for empty before
   * adding a separating space.
   */
  private
  String accessFlagsString(int accessFlags, boolean isCtor, boolean isClinit) {
    StringBuffer sb = new StringBuffer();
    if ((accessFlags & CF.PUBLIC) != 0) {
      sb.append(" public");
    }
    if ((accessFlags & CF.PRIVATE) != 0) {
      sb.append(" private");
    }
    if ((accessFlags & CF.PROTECTED) != 0) {
      sb.append(" protected");
    }

    if ((accessFlags & CF.STATIC) != 0) {
      sb.append(" static");
    }
    if (! isClinit && (accessFlags & CF.FINAL) != 0) {
      sb.append(" final");
    }
    if ((accessFlags & CF.SYNCHRONIZED) != 0) {
      sb.append(" synchronized");
    }
    if ((accessFlags & CF.VOLATILE) != 0) {
      sb.append(" volatile");
    }
    if ((accessFlags & CF.TRANSIENT) != 0) {
      sb.append(" transient");
    }
    if ((accessFlags & CF.NATIVE) != 0) {
      sb.append(" native");
    }
    if ((accessFlags & CF.ABSTRACT) != 0) {
      sb.append(" abstract");
    }
    if (! isCtor && (accessFlags & CF.STRICT) != 0) {
      sb.append(" strictfp");
    }
    return sb.toString().trim();
  }

  /**
   * Same order and output as accessFlagsString, but synchronized is not checked for classes, and
   * nothing is suppressed for constructors or static initializers.
   */
  private String classAccessFlagsString(int accessFlags) {
    StringBuffer sb = new StringBuffer();
    if ((accessFlags & CF.PUBLIC) != 0) {
      sb.append(" public");
    }
    if ((accessFlags & CF.PRIVATE) != 0) {
      sb.append(" private");
    }
    if ((accessFlags & CF.PROTECTED) != 0) {
      sb.append(" protected");
    }

    if ((accessFlags & CF.STATIC) != 0) {
      sb.append(" static");
    }
    if ((accessFlags & CF.FINAL) != 0) {
      sb.append(" final");
    }
    if ((accessFlags & CF.VOLATILE) != 0) {
      sb.append(" volatile");
    }
    if ((accessFlags & CF.TRANSIENT) != 0) {
      sb.append(" transient");
    }
    if ((accessFlags & CF.NATIVE) != 0) {
      sb.append(" native");
    }
    if ((accessFlags & CF.ABSTRACT) != 0) {
      sb.append(" abstract");
    }
    if ((accessFlags & CF.STRICT) != 0) {
      sb.append(" strictfp");
    }
    return sb.toString().trim();
  }

  // ====================================================================
  
  private static int TAB_LIMIT = 1000;
  /**
   * Current indentation depth; getIndent turns it into leading spaces.
   */
  private int _tab;
  protected static final String TAB = "    ";

  protected JavaFileLoader _javaFileLoader;
  private ClassFileLoader classFileLoader; 
  protected ClassLoader _classLoader;
  protected JavaFile _jf;

  /**
   * Output lines in order, each already carrying its indentation.
   */
  private Vector lines;

  /**
   * Keyed by the 1-based position of a line in lines. Blank lines from addNL and lines added
   * without mapping have no entry.
   */
  private ResizableArray lineMapInfo;


  // ====================================================================
  // Lines  
  // ====================================================================
  protected void add(String text) {
    add(text, (LineMapInfo) null);
  }

  protected void add(String text, int lineNumber) {
    add(text, new LineMapInfo(lineNumber));
  }

  protected void add(String text, LineMapInfo lmi) {
    // A null text is dropped entirely, with no line and no mapping.
    if (text == null) {
      return;
    }

    lines.add(getIndent() + text);

    // The size after appending is the new line's 1-based position, which writeTo reads back as
    // i+1.
    int i = lines.size();
    if (lmi != null) {
      lineMapInfo.set(i, lmi);
    }
  }

  protected void addNL() {
    lines.add("");
  }

  // ====================================================================
  // Tab

  private String getIndent() {
    // Each level is four spaces. Any depth above seven is written as seven levels plus one space.
    switch (_tab) {
      case 0: {
        return "";
      }

      case 1: {
        return TAB;
      }

      case 2: {
        return TAB+TAB;
      }

      case 3: {
        return TAB+TAB+TAB;
      }

      case 4: {
        return TAB+TAB+TAB+TAB;
      }

      case 5: {
        return TAB+TAB+TAB+TAB+TAB;
      }

      case 6: {
        return TAB+TAB+TAB+TAB+TAB+TAB;
      }

      case 7: {
        return TAB+TAB+TAB+TAB+TAB+TAB+TAB;
      }

      default: {
        return TAB+TAB+TAB+TAB+TAB+TAB+TAB+" ";
      }
    }
  }

  protected void pushTab() {
    _tab++;
  }

  protected void popTab() {
    _tab--;
  }

  protected int getTab() {
    return _tab;
  }

  protected void setTab(int tab) {
    _tab = tab;
  }

  // ========================================================================
  // OutputStream
  // ========================================================================
  public void writeTo(OutputStream os) {
    PrintWriter pw = new PrintWriter(os);

    int sz = lines.size();

    // When the option is set, each mapped line is padded with spaces to column 70 and followed by
    // a comment giving the source line and, if known, the URL path. A 70-character line gets no
    // padding; a 40-character line gets 30 spaces.
    boolean showLineMapping = DbcOptions.instance().
                                 getBoolean("Internal.ShowLineMappingInSource");

    for (int i=0 ; i<sz ; i++) {
      String line = (String) lines.elementAt(i);
      pw.print(line);
      
      if (showLineMapping) {
        LineMapInfo lmi = (LineMapInfo) lineMapInfo.get(i+1);
        if (lmi != null) {
          final int MAX = 70;
          int k = MAX - line.length();
          if (k > 0) {
            for (int j=0 ; j<k ; j++) {
              pw.print(' ');
            }
          }
          pw.print("// L:" + lmi.getLine());
          URL url = lmi.getURL();
          if (url != null) {
            pw.print(':' + url.getPath());
          }
        }
      }

      pw.println();
    }
    // Closing the PrintWriter also closes the stream passed in, so a stream can be written to only
    // once.
    pw.close();
  }

  public void writeTo(String fn) throws IOException {
    // Parent directories are created first so a new output path can be opened. The stream is
    // closed by writeTo(OutputStream).
    UIO.mkParentDirs(fn);
    FileOutputStream fos = new FileOutputStream(fn);
    writeTo(fos);
  }
  
  // ====================================================================

  public ResizableArray getLineMapInfo() {
    // The array is returned directly, so changes made by the caller affect this object's mapping.
    return lineMapInfo;
  }
  
  // ====================================================================

  private static final int NO_LINE_INFO = -10; 

}

package COM.ellelia.jtestgui;

import COM.ellelia.util.JB;
import COM.ellelia.util.NewJavac;
import COM.ellelia.util.UIO;
import COM.ellelia.util.tree.TreeObject;

import java.io.File;

/**
 * Turns the code of a <code>Compilable</code> (user-defined inputs, repository
 * entries, conditions) into a class of its own and compiles it.
 * The class is named by <code>getSourceClassID()</code>; its source and class
 * file are kept in <code>stc</code> under the per-user folder.
 */
class SourceGeneration {

  static String getNewline() {
    return "\n";
  }

  /** The head of the method that holds the code, returning <code>type</code>. */
  static String methodHeader(String type) {
    return "    public static " + type + " " + JB.stcMethodName() + " () throws Throwable {\n";
  }

  static String getReturnTypeDecl(String type) {
    return methodHeader(type);
  }

  static String methodFooter() {
    return getMethodEnd();
  }

  static String getMethodEnd() {
    return "    }\n";
  }

  static String header(String type) {
    return methodHeader(type);
  }

  static String footer() {
    return methodFooter();
  }

  /** The folder the class of the compilable is compiled into. */
  static String pathToClass(Compilable c) {
    return JB.userDir() + File.separator + "stc" + File.separator + c.getSourceClassID();
  }

  /**
   * Writes the class of the compilable and compiles it, unless it is
   * compiled already and <code>refresh</code> is false.
   * @return the compiler's error messages, or <code>null</code> on success.
   */
  static String compile(Compilable c, boolean refresh, TreeObject treeObject) {
    if (!c.isSet())
      return null;
    String id = c.getSourceClassID();
    String dir = pathToClass(c);
    File classFile = new File(dir, id + ".class");
    if (!refresh && !c.getNeedsCompilation() && classFile.exists())
      return null;
    new File(dir).mkdirs();
    String source = dir + File.separator + id + ".java";
    StringBuffer code = new StringBuffer("public class " + id + " {\n");
    String methodCode = c.getMethodCode();
    if (methodCode != null)
      code.append(methodCode);
    code.append("}\n");
    UIO.toFile(source, code);
    ClassParmsN cpN = c.getClassParmsN();
    String classpath = cpN == null ? System.getProperty("java.class.path") : cpN.getClasspath();
    String errors = NewJavac.compile(classpath, source, dir);
    c.setNeedsCompilation(errors != null);
    if (treeObject != null)
      treeObject.setErrorFlag(errors == null ? TreeObject.EF_GREEN : TreeObject.EF_RED, errors);
    return errors;
  }
}

/*
 * Holds one stack-trace location (file, line, qualified method name, argument text and a method
 * signature) that is serialized through the u_Object stream and rendered as text, as HTML or to a
 * log. The class and method names are derived by splitting the stored qualified name at its last
 * dot. The file-and-line text has a long form, a short form and a form relative to a ClassParmsN.
 * When the file is null, the file-and-line text becomes an unknown marker.
 */
package COM.ellelia.util;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.jtestgui.HtmlReportCreator;
import COM.ellelia.util.cobj.u_Object;
import COM.ellelia.util.cobj.u_ObjectInput;
import COM.ellelia.util.cobj.u_ObjectOutput;

import java.io.PrintWriter;

/**
 * JBSrcInfo represents a location in a source file (one frame of a stack trace):
 * file, line, method and arguments.
 */
public class JBSrcInfo extends u_Object {
  private String _file;  // null if unavailable.
  private int _line;
  private String _method; // fully qualified name.
  private String _args;
  private String _methodSignature;
  
  public String getFile() { return _file; }

  public int getLine() { return _line; }

  private String getMethod() { return _method; }

  private String getArgs() { return _args; }

  String getMethodSignature() { return _methodSignature; }

  /** Returns "{unknown}" if the method name has no class part. */
  public String getMethodClassName() {
    final String method = getMethod();
    // Splitting at the last dot keeps the package with the class, so "a.b.C.run" yields class
    // "a.b.C" and method "run".
    int dotIdx = method.lastIndexOf('.');
    if ( dotIdx == -1 ) {  // Give up.
        Util.NYI("JBSrcInfo.getMethodClassName: "+method);
        return "{unknown}";
    }
    return method.substring(0, dotIdx);
  }

  /** Returns an "{unknown}" marker if the method name has no class part. */
  public String getMethodName() {
    final String method = getMethod();
    int dotIdx = method.lastIndexOf('.');
    if ( dotIdx == -1 ) {  // Give up.
        Util.NYI("JBSrcInfo.getMethodName: "+method);
        // Unlike getMethodClassName, the marker text here comes from the resource bundle rather
        // than the literal "{unknown}".
        return "{"+JtestGUIRB.getString("JBSrcInfo.unknown")+"}";
    }
    return method.substring(dotIdx + 1, method.length());
  }

  /**
   * For "Foo.java" and 12 this gives "[Foo.java, <line label> 12]"; a null file yields the
   * bracketed unknown marker and the line is ignored.
   */
  public static String fileLineToString(final String file, final int line) {
      if(file == null)
          return "["+JtestGUIRB.getString("JBSrcInfo.unknown")+"]";
      return "["+file+", "+JtestGUIRB.getString("JBSrcInfo.line")+" "+line+"]";
  }
  /**
   * Same as fileLineToString without the line label, e.g. "[Foo.java, 12]".
   */
  public static String fileLineToStringShort(final String file, final int line) {
      if(file == null) 
          return "["+JtestGUIRB.getString("JBSrcInfo.unknown")+"]";
      return "["+file+", "+line+"]";
  }

  /**
   * Returns null without a file; otherwise uses the relative path from parms when parms is given
   * and supplies one, else the raw file, then ", " and the line.
   */
  String getRelativeFileLine(final ClassParmsN parms) {
      if (_file == null) return null;
      String pathTextRelative = null;
      if (parms != null) 
          pathTextRelative = parms.getRelativePathToJava(); 
      if(pathTextRelative == null) 
          pathTextRelative = _file;
      return pathTextRelative + ", " + _line;
  }

  public String toString() {
    String rs = JtestGUIRB.getString("JBSrcInfo.at")+" "+getMethod();
    final String args = getArgs();
    if (args != null) rs += " " + args;
    // The file-and-line part is appended only for a known file, so toString never shows the
    // unknown marker.
    if (getFile() != null) rs += "  "+fileLineToString(getFile(), getLine());
    return rs;
  }

  /**
   * Takes a JBSrcInfo, so it overloads rather than overrides equals(Object), and collections will
   * not call it. File and args are compared null-aware, and _methodSignature is not compared.
   */
  boolean equals(final JBSrcInfo x ) {
      if(getFile() == null ? x.getFile() != null : ! getFile().equals(x.getFile())) return false;
      if(getLine() != x.getLine()) return false;
      if(! getMethod().equals( x.getMethod() ) ) return false;
      if(getArgs() == null ? x.getArgs() != null : ! getArgs().equals( x.getArgs() ) ) return false;
      return true;
  }

  void writeReport(
      final PrintWriter writer, 
      final boolean html,
      final ClassParmsN parms, 
      final int indentLevel) {
	// Unlike getRelativeFileLine, this requires a non-null parms.
	final String absolutePathToJavaReportRelativeToJava = parms.getAbsolutePathToJava();
    final String link = HtmlReportCreator.HtmlLinkToFile(
        toString(),
        absolutePathToJavaReportRelativeToJava, 
        html);
    // Four spaces per level, e.g. level 2 gives eight spaces, escaped with the link text when html
    // is true.
    String indent = "";
    for( int i = 0; i < indentLevel; ++i ) {
        indent += "    ";
    }
	writer.print(
        HtmlStrings.StringToHtml(indent, html)+
        link);
    HtmlStrings.printHtmlBr(writer, html);
  }

  void log(final JLog log) { log.log(toString());  }

  /**
   * Fields are read in exactly the order writeExternal writes them, so both methods must change
   * together.
   */
  protected void readExternal(final u_ObjectInput o) {
    _file = o.readCharp();
    _line = o.readInt();
    _method = o.readCharp();
    _args = o.readCharp();
    _methodSignature = o.readCharp();
  }

  protected void writeExternal(final u_ObjectOutput o) {
    o.writeCharp(_file);
    o.writeInt(_line);
    o.writeCharp(_method);
    o.writeCharp(_args);
    o.writeCharp(_methodSignature);
  }

}

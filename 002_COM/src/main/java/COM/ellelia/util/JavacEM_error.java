/*
 * Holds one javac error parsed from stderr: parse() reads the "file:line: message" header, then
 * addLine() collects the following lines until the caret line marks the column. The source line
 * just above the caret becomes codeLine, any earlier lines become codeLines, and print() writes
 * the error back in javac's layout.
 */
package COM.ellelia.util;

import java.io.PrintStream;
import java.util.Vector;

/** represents a compiler error at one point.
 */

public class JavacEM_error {
  public String toString(){
    return "JavacEM_error["+_file+':'+_line+": "+message+']';
  }
  
  private String _file;
  private int _line;
  private String message;
  private transient Vector lines;

  //////////////////////////////////////////////////////////////////////

  private JavacEM_error(String line){
    int i1=line.indexOf(':', 5);
    int i2=line.indexOf(':',i1+1);
    _file=line.substring(0,i1);
    _line=Integer.parseInt(line.substring(i1+1,i2));
    message=line.substring(i2+1,line.length()).trim();
    lines=new Vector();
    verbose("<init>: _file = "+_file);
  }

  /** Parses the "file.java:line: message" line starting an error,
   * or returns null if the line is not one.
   */
  static JavacEM_error parse(String line){
    // Any failure while splitting the header or parsing the line number, such as a missing second
    // colon, yields null rather than an exception.
    try{
      if (line.indexOf(".java:")==-1)
        return null;
      return new JavacEM_error(line);
      }
    catch(Exception e){ return null; }
  }

  /** Adds a following line; returns true once the caret line completes the error. */
  boolean addLine(String line){
    if (line.trim().equals("^")){
      // The caret's index in the untrimmed line is its column; the last collected line is the
      // source line it points into, and lines is released because the error is complete.
      _caretPosition=line.indexOf('^');
      codeLine=(String)lines.remove(lines.size()-1);
      codeLines=UString.toStringArray(lines);
      lines=null;
      return true;
    }
    lines.add(line);
    return false;
  } 

  public void show(PrintStream out){
    out.println("_file = "+_file);
    out.println("_line = "+_line);
    out.println("_message = "+message);
    out.println("_caretPosition = "+_caretPosition);
    for (int i=0;i<codeLines.length;i++)
      out.println("Line "+i+'['+codeLines[i]+']');
  }

  public void print(PrintStream out){
    out.println(_file+':'+_line+": "+message);
    if (codeLines!=null)
      for (int i=0;i<codeLines.length;i++)
        out.println(codeLines[i]);
    out.println(codeLine);
    for (int i=0;i<_caretPosition;i++)
      out.print(' ');
    out.println('^');
  }

  private String[] codeLines;
  private String codeLine;
  private int _caretPosition; // 0-based

  //////////////////////////////////////////////////////////////////////

  public String getFile() { return _file; }

  public void setFile(String file) { _file=file; }
  public int getLine() { return _line; }
  public void setLine(int line) { _line=line; }
  public String getCodeLine() { return codeLine; }

  public void setCodeLine(String codeLine) { this.codeLine=codeLine; }
  public int getCaretPosition() { return _caretPosition; }

  public void setCaretPosition(int caretPosition) { this._caretPosition=caretPosition; }

  //////////////////////////////////////////////////////////////////////

  private static void verbose(String s){
    Verbose.println("JavacEM_error",s);
  }
}

/*
 * Parses javac's closing "N error(s)" summary line and prints it back with singular or plural
 * wording.
 */
package COM.ellelia.util;

import java.io.PrintStream;

/** represents the error summary written at end
 * of compilation
 */

public class JavacEM_numErrors {
  private int count;

  //////////////////////////////////////////////////////////////////////

  private JavacEM_numErrors(String line){
    // Takes the text before the first space as the count, so "3 errors" gives 3; a non-numeric
    // prefix throws, and parse() then returns null.
    count=Integer.parseInt(line.substring(0,line.indexOf(' ')));
  }

  static JavacEM_numErrors parse(String line){
    try{
      if (line.endsWith(" errors") || line.endsWith(" error"))
        return new JavacEM_numErrors(line);
      else
        return null;
      }
    catch(Exception e){ return null; }
  }

  public void print(PrintStream out){
    String s=Integer.toString(count);
    if (count==1)
      out.println(s+" error");
    else
      out.println(s+" errors");
  }
}

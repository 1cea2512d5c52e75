package com.ellelia.jp;

import com.ellelia.jp.javadoc.TaggedParagraph;

import java.util.Vector;

public class ParseText
{
  /** Returns the lines of the stated TaggedParagraph joined into one trimmed
   * String. This method also strips any
   * &lt;code&gt; or &lt;tt&gt; tags that appear at the beginning or end of the
   * text. */
  public static String getPlainCode(TaggedParagraph par)
  {
    // Lines are concatenated with no separator, so a break between two lines of text leaves the
    // words joined. Each element must be a String, or the cast throws ClassCastException.
    Vector lines  = par.getLines();
    StringBuffer buf = new StringBuffer();
    int n = lines.size();
    for (int i=0;i<n;i++) buf.append((String)lines.elementAt(i));
    // Trimming comes first, so a tag preceded or followed by whitespace is still found at the
    // edge.
    return stripCodeTag(buf.toString().trim());
  }

  /** Removes &lt;code&gt; or &lt;tt&gt; tags from the front and back of the
   * given text. */
  public static String stripCodeTag(String text)
  {
    // Only one leading and one trailing tag are removed, and they need not match. For example,
    // "<code>x</tt>" gives "x". The result is not trimmed again.
    if (text.startsWith("<code>")) text = text.substring(6,text.length());
    else if (text.startsWith("<tt>")) text = text.substring(4,text.length());
    if (text.endsWith("</code>")) text = text.substring(0,text.length()-7);
    else if (text.endsWith("</tt>")) text = text.substring(0,text.length()-5);
    return text;
  }

  /** Searches for a string within a java constant expressions, and returns
   * the index within the source if found. This is a convenience method that
   * calls indexOf(source,pattern,0). */
  public static int indexOf(String source,String pattern) {
    return indexOf(source,pattern,0);
  }
  /** Searches for a string within a java constant expression, and returns the
   *  index within the source if found. If the arguments or return value of
   *  a string does not parse as a legal java constant expression, the result
   *  is undefined, but no exception will be thrown.
   *  @param source A string which hopefully parses as a java constant
   *    expression, but can parse as a superset of java constant expressions
   *    such as C++ constant expressions.
   *  @param pattern A string to be found in the source. It is only found
   *    outside string literals.
   *  @return The first position in the source at which the pattern string
   *    appears, or -1 if no such position exists. */
  public static int indexOf(String source,String pattern,int offset)
  {
    int srcLen = source.length();
    int pattLen = pattern.length();
    if (offset+pattLen>=srcLen-1) return -1; //no room for pattern in source
    boolean inString=false;
    int depth=0; //nesting depth within parentheses
    for (int i=offset;i<srcLen;i++)
    {
      char ch = source.charAt(i);
      // A double quote toggles the in-string state, and nothing inside a literal can match.
      if (inString)
        if (ch=='"') inString = false; else;
      else if (ch=='"') inString = true;
      else if (depth>0)
        if (ch=='(') depth += 1;
        else if (ch==')') depth -= 1;
        else;
      else if (match(source,pattern,i,pattLen)) return i;
    } return -1;
  }
  private static boolean match(String source,String pattern,int i,int pattLen)
  {
    if (i+pattLen>=source.length()) return false;
    for (int l=0;l<pattLen;l++)
    {
      if (source.charAt(l+i)!=pattern.charAt(l)) return false;
    }
    return true;
  }

  /** Searches for a character within a java constant expression, and returns
   *  the index within the source if found. This is a convenience method that
   *  calls indexOf(source,pattern,0). */
  public static int indexOf(String source,int pattern){
    return indexOf(source,pattern,0);
  }

  /** Searches for a character within a java constant expression, and returns
   *  the index within the source if found. If the arguments or return value of
   *  a string does not parse as a legal java constant expression, the result
   *  is undefined, but no exception will be thrown.
   *  @param source A string which hopefully parses as a java constant
   *    expression, but can parse as a superset of java constant expressions
   *    such as C++ constant expressions.
   *  @param pattern A char to be found in the source. It is only found
   *    outside string literals and parentheses.
   *  @return The first position in the source at which the pattern character
   *    appears, or -1 if no such position exists. */
  public static int indexOf(String source,int pattern,int offset)
  {
    int srcLen = source.length();
    if (offset>=srcLen) return -1;
    boolean inString=false;
    int depth=0; //nesting depth within parentheses
    for (int i=offset;i<srcLen;i++)
    {
      // A double quote is consumed by the string tracking, so searching for '"' always returns -1.
      char ch = source.charAt(i);
      if (inString)
        if (ch=='"') inString = false; else;
      else if (ch=='"') inString = true;
      else
      {
        // The depth is checked before this character updates it, so a top-level '(' is itself
        // found. For example, indexOf("f(a,b),c", ',') returns 6 and skips the comma at 3. An
        // unmatched ')' leaves depth negative, which still counts as top level.
        if (depth<=0 && ch==pattern) return i;
        if (ch=='(') depth += 1;
        else if (ch==')') depth -= 1;
      }
    } return -1;
  }

  /**
   * This is an exact, case-sensitive match, and "void" counts as primitive here.
   */
  public static boolean isPrimitiveType(String type)
  {
    if (type.equals("int")) return true;
    if (type.equals("boolean")) return true;
    if (type.equals("char")) return true;
    if (type.equals("byte")) return true;
    if (type.equals("short")) return true;
    if (type.equals("long")) return true;
    if (type.equals("float")) return true;
    if (type.equals("double")) return true;
    if (type.equals("void")) return true;
    return false;
  }
//end class ParseText
}

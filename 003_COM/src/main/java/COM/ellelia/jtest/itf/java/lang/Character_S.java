/*
 * Character predicate _EQ helpers: each strips the wanted result v and passes c, with one of two
 * fixed codes chosen by v, to SE.solveEQ while ignoring that call's result. It then reports
 * whether the real Character predicate on c matches v.
 */
package COM.ellelia.jtest.itf.java.lang;

import COM.ellelia.jtest.SE;

public class Character_S {
  public static boolean isDigit_EQ (char c, boolean v) {
    // The stripped v both picks the code and is compared with the predicate's result below.
    v = SE.strip(v);
    SE.solveEQ((int)c, v ? 49 : 97);
    // The answer comes from the real predicate, so it can be false even after the solveEQ call.
    return Character.isDigit(c) == v;
  }

  public static boolean isLetter_EQ (char c, boolean v) {
    v = SE.strip(v);
    SE.solveEQ((int)c, v ? 97 : 45);
    return Character.isLetter(c) == v;
  }

  public static boolean isLetterOrDigit_EQ (char c, boolean v) {
    v = SE.strip(v);
    SE.solveEQ((int)c, v ? 97 : 45);
    return Character.isLetterOrDigit(c) == v;
  }

  public static boolean isLowerCase_EQ (char c, boolean v) {
    v = SE.strip(v);
    SE.solveEQ((int)c, v ? 108 : 85);
    return Character.isLowerCase(c) == v;
  }

  public static boolean isUpperCase_EQ (char c, boolean v) {
    v = SE.strip(v);
    SE.solveEQ((int)c, v ? 85 : 108);
    return Character.isUpperCase(c) == v;
  }

  public static boolean isJavaIdentifierPart_EQ (char c, boolean v) {
    v = SE.strip(v);
    SE.solveEQ((int)c, v ? 95 : 32);
    return Character.isJavaIdentifierPart(c) == v;
  }

  public static boolean isJavaIdentifierStart_EQ (char c, boolean v) {
    v = SE.strip(v);
    SE.solveEQ((int)c, v ? 73 : 32);
    return Character.isJavaIdentifierStart(c) == v;
  }

  public static boolean isSpaceChar_EQ (char c, boolean v) {
    v = SE.strip(v);
    SE.solveEQ((int)c, v ? 32 : 45);
    return Character.isSpaceChar(c) == v;
  }

  public static boolean isWhitespace_EQ (char c, boolean v) {
    v = SE.strip(v);
    SE.solveEQ((int)c, v ? 32 : 45);
    return Character.isWhitespace(c) == v;
  }
}

/*
 * Resolves Java type names, given as parse-tree nodes or as source text, to binary class names,
 * and builds JVM type descriptors and class-file access flags from them. Simple names go to
 * resolveSimpleName and dotted names go to resolveDottedName. Every candidate name is checked by
 * classExists. That check uses the static ClassFileLoader once setClassFileLoader has supplied
 * one, and otherwise looks for the .class resource on the system class path.
 */
package com.ellelia.jp;

import COM.ellelia.util.CF.ClassFileLoader;
import COM.ellelia.util.Util;

import antlr.BaseAST;
import antlr.collections.AST;

import com.ellelia.jp.nodes.NodeAST;

import java.net.URL;
import java.util.Vector;

public class ParseUtil implements XJavaTokenTypes
{
  /**
   * The dotted-name case casts to NodeAST to read the whole dotted text, so nodes of that type
   * must be created as NodeAST instances; any other node type gives the string "NYI".
   */
  static String fullyQualifiedName(AST sub)
  {
    String fullName;
    switch (sub.getType())
    {
      case 55: // identifier
        fullName = idFullName(sub.getText());
        break;
      case 56: // dotted name
        fullName = resolveDottedName((((NodeAST)sub).getFullText()));
        break;
      default:
        Util.NYI();
        sub.getClass().getName();
        fullName = "NYI";
    } return fullName;
  }

  public static String fullyQualifiedName(String declarationStr) {
    String fullName;
    if (declarationStr.indexOf('.')==-1) {
      fullName = idFullName(declarationStr);
    } else {
      fullName = resolveDottedName(declarationStr);
    }
    return fullName;
  }

  /**
   * Arrays recurse through arrayDescriptor, each numbered primitive or void token maps to a
   * one-letter descriptor, and class names become L...; descriptors.
   */
  static String typeDescriptor(AST type)
  {
    switch (type.getType())
    {
      case 17: return arrayDescriptor((NodeAST)type);
      case 46: return "V";
      case 47: return "Z";
      case 48: return "B";
      case 49: return "C";
      case 50: return "S";
      case 51: return "I";
      case 52: return "F";
      case 53: return "J";
      case 54: return "D";
      case 55:
      case 56: {
        String fullName = fullyQualifiedName(type);
        // A class name that does not resolve yields "NYI538" instead of a descriptor.
        if (fullName==null) return "NYI538";
        return objectDescriptor(fullName);
      } default:
        Util.NYI();
        return "NYI";
    }
  }

  //descriptor of an array type: '[' followed by the element type
  private static String arrayDescriptor(NodeAST qObj) {
    // The first child is the element type, so int[][] yields "[" + "[" + "I" = "[[I".
    return "[" + typeDescriptor(((BaseAST)qObj).getFirstChild());
  }

  /**
   * Tries the whole name, then the first segment through CU.getFullyQualifiedName, then the first
   * segment through idFullName, then each longer dotted prefix. Whatever follows the class found
   * becomes nested classes joined by '$'. If nothing matches, the name comes back unchanged.
   */
  private static String resolveDottedName(String name)
  {
    //try the whole name, then its first segment resolved as a class
    {
      int dot = name.indexOf('.');
      if (dot==-1)
      {
        Util.NYI(name);
        return name;
      }

      if (classExists(name)) return name;

      {
      String hdResolution =
        CU.getFullyQualifiedName(name.substring(0,dot));
      if (hdResolution!=null && classExists(hdResolution))
        {
          // For example, "Map.Entry" with its head resolved to "java.util.Map" turns the tail
          // ".Entry" into "$Entry", giving "java.util.Map$Entry".
          String tail =
            name.substring(dot,name.length()).replace('.','$');
          return hdResolution + tail;
        }
      }

      {
      String hdImport =
        idFullName(name.substring(0,dot));
      if (hdImport!=null && classExists(hdImport))
        {
          String tail =
            name.substring(dot,name.length()).replace('.','$');
          return hdImport + tail;
        }
      }
    }

    //traverse left to right
    {
      // For "a.b.C.D" this tests "a", "a.b" and "a.b.C" in turn, and returns "a.b.C$D" at the
      // first prefix that is a class.
      int dot = name.indexOf('.');
      while (dot!=-1)
      {
        String hdImport = name.substring(0,dot);
        if (classExists(hdImport))
        {
          String tail = name.substring(dot,name.length()).replace('.','$');
          return hdImport + tail;
        }
        dot = name.indexOf('.',dot+1);
      }
    }
    // not found?
    Util.NYI();
    return name;
  }

  static String objectDescriptor(String fullyQualifiedClassName) {
    return 'L' + fullyQualifiedClassName.replace('.','/') + ';';
  }


  /** Resolves a simple class name against the current file, its imports,
   *  its package and java.lang. */
  public static String idFullName(String name)
  {
    if (name.indexOf('.')!=-1) Util.NYI(name);
    String fullName = resolveSimpleName(name);
    return fullName;
  }

  /**
   * Returns the first candidate that classExists accepts, or null. The search order sets
   * precedence, so a nested class of the current file wins over an imported class with the same
   * simple name.
   */
  private static String resolveSimpleName(String name)
  {
    String qName =  CU.getFullyQualifiedName(name);
    if (classExists(qName)) return qName;

    //search outward
    int iDollar = qName.lastIndexOf('$');
    while (iDollar != -1)
    {
      qName = qName.substring(0, iDollar);
      // reset qName as binary name
      String qName_bin = qName + '$' + name;

      if (classExists(qName_bin)) {
        return qName_bin;
      }
      iDollar = qName.lastIndexOf('$');
    }

    //not local to this file, so use single type imports
    Vector imports = CU.getImports();
    int importsLen = imports.size();
    // The leading dot lets "java.util.List" match List while keeping "java.util.ArrayList" from
    // matching.
    String end = '.' + name;
    for (int i=0;i<importsLen;i++)
    {
      String importStr = (String)imports.elementAt(i);
      if (importStr.endsWith(end))
      {
        String nestedName = tryNestedName(importStr);
        if (nestedName!=null) return nestedName;
      }
    }

    //search package dir.
    String curPkg = CU.getPackage();
    // No separator is added here, so a non-empty package value must already end with a dot.
    qName = curPkg + name;
    qName = tryNestedName(qName);
    if (qName!=null) return qName;

    //search java/lang
    qName = "java.lang." + name;
    qName = tryNestedName(qName);
    if (qName!=null) return qName;

    // if not found yet, search others (.* style imports)
    for (int i=0;i<importsLen;i++)
    {
      String importStr = (String)imports.elementAt(i);
      if (importStr.endsWith("*"))
      {
        // Removing only the '*' keeps the dot, so "java.util.*" and Map give "java.util.Map".
        String fullName =
          importStr.substring(0,importStr.length()-1) + name;
        String nestedName = tryNestedName(fullName);
        if (nestedName!=null) return nestedName;
      }
    }

    //no resolution
    return null;
  }
  private static String tryNestedName(String fullName)
  {
    if (classExists(fullName)) return fullName;
    // Dots turn into '$' one at a time from the right, so "a.b.C.D" tries "a.b.C$D", then
    // "a.b$C$D", then "a$b$C$D". Each swap keeps the string's length, so len stays valid for
    // cutting the tail.
    int len = fullName.length();
    //replace dots by '$' from the right until a class is found
    int dotIdx = fullName.lastIndexOf('.');
    while (dotIdx != -1) {
      String classNm_head = fullName.substring(0, dotIdx);
      String classNm_tail = fullName.substring((dotIdx + 1), len);
      fullName = classNm_head + '$' + classNm_tail;
      if (classExists(fullName)) {
        // found it, no more search
        return fullName;
      }
      dotIdx = fullName.lastIndexOf('.');
    }
    return null;
  }

  // object member
  private static ClassFileLoader classFileLoader = null;

  private static boolean classExists(String className)
  {
    if (classFileLoader != null) {
      return classFileLoader.classFileExists(className);
    } else {
      URL u = ClassLoader.getSystemResource(
          className.replace('.','/') + ".class");
      if (u==null) return false;
      else return true;
    }
  }

  /**
   * The loader is static, so setting it affects every later lookup; passing null brings back the
   * system class path check.
   */
  public static void setClassFileLoader(ClassFileLoader cfl) {
    classFileLoader =  cfl;
  }

  /** Returns the class file access flags for the modifiers in the list. */
  static int parseModifiers(AST list)
  {
    // For example, public static final gives 1|8|0x10 = 0x19. Unknown modifier tokens are printed
    // and add no flag, and a repeated modifier leaves its flag set once.
    int mod = 0;
    AST m = list.getFirstChild();
    while (m!=null)
    {
      int mType = m.getType();
      switch (mType)
      {
        case 39: mod |= 0x10; break; // ACC_FINAL
        case 40: mod |= 0x400; break; // ACC_ABSTRACT
        case 58: mod |= 2; break; // ACC_PRIVATE
        case 59: mod |= 1; break; // ACC_PUBLIC
        case 60: mod |= 4; break; // ACC_PROTECTED
        case 61: mod |= 8; break; // ACC_STATIC
        case 62: mod |= 0x80; break; // ACC_TRANSIENT
        case 63: mod |= 0x100; break; // ACC_NATIVE
        case 65: mod |= 0x20; break; // ACC_SYNCHRONIZED
        case 66: mod |= 0x40; break; // ACC_VOLATILE
        case 67: mod |= 0x800; break; // ACC_STRICT
        default: System.out.println("ParseUtil.parseModifiers: NYI: "+ mType);
      }

      m = m.getNextSibling();
    } return mod;
  }

  //end class ParseUtil
}

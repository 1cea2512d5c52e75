/*
 * Stand-in for CodeWizard for Java, the static analyzer that COM.ellelia.jtestgui.CWJ runs on the
 * source of the class under test (the real one cannot be had). It parses the source with the
 * project's own parser (com.ellelia.jp.JavaFile), checks those of the built-in rules listed in
 * the rules file whose meaning is plain from their descriptions, and writes the violations in
 * the format COM.ellelia.cwj.RuleViolations reads:
 *   I:<rule name>  M:<message>  C:<class>  F:<file>  L:<line>  D:F     (one line each)
 * Rules it checks (by the names BuiltinRules gives them): 16 PB.PDS (switch without default),
 * 42 PB.IEB (if with an empty body), 39 PB.FEB (for with an empty body), 37 MISC.EFB (for
 * without a block), and the NAMING.* name formats, whose regular expressions (and optional
 * modifier) come from the configuration file as lines "CodeWizardJava.<Name> <regexp> [<modifier>]".
 * Rule files of RuleWizard listed in the rules file are not evaluated.
 */
package codewizard;

import antlr.collections.AST;

import com.ellelia.jp.JavaFile;
import com.ellelia.jp.XJavaTokenTypes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Pattern;

public class CodeWizard implements XJavaTokenTypes {

  private static final String PDS = "16", IEB = "42", FEB = "39", EFB = "37";
  /** configuration name of each name format -> rule name, and what it names */
  private static final String[][] NAME_FORMATS = {
    { "ClassNameRegExp", "18", "Class" }, { "InterfaceRegExp", "22", "Interface" },
    { "ExceptionRegExp", "24", "Exception class" }, { "InstanceVariableRegExp", "19", "Instance field" },
    { "MethodRegExp", "20", "Method" }, { "ClassVariableRegExp", "25", "Static field" },
    { "ClassMethodRegExp", "26", "Static method" }, { "MethodParameterRegExp", "23", "Method parameter" },
    { "LocalVariableRegExp", "21", "Local variable" } };
  private static final String KEYWORDS = " abstract boolean break byte case catch char class const continue"
      + " default do double else extends final finally float for goto if implements import instanceof int"
      + " interface long native new package private protected public return short static strictfp super"
      + " switch synchronized this throw throws transient try void volatile while true false null ";
  private static final String PRIMITIVES = " boolean byte char short int long float double void ";

  /** parsed sources: path -> { Long lastModified, JavaFile, Vector of tokens } */
  private Hashtable _parsed = new Hashtable();
  private volatile boolean _stopped;

  // the run in progress
  private Hashtable _active, _formats;
  private String _className, _source;
  private Vector _tokens;
  private int[] _cursors;
  private int _methodToken;
  private PrintWriter _out;

  /**
   * Checks source (the class className) against the rules named in rulesFile, with the
   * name formats of configFile, and writes the violations to output.
   * Returns null, or what went wrong.
   */
  public synchronized String analyze(String source, String className, String rulesFile,
                                     String configFile, String output) {
    _stopped = false;
    try {
      _active = new Hashtable();
      Vector rules = readLines(rulesFile);
      for (int i = 0; i < rules.size(); i++)
        _active.put(((String)rules.elementAt(i)).trim(), Boolean.TRUE);
      _formats = new Hashtable();
      Vector config = readLines(configFile);
      for (int i = 0; i < config.size(); i++) {
        String[] words = ((String)config.elementAt(i)).trim().split("\\s+");
        if (words.length >= 2 && words[0].startsWith("CodeWizardJava."))
          _formats.put(words[0].substring(15), words);
      }
      Object[] parsed = parse(source);
      _tokens = (Vector)parsed[2];
      _cursors = new int[8];
      _methodToken = 0;
      _className = className;
      _source = source;
      new File(output).getAbsoluteFile().getParentFile().mkdirs();
      _out = new PrintWriter(new FileWriter(output));
      try {
        check(((JavaFile)parsed[1]).getCompilationUnit().getFirstChild(), null, null);
      }
      finally {
        _out.close();
      }
      return _stopped ? "stopped" : null;
    }
    catch (Exception ex) {
      return "CodeWizard: " + source + ": " + ex;
    }
  }

  public void stop() {
    _stopped = true;
  }

  private Object[] parse(String source) throws Exception {
    File file = new File(source);
    Object[] parsed = (Object[])_parsed.get(source);
    if (parsed != null && ((Long)parsed[0]).longValue() == file.lastModified())
      return parsed;
    parsed = new Object[] { new Long(file.lastModified()), new JavaFile(file.getAbsolutePath()), scan(file) };
    _parsed.put(source, parsed);
    return parsed;
  }

  /** walks the siblings from node on; kind is the enclosing declaration, method the enclosing method's name */
  private void check(AST node, AST kind, String method) {
    for (; node != null && !_stopped; node = node.getNextSibling()) {
      String where = method == null ? "" : " in method \"" + method + "\"";
      switch (node.getType()) {
        case LITERAL_switch: {
          int line = keyword("switch", 0);
          if (!hasDefault(node))
            report(PDS, "Provide \"default\" for the \"switch\" statement" + where, line);
          break;
        }
        case LITERAL_if: {
          int line = keyword("if", 1);
          if (isEmpty(node.getFirstChild().getNextSibling()))
            report(IEB, "\"if\" statement with an empty body" + where, line);
          break;
        }
        case LITERAL_for: {
          int line = keyword("for", 2);
          AST body = node.getFirstChild().getNextSibling().getNextSibling().getNextSibling();
          if (isEmpty(body))
            report(FEB, "\"for\" statement with an empty body" + where, line);
          if (body.getType() != SLIST)
            report(EFB, "\"for\" statement without a block" + where, line);
          break;
        }
        case CLASS_DEF:
        case INTERFACE_DEF: {
          String name = child(node, IDENT).getText();
          int line = declaration(name, 3);
          if (node.getType() == INTERFACE_DEF)
            nameFormat("InterfaceRegExp", node, name, line);
          else {
            nameFormat("ClassNameRegExp", node, name, line);
            AST sup = child(node, EXTENDS_CLAUSE).getFirstChild();
            if (sup != null && text(sup).endsWith("Exception"))
              nameFormat("ExceptionRegExp", node, name, line);
          }
          break;
        }
        case METHOD_DEF: {
          String name = child(node, IDENT).getText();
          int line = declaration(name, 4);
          _methodToken = _cursors[4];
          nameFormat(isStatic(node) ? "ClassMethodRegExp" : "MethodRegExp", node, name, line);
          _cursors[5] = _methodToken;
          for (AST p = child(node, PARAMETERS).getFirstChild(); p != null; p = p.getNextSibling()) {
            String param = child(p, IDENT).getText();
            nameFormat("MethodParameterRegExp", p, param, declaration(param, 5));
          }
          check(node.getFirstChild(), node, name);
          continue;
        }
        case VARIABLE_DEF: {
          String name = child(node, IDENT).getText();
          int line = declaration(name, 6);
          if (kind != null && (kind.getType() == CLASS_DEF || kind.getType() == INTERFACE_DEF))
            nameFormat(isStatic(node) ? "ClassVariableRegExp" : "InstanceVariableRegExp", node, name, line);
          else
            nameFormat("LocalVariableRegExp", node, name, line);
          break;
        }
        case CTOR_DEF:
          check(node.getFirstChild(), node, child(node, IDENT).getText());
          continue;
      }
      boolean declares = node.getType() == CLASS_DEF || node.getType() == INTERFACE_DEF
          || node.getType() == STATIC_INIT || node.getType() == INSTANCE_INIT;
      check(node.getFirstChild(), declares ? node : kind, declares ? null : method);
    }
  }

  private static boolean hasDefault(AST switchNode) {
    for (AST group = switchNode.getFirstChild(); group != null; group = group.getNextSibling())
      if (group.getType() == CASE_GROUP && child(group, LITERAL_default) != null)
        return true;
    return false;
  }

  private static boolean isEmpty(AST statement) {
    return statement.getType() == EMPTY_STAT
        || (statement.getType() == SLIST && statement.getFirstChild() == null);
  }

  private static boolean isStatic(AST declaration) {
    return hasModifier(declaration, "static");
  }

  private static boolean hasModifier(AST declaration, String modifier) {
    for (AST m = child(declaration, MODIFIERS).getFirstChild(); m != null; m = m.getNextSibling())
      if (m.getText().equals(modifier))
        return true;
    return false;
  }

  private static AST child(AST node, int type) {
    for (AST c = node.getFirstChild(); c != null; c = c.getNextSibling())
      if (c.getType() == type)
        return c;
    return null;
  }

  /** "a.b.C" for a DOT tree */
  private static String text(AST node) {
    if (node.getType() == DOT)
      return text(node.getFirstChild()) + "." + text(node.getFirstChild().getNextSibling());
    return node.getText();
  }

  private void nameFormat(String config, AST declaration, String name, int line) {
    String[] format = (String[])_formats.get(config);
    if (format == null)
      return;
    for (int i = 0; i < NAME_FORMATS.length; i++) {
      if (!NAME_FORMATS[i][0].equals(config))
        continue;
      if (format.length > 2 && !hasModifier(declaration, format[2]))
        return;
      if (!Pattern.compile(format[1]).matcher(name).find())
        report(NAME_FORMATS[i][1], NAME_FORMATS[i][2] + " name \"" + name
               + "\" does not match \"" + format[1] + "\"", line);
    }
  }

  private void report(String rule, String message, int line) {
    if (_active.get(rule) == null)
      return;
    _out.println("I:" + rule);
    _out.println("M:" + message);
    _out.println("C:" + _className);
    _out.println("F:" + _source);
    _out.println("L:" + (line > 0 ? Integer.toString(line) : "unknown"));
    _out.println("D:F");
  }

  //--------------------------------------------------------------------
  // lines: the AST has none, so each node is found again among the tokens of the source,
  // in order: cursor c is the token after the last one found for its kind.

  private int keyword(String word, int c) {
    for (int i = _cursors[c]; i < _tokens.size(); i++)
      if (word(i).equals(word)) {
        _cursors[c] = i + 1;
        return line(i);
      }
    return 0;
  }

  /** the name of a class, method, parameter or variable declared, after the type or keyword before it */
  private int declaration(String name, int c) {
    for (int i = _cursors[c]; i < _tokens.size(); i++) {
      if (!word(i).equals(name) || i == 0)
        continue;
      String before = word(i - 1), after = i + 1 < _tokens.size() ? word(i + 1) : "";
      boolean typed = before.equals("]") || (Character.isJavaIdentifierStart(before.charAt(0))
          && (KEYWORDS.indexOf(" " + before + " ") == -1 || PRIMITIVES.indexOf(" " + before + " ") != -1));
      boolean found;
      if (c == 3)
        found = before.equals("class") || before.equals("interface");
      else if (c == 4)
        found = typed && after.equals("(");
      else if (c == 5)
        found = typed && (after.equals(",") || after.equals(")") || after.equals("["));
      else
        found = (typed || before.equals(",")) && "=;,[".indexOf(after) != -1 && after.length() == 1;
      if (found) {
        _cursors[c] = i + 1;
        return line(i);
      }
    }
    return 0;
  }

  private String word(int i) {
    return ((String[])_tokens.elementAt(i))[0];
  }

  private int line(int i) {
    return Integer.parseInt(((String[])_tokens.elementAt(i))[1]);
  }

  /** the words and single characters of a source, each with its line; comments and literals left out */
  private static Vector scan(File file) throws IOException {
    Vector tokens = new Vector();
    StringBuffer s = new StringBuffer();
    Vector lines = readLines(file.getPath());
    for (int i = 0; i < lines.size(); i++)
      s.append(lines.elementAt(i)).append('\n');
    int line = 1;
    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);
      if (ch == '\n')
        line++;
      else if (ch == '/' && i + 1 < s.length() && s.charAt(i + 1) == '/')
        while (i + 1 < s.length() && s.charAt(i + 1) != '\n')
          i++;
      else if (ch == '/' && i + 1 < s.length() && s.charAt(i + 1) == '*') {
        for (i += 2; i + 1 < s.length() && !(s.charAt(i) == '*' && s.charAt(i + 1) == '/'); i++)
          if (s.charAt(i) == '\n')
            line++;
        i++;
      }
      else if (ch == '"' || ch == '\'') {
        for (i++; i < s.length() && s.charAt(i) != ch; i++)
          if (s.charAt(i) == '\\')
            i++;
      }
      else if (Character.isJavaIdentifierPart(ch)) {
        int start = i;
        while (i + 1 < s.length() && Character.isJavaIdentifierPart(s.charAt(i + 1)))
          i++;
        tokens.addElement(new String[] { s.substring(start, i + 1), Integer.toString(line) });
      }
      else if (!Character.isWhitespace(ch))
        tokens.addElement(new String[] { String.valueOf(ch), Integer.toString(line) });
    }
    return tokens;
  }

  private static Vector readLines(String path) throws IOException {
    Vector lines = new Vector();
    if (path == null || !new File(path).exists())
      return lines;
    BufferedReader in = new BufferedReader(new FileReader(path));
    try {
      for (String l; (l = in.readLine()) != null;)
        lines.addElement(l);
    }
    finally {
      in.close();
    }
    return lines;
  }
}

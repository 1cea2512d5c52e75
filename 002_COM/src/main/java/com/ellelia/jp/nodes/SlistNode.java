/*
 * Reads a method body's source text from the compilation unit's URL, strips the outer braces, and
 * can split a leading this(...) or super(...) call into separate lines. Javadoc comments found
 * inside the body become generated assert and verbose statements, which are appended to the line
 * where each comment ends. The source lines of the last URL read are cached in static fields
 * shared by all instances. Call setStartLine, setEndLine and setParent first, then
 * prepareBodyInstrumentation, and only then cutAndPasteSuperStatement or getLinesSuper, which
 * assert that instrumentation has run.
 */
package com.ellelia.jp.nodes;

import COM.ellelia.util.Assert;
import COM.ellelia.util.IntReference;
import COM.ellelia.util.Util;
import COM.ellelia.util.UString;
import COM.ellelia.util.Verbose;

import com.ellelia.jp.CU;
import com.ellelia.jp.ParseText;
import com.ellelia.jp.javadoc.Javadoc;
import com.ellelia.jp.javadoc.TaggedParagraph;

import java.io.IOException;
import java.net.URL;
import java.util.Vector;

public class SlistNode extends NodeAST {
  private int startLine;
  /**
   * Source line where the remaining body starts; it equals startLine until a this/super statement
   * is cut off.
   */
  private int startLineRest;
  private int endLine;
  private URL _url;

  /**
   * Static and compared by reference, so every node reading the same URL object reuses one read of
   * the file.
   */
  private static transient URL cachedUrl;
  private static transient String[] cachedLines;

  /**
   * Extra assert code.
   */
  private Vector extraCode;

  /**
   * Set even when the read failed, so a failed read is not retried and lines stays null.
   */
  private boolean prepared;
  private boolean instrumented;
  private EmbeddedTagsInstInfo embeddedTagsInfo;
  /**
   * Running totals over all javadoc blocks of this body, used to rebuild embeddedTagsInfo.
   */
  private int embeddedAsserts;
  private int embeddedVerboses;

  private String[] superLines;
  private String[] lines;

  private MethodDefNode _parent;

  /**
   * Captures the current compilation unit's URL, so this must be called while CU points at the
   * file being parsed.
   */
  public void setStartLine(int i) {
    startLine = i;
    startLineRest = startLine;
    _url = CU.getSourceURL();
  }

  public void setEndLine(int i) {
    endLine = i;
  }

  public int getStartLine() {
    return startLine;
  }

  public int getStartLineRest() {
    return startLineRest;
  }

  public int getEndLine() {
    return endLine;
  }

  public String toString0() {
    return "SlistNode[" + startLine + ':' + endLine + ']';
  }

  public void show() {
    String[] lines = getLines();
    if (lines == null) {
      System.out.println("[NO-BODY]");
    }
    else {
      for (int i = 0; i < lines.length; i++)
        System.out.println("[" + lines[i] + "]");
    }
  }

  public void setParent(MethodDefNode nd) {
    _parent = nd;
  }

  /**
   * Reads the body lazily on first call; returns null if the source could not be read.
   */
  public String[] getLines() {
    prepare();
    return lines;
  }

  /**
   * Returns the body of the 'super' call.
   */
  public String[] getLinesSuper() {
    Assert.assert__2(instrumented);
    return superLines;
  }

  // ------------------------------------------------------------------------

  private static void loadSource(URL url) throws IOException {
    if (cachedUrl == url) return;
    cachedLines = UString.toStringArray(url.openStream());
    cachedUrl = url;
  }

  private String[] readBody() throws IOException {
    loadSource(_url);
    int len = endLine - startLine + 1;

    String[] result = new String[len];
    System.arraycopy(cachedLines, startLine - 1, result, 0, len);
    // strip start brace
    int k = result[0].indexOf('{');
    if (k != -1) {
      result[0] = result[0].substring(k + 1, result[0].length());
    }
    else {
      Util.NYI(result[0]);
    }

    // strip end brace
    k = result.length - 1;
    // Uses the last '}' so braces earlier on that line stay; for a one-line body both strips apply
    // to the same element.
    int j = result[k].lastIndexOf('}');
    if (j != -1) {
      result[k] = result[k].substring(0, j);
    }
    else {
      Util.NYI(result[k]);
    }

    return result;
  }

  private String[] readBodyOrNull() {
    String[] lines;
    try {
      lines = readBody();
    }
    catch (IOException e) {
      e.printStackTrace();
      lines = null;
    }
    return lines;
  }

  private void prepare() {
    if (prepared) return;
    lines = readBodyOrNull();
    prepared = true;
  }

  /**
   * Entry point for slist processing.
   */
  EmbeddedTagsInstInfo prepareBodyInstrumentation(boolean genAsserts, boolean genVerbose) {
    // Repeated calls return the stored info, which stays null if no tags produced code.
    if (instrumented) return embeddedTagsInfo;
    prepare();

    processJavadocComments(genAsserts, genVerbose);
    instrumented = true;
    return embeddedTagsInfo;
  }

  /**
   * If the body starts with a 'this' or 'super' statement, it is cut
   * off into the super lines.
   */
  void cutAndPasteSuperStatement() {
    // Instrumentation must come first so the cut lines already carry any appended assert or
    // verbose code.
    Assert.assert__2(instrumented);

    int len = lines.length;

    int start = -1;
    for (int i = 0; i < len; i++) {
      String line = lines[i].trim();
      // A '(' must follow the keyword after whitespace, so "super (a);" matches but "this.x = 1;"
      // does not.
      if (line.startsWith("this") || line.startsWith("super")) {
        String rest;
        if (line.charAt(0) == 't')
          rest = line.substring(4, line.length());
        else
          rest = line.substring(5, line.length());
        rest = rest.trim();
        if (rest.length() != 0 && rest.charAt(0) == '(') {
          start = i;
          break;
        }
      }
    }
    if (start == -1) return;

    int end = -1;
    for (int i = start; i < len; i++) {
      String line = lines[i].trim();
      if (ParseText.indexOf(line, ';') != -1) {
        end = i;
        break;
      }
    }
    // A call whose ';' never appears leaves lines and superLines unchanged.
    if (end == -1) {
      Util.NYI("no-end-line");
      return;
    }

    // copy first to superLines array
    int superLen = end + 1;
    superLines = new String[superLen];
    System.arraycopy(lines, 0, superLines, 0, superLen);

    // copy rest back to lines
    int start2 = end + 1;
    int len2 = len - start2;
    String[] tmp = new String[len2];
    if (len2 > 0)
      System.arraycopy(lines, start2, tmp, 0, len2);
    lines = tmp;

    startLineRest = startLine + start2;
  }

  // ------------------------------------------------------------------------

  /**
   * Parse comments, add Verbose and Assert code.
   */
  private void processJavadocComments(boolean asserts, boolean verbose) {
    verbose("processJavadocComments:");
    if (asserts == false && verbose == false) return;

    int len = lines.length;

    JavadocNode needs = null;
    for (int i = 0; i < len; i++) {
      String line = lines[i];
      if (verboseActive()) verbose("line = " + line);

      // assume that //-style comments are never continued to next line,
      // i.e. no multiline //---... comments are supported
      if (line.trim().startsWith("//")) continue;

      // needs holds a javadoc comment that began on an earlier line and has not yet closed.
      if (needs == null) {
        IntReference out = new IntReference();
        // The same line is parsed repeatedly with out shared across calls; each terminated comment
        // becomes code, while an unterminated one leaves needs set so the following lines are fed
        // to it.
        while ((needs = JavadocNode.parse(line, startLine + i, out)) != null) {
          if (!needs.isTerminated()) break;
          addJavadocCode(new Javadoc(needs), asserts, verbose);
          needs = null;
        }
      }
      else {
        if (needs.addLineUntilEnd(line)) {
          addJavadocCode(new Javadoc(needs), asserts, verbose);
          needs = null;
        }
        else {
          needs.addLine(line);
        }
      }

      // append the collected extra code to the current line
      int extraLen = extraCode != null ? extraCode.size() : 0;
      for (int j = 0; j < extraLen; j++) {
        String extra = (String) extraCode.elementAt(j);
        verbose("adding extra code: " + extra);
        lines[i] = stripLineComment(lines[i]);
        lines[i] = lines[i] + extra;
      }
      // Cleared so code from this line is not appended again to later lines.
      extraCode = null;
    }

    verbose("processJavadocComments: needs: " + embeddedTagsInfo);
  }

  private static String stripLineComment(String line) {
    int k = ParseText.indexOf(line, "//");
    if (k != -1) {
      line = line.substring(0, k);
    }
    return line;
  }

  private void addJavadocCode(Javadoc javadoc, boolean genAsserts, boolean genVerbose) {
    Vector asserts = javadoc.getAssert();
    Vector verboses = javadoc.getVerbose();

    int slen = asserts == null ? 0 : asserts.size();
    int vlen = verboses == null ? 0 : verboses.size();

    // A disabled kind counts as zero, and a block with nothing to generate leaves the counts and
    // info unchanged.
    if (genAsserts == false)
      slen = 0;
    if (genVerbose == false)
      vlen = 0;
    if (slen == 0 && vlen == 0)
      return;

    embeddedAsserts += slen;
    embeddedVerboses += vlen;
    this.embeddedTagsInfo = new EmbeddedTagsInstInfo(embeddedAsserts, embeddedVerboses);

    int i;
    for (i = 0; i < vlen; i++) {
      TaggedParagraph tp = (TaggedParagraph) verboses.elementAt(i);
      String expr = tp.getCode();

      StringBuffer sb = new StringBuffer();
      // The verbose statement is guarded by a class-name check and passes the expression's String
      // value, the class name and the method name.
      sb.append("if($dbc$va(\"");
      sb.append(getClassName());
      sb.append("\"))$dbc$v(java.lang.String.valueOf(");
      sb.append(expr);
      sb.append("),\"");
      sb.append(getClassName());
      sb.append("\",\"");
      sb.append(getMethodName());
      sb.append("\");");

      addExtraCode(sb.toString());
    }

    for (i = 0; i < slen; i++) {
      TaggedParagraph ast = (TaggedParagraph) asserts.elementAt(i);
      String expr = ast.getCode();
      String msg = ast.getMessage();
      // The message is emitted only when $dbc$ae returns true for the expression.
      addExtraCode("if($dbc$ae(" + expr + "))$dbc$a(java.lang.String.valueOf(" + msg + "));");
    }
  }

  // ------------------------------------------------------------------------

  String getMethodName() {
    // always from the parent
    return _parent.getName();
  }

  String getClassName() {
    // Both names come from _parent, so setParent must be called before instrumentation.
    NodeAST cd = (NodeAST) _parent.getDeclaringClass();
    return cd.getName();
  }

  private void addExtraCode(String code) {
    // Created lazily and discarded after each line, so it only ever holds code for the current
    // line.
    if (extraCode == null) extraCode = new Vector(3);
    extraCode.addElement(code);
  }

  // ------------------------------------------------------------------------

  private static void verbose(String msg) {
    Verbose.println("SlistNode", msg);
  }

  private static boolean verboseActive() {
    return Verbose.active("SlistNode");
  }
}

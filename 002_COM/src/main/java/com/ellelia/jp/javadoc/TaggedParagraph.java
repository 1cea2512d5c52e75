/*
 * Holds one tag and the raw lines that follow it in a Javadoc comment. On demand it derives the
 * contract code, a display message, and whether the body is a '{' block. Lines are added first
 * through addLine. The first getCode or getMessage call runs prepare, which caches the plain code
 * and splits off any explicit message, so lines added later are not seen. check() accepts
 * everything here and is overridden by tag-specific subclasses.
 */
package com.ellelia.jp.javadoc;

import COM.ellelia.util.StringUtil;

import com.ellelia.jp.CU;
import com.ellelia.jp.ParseText;
import com.ellelia.jp.nodes.WithJavadocNode;

import java.net.URL;
import java.util.Vector;

public class TaggedParagraph {

    public TaggedParagraph(Javadoc javadoc,
                           String tag,
                           int    type)
    {
        _javadoc = javadoc;
        this.tag = tag;
        _type = type;
        lines = new Vector(3);
    }

    /**
     * These compare the tag text rather than the numeric type.
     */
    public boolean isPost() { return tag.equals(Javadoc.POST_STRING); }

    public boolean isInvariant() { return tag.equals(Javadoc.INVARIANT_STRING); }

    public String  getTag() { return tag; }

    public int getType() { return _type; }

    public Vector getLines() { return lines; }

    //---------------------------------------------------------------------
    //      getCode
    //---------------------------------------------------------------------

    public String getCode() {
        prepare();
        return _code;
    }

    //---------------------------------------------------------------------
    //      getMessage
    //---------------------------------------------------------------------

    public String getMessage() {
        prepare();
        // An explicit or label-quoted message takes precedence. Otherwise a message is generated
        // once and cached.
        if (message == null) {
            if (generatedMessage == null) generatedMessage = generateMessage();
            return generatedMessage;
        }
        return message;
    }

    //---------------------------------------------------------------------
    //      prepare
    //---------------------------------------------------------------------

    void prepare() {
        // Runs only once; later changes to lines do not affect the cached code or message.
        if (prepared) return;
        prepared = true;
        _code = ParseText.getPlainCode(this);
        String s = _code;
        int n = s.length();
        // Empty code leaves the message unset.
        if (n == 0) return;
        char c = s.charAt(0);
        if (c != '(') return; // no explicit message
        int i = 0;
        // For "(x > 0, \"positive\")", the code becomes "x > 0" and the message becomes
        // "\"positive\"". Without a comma, the whole text stays as code.
        int comma = ParseText.indexOf(s,',',i+1);
        if (comma == -1) return;
        _code = s.substring(1,comma).trim();
        // The message ends at n-1, which drops the last character, the closing parenthesis.
        message = s.substring(comma+1,n-1).trim();
        _explicitMessage = true;
    }

    //---------------------------------------------------------------------
    //      setQuotedMessage
    //---------------------------------------------------------------------

    void setQuotedMessage(String s) {
        // For label abc, the message becomes "\"abc\"", a source string literal whose value is abc
        // in quotes.
        message = new StringBuffer().append("\"\\\"")
                                    .append(s)
                                    .append("\\\"\"").toString();
    }

    //---------------------------------------------------------------------
    //      addLine
    //---------------------------------------------------------------------

    public void addLine(String s) { lines.addElement(s); }

    //---------------------------------------------------------------------
    //      generateMessage
    //
    //      Generate message for display.
    //---------------------------------------------------------------------

    private String generateMessage() {
      // For the lines "{", "x > 0", "&& y", "}", the message uses "x > 0", and multi becomes true
      // because "&& y" follows it.
      int n = lines.size();

      //  Use the first non-empty line, ignoring lines that hold only
      //    '{', '}', '(' or ')'. Further non-empty lines are marked
      //    with a trailing "\n...".
      String s = "";
      boolean first = false;
      boolean multi = false;
      for (int i=0; i<n; i++) {
         String t = ((String) lines.elementAt(i)).trim();
         int tLen = t.length();
         if (tLen == 0) continue;
         if (tLen == 1) {
            char c = t.charAt(0);
            if (c == '{' || c == '}' ||
                c == '('    || c == ')' ) continue;
         }
         if (first) {
            multi = true;
            break;
         }
         first = true;
         s += t;
      }

      s = ParseText.stripCodeTag(s);
      // Appends the characters \\n... to mark that more lines followed.
      if (multi) s += "\\\\n...";
      return StringUtil.toSourceCodeString('[' + s + ']');
    }

    //---------------------------------------------------------------------
    //      isBlock
    //
    //      Determine whether the tagged paragraph is a source code block,
    //        starting with '{'.
    //---------------------------------------------------------------------

    public boolean isBlock() {
        // A value from setBlock overrides the scan. Otherwise only the first non-blank line
        // counts: " { a; }" is a block.
        if (blockSet) return blockValue;
        int n = lines.size();
        for (int i=0; i<n; i++) {
            String s = ((String)lines.elementAt(i)).trim();
            if (s.length() == 0) continue;
            return s.charAt(0) == '{';
        }
        // A paragraph whose lines are all blank is not a block.
        return false;
    }

    void show() {
        System.out.println("    TaggedParagraph: tag = [" + tag + "]");
        for (int i=0; i<lines.size(); i++) {
            System.out.println("         [" + lines.elementAt(i) + "]");
        }
    }

    public WithJavadocNode getTargetNode() { return _javadoc.getTargetNode(); }

    //---------------------------------------------------------------------
    //      setBlock
    //---------------------------------------------------------------------

    void setBlock(boolean block) {
        blockValue = block;
        blockSet = true;
    }

    //---------------------------------------------------------------------
    //      setStartLine
    //---------------------------------------------------------------------

    void setStartLine(int lineNum) { startLine = lineNum; }

    //---------------------------------------------------------------------
    //      getStartLine
    //---------------------------------------------------------------------

    public int getStartLine() { return startLine; }

    //---------------------------------------------------------------------
    //      setSourceURL
    //---------------------------------------------------------------------

    void setSourceURL(URL sourceURL) { this.sourceURL = sourceURL; }

    //---------------------------------------------------------------------
    //      getSourceURL
    //---------------------------------------------------------------------

    public URL getSourceURL() { return sourceURL; }

    //---------------------------------------------------------------------
    //      check
    //---------------------------------------------------------------------

    protected boolean check() { return true; }

    //---------------------------------------------------------------------
    //      error
    //---------------------------------------------------------------------

    protected void error(String msg, int line) {
        CU.error(msg,line);
    }

    /**
     * Set on the first prepare call.
     */
    private boolean prepared;
    protected Javadoc _javadoc;
    private String tag;
    private int _type;
    private Vector lines;
    /**
     * Set by setQuotedMessage or by the explicit "(code, message)" form; null otherwise.
     */
    private String message;
    protected boolean _explicitMessage;
    private String _code;
    private String generatedMessage;
    private boolean blockValue;
    /**
     * True once setBlock has fixed the answer for isBlock.
     */
    private boolean blockSet;
    private int startLine;
    private URL sourceURL;
}

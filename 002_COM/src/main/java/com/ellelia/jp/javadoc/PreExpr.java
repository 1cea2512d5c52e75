/*
 * Handles $pre(type, expr) pre-state expressions in contract text. extractPreExprs finds each
 * occurrence in a paragraph's plain code and returns PreExpr objects holding the trimmed type and
 * expression, which Javadoc turns into $ppre.put lines. replacePreExprs rewrites each occurrence
 * in a string into a cast $ppre.get lookup keyed by the same expression text. findPre locates the
 * delimiters of one occurrence, and the static startLine shared with error() gives the line that
 * errors are reported against.
 */
package com.ellelia.jp.javadoc;

import COM.ellelia.util.Assert;
import COM.ellelia.util.CF.CF;
import COM.ellelia.util.StringUtil;
import COM.ellelia.util.Verbose;

import com.ellelia.jp.CU;
import com.ellelia.jp.ParseText;

import java.util.Vector;

public class PreExpr {

    /**
     * For "$pre (int, count)", _type is "int" and expr is "count", both trimmed. primitive is set
     * by ParseText.isPrimitiveType.
     */
    private PreExpr(String s,Indexes ix) {
        int i = ix.openParen;
        int j = ix.comma;
        int k = ix.closeParen;
        _type = s.substring(i+1,j).trim();
        expr = s.substring(j+1,k).trim();
        primitive = ParseText.isPrimitiveType(_type);
    }

    public String getType() { return _type; }
    public String getExpr() { return expr; }
    public boolean hasPrimitiveType() { return primitive; }

    //---------------------------------------------------------------------
    //      replacePreExprs
    //---------------------------------------------------------------------

    public static String replacePreExprs(String s) {
        Indexes ix;
        int i = 0;
        // For a primitive such as $pre (int, n), the result is "((W)$ppre.get (K)).intValue()".
        // For an object type such as $pre (List, v), it is "((List)$ppre.get (K))". K is the
        // expression passed through toSourceCodeString, and W is CF's wrapper for the primitive.
        while ((ix = findPre(s,i)) != null) {
            if (ix.malformed) {
                Assert.assertFailed();
                continue;
            }
            PreExpr pe = new PreExpr(s,ix);
            String type = pe.getType();
            boolean primitive = pe.hasPrimitiveType();
            StringBuffer sb = new StringBuffer();
            String objectType;
            if (primitive) {
                objectType = CF.primitiveToObjectType(type);
            } else {
                objectType = type;
            }
            if (objectType != null) {
                sb.append("((");
                sb.append(objectType);
                sb.append(')');
            }
            sb.append("$ppre.get (");
            sb.append(StringUtil.toSourceCodeString(pe.getExpr()));
            sb.append(")");
            if (objectType != null) sb.append(')');
            if (primitive) {
                sb.append('.');
                sb.append(type);
                sb.append("Value()");
            }
            String newExpr = sb.toString();
            // The string is rebuilt after each replacement, from start through the closing
            // parenthesis, so later findPre indexes refer to the current text.
            StringBuffer sb2 = new StringBuffer(s);
            sb2.replace(ix.start,ix.closeParen+1,newExpr);
            s = sb2.toString();
        }
        return s;
    }

    //---------------------------------------------------------------------
    //      extractPreExprs
    //
    //      Extract the pre-state expressions in the input code.
    //
    //      INPUT:    <VAR>tp</VAR>            the tagged paragraph
    //      RETURN:   (vector of PreExpr objects)
    //---------------------------------------------------------------------

    static Vector extractPreExprs(TaggedParagraph tp)
      throws BadDbcSpecificationException
    {
        // Set before scanning so that errors raised by findPre point at this paragraph's start
        // line.
        startLine = tp.getStartLine();
        Vector v = null;
        String code = ParseText.getPlainCode(tp);
        verbose("code = [" + code + "]");

        Indexes ix;
        int i = 0;
        while ((ix = findPre(code,i)) != null) {
            if (ix.malformed) {
                // findPre has already reported the problem; the exception lets the caller drop the
                // paragraph.
                int j = ix.start+4;
                throw new BadDbcSpecificationException();
            }
            PreExpr pe = new PreExpr(code,ix);
            verbose("extractPreExprs: type = " + pe.getType() + ", expr = " + pe.getExpr());
            if (v == null) v = new Vector(3);
            v.addElement(pe);
            // Resumes after the closing parenthesis so that the next occurrence is found.
            i = ix.closeParen+1;
        }
        return v;
    }

    //---------------------------------------------------------------------
    //      findPre
    //
    //      Scan for $pre expression starting at position i
    //      in string s.
    //---------------------------------------------------------------------

    private static Indexes findPre(String s,int i) {

        int j;
        // null means there is no further occurrence at or after i.
        if ((j = ParseText.indexOf(s,"$pre",i)) == -1) return null;

        Indexes ix = new Indexes();
        ix.start = j;
        i = j+4;    // skip "$pre"
        j = ParseText.indexOf(s,'(',i);
        if (j == -1) {
            error("\"$pre\" should be followed by '('"
                  + ": " + s.substring(ix.start,s.length()));
            ix.malformed = true;
            return ix;
        }
        ix.openParen = j;
        i=j;
        // The comma is searched only after '(' and the ')' only after the comma. On failure, the
        // indexes found so far are kept and malformed is set.
        j = ParseText.indexOf(s,',',i+1);
        if (j == -1) {
            error("\"$pre\" should be of the form \"$pre (type, expr)\"" +
                  ": " + s.substring(ix.start,s.length()));
            ix.malformed = true;
            return ix;
        }
        ix.comma = j;
        i=j;
        j = ParseText.indexOf(s,')',i+1);
        if (j == -1) {
            error("\"$pre\" should be of the form \"$pre (type, expr)\"" +
                  ": " + s.substring(ix.start,s.length()));
            ix.malformed = true;
            return ix;
        }
        ix.closeParen = j;
        return ix;
    }

    private static void error(String s) {
        CU.error(s,startLine);
    }

    private static void verbose(String s) {
        Verbose.println("PreExpr", s);
    }

    @SuppressWarnings("unused")
    private static boolean verboseActive() {
        return Verbose.active("PreExpr");
    }

    /**
     * Positions within the scanned string. When malformed is true, fields past the point where the
     * scan stopped remain 0.
     */
    private static class Indexes {
        int start;
        int openParen;
        int comma;
        int closeParen;
        boolean malformed;
    }

    private String _type;
    private String expr;
    private boolean primitive;
    /**
     * Static state shared by every call; replacePreExprs does not set it, so its errors use the
     * line from the latest extractPreExprs call.
     */
    private static int startLine;
}

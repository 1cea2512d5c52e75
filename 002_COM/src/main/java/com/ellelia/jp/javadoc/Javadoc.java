/*
 * Parses the lines of Javadoc comments into tagged paragraphs and files them by kind for contract
 * checking. addComment starts a new paragraph at each line whose first non-blank character is '@',
 * and parseTaggedLine builds the TaggedParagraph subclass that matches the tag. checkAndStore then
 * validates each paragraph and adds it to the vector for its kind. When @post paragraphs use
 * $pre(type, expr), addPreExprs builds one synthetic PRE paragraph that records those values;
 * getPostPre and getTag(POST_PRE) return it. The all vector keeps every paragraph, including
 * unrecognised tags, and each getter returns null when no tag of its kind was stored.
 */
package com.ellelia.jp.javadoc;

import COM.ellelia.util.CF.CF;
import COM.ellelia.util.StringUtil;
import COM.ellelia.util.Util;
import COM.ellelia.util.Verbose;

import com.ellelia.dbc.DbcOptions;
import com.ellelia.jp.CU;
import com.ellelia.jp.nodes.JavadocNode;
import com.ellelia.jp.nodes.WithJavadocNode;

import java.util.HashSet;
import java.util.Vector;

public class Javadoc {

    //  Each instance of a @ tag is assigned a unique integer type.
    public static final int PRE = 1;
    public static final int POST = 2;
    /**
     * No tag text maps to POST_PRE in getType; the value only selects the synthetic $pre-recording
     * paragraph in getTag.
     */
    public static final int POST_PRE = 20;
    public static final int INVARIANT = 3;
    public static final int POST_ALL = 4;
    public static final int THROWS = 5;
    public static final int CONCURRENCY = 6;
    public static final int ASSERT = 7;
    public static final int VERBOSE = 8;
    public static final int EXCEPTION = 10;
    /**
     * getType returns this for any unrecognised tag text. Such paragraphs stay in all, but
     * checkAndStore never files them.
     */
    public static final int UNKNOWN = -1;

    public static final String PRE_STRING = "pre";
    public static final String POST_STRING = "post";

    public static final String INVARIANT_STRING = "invariant";
    public static final String POST_ALL_STRING = "post_all";
    public static final String THROWS_STRING = "throws";
    public static final String CONCURRENCY_STRING = "concurrency";
    public static final String ASSERT_STRING = "assert";
    public static final String VERBOSE_STRING = "verbose";
    public static final String EXCEPTION_STRING = "exception";

    //---------------------------------------------------------------------
    //      Constructor
    //---------------------------------------------------------------------

    public Javadoc(JavadocNode JavadocNode) {
        // targetNode stays null with this constructor, so a @concurrency tag checked here is
        // rejected as not applying to a method.
        all = new Vector();
        addComment(JavadocNode);
    }

    //---------------------------------------------------------------------
    //      Method Constructor
    //---------------------------------------------------------------------

    public Javadoc(WithJavadocNode methodNode) {
        // Starts with no paragraphs; they arrive only through addComment or addInvariants.
        targetNode = methodNode;
        all = new Vector();
    }

    //---------------------------------------------------------------------
    //      addComment
    //---------------------------------------------------------------------

    public Vector addComment(JavadocNode JavadocNode) {
        // Returns just this comment's invariant paragraphs, or null if it has none. Every
        // paragraph is still added to all and passed through checkAndStore.
        String arr[] = JavadocNode.getLines();
        int startLine = JavadocNode.getStartLine();
        verbose("addComment: text = [" + arr[0] + "]");
        TaggedParagraph para = null;
        int n = arr.length;
        Vector invariant = null;
        Vector tagParas = null;
        for (int line=0; line<n; line++) {
            String text = arr[line];

            //  A previous tagged paragraph is terminated when
            //    a new tagged paragraph starts
            TaggedParagraph taggedPara = parseTaggedLine(text,startLine+line);
            // Any '@' line starts a paragraph, even an unknown tag. For example, a @param line
            // ends the text of a @pre above it.
            if (taggedPara != null) {
                taggedPara.setStartLine(startLine+line);
                taggedPara.setSourceURL(CU.getSourceURL());
                para = taggedPara;
                all.addElement(para);
                if (para.isInvariant()) {
                    if (invariant == null)  invariant = new Vector(2);
                    invariant.addElement(para);
                }
                if (tagParas == null) tagParas = new Vector(5);
                tagParas.addElement(para);
            }
            else if (para != null){
                para.addLine(text);
            }
        }

        //  Store all preconditions, postconditions,
        //    class invariants and method properties (concurrent, etc.).

        if (tagParas != null) checkAndStore(tagParas);
        return invariant;
    }

    //---------------------------------------------------------------------
    //      getType
    //---------------------------------------------------------------------

    private int getType(String s) {
        // Exact, case-sensitive match. POST_ALL can come back from here, but POST_PRE never does.
        if (s.equals(PRE_STRING)) return PRE;
        if (s.equals(POST_STRING)) return POST;
        if (s.equals(POST_ALL_STRING)) return POST_ALL;
        if (s.equals(INVARIANT_STRING)) return INVARIANT;
        if (s.equals(CONCURRENCY_STRING)) return CONCURRENCY;
        if (s.equals(ASSERT_STRING)) return ASSERT;
        if (s.equals(VERBOSE_STRING)) return VERBOSE;
        if (s.equals(THROWS_STRING)) return THROWS;
        if (s.equals(EXCEPTION_STRING)) return EXCEPTION;
        return UNKNOWN;
    }

    //---------------------------------------------------------------------
    //      checkAndStore
    //
    //      Check and store all docs.
    //
    //      INPUT :   <STRONG>tagParas</STRONG>         the tagged paragraphs
    //
    //---------------------------------------------------------------------

    private void checkAndStore(Vector tagParas) {
        // Filters, checks and files each paragraph in order. Storage vectors are created lazily on
        // first use.
        int n = tagParas.size();
        DbcOptions options = DbcOptions.instance();
        for (int i=0; i<n; i++) {
            TaggedParagraph tp = (TaggedParagraph) tagParas.elementAt(i);

            //  Omit paragraphs whose code body starts with "$none".
            String code = tp.getCode();
            // "$none" followed by a whitespace character also counts. "$none x" gives substring
            // "$none " and trims to "$none", so it is skipped, while "$nonexistent" gives "$nonex"
            // and is kept.
            if (code.equals("$none") ||
                code.startsWith("$none") && code.substring(0, 6).trim().equals("$none")) {
              continue;
            }

            //  Tags that are not instrumented are stored without checking.
            if ((options != null && !options.instrument(tp.getTag())) || tp.check()) {
                switch (tp.getType()) {
                case POST:
                    try {
                        addPreExprs(tp); // for instance, $pre
                    } catch (BadDbcSpecificationException e) {
                        break;
                    }
                    if (_post == null) _post = new Vector(3);
                    _post.addElement(tp);
                    break;
                case PRE:
                    if (_pre == null) _pre = new Vector(3);
                    _pre.addElement(tp);
                    break;
                case INVARIANT:
                    addInvariant(tp);
                    break;
                case THROWS:
                    if (throwsTags == null) throwsTags = new Vector(3);
                    throwsTags.addElement(tp);
                    break;
                // @exception and @throws both build ThrowsTag objects and share one vector.
                case EXCEPTION:
                    if (throwsTags == null) throwsTags = new Vector(3);
                    throwsTags.addElement(tp);
                    break;
                case CONCURRENCY:
                    // A second @concurrency is reported but still replaces the first.
                    // concurrencyTags is recreated, so it holds only the last one.
                    if (concurrency != null) {
                        CU.error("methods should only have one \"@" +
                              CONCURRENCY_STRING + "\" tag", tp.getStartLine());
                    }
                    concurrency = (ConcurrencyTag) tp;
                    concurrencyTags = new Vector(1);
                    concurrencyTags.addElement(tp);
                    break;
                case ASSERT:
                    if (asserts == null) asserts = new Vector(3);
                    asserts.addElement(tp);
                    break;
                case VERBOSE:
                    if (verbose == null) verbose = new Vector(3);
                    verbose.addElement(tp);
                    break;
                case UNKNOWN:
                    break;
                // A @post_all paragraph lands here, because getType returns POST_ALL but no case
                // handles it.
                default:
                    Util.NYI();
                }
            }
        }
    }

    //---------------------------------------------------------------------
    //      addPreExprs
    //---------------------------------------------------------------------

    private void addPreExprs(TaggedParagraph tp) throws BadDbcSpecificationException {
        // Returns early when the paragraph has no $pre. A malformed one throws before any line is
        // added to dummyPre.
        Vector v = PreExpr.extractPreExprs(tp);
        if (v == null) return;

        // One synthetic PRE paragraph is shared by every @post of this Javadoc. It takes the
        // source URL and start line of the first @post that uses $pre. setBlock(true) makes
        // isBlock answer true whatever its lines hold.
        if (dummyPre == null) {
            dummyPre = new TaggedParagraph(this,"dummy_pre",Javadoc.PRE);
            dummyPre.setSourceURL(tp.getSourceURL());
            dummyPre.setStartLine(tp.getStartLine());
            dummyPre.setBlock(true);
            postPre = new Vector(1);
            postPre.addElement(dummyPre);
        }

        int n = v.size();
        for (int i=0; i<n; i++) {
            PreExpr pe = (PreExpr) v.elementAt(i);
            String type = pe.getType();
            String expr = pe.getExpr();
            String objectType;
            // Primitive values need a wrapper object before they can be stored with $ppre.put.
            // Object types are stored as they are.
            if (pe.hasPrimitiveType()) {
                objectType = CF.primitiveToObjectType(type);
            } else {
                objectType = null;
            }
            // For a non-primitive $pre (List, items), the line is "$ppre.put (K,items);", where K
            // is "items" passed through toSourceCodeString. A primitive type wraps the value as
            // "new W(expr)", where W comes from CF.primitiveToObjectType.
            StringBuffer sb = new StringBuffer();
            sb.append("$ppre.put (");
            sb.append(StringUtil.toSourceCodeString(expr));
            sb.append(',');
            if (objectType != null) {
                sb.append("new ");
                sb.append(objectType);
                sb.append('(');
                sb.append(expr);
                sb.append(')');
            }
            else {
                sb.append(expr);
            }
            sb.append(");");
            dummyPre.addLine(sb.toString());
        }
    }

    //---------------------------------------------------------------------
    //      addInvariant
    //---------------------------------------------------------------------

    private void addInvariant(TaggedParagraph tp) {
        if (invariants == null) invariants = new Vector(3);
        invariants.addElement(tp);
    }

    //---------------------------------------------------------------------
    //      getConcurrency
    //---------------------------------------------------------------------

    public ConcurrencyTag getConcurrency() { return concurrency; }

    //---------------------------------------------------------------------
    //      getInvariant
    //---------------------------------------------------------------------

    public Vector getInvariant() { return invariants; }

    //---------------------------------------------------------------------
    //      getPre
    //---------------------------------------------------------------------

    public Vector getPre() { return _pre; }

    //---------------------------------------------------------------------
    //      getPost
    //---------------------------------------------------------------------

    public Vector getPost() { return _post; }

    //---------------------------------------------------------------------
    //      getPostPre
    //---------------------------------------------------------------------

    public Vector getPostPre() { return postPre; }

    //---------------------------------------------------------------------
    //      getAssert
    //---------------------------------------------------------------------

    public Vector getAssert() { return asserts; }

    //---------------------------------------------------------------------
    //      getVerbose
    //---------------------------------------------------------------------

    public Vector getVerbose() { return verbose; }

    //---------------------------------------------------------------------
    //      getThrows
    //---------------------------------------------------------------------

    public Vector getThrows() { return throwsTags; }

    //---------------------------------------------------------------------
    //      getNonDuplicateThrows
    //
    //      Return the @throws tags without duplicate exceptions.
    //
    //      Duplicate exceptions are ignored.
    //      Specific/subclass exceptions are ignored.
    //
    //      OUTPUT:  vector of ThrowsTag objects
    //---------------------------------------------------------------------

    public Vector getNonDuplicateThrows() {
        // Returns null when there are no throws tags, otherwise a new vector with tags kept in
        // their original order.
        if (throwsTags == null) return null;
        Vector ndup = new Vector();
        HashSet set = new HashSet();
        Vector exceptionClasses = new Vector();

        int n = throwsTags.size();
      outer:
        for (int i=0; i<n; i++) {
            ThrowsTag tt = (ThrowsTag) throwsTags.elementAt(i);
            String exception = tt.getException();
            // Exception names repeated word for word are skipped before any class lookup.
            if (set.contains(exception)) continue;
            Class tc;
            String className = tt.getFullyQualifiedName();
            // Without a fully qualified name, only the name check above applies and no class is
            // loaded.
            if (className != null) {
                try {
                    // Passing false loads the class without running its static initialisers.
                    tc = Class.forName(className,false,getClass().getClassLoader());
                } catch(ClassNotFoundException cnfe) {
                    // A class that cannot be loaded drops its tag from the result.
                    Util.NYI(cnfe.toString());
                    continue;
                }
                int s = exceptionClasses.size();
                // The result depends on order. With IOException first, a later
                // FileNotFoundException is skipped, since
                // IOException.isAssignableFrom(FileNotFoundException) holds. In the reverse order,
                // both are kept.
                for (int k=0; k<s; k++) {
                    Class ec = (Class) exceptionClasses.elementAt(k);
                    if (ec.isAssignableFrom(tc)) continue outer;
                }
                exceptionClasses.add(tc);
            }
            set.add(exception);
            ndup.addElement(tt);
        }
        return ndup;
    }

    //---------------------------------------------------------------------
    //      getTag
    //---------------------------------------------------------------------

    public Vector getTag(int tag) {
        // Also returns null when the requested kind holds no tags. ASSERT, VERBOSE and POST_ALL
        // reach the default branch.
        switch(tag) {
        case PRE:
            return getPre();
        case POST:
            return getPost();
        case INVARIANT:
            return getInvariant();
        case THROWS:
            return getThrows();
        case EXCEPTION:
            return getThrows();
        case CONCURRENCY:
            return concurrencyTags;
        case POST_PRE:
            return getPostPre();
        default:
            Util.NYI(Integer.toString(tag));
            break;
        }
        return null;
    }

    //---------------------------------------------------------------------
    //      getTargetNode
    //---------------------------------------------------------------------

    public WithJavadocNode getTargetNode() { return targetNode; }

    //---------------------------------------------------------------------
    //      parseTaggedLine
    //
    //      This function parses a line with a tag
    //---------------------------------------------------------------------

    private TaggedParagraph parseTaggedLine(String s, int lineNo) {
        // Returns null unless the first non-blank character is '@'. For "  @pre x > 0", j=2 and
        // k=6 (the space), so the tag is "pre" and the stored line is " x > 0".
        int j = 0;
        int n = s.length();
        //  Skip leading whitespace
        for (; j<n && Character.isWhitespace(s.charAt(j)); j++);
        if (j == n) return null;
        if (s.charAt(j)!='@') return null;
        int k = -1;
        int left = -1;
        for (int i=j+1; i<n; i++) {
            char c = s.charAt(i);
            // '[' is not an identifier part, so it both ends the tag and is recorded as left. For
            // "@pre[a]", left equals k.
            if (c == '[') left = i;        // [] brackets in tag
            if (!Character.isJavaIdentifierPart(c)) {
                k = i;
                break;
            }
        }
        // With no delimiter, the tag runs to the end of the line.
        if (k == -1) k = n;

        // A lone "@" yields the empty tag, which getType maps to UNKNOWN.
        String tag = s.substring(j+1,k);
        verbose("isTaggedParagraphStart: tag = [" + tag + "]");
        int type = getType(tag);
        TaggedParagraph taggedParagraph;
        switch(type) {
        case CONCURRENCY:
            taggedParagraph = new ConcurrencyTag(this);
            break;
        case ASSERT:
            taggedParagraph = new AssertTag(this);
            break;
        case THROWS:
            taggedParagraph = new ThrowsTag(this,tag);
            break;
        case EXCEPTION:
            taggedParagraph = new ThrowsTag(this,tag);
            break;
        case VERBOSE:
            taggedParagraph = new VerboseTag(this);
            break;
        default:
            taggedParagraph = new TaggedParagraph(this,tag,type);
            break;
        }
        // If the tag ends at the end of the line or one character before it, as in "@pre" or "@pre
        // ", the paragraph gets a single empty line.
        if (k+1 >= n) {
            taggedParagraph.addLine("");
            return taggedParagraph;
        }

        /*
          Detect deprecated [label] syntax for instrumented tags
        */

        // search left bracket if not yet found
        if(left == -1) {
            // Scan leading whitespace looking for left bracket
            for (int i=k+1; i<n; i++) {
                char c = s.charAt(i);
                if (!Character.isWhitespace(c)) {
                    if (c == '[') left = i;
                    break;
                }
            }
        }

        // The scan above starts at k+1 because k is the delimiter after the tag, and only the
        // first non-blank character after it can open a label. Unknown tags are never checked for
        // labels.
        if(type != UNKNOWN && left != -1 && s.charAt(left) == '[') {
            int right = s.indexOf(']', left);
            // Skips one character after '[' and one before ']'. ["lbl"] yields lbl. With no ']',
            // right is -1, the test fails and the label is "".
            String label = (right-1 >= left+2) ? s.substring(left+2,right-1) : ""; // skip quotes
            CU.error("Invalid tag syntax: " + "@" + tag + " [label] ..." +
                  ", remove [label]", lineNo);
            // The error is reported, but the paragraph is still returned with the label as its
            // quoted message. The bracketed text stays in its line.
            taggedParagraph.setQuotedMessage(label);
        }
        // The stored line starts at k, so it keeps the delimiter character after the tag.
        if (k >= n) taggedParagraph.addLine("");
        else taggedParagraph.addLine(s.substring(k,n));
        return taggedParagraph;
    }

    //---------------------------------------------------------------------
    //      addInvariants
    //---------------------------------------------------------------------

    public void addInvariants(Vector inv) {
        // These paragraphs skip checkAndStore: no check() call and no $none filtering.
        int n = inv.size();
        for (int i=0; i<n; i++) {
            TaggedParagraph tp = (TaggedParagraph) inv.elementAt(i);
            all.add(tp);
            addInvariant(tp);
        }
    }

    //---------------------------------------------------------------------
    //      show
    //---------------------------------------------------------------------

    public void show() {
        // Prints every paragraph in all, including unrecognised tags and those that failed
        // check().
        System.out.println("Javadoc {");
        for (int i=0; i<all.size(); i++) {
            TaggedParagraph tp = (TaggedParagraph) all.elementAt(i);
            tp.show();
        }
        System.out.println("}");
    }

    //---------------------------------------------------------------------
    //      verbose
    //---------------------------------------------------------------------

    private static void verbose(String s) {
        Verbose.println("Javadoc", s);
    }

    private TaggedParagraph dummyPre;
    private Vector _pre;
    private Vector _post;
    private Vector invariants;
    private ConcurrencyTag concurrency;
    private Vector postPre;
    private Vector concurrencyTags;
    private Vector asserts;
    private Vector verbose;
    private Vector throwsTags;
    private WithJavadocNode targetNode;
    /**
     * Every paragraph, in the order it was parsed or added; within this class, only show reads it.
     */
    private Vector all;
}

/*
 * Checks a @concurrency paragraph in three steps. Its code must be sequential, concurrent or
 * guarded, matched in any letter case. It must belong to a method. A guarded method must be
 * synchronized, and the other two values must not be. The matched keyword is kept for
 * getConcurrency.
 */
package com.ellelia.jp.javadoc;

import com.ellelia.jp.nodes.MethodDefNode;
import com.ellelia.jp.nodes.WithJavadocNode;

public class ConcurrencyTag extends TaggedParagraph {

    private static final String UNSET = "I3512";
    public static final String SEQUENTIAL = "SEQUENTIAL";
    public static final String CONCURRENT = "CONCURRENT";
    public static final String GUARDED = "GUARDED";

    ConcurrencyTag(Javadoc javadoc) {
        super(javadoc, Javadoc.CONCURRENCY_STRING, Javadoc.CONCURRENCY);
    }

    /**
     * Returns UNSET until check matches a keyword. The keyword is stored before the target checks,
     * so it stays set even when those checks fail.
     */
    public String getConcurrency() {
        return concurrency;
    }

    @Override
    protected boolean check() {
        String code = getCode();
        int startLine = getStartLine();
        if (code.equalsIgnoreCase(SEQUENTIAL)) {
            concurrency = SEQUENTIAL;
        } else if (code.equalsIgnoreCase(CONCURRENT)) {
            concurrency = CONCURRENT;
        } else if (code.equalsIgnoreCase(GUARDED)) {
            concurrency = GUARDED;
        } else {
            error("invalid \"@" + Javadoc.CONCURRENCY_STRING + "\": " + code,
                  startLine);
            return false;
        }
        // A Javadoc built from a JavadocNode has a null target node, so it always fails this
        // method-only test.
        WithJavadocNode node = _javadoc.getTargetNode();
        if (!(node instanceof MethodDefNode)) {
            error("the \"@" + Javadoc.CONCURRENCY_STRING +
                  "\" tag only applies to methods", startLine);
            return false;
        }
        // 0x20 is the "synchronized" modifier bit
        boolean synchronized_ = (((MethodDefNode) node).getModifiers() &
                                 0x20) != 0;
        // Identity comparison holds here because concurrency is only ever assigned one of the
        // three constants above.
        if ((concurrency == SEQUENTIAL) || (concurrency == CONCURRENT)) {
            if (synchronized_) {
                error("use \"@" + Javadoc.CONCURRENCY_STRING + " " +
                      "guarded" + "\" for \"synchronized\" methods", startLine);
                return false;
            }

        } else if (concurrency == GUARDED && !synchronized_) {
            error("\"@" + Javadoc.CONCURRENCY_STRING + " " + "guarded" +
                  "\" methods should be declared \"synchronized\"", startLine);
            return false;
        }
        return true;
    }

    private String concurrency = UNSET;
}

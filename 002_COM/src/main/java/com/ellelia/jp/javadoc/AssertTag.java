/*
 * Accepts an @assert paragraph unless its first non-blank line opens a '{' block, which is
 * reported as an error.
 */
package com.ellelia.jp.javadoc;

public class AssertTag extends TaggedParagraph {
    AssertTag(Javadoc javadoc) {
        super(javadoc, Javadoc.ASSERT_STRING, Javadoc.ASSERT);
    }

    @Override
    protected boolean check() {
        if (isBlock()) {
            error("bad syntax for \"@assert\": @assert {...}", getStartLine());
            return false;
        }
        return true;
    }
}

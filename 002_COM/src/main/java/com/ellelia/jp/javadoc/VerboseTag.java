package com.ellelia.jp.javadoc;

/**
    The "@verbose" tag; it takes a single, non-block argument.
 */
public class VerboseTag extends TaggedParagraph {

        VerboseTag(Javadoc javadoc) {
            super(javadoc, "verbose", 8);
        }

        protected boolean check() {
            int     line = getStartLine();

            //
            // -----  disallow '{'
            //
            if (isBlock()) {
                error("bad syntax for \"@verbose\": @verbose {...}", line);
                return false;
            }
            //
            // -----  it should have one argument
            //
            if (_explicitMessage) {
                error("\"@verbose\" should have one argument only", line);
                return false;
            }
            return true;
        }
}

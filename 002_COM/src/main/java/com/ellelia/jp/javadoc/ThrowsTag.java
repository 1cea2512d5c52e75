package com.ellelia.jp.javadoc;

import com.ellelia.jp.ParseText;
import com.ellelia.jp.ParseUtil;

import java.util.StringTokenizer;

/**
 * Checks a tag whose argument starts with an exception class name; text after that first token is
 * not examined here.
 */
public class ThrowsTag extends TaggedParagraph {

    ThrowsTag(Javadoc javadoc, String opine) {
            super(javadoc, opine, 5);
    }

        protected boolean check() {
            // Only the first whitespace-separated token of the trimmed argument is taken as the
            // exception name.
            StringTokenizer    t = new StringTokenizer(getCode().trim());
            int                line = getStartLine();

            //
            // -----  Check to see if there's an exception string
            //
            if (!t.hasMoreElements()) {
                error("exception name missing in \"@" + getTag() + "\" tag", line);
                return false;
            }
            //
            // -----  Get the exception name, then
            //        strip off the code tag if any
            _exceptionName = t.nextToken();
            // The code tag is stripped before resolution, so a wrapped name is looked up by its
            // bare name.
            _exceptionName = ParseText.stripCodeTag(_exceptionName);
            //
            // -----  Make sure it resolves to a class name
            //
            _fullyQualifiedName = ParseUtil.fullyQualifiedName(_exceptionName);
            // On failure _fullyQualifiedName stays null and check() returns false.
            if (_fullyQualifiedName == null) {
                error("\"@" + getTag() + "\" not followed by the name of an exception class: " + _exceptionName,
                    line);
                return false;
            }
            return true;
        }
        public String getException()                { return _exceptionName;        }
        //
        // -----  Package-private -----
        //
        String          getFullyQualifiedName() { return _fullyQualifiedName;   }
        //
        //  The name of the thrown exception as written, and
        //  its fully qualified name.
        //
        private String  _exceptionName;
        private String  _fullyQualifiedName;
}

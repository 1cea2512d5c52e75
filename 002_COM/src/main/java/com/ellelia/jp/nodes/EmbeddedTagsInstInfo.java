/*
 * Holds the counts of assert and verbose tags that were found when preparing a method body for
 * instrumentation; each has-check tests one count against zero.
 */
package com.ellelia.jp.nodes;

        //
        //  Information concerning instrumentation of embedded tags
        //  ( asserts and verbose's ).
        //
public class EmbeddedTagsInstInfo {

        EmbeddedTagsInstInfo(int assertCount, int verboseCount) {
            this.assertCount = assertCount;
            this.verboseCount = verboseCount;
        }

        public boolean  hasVerboses()       { return verboseCount != 0; }
        public boolean  hasAsserts()        { return assertCount != 0;  }

        public String   toString() {
            // Prints as the two counts in brackets, e.g. "EmbeddedTagsInstInfo[2,0]" for two
            // asserts and no verboses.
            return "EmbeddedTagsInstInfo[" + assertCount + (char) ',' + verboseCount + ']';
        }

        private int     assertCount,
                        verboseCount;
}

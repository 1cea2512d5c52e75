package com.ellelia.jp.nodes;

import COM.ellelia.util.IntReference;
import COM.ellelia.util.UString;
import COM.ellelia.util.Verbose;

import java.util.Vector;

//
//  A Javadoc comment, held as lines with the comment
//  decoration ( "/**", "*/" and leading '*' ) stripped.
//
public class JavadocNode extends NodeAST {

        /**
         * addLine runs before the line numbers are assigned, so its increment is overwritten and
         * the first line has startLine == endLine.
         */
        JavadocNode(String s, int line) {
            pendingLines = new Vector();
            addLine(s);
            startLine = line;
            endLine = line;
        }

        void    addLine(String line) {
            pendingLines.addElement(line);
            endLine++;
        }
        boolean  addLineUntilEnd(String line) {
            int index = line.indexOf("*/");
            if (index == -1) {
                return false;
            }
            addLine(line.substring(0, index + 2));
            finish();
            return true;
        }
        /**
         * pendingLines is null afterwards, so addLine must not be called again.
         */
        private void        finish() {
            lines = UString.toStringArray(pendingLines);
            pendingLines = null;
            stripDecoration();
        }

        //
        //  Given the text and a IntReference telling the search
        //  position, return a JavadocNode, or null.  The reference is
        //  left at the "/**", or at the closing "*/" if there is one.
        //
        static JavadocNode  parse(String buf, int lnum, IntReference posIR) {
            int index = buf.indexOf("/**", posIR._value);

            if (index == -1) return null;
            posIR._value = index;

            int     endpos = buf.indexOf("*/", posIR._value);
            if (endpos == -1) {
                // Returned unfinished: lines stays null until addLineUntilEnd finds the end.
                JavadocNode jd = new JavadocNode(buf.substring(index, buf.length()), lnum);
                return jd;
            }
            posIR._value = endpos;
            JavadocNode jd = new JavadocNode(buf.substring(index, endpos + 2), lnum);
            posIR._value = endpos;
            jd.finish();
            jd.setTerminated(true);
            return jd;
        }

        //
        //  True if the closing "*/" was found in the text the
        //  comment was parsed from.
        //
        boolean     isTerminated()                  { return terminated;  }
        private void setTerminated(boolean terminated) { this.terminated = terminated;  }

        /**
         * For a comment whose text is the node text; prepare() derives startLine from this end
         * line.
         */
        public JavadocNode(int lnum) {
            endLine = lnum;
        }
        //
        // -----  Break into lines and strip decoration
        //
        public void     prepare() {
            lines = UString.breakIntoLines(this.getText());
            startLine = endLine - lines.length + 1;
            stripDecoration();
        }

        public int      getStartLine()      { return startLine;            }
        public String[]  getLines()          { return lines;                }

        private void    stripDecoration() {
            String      line;
            int         len;

            //
            // -----  Remove the '/' '*' '*' on the first line
            //
            line = lines[0];
            lines[0] = line.substring(3, line.length());
            //
            // ----- Remove the trailing '*' '/' on the last line
            //
            len = endLine - startLine + 1;
            int last = len - 1;
            line = lines[last];
            line = line.substring(0, line.length() - 2);
            lines[last] = line;

            // Starts at 1 so the first line is not examined for a '*'. A line is stored trimmed
            // only when it starts with '*'; any other line keeps its whitespace.
            for (int i = 1; i < len; i++) {
                line = lines[i];
                line = line.trim();
                int lineLen = line.length();
                if (lineLen > 0 && line.charAt(0) == '*') lines[i] = line.substring(1, lineLen);
            }
        }

        private void show() {
            System.out.println("JavadocNode-[" + startLine + ':' + endLine + ']');
            int nl = numLines();
            for (int i = 0; i < nl; i++) {
                System.out.println('[' + lines[i] + ']');
            }
        }

        private int numLines() { return endLine - startLine + 1; }

        private String  lines[];
        //
        // -----  Lines may be appended to defer stripping of asterisks
        //        and whitespace until 'finish()' time.
        //
        private transient Vector  pendingLines;
        /**
         * Transient fields are not serialized, so a deserialized node reports isTerminated() as
         * false.
         */
        private transient boolean   terminated;

        public String   toString() {
            // Reads lines[0], so finish() or prepare() must have run.
            String  s = "JavadocNode-[" + startLine + ':' + endLine + "] (" + lines[0] + ')';
            return s;
        }

        private static void verbose(String message)     { Verbose.println("JavadocNode", message);     }
        private static boolean verboseActive()          { return Verbose.active("JavadocNode");         }

        private int     startLine,
                        endLine;

}

/*
 * Identifier node whose name is simply its token text.
 */
package com.ellelia.jp.nodes;

public class IdentNode extends NodeAST {
        public String   getName()               { return this.getText(); }
        String          toString0()             { return getName();      }
}

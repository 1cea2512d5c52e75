/*
 * Node whose description is its rebuilt infix text, e.g. "a.b".
 */
package com.ellelia.jp.nodes;

public class DotNode extends NodeAST {
        String  toString0() {
            return getFullText();
        }
}

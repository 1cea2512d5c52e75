/*
 * Prints each node's text in depth-first preorder, indenting two spaces for each level of depth.
 */
package com.ellelia.jp;

import antlr.ASTVisitor;
import antlr.collections.AST;

/**
 * A very simple pretty-printing AST visitor.
 */

public class PPASTVisitor implements ASTVisitor {

    public void visit ( AST node ){
        indent();
        System.out.println( node.toString());

        // Raising the level around the child loop puts children one step deeper, and lowering it
        // afterwards restores the parent's level for its siblings.
        _level++;
        for ( AST c = node.getFirstChild (); c != null ; c = c.getNextSibling ()){
            visit( c );
        }
        _level--;
    }

    private void indent() {
        for( int i = 0; i < _level; i++ ) {
            System.out.print("  ");
        }
    }

    private int _level = 0;
}

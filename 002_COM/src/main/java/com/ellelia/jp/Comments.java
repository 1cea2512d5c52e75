/*
 * Buffers Javadoc comments as the parser meets them and hands them over in one batch.
 * getAndClearJavadocList wraps the buffered comments in a JAVADOC_LIST node, one prepared
 * JavadocNode child each in the order they were added. It then starts an empty buffer but keeps
 * the old one, so restoreJavadocList can bring it back, while resetJavadocList discards it. All
 * state is static and shared by every caller.
 */
package com.ellelia.jp;

import COM.ellelia.util.Verbose;

import antlr.BaseAST;
import antlr.CommonAST;
import antlr.collections.AST;

import com.ellelia.jp.nodes.JavadocNode;
import com.ellelia.jp.nodes.NodeAST;

import java.util.Vector;

class Comments {

    static void addJavadoc( String data, int line) {
        verbose( "addJavadoc: " + line + ": " + data);
        javadocComments.add( new JavadocComment( data, line));
    }

    static AST getAndClearJavadocList() {
        // Return javadoc ast and reset list.
        int nT = javadocComments.size();
        verbose( "getAndClearJavadocList: size = " + nT);
        // An empty buffer yields null and leaves the saved list untouched, so a later restore
        // brings back an older batch.
        if (nT == 0) {
            return null;
        }
        AST jDocList = new NodeAST();
        jDocList.initialize( 149, "JAVADOC_LIST");
        for (int i = 0; i < nT; ++i) {
            JavadocComment jd = (JavadocComment) javadocComments.elementAt( i);
            AST jdNode = new JavadocNode( jd.line);
            jdNode.initialize( 148, jd._text);
            ((JavadocNode)jdNode).prepare();
            jDocList.addChild( jdNode);
        }
        // Kept so restoreJavadocList can undo the clear.
        savedJavadocComments = javadocComments;
        javadocComments = new Vector();
        return jDocList;
    }

	static void resetJavadocList() {
        javadocComments = new Vector();
	}

	static void restoreJavadocList() {
        javadocComments = savedJavadocComments;
	}


    private static Vector javadocComments = new Vector();
    private static Vector savedJavadocComments;

    private static void verbose( String msg) {
        Verbose.println( "Comments", msg);
    }



    /**
     * The raw comment text with the line the JavadocNode is built with.
     */
    static private class JavadocComment {
        String _text;
        int line;

        JavadocComment( String data, int line) {
            this._text = data;
            this.line = line;
        }
    }

}

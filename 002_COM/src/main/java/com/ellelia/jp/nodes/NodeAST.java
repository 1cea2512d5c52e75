/*
 * Base node of the parser's syntax tree, built on ANTLR's CommonAST. It adds lookups over the
 * direct children (the first child of a token type, an array of children, a count). It also adds a
 * toString that appends a subclass name and the subclass's toString0 text, a recursive rebuild of
 * the node's text, and code regeneration through Rcnst in multi-line or single-line form, for this
 * node or for a child picked by token type. Subclasses override toString0 and getName.
 */
package com.ellelia.jp.nodes;

import COM.ellelia.util.CF.CF;
import COM.ellelia.util.UString;

import antlr.CommonAST;
import antlr.collections.AST;

import com.ellelia.jp.Rcnst;
import com.ellelia.jp.XJavaTokenTypes;

public class NodeAST extends CommonAST implements XJavaTokenTypes {

        /**
         * This is a linear scan of direct children only that returns the first match, or null when
         * none matches.
         */
        public NodeAST  getChild(int tokenType) {
            for (AST child = getFirstChild(); child != null; child = child.getNextSibling()) {
                NodeAST cNode = (NodeAST) child;
                if (child.getType() == tokenType) return cNode;
            }
            return null;
        }
        public NodeAST[] getChildsArray() {
            // The children are counted first to size the array, so the child list is walked twice.
            NodeAST[]   arr = new NodeAST[numChildren()];
            int         ix = 0;
            for (AST child = getFirstChild(); child != null; child = child.getNextSibling()) {
                arr[ix++] = (NodeAST) child;
            }
            return arr;
        }

        public int  numChildren() {
            int         num = 0;
            AST         child;

            for (child = getFirstChild(); child != null; child = child.getNextSibling()) {
                num++;
            }
            return num;
        }

        public String   toString() {
            //
            // -----  Append the plain class name (for subclasses) and
            //        the toString0() description, if any.
            //
            String  text = super.toString();
            // When toString0 returns null, as in this base class, the plain CommonAST text is
            // returned unchanged.
            String  strA = toString0();
            if (strA != null) {
                Class   cl = this.getClass();
                String  desc = text + '-';

                // The plain class name is added only for subclasses, so a base node with a
                // description shows "text-(desc)".
                if (cl != com.ellelia.jp.nodes.NodeAST.class) desc += CF.plainClassname(cl.getName());
                text = desc + '(' + strA + ')';
            }
            return text;
        }

        String  toString0() {
            return null;
        }

        //  I.e. "foo(int)" for a method.
        public String       getName() {
            // The name is the text of the first child with token type 55, or "<unnamed>" when
            // there is none.
            NodeAST     child = getChild(55);

            return child != null ? child.getText() : "<unnamed>";
        }

        public String       getFullText() {
            NodeAST     childA, childB;
            int         num = numChildren();
            StringBuffer    buf = new StringBuffer();

            // Two children are taken as infix, so a '.' node over a and b gives "a.b". Any other
            // count gives the node text followed by each child's text after a space, and a leaf
            // gives just its own text.
            if (num == 2) {
                //
                // -----  Assume infix form, as in "a.b".
                //
                childA = (NodeAST) getFirstChild();
                childB = (NodeAST) childA.getNextSibling();
                buf.append(childA.getFullText());
                buf.append(getText());
                buf.append(childB.getFullText());
            } else {
                buf.append(getText());
                for (AST child = getFirstChild(); child != null; child = child.getNextSibling()) {
                    buf.append(' ');
                    buf.append(((NodeAST) child).getFullText());
                }
            }
            return buf.toString();
        }
        public void         showClassTypes() {
            for (AST child = getFirstChild(); child != null; child = child.getNextSibling()) {
                System.out.println(child.getClass().getName());
                ((NodeAST) child).showClassTypes();
            }
        }

        public String[]    getCode() {
            // Each call runs a fresh Rcnst over this subtree and closes it before reading the
            // lines.
            Rcnst       rcnst = new Rcnst();
            rcnst.process(this);
            rcnst.close();
            return rcnst.getCode();
        }
        public String       getCodeSingleLine() {
            String[]   codeLines = getCode();
            return UString.toSingleLine(codeLines);
        }
        /**
         * Both token-type variants return null when no such child exists.
         */
        public String[]     getCode(int tokenType) {
            NodeAST child = getChild(tokenType);
            if (child == null) return null;
            return child.getCode();
        }
        public String       getCodeSingleLine(int tokenType) {
            NodeAST     child = getChild(tokenType);
            if (child == null) return null;
            return child.getCodeSingleLine();
        }
}

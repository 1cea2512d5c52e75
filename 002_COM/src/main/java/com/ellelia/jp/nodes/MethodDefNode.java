/*
 * Definition node for methods and method-like blocks that links to its body block and to the class
 * that declared it. Body queries such as brace lines, instrumentation and moving the super
 * statement are forwarded to the SlistNode. With no body, they give -1, null or do nothing.
 */
package com.ellelia.jp.nodes;

import COM.ellelia.util.Util;

import com.ellelia.jp.CU;

public class MethodDefNode extends NodeWScopeAST {

        ClassOrInterfaceDefNode     getDeclaringClass()             { return declaringClass;   }

        public int                  getLBLine() {
            if (slistNode == null) return -1;
            return slistNode.getStartLine();
        }
        public int                  getRBLine() {
            if (slistNode == null) {
                Util.NYI("MethodDefNode.getRBLine()");
                return -1;
            }
            return slistNode.getEndLine();
        }

        public SlistNode            getSlistNode()                          { return slistNode;             }
        public void                 setSlistNodeAndDeclaringClass(SlistNode slistNode) {
            // The declaring class is whatever CU reports as top at this moment, so call this while
            // that class is still open.
            this.declaringClass = CU.topClass();

            this.slistNode = slistNode;
            if (slistNode != null) slistNode.setParent(this);
        }

        public EmbeddedTagsInstInfo prepareBodyInstrumentation(boolean doAsserts, boolean doVerbose) {
            return  slistNode != null ? slistNode.prepareBodyInstrumentation(doAsserts, doVerbose) : null;
        }
        public void  cutAndPasteSuperStatement() {
            if (slistNode != null) slistNode.cutAndPasteSuperStatement();
        }

        /**
         * This returns the first child whose token type is 20, or null.
         */
        public NodeAST getParameters()      { return getChild(20); }
        /**
         * This drops the parameter list from the inherited name, so "foo(int)" becomes "foo" and a
         * name without '(' is returned as is.
         */
        public String  getName() {
            String  s = super.getName();
            int index = s.indexOf('(');
            if (index == -1) return s;
            return s.substring(0, index);
        }


        private ClassOrInterfaceDefNode declaringClass;
        private SlistNode               slistNode;
}

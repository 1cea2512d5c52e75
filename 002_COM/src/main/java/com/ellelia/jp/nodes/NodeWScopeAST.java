package com.ellelia.jp.nodes;

import COM.ellelia.util.CF.FieldInfo;
import COM.ellelia.util.CF.MethodInfo;

import com.ellelia.jp.Scope;

//
//  NodeAST with a Scope.
//
public class NodeWScopeAST extends WithJavadocNode {

    public Scope    getScope()              { return scope; }
    public NodeAST  scopeGetMethod(String methodSignature) {
                                              // Scope entries are cast to NodeAST, so lookups
                                              // through these methods need NodeAST values stored.
                                              return (NodeAST) scope.getMethod(methodSignature);
                                            }
    public NodeAST  scopeGet(MethodInfo mi) { return (NodeAST) scope.get(mi);       }
    public NodeAST  scopeGet(FieldInfo fi)  { return (NodeAST) scope.get(fi);       }

        String    toString0() {
            StringBuffer    s = new StringBuffer("scope[");
                            s.append(scope.keysList());
                            s.append(']');
            return s.toString();
        }
        //
        //  Return null if none, like for a CtorDef, for example.
        //  This is best used for MethodDef's, but may work in
        //  some other cases.
        //
        public String       getReturnTypeCode() {
            // Single-line code of the child of token type 13, trimmed. A null result passes
            // through untrimmed.
            String  s = getCodeSingleLine(13);
            if (s != null) s = s.trim();
            return s;
        }

        /**
         * Each node gets its own Scope when created; CompilationUnitNode pushes it as the current
         * scope.
         */
        private Scope   scope = new Scope();
}

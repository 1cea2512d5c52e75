/*
 * Parameter declaration node that stores its name, type signature and modifier bits, all set from
 * outside; toString0 shows "signature name".
 */
package com.ellelia.jp.nodes;

public class ParameterDefNode extends NodeAST {

        public void     setName(String name)                    { _name = name;      }
        public String   getName()                               { return _name;      }

        public void     setSignature(String sig)                { signature = sig;      }
        public String   getSignature()                          { return signature;     }

        String          toString0() {
            return getSignature() + ' ' + getName();
        }

        public int      getModifiers()          { return modifiers;  }
        public void     setModifiers(int value) { modifiers = value; }

        /**
         * The type code is rebuilt from the child with token type 13 and is null when that child
         * is absent; unlike getReturnTypeCode, it is not trimmed.
         */
        public String       getTypeCode() {
            String s = getCodeSingleLine(13);
            return s;
        }

        private String  _name;
        private String  signature;
        private int     modifiers;
}

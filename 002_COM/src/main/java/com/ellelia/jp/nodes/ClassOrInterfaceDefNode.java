/*
 * Holds what the parser learns about one class or interface: its fully qualified name, the
 * enclosing type when nested, the superclass name, the implemented interface names and the start
 * line. Every value is set from outside; for instance, CompilationUnitNode.pushClass sets the
 * qualified name and the enclosing class. The node also inherits its own Scope from the base
 * class.
 */
package com.ellelia.jp.nodes;

import java.util.Vector;

public class ClassOrInterfaceDefNode extends NodeWScopeAST {
        String    toString0() {
            // Prefixes the type's name to the base scope description, giving for example
            // "Foo:scope[...]".
            return getName() + ':' + super.toString0();
        }

        public String   getFullyQualifiedName()                   { return _fullyQualifiedName; }
        public void     setFullyQualifiedName(String fullyQualifiedName)                {
            _fullyQualifiedName = fullyQualifiedName;
        }
        //
        // -----  The enclosing class
        //
        public void                     setEnclosingClass(ClassOrInterfaceDefNode c)    { _enclosingClass = c;          }
        public ClassOrInterfaceDefNode  getEnclosingClass()                             { return _enclosingClass;       }
        //
        // -----  The name of the superclass
        //
        public void     setSuperClassName(String parent)        { _superClassName = parent;             }
        public String   getSuperClassName()                     { return _superClassName;               }

        public void     addInterfaceName(String interfaceName)  {
            // The list is created on the first add, so numInterfaces treats a null list as zero
            // interfaces.
            if (_interfaceNames == null) _interfaceNames = new Vector();
            _interfaceNames.add(interfaceName);
        }
        public int      numInterfaces()                                 { return _interfaceNames != null ? _interfaceNames.size() : 0; }
        /**
         * This has no null guard, so pass only an index below numInterfaces(), which stays zero
         * until an interface is added.
         */
        public String   getInterfaceName(int i)                         { return (String) _interfaceNames.elementAt(i); }
        //
        // -----  startLine
        //
        public void     setStartLine(int ln)            { _startLine = ln;      }
        public int      getStartLine()                  { return _startLine;    }

        private String              _fullyQualifiedName;
        private ClassOrInterfaceDefNode     _enclosingClass;
        private String              _superClassName;
        private Vector              _interfaceNames;        // <--  Vector[String]
        private int                 _startLine;
}

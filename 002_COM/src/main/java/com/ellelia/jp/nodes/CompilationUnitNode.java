/*
 * Root node of a parsed source file that tracks nesting while the tree is built.
 * pushClass/popClass and pushScope/popScope keep a class stack and a scope stack in step, so the
 * scopePut calls land in the innermost open scope. Each pushed class is named by joining the
 * package prefix from CU.getPackage() with the enclosing class names by '$', and it is registered
 * under that name in a global scope for lookupClass. The node also keeps its JavaFile, package
 * name and import list. Pushes and pops must pair in nesting order.
 */
package com.ellelia.jp.nodes;

import COM.ellelia.util.Assert;

import antlr.collections.AST;

import com.ellelia.jp.CU;
import com.ellelia.jp.JavaFile;
import com.ellelia.jp.Scope;

import java.net.URL;
import java.util.Stack;
import java.util.Vector;

public class CompilationUnitNode extends NodeWScopeAST {

    /**
     * Maps fully qualified class names to class nodes at every nesting level; only pushClass adds
     * to it.
     */
    private Scope   globalScope = new Scope();

    
        public CompilationUnitNode() {
            packageName = "";
            _scopeStack = new Stack();
            _classStack = new Stack();
            // The file's own scope is the bottom stack entry; popScope peeks after popping, so
            // this entry must never be popped.
            pushScope(getScope());
        }
        
        public ClassOrInterfaceDefNode  lookupClass(String fullClassName) {
            return (ClassOrInterfaceDefNode) getGlobalScope().getClass(fullClassName);
        }

        //
        // -----  When we push an inner class, we also put it into current
        //        ( previous ) Scope, by unqualified name.
        //
        public void pushClass(ClassOrInterfaceDefNode node) {
            // The name is computed before this node is pushed, so the class stack holds only its
            // enclosing classes; with Outer open and an empty package prefix, class In becomes
            // "Outer$In".
            String      s = node.getName();
            String      fullyQualifiedName = getFullyQualifiedName(s);

            node.setFullyQualifiedName(fullyQualifiedName);
            globalScope.putClass(fullyQualifiedName, node);
            // The plain name goes into the enclosing scope, because the node's own scope is pushed
            // only afterwards.
            putClassInScope(s, node);

            // A top-level class leaves its enclosing class null.
            if (!_classStack.empty()) {
                node.setEnclosingClass((ClassOrInterfaceDefNode) _classStack.peek());
            }
            _classStack.push(node);
            pushScope(node.getScope());
        }

        public void popClass(ClassOrInterfaceDefNode node) {
            // This checks that classes are popped in reverse push order and then drops that
            // class's scope as well.
            Assert.assert__2(node == _classStack.pop());
            popScope();
        }

        /**
         * Both accessors are the same; Stack.peek throws EmptyStackException when no class is
         * open.
         */
        public ClassOrInterfaceDefNode  topClass()                      { return (ClassOrInterfaceDefNode) _classStack.peek();  }
        public ClassOrInterfaceDefNode getCurrentClass()          { return (ClassOrInterfaceDefNode) _classStack.peek();  }

        public void pushScope(Scope scope)      {
            _currentScope = scope;
            _scopeStack.push(scope);
        }
        public void popScope()                  {
            _scopeStack.pop();
            _currentScope = (Scope) _scopeStack.peek();
        }

        private void putClassInScope(String className, AST node) {
            _currentScope.putClass(className, node);
        }
        public void         scopePutMethod(String s, AST node)      { _currentScope.putMethod(s, node); }
        public void         scopePutVariable(String s, AST node)    { _currentScope.putVariable(s, node); }
        
        public Scope        getGlobalScope()                        { return globalScope;       }
        public String       getFullyQualifiedName(String className) {
            String fullyQualifiedName;

            //
            // -----  Add the package name
            //
            fullyQualifiedName = CU.getPackage();
            //
            // -----  Add the class/subclass names
            //
            int size = _classStack.size();
            // The outermost class follows the package prefix directly, and each deeper class is
            // joined with '$'; for a stack Outer, Mid this gives prefix + "Outer$Mid".
            if (size > 0) {
                ClassOrInterfaceDefNode c = (ClassOrInterfaceDefNode) _classStack.elementAt(0);
                fullyQualifiedName = fullyQualifiedName + c.getName();
            }
            for (int i = 1; i < size; i++) {
                fullyQualifiedName = fullyQualifiedName + '$';
                ClassOrInterfaceDefNode c = (ClassOrInterfaceDefNode) _classStack.elementAt(i);
                fullyQualifiedName = fullyQualifiedName + c.getName();
            }
            // The '$' before className is added only when some class is open, so a top-level class
            // gets just prefix + name.
            if (size > 0) fullyQualifiedName = fullyQualifiedName + '$';

            return fullyQualifiedName + className; 
        }

        /**
         * This builds the same chain as getFullyQualifiedName without the trailing '$' and extra
         * name, e.g. prefix + "Outer$Inner" for the innermost open class.
         */
        public String   topClassName() {
            String  name = CU.getPackage();

            int     size = _classStack.size();
            if (size > 0) {
                ClassOrInterfaceDefNode c = (ClassOrInterfaceDefNode) _classStack.elementAt(0);
                name = name + c.getName();
            }
            for (int i = 1; i < size; i++) {
                name = name + '$';
                ClassOrInterfaceDefNode c = (ClassOrInterfaceDefNode) _classStack.elementAt(i);
                name = name + c.getName();
            }
            return name;
        }

        private Stack   _scopeStack;
        private Stack   _classStack;
        private Scope   _currentScope;

    public void         setJavaFile(JavaFile jf)        { _jf = jf; }
    public JavaFile     getJavaFile()                   { return _jf; }
    /**
     * This works only after setJavaFile has been called.
     */
    public URL          getSourceURL()                  { return _jf.getURL(); }

    public void         setPackage(String packageName)  { this.packageName = packageName; }
    public String       getPackage()                    { return packageName;       }
    public void         addImport(String str)           { imports.addElement(str);  }
    /**
     * Callers receive the node's own list, not a copy.
     */
    public Vector       getImports()                    { return imports;           }

        private JavaFile        _jf;
        private String          packageName;
        private Vector          imports = new Vector(); // Vector<String>
}

package com.ellelia.jp;

import COM.ellelia.util.CF.CF;
import COM.ellelia.util.CF.FieldInfo;
import COM.ellelia.util.CF.MethodInfo;
import COM.ellelia.util.Util;
import COM.ellelia.util.UIO;
import COM.ellelia.util.UString;
import COM.ellelia.util.UURL;
import COM.ellelia.util.Verbose;

import antlr.ANTLRException;
import antlr.BaseAST;
import antlr.CharScanner;
import antlr.Parser;
import antlr.collections.AST;
import antlr.debug.misc.ASTFrame;

import com.ellelia.jp.nodes.ClassOrInterfaceDefNode;
import com.ellelia.jp.nodes.CompilationUnitNode;
import com.ellelia.jp.nodes.MethodDefNode;
import com.ellelia.jp.nodes.NodeAST;
import com.ellelia.jp.nodes.NodeWScopeAST;
import com.ellelia.jp.nodes.VariableDefNode;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Represents a parsed Java file.
 */
                               
public class JavaFile implements XJavaTokenTypes {

    /** 
     * Equivalent to one of the other constructors.    
     */
    public JavaFile( String path) 
	throws IOException, ANTLRException, MalformedURLException 
	{
        this( path, null);
    }

    /**
     * Equivalent to one of the other constructors.    
     */
    public JavaFile( String path, ErrorHandler eh) 
	throws IOException, ANTLRException, MalformedURLException 
	{
        // Builds a "file" URL from the path as given, with no host or port.
        this( new URL( "file", null, -1, path), eh);
    }

    /** 
     * Equivalent to one of the other constructors.    
     */
    public JavaFile( URL url) 
	throws IOException, ANTLRException 
	{
        this( url, null);
    }

    /**
     * Constructs and passed error handler.
     *
     * @exception IOException if error in file system.
     * @exception ANTLRException if error in parsing.
     */
    public JavaFile( URL url, ErrorHandler eh)
	throws IOException, ANTLRException {
	
	    // A null handler is replaced by a fresh one, which gets this file's relative path.
	    if (eh == null) eh = new ErrorHandler();
        _url = url;
        String fullPath = UURL.getPath(_url);
		// The relative path names the file in error messages and in the lexer and parser.
		String fileRelPath = UIO.convertToRelative( fullPath);
        eh.setFile( fileRelPath);
        InputStream is = url.openStream();

        // Create parse tree.
        XASTFactory factory = new XASTFactory();
        XJavaLexer lexer = new XJavaLexer( is);
        lexer.setFilename( fileRelPath);
        recognizer = new XJavaRecognizer( lexer);
        recognizer.setFilename( fileRelPath);
        recognizer.setASTFactory( factory);
        recognizer.setASTNodeClass( "com.ellelia.jp.nodes.NodeAST");
            verbose( "parsing: " + fileRelPath);
        // The compilation unit is created before parsing. The parsed tree is attached as its first
        // child afterwards, and pass 1 walks that child.
        compilationUnit = CU.initialize( this, eh);
        recognizer.compilationUnit();
        compilationUnit.setFirstChild( recognizer.getAST());

        runPass1();
    }

    /**
     * Creates an empty instance that is not backed by a parsed file.
     */
    JavaFile() {
    }

    private CompilationUnitNode compilationUnit;

    /**
     * List of top-level classes.
     * Contains String's.
     * Null if not yet computed.
     * Computed by <code>getTopLevelClasses()</code>.
     */
    private Vector topLevelClasses; 

    private XJavaRecognizer recognizer;



    // ----------------------------------------------------------------------
    // General
    // ----------------------------------------------------------------------

    public URL getURL() {
        return _url;
    }

    private URL _url;

    public String getPath() {
        return UURL.getPath(_url);
    }

    public String getPlainTopClassname() {
        String path = getPath();
        // Strips the directory and the last 5 characters. Example: "/src/a/Foo.java" gives "Foo".
        // The path must end in ".java".
        return path.substring( path.lastIndexOf('/')+1, path.length()-5);
    }

    // ----------------------------------------------------------------------
    // Pass 1
    // ----------------------------------------------------------------------

    /**
     * Runs pass 1 over the parse tree.
     *
     * @exception ANTLRException if error in pass 1.
     */
    private void runPass1() throws ANTLRException {

            new Pass1().compilationUnit( compilationUnit.getFirstChild());


    }

    /**
     * Always returns true; every file is treated as containing DBC comments.
     */
    public boolean hasDbcComments() {
        return true;
    }


    // ----------------------------------------------------------------------
    // AST and IDENTIFIERS
    // ----------------------------------------------------------------------

    public ClassOrInterfaceDefNode lookupClass( String classname) {
        return compilationUnit.lookupClass( classname);
    }

    /**
     * Given FieldInfo, return field declaration.
     * Assumes fi is name info, and has declaring class.
     */
    public VariableDefNode lookupField( FieldInfo fi) {

        // The declaring class must be defined in this file; unlike lookupMethod, there is no null
        // check.
        NodeWScopeAST typeAst = lookupClass( fi.getDeclaringClassName());
        return (VariableDefNode) typeAst.scopeGet( fi);
    }

    /**
     * Given MethodInfo, return method declaration.
     * Assumes mi is name info, and has declaring class.
     */
    public MethodDefNode lookupMethod( MethodInfo mi) {

        String cn = mi.getDeclaringClassName();

        MethodDefNode result;
        // A class not defined in this file gives null. This is reported unless the method is a
        // default constructor.
        NodeWScopeAST typeAst = lookupClass( cn);
        if (typeAst == null) {
            if (! mi.isDefaultCtor()) {
                Util.NYI( "cn = " + cn + ", mi = " +  mi);
            }
            result = null;
        } else {
            result = (MethodDefNode) typeAst.scopeGet( mi);
        }

        return result;
    }


    public MethodDefNode lookupInstanceInitMethod( String classname) {
        NodeWScopeAST typeAst = lookupClass( classname);
        // The instance initializer is looked up under the key "<iinit>()V".
        return (MethodDefNode) typeAst.scopeGetMethod( "<iinit>()V");
    }


    /**
     * Returns the Global Scope.
     */
    public Scope getGlobalScope() {
        return compilationUnit.getGlobalScope();
    }

    /**
     * Returns import Vector, which contains Strings.
     */
    public Vector getImports() {
        return compilationUnit.getImports();
    }

    /**
     * Returns the package.
     * If unnamed package, returns null.
     */
    public String getPackage() {
        String result = compilationUnit.getPackage();
        // The package from the compilation unit keeps a trailing dot, e.g. "a.b." gives "a.b". An
        // empty package gives null.
        if (UString.isEmptyString( result)) {
            return null;
        } else { // trim trailing dot.
            return result.substring( 0, result.length()-1);
        }
    }

    public CompilationUnitNode getCompilationUnit() {
        return compilationUnit;
    }

    public Vector getTopLevelClasses() {
        // Computed on first call and then cached; later changes to the global scope are not picked
        // up.
        if (topLevelClasses == null) {
            topLevelClasses = computeTopLevelClasses();
        }
        return topLevelClasses;
    }

    /**
     * Returns a list of the TOP-LEVEL classes and interfaces defined
     * in this file.
     */
    private Vector computeTopLevelClasses() {
        Scope scope = getGlobalScope();
        Enumeration enumeration = scope.classNames();
        Vector result = new Vector();
        while (enumeration.hasMoreElements()) {
            String scopeKey = (String) enumeration.nextElement();
            // Inner classes are dropped, so only top-level names remain.
            if ( ! CF.isInner(scopeKey)) { 
               result.addElement( scopeKey);
            }
        }

        return result;
    }



    // ----------------------------------------------------------------------
    // Experiment method
    // ----------------------------------------------------------------------

    void printTree() {
        for (AST root = CU.getCompilationUnit();
             root != null;
             root = root.getNextSibling()){
            PPASTVisitor visitor = new PPASTVisitor();
            visitor.visit( root);
        }
    }

    void showTreeFrame() {
        AST parseTree = CU.getCompilationUnit();

        // Make tree appear as text correctly.
        BaseAST.setVerboseStringConversion( true, recognizer.getTokenNames());

        // Display.
        ASTFrame frame = new ASTFrame( recognizer.getFilename(), parseTree);
        frame.setVisible( true);
        frame.addWindowListener( new WindowAdapter()
            {
                public void windowClosing( WindowEvent e)
                {
                    frame.setVisible( false);
                    frame.dispose();
                    // Closing the frame ends the whole JVM, so this belongs to main only.
                    System.exit( 0);
                }
            });
    }

    public String toString() {
        return "JavaFile[" + UURL.getPath(_url) + "]";
    }

    /** Debugging. */
    private static void verbose( String msg) {
        Verbose.println( "JavaFile", msg);
    }


    /**
     * Construct a JavaFile object, and use the AST for experiments.
     * args[0] contains the Java source file.
     * args[1] contains class whose scope we will search.
     * args[2] contains method whose scope we will search.
     *
     * Shows and prints the tree, then writes the method's parameter names to stdout.
     */
    public static void main( String args[]) throws Exception {

            // args[0] is a file path; args[1] and args[2] must both be given, or the lookups below
            // fail.
            URL url = new URL( "file", null, -1, args[0]);
			JavaFile jf = new JavaFile( url);
            jf.showTreeFrame();
            jf.printTree();
            String className = args[1];
            String methodName = args[2];
            NodeWScopeAST td = jf.lookupClass( className);
            NodeAST smd = (NodeAST) td.scopeGetMethod( methodName);

            // Print all params
            NodeAST[] params = smd.getChild( 20).getChildsArray(); 
            for (int i=0; i<params.length; i++) {
                System.out.println( "param[" + i + "] = " + params[i].getName());
            }

    }

}

/*
 * Static access point for the compilation unit being parsed and the error handler for that parse.
 * initialize builds a fresh unit and stores both in static fields, and every other method forwards
 * to them, so initialize must run first or each call ends in a NullPointerException. The state is
 * shared across the process: a second initialize replaces the first unit, so only one file is
 * current at a time.
 */
package com.ellelia.jp;

import antlr.CommonAST;
import antlr.collections.AST;

import com.ellelia.jp.nodes.ClassOrInterfaceDefNode;
import com.ellelia.jp.nodes.CompilationUnitNode;

import java.net.URL;
import java.util.Vector;

public class CU {

    /**
     * Replaced by each initialize call; every other method reads it.
     */
    private static CompilationUnitNode compilationUnit;
    private static ErrorHandler errorHandler;

    /**
     * Builds a node with type 150 and text COMPILATION_UNIT, links it to jfile so getJavaFile and
     * getSourceURL can answer, and keeps eh for error().
     */
    static CompilationUnitNode initialize( JavaFile jfile, ErrorHandler eh) {
        compilationUnit = new CompilationUnitNode();
        compilationUnit.initialize( 150, "COMPILATION_UNIT");
		compilationUnit.setJavaFile( jfile);
        errorHandler = eh;
        return compilationUnit;
    }

    static CompilationUnitNode getCompilationUnit() {
        return compilationUnit;
    }

    /**
     * Forwarded to the current unit; topClass and topClassName report from the same unit.
     */
    static void pushClass( ClassOrInterfaceDefNode cdnode) {
        compilationUnit.pushClass( cdnode);
    }

    /**
     * The node is passed back so the unit receives the same object given to pushClass.
     */
    static void popClass( ClassOrInterfaceDefNode cdnode) {
        compilationUnit.popClass( cdnode);
    }

    /**
     * Returns the top class or null.
     */
    public static ClassOrInterfaceDefNode topClass() {
        return compilationUnit.topClass();
    }

    /**
     * Read by JpDbcErrorHandler when it writes an error, so the answer depends on where the parse
     * is at that moment.
     */
    static String topClassName() {
        return compilationUnit.topClassName();
    }



    // ----------------------------------------------------------------------
    // Scope
    // ----------------------------------------------------------------------

    static void scopePutMethod( String name, AST def) {
        // Scope entries go into whatever scope the current unit has on top after pushScope and
        // popScope.
        compilationUnit.scopePutMethod( name, def);
    }

    static void scopePutVariable( String name, AST def) {
        compilationUnit.scopePutVariable( name, def);
    }

    static void pushScope( Scope scope) {
        compilationUnit.pushScope( scope);
    }

    static void popScope() {
        compilationUnit.popScope();
    }



    // ----------------------------------------------------------------------
    // File, URL
    // ----------------------------------------------------------------------

    public static JavaFile getJavaFile() {
        return compilationUnit.getJavaFile();
    }

    public static URL getSourceURL() {
        return compilationUnit.getSourceURL();
    }



    // ----------------------------------------------------------------------
    // import
    // ----------------------------------------------------------------------

    public static void addImport( String importStr) {
        compilationUnit.addImport( importStr);
    }

    public static Vector getImports() {
        return compilationUnit.getImports();
    }



    // ----------------------------------------------------------------------
    // Package
    // ----------------------------------------------------------------------

    public static void setPackage( String pkgName) {
        compilationUnit.setPackage( pkgName);
    }

    public static String getPackage() {
        return compilationUnit.getPackage();
    }

	/**
	 * Returns the fully-qualified name of a class intended to be used in
	 * this compilation unit, which doesn't necessarily have to exist yet.
     */
	public static String getFullyQualifiedName( String name) {
		return compilationUnit.getFullyQualifiedName( name);
	}

    // ----------------------------------------------------------------------
    // Error handling
    // ----------------------------------------------------------------------

    public static void error( String msg, int lineNo) {
        // ErrorHandler.error is protected but reachable here in the same package, and it
        // dispatches to overrides, so the handler given to initialize sets the output format.
        errorHandler.error( msg, lineNo);
    }

}

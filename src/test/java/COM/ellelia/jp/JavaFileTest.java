/*
 * Parses a sample source through JavaFile and checks the tree: package, imports, classes, members
 * found by JVM descriptor, modifiers, types, initializers, brace lines and Javadoc contract tags,
 * and that a syntax error throws with its line.
 */
package com.ellelia.jp;

import com.ellelia.jp.javadoc.TaggedParagraph;
import com.ellelia.jp.nodes.ClassOrInterfaceDefNode;
import com.ellelia.jp.nodes.MethodDefNode;
import com.ellelia.jp.nodes.NodeAST;
import com.ellelia.jp.nodes.ParameterDefNode;
import com.ellelia.jp.nodes.VariableDefNode;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Modifier;

import junit.framework.TestCase;

/** The parser (XJava.g) and Pass1, through JavaFile: the tree the instrumenter reads. */
public class JavaFileTest extends TestCase
{
    /**
     * The trailing numbers give each line's number in the file, which the line checks below rely
     * on: the class is on 8 and add runs from 12 to 15.
     */
    static final String SOURCE =
        "/** The file, not the class. */\n"                          // 1
      + "package pkg;\n"                                             // 2
      + "import java.util.Vector;\n"                                 // 3
      + "/**\n"                                                      // 4
      + " * A sample.\n"                                             // 5
      + " * @invariant count >= 0\n"                                 // 6
      + " */\n"                                                      // 7
      + "public class Sample implements Runnable {\n"                // 8
      + "    private int count = 1, all[];\n"                        // 9
      + "    static final String S = \"a\" + 'c' + 1.5e3f + 0x1FL;\n" // 10
      + "    /** @pre n > 0 */\n"                                    // 11
      + "    public synchronized int add(final int n, Vector[] v) {\n" // 12
      + "        /** @assert (count > 0, \"x\") */\n"                // 13
      + "        return count += n;\n"                               // 14
      + "    }\n"                                                    // 15
      + "    public void run() { }\n"                                // 16
      + "    static class Inner { Inner(long l) { } }\n"             // 17
      + "}\n";

    static File write( String name, String text ) throws Exception
    {
        // Each call gets a new folder, so the file can take the name its public class needs.
        File dir = File.createTempFile( "jptest", "" );
        dir.delete();
        dir.mkdirs();
        File f = new File( dir, name );
        FileWriter w = new FileWriter( f );
        w.write( text );
        w.close();
        return f;
    }

    public void testClassesMembersAndJavadocAreInTheTree() throws Exception
    {
        JavaFile jf = new JavaFile( write( "Sample.java", SOURCE ).getPath() );
        assertEquals( "pkg", jf.getPackage() );
        assertEquals( "[java.util.Vector]", jf.getImports().toString() );
        assertEquals( "[pkg.Sample]", jf.getTopLevelClasses().toString() );

        ClassOrInterfaceDefNode c = jf.lookupClass( "pkg.Sample" );
        assertEquals( 8, c.getStartLine() );
        // Runnable has no import, yet the name comes back in full from java.lang.
        assertEquals( "java.lang.Runnable", c.getInterfaceName( 0 ) );
        // A nested class is named with $ after its enclosing class.
        assertSame( c, jf.lookupClass( "pkg.Sample$Inner" ).getEnclosingClass() );
        // Methods are looked up by name and JVM descriptor: J for the long parameter, V for void.
        assertNotNull( jf.lookupClass( "pkg.Sample$Inner" ).scopeGetMethod( "Inner(J)V" ) );
        assertEquals( "count >= 0", code( c.getJavadoc().getInvariant().elementAt( 0 ) ) );

        MethodDefNode add = (MethodDefNode) c.scopeGetMethod( "add(I[Ljava/util/Vector;)I" );
        // Modifiers are the java.lang.reflect.Modifier bits, combined with |.
        assertEquals( Modifier.PUBLIC | Modifier.SYNCHRONIZED, add.getModifiers() );
        assertEquals( "int", add.getReturnTypeCode() );
        NodeAST[] params = add.getParameters().getChildsArray();
        assertEquals( "n", params[0].getName() );
        assertEquals( Modifier.FINAL, ( (ParameterDefNode) params[0] ).getModifiers() );
        // The type text has a space before [] and may have padding, hence trim.
        assertEquals( "Vector []", ( (ParameterDefNode) params[1] ).getTypeCode().trim() );
        assertEquals( "n > 0", code( add.getJavadoc().getPre().elementAt( 0 ) ) );
        assertEquals( 12, add.getLBLine() );
        assertEquals( 15, add.getRBLine() );
        assertEquals( "return count += n;", add.getSlistNode().getLines()[2].trim() );

        // the comment in the body of add() is not the Javadoc of run()
        assertNull( ( (MethodDefNode) c.scopeGetMethod( "run()V" ) ).getJavadoc() );

        VariableDefNode count = (VariableDefNode) c.getScope().getVariable( "count" );
        // The initializer text keeps its = sign.
        assertEquals( "= 1", count.getInitializer()[0].trim() );
        // all[] shares the declaration with count, and its brackets after the name end up in its
        // type: int [].
        assertEquals( "int []", ( (VariableDefNode) c.getScope().getVariable( "all" ) ).getTypeCode().trim() );
        // The + chain is left-associative: each pair is parenthesized from the left, and each
        // operand is followed by a space.
        assertEquals( "= (((\"a\"  + 'c' ) + 1.5e3f ) + 0x1FL )",
                      ( (VariableDefNode) c.getScope().getVariable( "S" ) ).getInitializer()[0].trim() );
    }

    public void testASyntaxErrorThrows() throws Exception
    {
        try
        {
            new JavaFile( write( "Bad.java", "class Bad { void f( { } }\n" ).getPath() );
            fail( "parsed" );
        }
        catch (antlr.RecognitionException e)
        {
            assertEquals( 1, e.getLine() );
        }
    }

    private static String code( Object paragraph )
    {
        // Casts an element of the Javadoc tag list and returns the condition's text without the
        // tag.
        return ( (TaggedParagraph) paragraph ).getCode();
    }
}

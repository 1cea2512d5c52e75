package com.ellelia.jp;

import COM.ellelia.util.UString;

import java.io.File;
import java.io.FileInputStream;

import junit.framework.TestCase;

public class JpDbcTest extends TestCase
{
    public void testOnlyTheMalformedContractIsReported() throws Exception
    {
        File src = JavaFileTest.write( "Account.java",
            "public class Account {\n"
          + "    private int balance;\n"
          + "    /** @pre amount > 0 */\n"
          + "    public void deposit(int amount) { balance += amount; }\n"
          + "    /**\n"
          + "     * @post balance == $pre(balance) - amount\n"
          + "     */\n"
          + "    public void withdraw(int amount) { balance -= amount; }\n"
          + "}\n" );
        File err = new File( src.getParentFile(), "dbc.err" );
        // The error file is named by the second argument, and the source is passed after it; the
        // test reads that file back rather than any console output.
        JpDbc.main( new String[] { "", err.getPath(), src.getPath() } );
        String[] lines = UString.toStringArray( new FileInputStream( err ) );
        assertEquals( 6, lines.length );
        assertEquals( "I:DBC.SYNTAX", lines[0] );
        assertTrue( lines[1], lines[1].startsWith( "M:\"$pre\" should be of the form \"$pre (type, expr)\"" ) );
        assertEquals( "C:Account", lines[2] );
        assertEquals( "L:6", lines[4] );
    }
}

/*
 * Records a build time in a small file and reads it back for display. main writes the current time
 * as one 8-byte long to the file named by its first argument, and getBuildString later reads that
 * long from the same path and formats it. The time of day is included only in development runs.
 */
package COM.ellelia.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class BuildDateStamp
{
    public static String getBuildString( String className )
    {
        try
        {
            return readBuildString( className );
        }
        catch( IOException e )
        {
            // Any read failure, including an EOFException from a file shorter than 8 bytes, yields
            // this text instead of throwing.
            return "unknown"; // fail gracefully
        }
    }


    private static String readBuildString( String className )
    throws IOException
    {
        FileInputStream i = new FileInputStream( className );
        DataInputStream d = new DataInputStream( i );
        long millis = d.readLong();
        Date buildDate = new Date( millis );
        verbose( "getBuildString: " + buildDate + " (" + className + ")" );

        if (UNative.isDevelopment())
            return UDate.formatDateTime( buildDate );
        else
            return UDate.formatDate( buildDate );
    }


    public static void main( String[] args )
    throws IOException
    {
        String className = args[0];
        FileOutputStream o = new FileOutputStream( className );
        DataOutputStream d = new DataOutputStream( o );

        long millis = System.currentTimeMillis();
        d.writeLong( millis );

        o.close();

        verbose( "main: " + (new Date(millis)) + " (" + className + ")" );
    }

//----------------------------- private helpers -------------------------------
    private static void verbose( String s )
    {
        Verbose.println( "BuildDateStamp", s );
    }
};

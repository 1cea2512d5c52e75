package com.ellelia.jp;

/**
 * Parses the Java file named in args[2], appending DBC syntax errors
 * to the file named in args[1].
 */
public class JpDbc {

   public static void main( String args[]) throws Exception {
      // args must hold at least three entries; args[0] is not read.
      JpDbcErrorHandler errh = new JpDbcErrorHandler( args[1]);
      String file = args[2];
      new JavaFile( file, errh);
   }

}

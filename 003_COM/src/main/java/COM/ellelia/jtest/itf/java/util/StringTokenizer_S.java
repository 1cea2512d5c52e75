/*
 * Constructors check their string arguments before invokeInit, and hasMoreTokens_EQ constrains the
 * tokenizer's string so that the real hasMoreTokens answer can match an expected value.
 */
package COM.ellelia.jtest.itf.java.util;

import COM.ellelia.jtest.SE;
import COM.ellelia.jtest.UnsafeCast;

import java.util.StringTokenizer;

public class StringTokenizer_S
{
   public StringTokenizer_S( String str )
   {
      SE.forceNullPointerException( str );
      SE.invokeInit( this, str );
   }

   public StringTokenizer_S( String str, String delim )
   {
      // Delegating with returnDelims false means both str and delim go through the null checks of
      // the three-argument form.
      this( str, delim, false );
   }

   public StringTokenizer_S( String str, String delim, boolean returnDelims )
   {
      SE.forceNullPointerException( str );
      SE.forceNullPointerException( delim );
      SE.invokeInit( this, str, delim, returnDelims );
   }

   public boolean hasMoreTokens_EQ( boolean ret )
   {
      StringTokenizer obj = UnsafeCast.toStringTokenizer( this );
      boolean result = SE.strip( ret );
      String str = SE.getStringTokenizerStr( obj );
      // Expecting true requires a non-empty string, and expecting false requires exactly ""; the
      // return then reports whether the real call agrees.
      if ( result ) {SE.solveEQ( SE.op_GT( str.length(), 0 ), true );} else {SE.solveEQ( str, "" );} 
      return ( obj.hasMoreTokens() == result );
   }
}

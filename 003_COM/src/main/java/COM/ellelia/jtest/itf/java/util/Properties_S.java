/*
 * Both getProperty overloads pass the key to SE.forceNullPointerException before delegating to the
 * Properties from UnsafeCast; the two-argument form returns defaultValue when the key is absent.
 */
package COM.ellelia.jtest.itf.java.util;

import COM.ellelia.jtest.SE;
import COM.ellelia.jtest.UnsafeCast;

import java.util.Properties;

public class Properties_S
{
   public Properties_S()
   {
      SE.invokeInit( this );
   }

   public String getProperty( String key )
   {
      SE.forceNullPointerException( key );
      Properties obj = UnsafeCast.toProperties( this );
      return obj.getProperty( key );
   }

   public String getProperty( String key, String defaultValue )
   {
      SE.forceNullPointerException( key );
      Properties obj = UnsafeCast.toProperties( this );
      return obj.getProperty( key, defaultValue );
   }
}

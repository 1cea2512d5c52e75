/*
 * Before invokeInit receives source, the constructor pairs a null source with
 * IllegalArgumentException through exceptionIf_restrict.
 */
package COM.ellelia.jtest.itf.java.util;

import COM.ellelia.jtest.SE;

public class EventObject_S
{
   public EventObject_S( Object source )
   {
      SE.exceptionIf_restrict( "java/lang/IllegalArgumentException", SE.op_EQ( source, null ) );
      SE.invokeInit( this, source );
   }
}

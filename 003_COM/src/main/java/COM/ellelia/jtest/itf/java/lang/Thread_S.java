/*
 * Mirrors a subset of java.lang.Thread. Constructors go through SE.invokeInit, and every
 * name-taking form funnels into the three-argument one. Instance methods get the Thread from
 * UnsafeCast.toThread, run SE checks on their arguments, then make the same Thread call. join and
 * sleep share forceIllegalNanos for the nanosecond argument.
 */
package COM.ellelia.jtest.itf.java.lang;

import COM.ellelia.jtest.SE;
import COM.ellelia.jtest.UnsafeCast;

public class Thread_S {

   public Thread_S()
   {
      SE.invokeInit( this );
   }

   public Thread_S( String name )
   {
      this( (ThreadGroup)null, (Runnable)null, name );
   }

   public Thread_S( ThreadGroup group, String name )
   {
      this( group, (Runnable)null, name );
   }

   public Thread_S( Runnable runnable, String name )
   {
      this( (ThreadGroup)null, runnable, name );
   }

   public Thread_S( ThreadGroup group, Runnable runnable, String name )
   {
      // Only the name-taking constructors reach this name check; the no-argument constructor skips
      // it.
      SE.forceNullPointerException( name );
      SE.invokeInit( this, group, runnable, name );
   }

   public final void setName( String name )
   {
      Thread obj = UnsafeCast.toThread( this );
      SE.forceNullPointerException( name );
      obj.setName( name );
   }

   public final synchronized void join( long millis, int nanos )
      throws InterruptedException
   {
      Thread obj = UnsafeCast.toThread( this );
      forceIllegalNanos( nanos );
      obj.join( millis, nanos );
   }

   public static void sleep( long millis, int nanos )
      throws InterruptedException
   {
      forceIllegalNanos( nanos );
      Thread.sleep( millis, nanos );
   }

   public final void setPriority( int newPriority )
   {
      Thread obj = UnsafeCast.toThread( this );
      // Only a symbolic priority is constrained: values below 1 or above 10 are paired with
      // IllegalArgumentException, and when exceptionIf returns false the priority is solved into
      // 1..10.
      if ( SE.isSymbolic( newPriority ) )
      {
         if ( ! SE.exceptionIf( "java/lang/IllegalArgumentException", new boolean[] {
               SE.op_LT( newPriority, 1 ), SE.op_GT( newPriority, 10 ) } ) )
         {
            SE.solveEQ( newPriority, SE.make_int_set( 1, 10 ) );
         }
      }
      obj.setPriority( newPriority );
   }

   private static void forceIllegalNanos( int nanos )
   {
      // Same pattern for nanoseconds: 999999 passes, while 1000000 meets op_GT and -1 meets op_LT.
      if ( SE.isSymbolic( nanos ) )
      {
         if ( ! SE.exceptionIf( "java/lang/IllegalArgumentException", new boolean[] {
               SE.op_LT( nanos, 0 ), SE.op_GT( nanos, 999999 ) } ) )
         {
            SE.solveEQ( nanos, SE.make_int_set( 0, 999999 ) );
         }
      }
   }
}

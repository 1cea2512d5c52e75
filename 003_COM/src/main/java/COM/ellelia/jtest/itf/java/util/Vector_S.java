/*
 * Mirrors java.util.Vector. The plain methods pass null or index conditions to SE checks, then
 * call the Vector obtained from UnsafeCast.toVector. The _EQ methods take an expected result,
 * constrain a symbolic String argument or a symbolic index toward it, and return whether the real
 * Vector call yields that result. forceIndexOutOfBounds is shared by the four element-position
 * methods, each passing the upper bound it accepts.
 */
package COM.ellelia.jtest.itf.java.util;

import COM.ellelia.jtest.SE;
import COM.ellelia.jtest.UnsafeCast;

import java.util.Vector;

public class Vector_S
{
   public Vector_S()
   {
      SE.invokeInit( this );
   }

   //////////////////////////////////////////////////////////////////////////
   ///////////////////////   Begin setSize Glue Code   //////////////////////
   //////////////////////////////////////////////////////////////////////////

   public final synchronized void setSize( int length )
   {
      // A negative length is paired with ArrayIndexOutOfBoundsException, the exception
      // Vector.setSize itself uses; zero is allowed and empties the vector.
      SE.exceptionIf_restrict( "java/lang/ArrayIndexOutOfBoundsException", SE.op_LT( length, 0 ) );
      Vector obj = UnsafeCast.toVector( this );
      obj.setSize( length );
   }

   //////////////////////////////////////////////////////////////////////////
   ///////////////////////   Begin contains Glue Code   //////////////////////
   //////////////////////////////////////////////////////////////////////////

   public final boolean contains( Object objArg )
   {
      SE.forceNullPointerException( objArg );
      Vector obj = UnsafeCast.toVector( this );
      return obj.contains( objArg );
   }

   //////////////////////////////////////////////////////////////////////////
   ///////////////////////   Begin indexOf Glue Code   //////////////////////
   //////////////////////////////////////////////////////////////////////////

   public final int indexOf( Object o )
   {
      // Delegating with start index 0 lets the one-argument form share the null check and search
      // of the two-argument form.
      return indexOf( o, 0 );
   }

   public final synchronized int indexOf( Object objArg, int indexArg )
   {
      SE.forceNullPointerException( objArg );
      Vector obj = UnsafeCast.toVector( this );
      return obj.indexOf( objArg, indexArg );
   }

   //////////////////////////////////////////////////////////////////////////
   ///////////////////////   Begin lastIndexOf Glue Code   //////////////////////
   //////////////////////////////////////////////////////////////////////////

   public final synchronized int lastIndexOf( Object objArg, int indexArg )
   {
      SE.forceNullPointerException( objArg );
      Vector obj = UnsafeCast.toVector( this );
      return obj.lastIndexOf( objArg, indexArg );
   }

   //////////////////////////////////////////////////////////////////////////
   ///////////////////////   Begin elementAt Glue Code   //////////////////////
   //////////////////////////////////////////////////////////////////////////
   
   private void forceIndexOutOfBounds( int size, int index )
   {
      // Valid indices are 0..size-1: with size 3, index 3 meets op_GE and -1 meets op_LT.
      SE.exceptionIf( "java/lang/ArrayIndexOutOfBoundsException", new boolean[] {
            SE.op_GE( index, size ),
            SE.op_LT( index, 0 ),
      } );
   }

   public final synchronized Object elementAt( int index )
   {
      Vector obj = UnsafeCast.toVector( this );
      forceIndexOutOfBounds( obj.size(), index );
      return obj.elementAt( index );
   }

   //////////////////////////////////////////////////////////////////////////
   ///////////////////////   Begin removeElementAt Glue Code   //////////////////////
   //////////////////////////////////////////////////////////////////////////

   public final synchronized void removeElementAt( int index )
   {
      Vector obj = UnsafeCast.toVector( this );
      forceIndexOutOfBounds( obj.size(), index );
      obj.removeElementAt( index );
   }

   //////////////////////////////////////////////////////////////////////////
   ///////////////////////   Begin insertElementAt Glue Code   //////////////////////
   //////////////////////////////////////////////////////////////////////////

   public final synchronized void insertElementAt( Object obj, int index )
   {
      Vector vector = UnsafeCast.toVector( this );
      // Insertion may target the slot just past the end, so the bound is size + 1: with 3
      // elements, index 3 appends and only 4 or more meets op_GE.
      forceIndexOutOfBounds( vector.size() + 1, index );
      vector.insertElementAt( obj, index );
   }

   //////////////////////////////////////////////////////////////////////////
   ///////////////////////   Begin setElementAt Glue Code   //////////////////////
   //////////////////////////////////////////////////////////////////////////

   public final synchronized void setElementAt( Object obj, int index )
   {
      Vector vector = UnsafeCast.toVector( this );
      forceIndexOutOfBounds( vector.size(), index );
      vector.setElementAt( obj, index );
   }

   //////////////////////////////////////////////////////////////////////////
   /////////////////////////   Begin _EQ Methods   //////////////////////////
   //////////////////////////////////////////////////////////////////////////
   
   public final boolean contains_EQ( Object objArg, boolean ret )
   {
      Vector obj = UnsafeCast.toVector( this );
      boolean result = SE.strip(ret);

      // Only a symbolic String argument is constrained; any other argument goes straight to the
      // comparison at the end.
      if ( SE.isSymbolic( objArg ) && objArg instanceof String )
      {
         if (result)
         {
            // The Vector contains the string, b/c the return value is true for symbolic string
            // argument. So solve the equality of the string with at least one string element in
            // the vector.
            for ( int i = 0; i < obj.size(); i++ )
            {
               // The loop stops at the first element for which solveEQ returns true, so objArg is
               // tied to the earliest matching position.
               if ( SE.solveEQ( objArg, obj.elementAt( i ) ) )
               {
                  break;
               }
            }
         }
      }
      // A false expectation adds no constraint; the result only compares the real contains with
      // the expected value.
      return ( obj.contains( objArg ) == result );
   }

   public final synchronized boolean indexOf_EQ( Object objArg, int indexArg, int ret )
   {
      Vector obj = UnsafeCast.toVector( this );
      int index = SE.strip(indexArg);
      int result = ret;

      if ( SE.isSymbolic( objArg ) && objArg instanceof String )
      {
         if ( SE.isSymbolic( ret ) )
         {
            // indexArg is always stripped, while ret is replaced only when symbolic: the start
            // index itself when SE.contains(ret, index) holds, otherwise the stripped ret.
            if ( SE.contains( ret, index ) )
            {
               result = index;
            }
            else
            {
               result = SE.strip(ret);
            }
         }

         // A target element is picked only when result lies in index..size-1: with index 2 and 5
         // elements, result 3 ties objArg to element 3, while -1 or 1 leaves objArg unconstrained.
         if ( result != -1 && result >= 0 && result >= index )
         {
            if ( result < obj.size() )
            {
               // vector.elementAt[result].equals(objArg)
               // Consider if that is the first string in the vector
               SE.solveEQ( objArg, obj.elementAt( result ));

            }
         }
      }
      // The real search starts from the same stripped index that the constraint used.
      return ( obj.indexOf( objArg, index ) == result );
   }

   public final synchronized boolean lastIndexOf_EQ( Object objArg, int indexArg, int ret )
   {
      Vector obj = UnsafeCast.toVector( this );
      int index = SE.strip(indexArg);
      int result = ret;

      if ( SE.isSymbolic( objArg ) && objArg instanceof String )
      {
         if ( SE.isSymbolic( result ) )
         {
            if ( SE.contains( result, index ) )
            {
               result = index;
            }
            else
            {
               result = SE.strip(ret);
            }
         }

         // A backward search from index only finds positions at or below it, so with index 4,
         // result 2 qualifies and 6 does not.
         if ( result != -1 && result >= 0 && result <= index )
         {
            if ( result < obj.size() )
            {
               // vector.elementAt[result].equals(objArg)
               // Consider if that is the last string in the vector
               SE.solveEQ( objArg, obj.elementAt( result ));

            }
         }
      }

      return ( obj.lastIndexOf( objArg, index ) == result );
   }

   public final synchronized boolean elementAt_EQ( int index, Object objArg )
   {
      Vector obj = UnsafeCast.toVector( this );
      // Only a symbolic index is solved, to the first position where indexOf finds objArg by
      // equals, or -1 when it is absent; the final check compares by reference, so an equal but
      // distinct object yields false.
      if ( SE.isSymbolic( index ) )
      {
         int indexOf = obj.indexOf( objArg );
         SE.solveEQ( index, indexOf );
      }

      // vector.elementAt(index) == objArg
      return obj.elementAt( index ) == objArg;
   }
}

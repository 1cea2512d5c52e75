package COM.ellelia.jtest.itf.java.util;

import COM.ellelia.jtest.SE;
import COM.ellelia.jtest.UnsafeCast;

import java.util.Enumeration;
import java.util.Hashtable;

public class Hashtable_S
{
   public Hashtable_S( int initialCapacity )
   {
      this( initialCapacity, (float)0.75 );
   }

   public Hashtable_S( int initialCapacity, float loadFactor )
   {
      if ( SE.isSymbolic( initialCapacity ) )
      {
         if (
            SE.exceptionIfEQ( "java/lang/IllegalArgumentException", 
                              SE.op_LE( initialCapacity, 0 ),
                              true ) ) // can throw exception
         {
            SE.invokeInit( this, initialCapacity, loadFactor );
            return;
         }
         else
         {
            // Cannot throw, so restrict the range of the symbolic value.
            SE.solveEQ( SE.op_GT( initialCapacity, 0 ), true );
            SE.invokeInit( this, initialCapacity, loadFactor );
            return;
         }
      }
      else
      {
         SE.invokeInit( this, initialCapacity, loadFactor );
      }
   }

   public synchronized boolean contains( Object value )
         throws NullPointerException
   {
      SE.forceNullPointerException( value );
      Hashtable obj = UnsafeCast.toHashtable( this );
      return obj.contains( value );
   }

   public synchronized boolean containsKey( Object key )
      throws NullPointerException
   {
      SE.forceNullPointerException( key );
      Hashtable obj = UnsafeCast.toHashtable( this );
      return obj.containsKey( key );
   }

   public synchronized Object get( Object key )
      throws NullPointerException
   {
      SE.forceNullPointerException( key );
      Hashtable obj = UnsafeCast.toHashtable( this );
      return obj.get( key );
   }

   public synchronized Object put( Object key, Object value )
      throws NullPointerException
   {
      SE.forceNullPointerException( key );
      SE.forceNullPointerException( value );
      Hashtable obj = UnsafeCast.toHashtable( this );
      return obj.put( key, value );
   }

   /**
    * Checks that <code>get(key) == value</code>, invoking String.equals instead of Object ==
    * if the value is a String and is symbolic. If the value is a SymbolicObject then this
    * is exactly the same as get( key ) == value, because there should be no other SymbolicObject
    * with the same value, this can be considered a 1-to-1 mapping. If the value is a not symbolic
    * or is a non-SymbolicObject String, the use of == is okay.
    *
    * Ideally, we would solve the constraint that whenever the symbolic string value put in the hash
    * table is equal to value, then key must be put in the hash -- unless it can be replaced with 
    * another key. However, this is difficult/prohibitively expensive.
    *
    * For test generation, we just allowed one key to map to the symbolic value. This does not solve
    * the problem reliably and leaves out problems with the application using multiple key-value
    * mappings for the same symbolic string value.
    */
   static private String different = "arghhhh!!!!!";

   public boolean get_EQ( Object key, Object value )
   {
      Hashtable obj = UnsafeCast.toHashtable( this );
    
       if (SE.is_NODE_null(value)) {  //most common case.
          for( Enumeration e = obj.keys(); e.hasMoreElements(); ) {
             Object o = e.nextElement();
             if ( o instanceof String && ((String)o).equals(key) ) {
                //found a different value, so we cannot have a NODE_null value.
                return false; //always on concrete values, so no _EQ.
             }
          }
          //did not find anything different from key, so we are lazy.
          //this makes its always null in the case its not.  but thats ok.
          //If its not, then its just as correct.
          return SE.solveEQ(key,different);
       } else if (SE.is_NODE_nonnull(value)) { //4 more cases
          for( Enumeration e = obj.keys(); e.hasMoreElements(); ) {
            Object o = e.nextElement();
            if ( o instanceof String && SE.solveEQ(o,key) ) {
               return true;
            }
          }
          return false;
       } else if (value instanceof String) {
           //strip the symbolic information because we are going to enumerate over the symbolics
           //and do not want to attach additional condition logic to the symbolic value.
           value = SE.strip(value);
           for( Enumeration e = obj.keys(); e.hasMoreElements(); )
           {
               Object o = e.nextElement();
               if ( o instanceof String ) {
                   String str = (String)o;
                   if ( obj.get(str) == value ) {
                       if ( SE.solveEQ(key, str ) ) {
                           break;  //last element in enumeration is default.
                       }
                   }
               }
           }
       }
       return obj.get(key) == value;
   }

   public boolean contains_EQ( Object value, boolean ret )
   {
      Hashtable obj = UnsafeCast.toHashtable( this );

      if ( !( value instanceof String ) )
      {
         return ( obj.contains( value ) == ret );
      }

      boolean condTrue = SE.strip(ret);
      if (condTrue) {
          for( Enumeration e = obj.elements(); e.hasMoreElements(); ) {
              Object o = e.nextElement();
              if ( o instanceof String && SE.solveEQ(o, value) ) {
                  return true;
              }
          }
          return false;
      } else {
          for( Enumeration e = obj.elements(); e.hasMoreElements(); ) {
              Object o = e.nextElement();
              if ( o instanceof String && ((String)o).equals(value) ) {
                  return false;
              }
          }
          return SE.solveEQ(value, different); //if it's not false, make different true.
                                               //if different is true, lazy so we get right answer.
      }
   }

  public boolean containsKey_EQ( Object key, boolean ret )
   {
      Hashtable obj = UnsafeCast.toHashtable( this );

      if ( !( key instanceof String ) )
      {
         return ( obj.containsKey( key ) == ret );
      }

      boolean condTrue = SE.strip(ret);

      if (condTrue) {
          for( Enumeration e = obj.keys(); e.hasMoreElements(); ) {
              Object o = e.nextElement();
              if ( o instanceof String && SE.solveEQ(o, key) ) {
                  return true;
              }
          }
          return false;
      }  else     {
          //Symbolic string.
          for( Enumeration e = obj.keys(); e.hasMoreElements(); ) {
              Object o = e.nextElement();
              if ( o instanceof String && ((String)o).equals(key) ) {
                  return false;
              }
          }
          return SE.solveEQ(key, different); //if it's not false, make different true.
                                             //if different is true, lazy so we get right answer.
      }
   }

}

/*
 * Names the design-by-contract kinds by int code, turns a code into its tag text, and checks
 * errors against a JBErrorFilter according to the filter's type.
 */
package COM.ellelia.util;

public class Dbc {

//-----------------------------------------------------------------------------
// Types
//-----------------------------------------------------------------------------

   public static final int NO_DBC = 0;
   public static final int PRE = 1;
   public static final int POST = 2;
   public static final int INVARIANT = 3;
   public static final int CONCURRENCY = 4;
   public static final int ASSERT = 5;

//-----------------------------------------------------------------------------
//
//-----------------------------------------------------------------------------

   public static String tagString(int kind) {
      switch (kind) {
        case PRE:
           return "@pre";
        case POST:
           return "@post";
        case INVARIANT:
           return "@invariant";
        case CONCURRENCY:
           return "@concurrency";
        case ASSERT:
           return "@assert";
        default:
           Util.NYI();
           return "@{no_dbc}";
      }
   }

//----------------------------------------------------------------------
/// true if the "error" matches the filter: filter types 10, 1 and 2
/// match any error, and type 11 matches errors whose dbc tag equals
/// the filter's int parameter.
//----------------------------------------------------------------------

   public static boolean matches(JBErrorFilter filter, JBException error) {
      if (filter == null)
         return true; // null filter matches any error.
      int optNum = filter.getType();
      if (optNum == 10 ||
          optNum == 1 ||
          optNum == 2) {
         return true;
      }
      else if (optNum == 11) {
         int dbcType = error.dbcTag();
         int filtType = filter.getIntParameter();
         return dbcType == filtType;
      }
      return false;
   }

}

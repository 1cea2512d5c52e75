package COM.ellelia.util;

/**
* Assert is a utility for...THAT'S RIGHT...making assertions!
* It is a utility for helping programmers fail fast.  It is best used to document pre- and post-conditions.
*/

public class Assert {
   public static void assert_(boolean assertion, String verbalAssertion) {
      if (assertion)
         return;

      String xx = "Assert Failed.";
      if (verbalAssertion != null)
         xx = "Assert Failed: " + verbalAssertion;

      System.err.println(xx);
      UThread.stackTrace();
   }

   public static void assert__2(boolean assertion) {
      assert_(assertion, "");
   }

   public static void assert__3(Object xx) {
      assert__2(xx != null);
   }

   public static void assertFailed() {
      assert__2(false);
   }

   public static void assertFailed(String msg) {
      assert_(false, msg);
   }
}

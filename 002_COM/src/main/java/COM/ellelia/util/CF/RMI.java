/*
 * Sorts a parsed ClassFile into one of three remote-call helper kinds by checking the suffix of
 * its plain class name and then its superclass or first interface name. get tries the stub,
 * skeleton and IIOP stub checks in that order and returns a new ClassType for the first match, or
 * null if none match. Only one stub check can pass for a class, since a single superclass name
 * cannot equal both stub base names.
 */
package COM.ellelia.util.CF;

public class RMI
{
   /**
    * The first passing check decides the result, so an added kind must be placed in this chain
    * before any broader check it overlaps.
    */
   static ClassType get(ClassFile cf)
   {
      if (Stub.isStubFile(cf))     { return new Stub();     } else
      if (Skel.isSkel(cf))      { return new Skel();     } else
      if (IIOPStub.isIIOPStub(cf)) { return new IIOPStub(); }
      return null;
   }

   public static class Stub extends ClassType
   {
      public String name() { return "RMI Stub"; }

      /**
       * Both conditions must hold: a class named Foo_Stub whose superclass is anything other than
       * java.rmi.server.RemoteStub is not treated as an RMI stub.
       */
      private static boolean isStubFile(ClassFile cf)
      {
         if (!cf.getPlainClassName().endsWith("_Stub"))
            return false;

         if (!cf.getSuperName().equals("java.rmi.server.RemoteStub"))
            return false;

         return true;
      }
   }

   public static class Skel extends ClassType
   {
      public String name() { return "RMI Skeleton"; }

      private static boolean isSkelFile(ClassFile cf)
      {
         if (!cf.getPlainClassName().endsWith("_Skel"))
            return false;

         // Only the interface at index 0 is compared, so a skeleton that lists Skeleton at a later
         // position does not match.
         if ( !cf.getInterfaceName(0).equals("java.rmi.server.Skeleton"))
            return false;

         return true;
      }

      /**
       * Package-visible entry point used by RMI.get, keeping the name and interface checks
       * themselves private.
       */
      static boolean isSkel(ClassFile cf) { return isSkelFile(cf); }
   }

   public static class IIOPStub extends ClassType
   {
      public String name() { return "RMI-IIOP Stub"; }

      private static boolean isIIOPStubFile(ClassFile cf)
      {
         if (!cf.getPlainClassName().endsWith("_Stub"))
            return false;

         // Shares the _Stub suffix with plain RMI stubs; the superclass name is what tells an IIOP
         // stub apart.
         if (!cf.getSuperName().equals("javax.rmi.CORBA.Stub"))
            return false;

         return true;
      }

      static boolean isIIOPStub(ClassFile cf) { return isIIOPStubFile(cf); }
   }
}

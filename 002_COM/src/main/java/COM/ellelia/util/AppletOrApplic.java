package COM.ellelia.util;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * Determines if a given class or classname is valid as an applet or application.
 * (It does not make much sense for a class to be both).
 */

public class AppletOrApplic {

   /** An applet and not an application */
   static public final int APPLET       =  123;

   /** An application and not an applet */
   static public final int APPLICATION  = -123;

   /** Neither an applet nor an application */
   static public final int NEITHER      = -321;

   /** Both an applet and an application */
   static public final int BOTH         =  321;

   /** The java.applet.Applet class, for comparison */
   private static Class _appletClass;

   static {
      try {
	      _appletClass = Class.forName("java.applet.Applet");
      } catch (ClassNotFoundException f) {
         System.out.println("cannot find java.applet.Applet");
      }
   }

   //---------------------------------------------------------------------------
   // Class-based methods
   //---------------------------------------------------------------------------
   /**
    * This is a package-private method, allowing to check a class that
 has not
	 * been put into the class loader.  Note that the class is never
 instantiated,
    * so we have to test if it's an applet based on whether or not its
 superclass is
    * <code>java.applet.Applet</code>
    *
    * @param cl the class to check.
    * @return <code>true</code> if the class is an applet, <code>false</code> if not.
    */
   static boolean isApplet (Class cl) {
      if (cl == null)
         return  false;

      Class parent = cl.getSuperclass();
      Class child = _appletClass;
      if (parent == null)
         return  false;
      if (parent == child)
         return  true;

      return  false;
   }

   /**
    * Differs from <code>isApplet</code> in that it checks the class structure to see
    * if a <code>main (String [] argv)</code> method exists.
    *
    * @param classname the name of the class to check.
    * @return <code>true</code> if the class contains a <code>main (String [] argv)</code>
    * method.
    */
   public static boolean isApplication (String classname) {
      try {
         return  isApplication(Class.forName(classname));
      } catch (ClassNotFoundException f) {
         throw  new IllegalArgumentException("class not found: " + classname);
      } catch (IllegalArgumentException e) {
         throw  new IllegalArgumentException("not a valid classname: " + classname);
      }
   }

   /**
    * Similar to <code>isApplet (Class)</code>, allows one to check if a class which hasn't
    * been put into the classloader.  (Note that this method, once put into the classloader,
    * works essentially the same).
    *
    * @param cl the class to check.
    * @return <code>true</code> if the class is an application, <code>false</code> if not.
    * @see #isApplication (String)
    */
   static boolean isApplication (Class cl) {
      if (cl == null)
         return  false;
      try {
         Method[] methodArray = cl.getMethods();
         if (Array.getLength(methodArray) == 0)
            return  false;

         for (int i = 0; i < Array.getLength(methodArray); i++)
            if (methodArray[i].getName().equals("main"))
               return  true;
      } catch (ThreadDeath td) {
         if (UNative.isDevelopment())
            td.printStackTrace();
         throw  td;
      } catch (Throwable t) {
         return  false;
      }

      return  false;
   }
}

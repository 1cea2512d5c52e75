package COM.ellelia.util.CF;

import COM.ellelia.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
* Access methods in this class in order to load and view a class. <br>
*
* <p> It is not possible to inherit from this class. <br>
*
*/
public final class AccessClassLoader extends ClassLoader {

  private String lastMissingClass;

  /**
  * @exception IllegalArgumentException
  */
  protected Class loadClass(final String name, boolean resolve)
    throws ClassNotFoundException {

      if (name == null)
        throw new IllegalArgumentException("null name");

      Class c;
      try {
        c = findSystemClass(name);
      } catch (ClassNotFoundException e) {
        lastMissingClass = name;
        throw e;
      }

      if (resolve) resolveClass(c);
      return c;
  }

  /**
  * Different from defineClass except that errors cause exceptions. <br>
  *
  * @return a <code>java.lang.Class</code>
  * @param data containing the raw class definition
  * @exception ClassFormatError
  */
  //remind: maybe declare more exceptions & correct exception names
  private Class defineClass(final byte[] data)
    throws ClassFormatError {

      if (data == null)
        throw new IllegalArgumentException("data is null");

      String sysClassName = null;

      lastMissingClass = null;
      try {
        return super.defineClass(sysClassName, data, 0, data.length);
      } catch (NoClassDefFoundError e) {
		  String message;
          if (lastMissingClass != null)
          	message = lastMissingClass;
          else
          	message = e.getMessage();
          throw new AccessClassLoaderException(message);
      } catch (Exception othr) {
          throw new ClassFormatError(othr.toString());
      }
  }

  /**
  * Get a class's definition. <br>
  *
  * @return a <code>java.lang.Class</code>
  * @param className the path of the class file
  * @exception AccessClassLoaderException
  */
  public static Class getClass(final String className)
    throws AccessClassLoaderException {

      if (className == null) {
          return null;
      }
      FileInputStream in = null;
      Class cls = null;
      try {
          File f = new File(className);
          in = new FileInputStream(f);
          byte[] data = new byte[(int)f.length()];
          in.read(data);
          cls = new AccessClassLoader().defineClass(data);
      } catch (IOException ioe) {
          throw new AccessClassLoaderException();
      } finally {
          Util.close(in);
      }

      return cls;
  }

}

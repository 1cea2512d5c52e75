/*
 * Adapts a ClassFileLoader to the GenericLoader interface by passing class-file and resource
 * lookups straight to the wrapped loader, so they share its caches and its search order.
 */
package COM.ellelia.util.CF;

import COM.ellelia.util.GenericLoader;
import COM.ellelia.util.Util;

import java.net.URL;

public class ClassFileGenericLoader implements GenericLoader {
  /**
   * The no-argument form builds its own loader with empty caches and no preferred search location.
   */
  public ClassFileGenericLoader ()            {this (new ClassFileLoader ());}
  public ClassFileGenericLoader (ClassFileLoader loader)
                                              {_loader = loader;}

  // From GenericLoader interface.

  @Override
  public ClassFile loadClassFile (String className)
                                              {return _loader.loadClassFile (className);}

  @Override
  public String findJavaFileFromClassName (String className)
                                              {Util.NYI (className); return null;}

  @Override
  public URL getResource (String resourcePath){return _loader.getResource (resourcePath);}

  private ClassFileLoader _loader;
} // ClassFileGenericLoader

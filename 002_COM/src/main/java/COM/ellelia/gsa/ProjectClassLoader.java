/*
 * Loads classes for a project from a table of class-file handles keyed by class name. A name with
 * a handle is loaded through the ExtendedClassLoader, after that loader is pointed at the handle's
 * classpath entry. Any other name goes straight to the loader's loadClass0. setLoader must be
 * called before any loading, because both loading paths use the loader field. Failed loads are
 * passed to Util.NYI and give null.
 */
package COM.ellelia.gsa;

import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.ClassFileHandle;
import COM.ellelia.util.CF.JspFileHandle;
import COM.ellelia.util.ExtendedClassLoader;
import COM.ellelia.util.Util;

import java.util.Enumeration;
import java.util.Hashtable;

class ProjectClassLoader extends ClassLoader
{
  /**
   * The class loading method.  We try to resolve the class from a project
   * handle first, and if we can't do that we delegate to the extended loader.
   */
  protected synchronized Class loadClass(String name, boolean resolve)
    throws ClassNotFoundException
  {
    // A class with a registered handle takes precedence; a name without one falls through to the
    // extended loader.
    Class result = loadFromHandle(name);

    if(result != null)
    {
      return result;
    }
    else
    {
      return loader.loadClass0(name, resolve);
    }
  }

  Class forName(String name)
  {
    try
    {
      // Any failure, including ClassNotFoundException, is passed to Util.NYI and turned into a
      // null result rather than thrown.
      return loadClass(name, false);
    }
    catch(Throwable x)
    {
      Util.NYI(x.toString());

      return null;
    }
  }

  void loadAllHandles()
  {
    // Loads every registered class eagerly. The returned classes are discarded, so this only has
    // an effect through the loader and the Util.NYI reports for failures.
    for(Enumeration keys = handles.keys();keys.hasMoreElements();)
    {
      loadFromHandle((String)keys.nextElement());
    }
  }

  void addHandle(ClassFileHandle handle)
  {
    // Keyed by class name, so a second handle for the same class replaces the first.
    handles.put(handle.getClassName(), handle);
  }

  void setLoader(ExtendedClassLoader loader)
  {
    this.loader = loader;
  }

  boolean containsHandle(String className)
  {
    return handles.get(className) != null;
  }

  Class loadFromHandle(String className)
  {
    ClassFileHandle handle = (ClassFileHandle)handles.get(className);

    if(handle == null)
    {
      return null;
    }
    else
    {
      Class result = null;
      String cp = null;

      // JSP handles supply their own classpath string; every other handle uses the path of its
      // classpath entry.
      if(handle instanceof JspFileHandle)
      {
        cp = ((JspFileHandle)handle).getCp();
      }
      else
      {
        cp = handle.getClasspathEntry().getPath();
      }

      // make the loader search the handle's classpath entry first
      loader.setFindFirstIn(cp);

      try
      {
        // Passing false means static initialisers are not run by this lookup.
        result = Class.forName(className, false, loader);
      }
      catch(Throwable x)
      {
        result = null;
      }

      // Resets the search hint so later lookups through the shared loader are not biased toward
      // this entry. Since every Throwable is caught above, this runs after a failed load too.
      loader.setFindFirstIn(null);

      if(result == null)
      {
        Util.NYI(className);
      }

      return result;
    }
  }

  ClassFile getClassFile(String className)
  {
    ClassFileHandle handle = (ClassFileHandle)handles.get(className);

    if(handle == null)
    {
      return null;
    }
    else
    {
      return handle.getClassFile();
    }
  }

  /**
   * Maps a class name to its ClassFileHandle.
   */
  private Hashtable handles = new Hashtable();
  private ExtendedClassLoader loader;
}

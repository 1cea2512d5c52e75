/*
 * Finds and parses class files and resources by name, looking first under an optional directory
 * and then through the system class loader. Class, resource and existence lookups each use their
 * own Hashtable keyed by name. Misses are cached too, through marker objects, so each name is
 * searched once per table until cacheReset replaces all three tables. Parse failures are printed
 * and treated as not found.
 */
package COM.ellelia.util.CF;

import COM.ellelia.util.ExtendedClassLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

// Reads class files, looking first in an optional location and then on the system class path.
public class ClassFileLoader {
  public ClassFileLoader ()                   {cacheReset ();}
  /**
   * Changing the location does not clear the caches, so names already looked up keep their earlier
   * results until cacheReset is called.
   */
  public void setFindFirstIn (String dirName) {findFirstIn = dirName;}
  // Clears caches, so that newly compiled classes can be read.
  public void cacheReset () {
    classCache = new Hashtable ();
    resourceCache = new Hashtable ();
    existsCache = new Hashtable ();
  }
  // Returns NULL if could not find class file in class path.
  public ClassFile loadClassFile (String className) {
    // Hashtable cannot hold null, so a miss is stored as NOT_FOUND and turned back into null on
    // return.
    ClassFile c = (ClassFile) classCache.get (className);
    if (c == null) {
      c = findClassFile (className);
      if (c == null) {
        c = NOT_FOUND;
      }
      classCache.put (className, c);
    }
    return c == NOT_FOUND ? null : c;
  } // loadClassFile
  private Hashtable classCache;

  /**
   * An empty ClassFile used only as an identity marker for cached misses.
   */
  private static final ClassFile NOT_FOUND = new ClassFile ();

  private ClassFile findClassFile (String className) {
    // For example, a.b.C becomes a/b/C.class, the path used for both searches.
    String classFileName = className.replace ('.', '/') + ".class";
    if (findFirstIn != null) {
      URL url = ExtendedClassLoader.findResourceIn (classFileName, findFirstIn);
      if (url != null) {
        return readClassFile (url);
      }
    }
    InputStream inputStream = ClassLoader.getSystemResourceAsStream (classFileName);
    if (inputStream != null) {
      return readClassFile (inputStream);
    }
    return null; // Not found.
  } // findClassFile

  private ClassFile readClassFile (InputStream inputStream) {
    ClassFile classFile;
    try {
      classFile = new ClassFile (inputStream);
    }
    catch (IOException e) {
      e.printStackTrace ();
      classFile = null;
    }
    return classFile;
  } // readClassFile

  private ClassFile readClassFile (URL url) {
    ClassFile classFile;
    try {
      classFile = new ClassFile (url);
    }
    catch (IOException e) {
      e.printStackTrace ();
      classFile = null;
    }
    return classFile;
  } // readClassFile

  public URL getResource (String resourcePathName) {
    // Same negative caching as loadClassFile, with NOT_FOUND_RESOURCE as the miss marker.
    Object urlOr = resourceCache.get (resourcePathName);
    if (urlOr == null) {
      urlOr = findResource (resourcePathName);
      if (urlOr == null) {
        urlOr = NOT_FOUND_RESOURCE;
      }
      resourceCache.put (resourcePathName, urlOr);
    }
    return urlOr == NOT_FOUND_RESOURCE ? null : (URL) urlOr;
  } // getResource
  private Hashtable resourceCache;

  private static final Object NOT_FOUND_RESOURCE = new Object ();

  private URL findResource (String resourcePathName) {
    URL url;
    if (findFirstIn != null) {
      url = ExtendedClassLoader.findResourceIn (resourcePathName, findFirstIn);
      if (url != null) {
        return url;
      }
    }
    url = ClassLoader.getSystemResource (resourcePathName);
    return url;
  } // findResource

  public boolean classFileExists (String className) {
    // Stores both outcomes directly as Boolean values, so no marker is needed; this table is
    // separate from classCache, so a class can be known to exist without being parsed.
    Boolean exists = (Boolean) existsCache.get (className);
    if (exists == null) {
      exists = checkClassFileExists (className);
      existsCache.put (className, exists);
    }
    return exists.booleanValue ();
  }
  private Hashtable existsCache;

  private Boolean checkClassFileExists (String className) {
    String classFileName = className.replace ('.', '/') + ".class";
    // Only checks that the file can be located; nothing is parsed here.
    if (findFirstIn != null && ExtendedClassLoader.findResourceIn (classFileName, findFirstIn) != null) {
      return Boolean.TRUE;
    }
    InputStream inputStream = ClassLoader.getSystemResourceAsStream (classFileName);
    if (inputStream != null) {
      return Boolean.TRUE;
    }
    return Boolean.FALSE;
  } // checkClassFileExists

  private String findFirstIn;
} // ClassFileLoader

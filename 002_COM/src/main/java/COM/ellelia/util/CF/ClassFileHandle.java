/*
 * Holds what is known about one class file and opens it on demand: getClassFile parses a new
 * ClassFile on each call, so isApplet and isApplication each parse it again. The fields are
 * package-private so that code in this package fills them in after construction.
 */
package COM.ellelia.util.CF;

import java.io.IOException;

/**
 * Refers to a class file, either inside a classpath entry or by its full path.
 */
public class ClassFileHandle {
  ClassFileHandle () {}
  // Common methods.
  public ClassFile getClassFile () {
    // A null entry means the handle was built from a full path; a read failure there is printed
    // and yields null.
    if (classpathEntry == null) {
      try {
        return new ClassFile (fullPath);
      }
      catch (IOException e) {
        e.printStackTrace ();
        return null;
      }
    }
    else {
      return new ClassFile (classpathEntry, _path);
    }
  }

  public boolean isApplet ()                  {return getClassFile ().isApplet ();}

  public boolean isApplication ()             {return getClassFile ().isApplication ();}

  public ClasspathEntry getClasspathEntry ()  {return classpathEntry;}

  public String getClassName ()               {return _className;}

  public long lastModified ()                 {return lastModifiedTime;}

  @Override
  public String toString () {
    // Prefers the entry with the relative path, then the full path, then the bare relative path.
    if (classpathEntry != null) {
      return classpathEntry.toString () + ":" + _path;
     }
    if (fullPath != null) {
      return fullPath;
    }
    return _path;
  } // toString

  // Implementation
  String label;
  String classFileName;
  ClasspathEntry classpathEntry;
  String _path;
  String fullPath;
  String _className;
  String superName;
  String mode;
  long lastModifiedTime;
} // ClassFileHandle

/*
 * Lets the user pick a class or Java source file through a native file dialog and turns the choice
 * into a path to a class file, and reads a class file to report its class name. The static _parent
 * is set by each constructor call and used by the static getClassName, so its error dialogs attach
 * to the frame of the most recently built browser.
 */
package COM.ellelia.util.CF;

import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.Util;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.IOException;

public final class ClassFileBrowser extends FileDialog {

  private static Frame _parent;

  public ClassFileBrowser(Frame parent, String startPath) {
    super(parent, "Select a class file you want to test");
    _parent = parent;
    setBackground(Color.lightGray);
    setDirectory(startPath);
    // On non-Unix systems the name field is pre-filled with a *.class pattern.
    if (!Util.archIsUnix()) {
      setFile("*.class");
    }
  }

  // Returns the class name of the class file at the given full path

  public static String getClassName(String className) throws
      AccessClassLoaderException {
    try {
      // A null name throws IllegalArgumentException, which is not caught below and reaches the
      // caller.
      if (className == null) {
        throw new IllegalArgumentException("class_file_name is null");
      }
      return new ClassFile(className).getClassName();
    }
    catch (IOException ioex) {
      new ErrorMsgDialog(_parent, "Not a valid class file: " + className);
    }
    catch (InvalidClassFileException ex) {
      new ErrorMsgDialog(_parent, ex.getMessage());
    }
    // Reached only after an error dialog has been shown, so null means the file could not be read
    // as a class file.
    return null;
  }

  public String getFilePath() {
    // show() displays the dialog; the directory and file are read only after it returns.
    show();

    String path = getDirectory();
    String name = getFile();
    // A null name is treated as a cancelled dialog and returns null with no error message.
    if (name != null) {
      String fullPath = path + name;
      boolean isClassFile = false;
      boolean isJavaFile = false;

      if (name.endsWith(".class")) {
        isClassFile = true;
      }
      else if (name.endsWith(".java")) {
        isJavaFile = true;
      }

      if (isClassFile) { // valid class file
        return fullPath;
      }

      if (isJavaFile) { // valid java file
        // Drops the five characters of ".java" and appends ".class", so /src/Foo.java becomes
        // /src/Foo.class.
        return fullPath.substring(0, fullPath.length() - 5) + ".class";
      }

      new ErrorMsgDialog(_parent, "Not a class file: " + fullPath);
    }
    return null;
  }
}

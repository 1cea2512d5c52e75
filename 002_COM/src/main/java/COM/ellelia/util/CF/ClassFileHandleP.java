/*
 * Shows one class as a leaf in a package tree, keeping only the class's handle and an icon chosen
 * from its accessibility, and reloading the class file through the handle whenever asked.
 */
package COM.ellelia.util.CF;

import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObjectPackageLeafMember;
import COM.ellelia.util.tree.TreeUtil;

import javax.swing.Icon;

/**
 * ClassFile-type tree items.
 */
public class ClassFileHandleP extends TreeObjectPackageLeafMember {
  public ClassFileHandleP (ClassFile classFile) {
    handle = classFile.getHandle ();
    icon = TreeUtil.getClassIcon (classFile.accessibility ());
  }

  // Visible from packages.

  public ClassFile getClassFile ()            {return handle.getClassFile ();}

  // From TreeObject
  @Override
  public String toString ()                   {return Util.plainClassName (handle.getClassName ());}

  @Override
  protected Icon getIcon ()                   {return icon;}

  /**
   * Gives the full class name, while toString shows the name as shortened by Util.plainClassName.
   */
  @Override
  public String packageName ()                {return handle.getClassName ();}

  // IMPLEMENTATION

  private ClassFileHandle handle;

  // From TreeObject.
  private transient Icon icon;
} // ClassFileHandleP

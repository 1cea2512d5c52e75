/*
 * Presents a parsed ClassFile as a branch of a display tree. The private constructor builds eight
 * child nodes once: path, modification date, access flags, superclass, constant pool, fields,
 * methods and attributes. getChildAt hands them out in that fixed order. toString makes the class
 * name the branch label. main parses the file named by its first argument and shows the tree in a
 * GTree.
 */
package COM.ellelia.util.CF;

import COM.ellelia.util.tree.GTree;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectBranch;
import COM.ellelia.util.tree.TreeObjectString;

import java.util.Date;

final class ClassFileGT
    extends TreeObjectBranch {
  private ClassFileGT(ClassFile cf) {
    file = cf;
    _path = new TreeObjectString("Path: " + file.getFullPath());
    superNode = new TreeObjectString("Super: " + file.getSuperName());
    accessNode = new TreeObjectString(buildAccessString());
    lastModifiedNode = new TreeObjectString(new Date(file.lastModified()).toString());
    poolNode = new ConstantPoolGT(file.getPool());
    fieldsNode = new FMInfoArrayGT(file.getFields(), "Fields");
    methodsNode = new FMInfoArrayGT(file.getMethods(), "Methods");
    attributesNode = new AttributeInfoArrayGT(file.getAttributes());
  }

  public int getChildCount() {
    // Must match the number of cases in getChildAt.
    return 8;
  }

  public TreeObject getChildAt(int i) {
    switch (i) {
      case 0:
        return _path;
      case 1:
        return lastModifiedNode;
      case 2:
        return accessNode;
      case 3:
        return superNode;
      case 4:
        return poolNode;
      case 5:
        return fieldsNode;
      case 6:
        return methodsNode;
      case 7:
        return attributesNode;
      default:
        // Any index outside 0 to 7 returns null.
        return null;
    }
  }

  public String toString() {
    return file.getClassName();
  }

  private String buildAccessString() {
    // Flags are appended in a fixed order, each followed by a space except abstract. A public
    // final class gives "[public final ]", and an abstract interface gives "[interface abstract]".
    String ret = "[";
    if (file.isPublic()) {
      ret += "public ";
    }
    if (file.isFinal()) {
      ret += "final ";
    }
    if (file.isInterface()) {
      ret += "interface ";
    }
    if (file.isAbstract()) {
      ret += "abstract";
    }
    ret += "]";
    return ret;
  }

  /**
   * Declaration order differs from display order; getChildAt alone decides where each node
   * appears.
   */
  private TreeObject _path;
  private TreeObject lastModifiedNode;
  private TreeObject accessNode;
  private TreeObject superNode;
  private TreeObject poolNode;
  private TreeObject fieldsNode;
  private TreeObject methodsNode;
  private TreeObject attributesNode;
  private ClassFile file;

	// testing
  public static void main(String[] args) throws Exception {
    ClassFile cf = new ClassFile(args[0]);
    ClassFileGT classFileGT = new ClassFileGT(cf);
    new GTree(classFileGT).display();
  }
}

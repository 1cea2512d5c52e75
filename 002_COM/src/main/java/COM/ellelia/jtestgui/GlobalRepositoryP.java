/*
 * Builds the global inputs repository, preloaded with named constant expressions for the primitive
 * types and Object, such as ZERO, MAX_VALUE and MIN_VALUE. Each constant becomes a child entry
 * holding its type, name and source expression, with this repository as its owner. The popup menu
 * adds a factory-defaults item whose action is a separate listener class. resetConstants removes
 * every child before re-adding the built-in set, so entries added later are dropped.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;

import java.io.Serializable;

import javax.swing.JPopupMenu;

class GlobalRepositoryP extends RepositoryP implements Serializable
{
  public static final long serialVersionUID = -937123632351411234L;

  GlobalRepositoryP()
  {
    super(null,"G");
    addConstants();
  }

  String getTypeName()
  {
    return JtestGUIRB.getString("GlobalRepositoryP.Global");
  }

  /**
   * Entries are added in this order; char has no ZERO entry, and only int has ONE, MINUS_ONE and
   * TEN.
   */
  private void addConstants()
  {
    addConstant("boolean", "TRUE", "true");
    addConstant("boolean", "FALSE", "false");
    addConstant("byte", "ZERO", "(byte) 0");
    addConstant("byte", "MAX_VALUE", "Byte.MAX_VALUE");
    addConstant("byte", "MIN_VALUE", "Byte.MIN_VALUE");
    addConstant("short", "ZERO", "(short) 0");
    addConstant("short", "MAX_VALUE", "Short.MAX_VALUE");
    addConstant("short", "MIN_VALUE", "Short.MIN_VALUE");
    addConstant("char", "MAX_VALUE", "Character.MAX_VALUE");
    addConstant("char", "MIN_VALUE", "Character.MIN_VALUE");
    addConstant("double", "ZERO", "0d");
    addConstant("double", "MAX_VALUE", "Double.MAX_VALUE");
    addConstant("double", "MIN_VALUE", "Double.MIN_VALUE");
    addConstant("float", "ZERO", "0f");
    addConstant("float", "MAX_VALUE", "Float.MAX_VALUE");
    addConstant("float", "MIN_VALUE", "Float.MIN_VALUE");
    addConstant("long", "ZERO", "0L");
    addConstant("long", "MAX_VALUE", "Long.MAX_VALUE");
    addConstant("long", "MIN_VALUE", "Long.MIN_VALUE");
    addConstant("int", "ZERO", "0");
    addConstant("int", "MAX_VALUE", "Integer.MAX_VALUE");
    addConstant("int", "MIN_VALUE", "Integer.MIN_VALUE");
    addConstant("int", "ONE", "1");
    addConstant("int", "MINUS_ONE", "-1");
    addConstant("int", "TEN", "10");
    addConstant("Object", "NULL", "null");
  }

  private void addConstant(String type, String name, String expr)
  {
    addChild(new RepositoryEntryConstantP(null, type, name, expr, this));
  }

  final void resetConstants()
  {
    // Clearing first keeps a reset from duplicating the built-in constants.
    deleteAllChilds();
    addConstants();
  }

  public String toString()
  {
    return JtestGUIRB.getString("GlobalRepositoryP.Inputs_Repository_deprecated");
  }

  protected String[] getHelp() { return getHelp("GlobalInputRepository"); }

  public JPopupMenu getPopupMenu()
  {
    // The inherited menu is extended with a separator and a factory-defaults item.
    JPopupMenu popupMenu = super.getPopupMenu();
    popupMenu.addSeparator();
    popupMenu.add(new GMenuItem(JtestGUIRB.getString("GlobalRepositoryP.SetFactoryDefaults"), getParentFrame(), new GlobalRepositoryP$1(this)));
    return popupMenu;
  }

  public String getSourceClassID() { return "GR"; }
}

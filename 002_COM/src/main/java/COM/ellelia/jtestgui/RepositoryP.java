/*
 * Keeps an ordered list of repository entries as a tree branch and offers popup items to add
 * constant or method entries. It also builds an "add from repository" submenu for each requested
 * type, cached by type string, and joins the entries' generated method code. Any change to the
 * entries marks the branch as needing compilation. That drops the menu cache and also flags the
 * enclosing class's method inputs for recompilation, so menus are rebuilt from the current
 * entries. An InputMI action reads the selected object from the tree passed to setTree, so that
 * call has to happen before any menu item is used.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.Signature;
import COM.ellelia.util.ContextHelp;
import COM.ellelia.util.GMenu;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.MsgDialog;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.GTree;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectLeafWithUI;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/**
 * Holds the entries in _entries in tree child order. Subclasses supply the type name shown in menu
 * labels and the source class ID used for compilation.
 */
abstract class RepositoryP extends ParmsBranchN implements Serializable, Compilable
{
  public static final long serialVersionUID = 4982653752954839475L;
  //---------------------------------------------------------------------------
  RepositoryP (ParmsN parent, String type)
  {
    super (parent);
    // The type string given here is handed to every constant or method entry created through the
    // popup items.
    _type = type;
    _entries = new Vector ();
  }
  //---------------------------------------------------------------------------
  abstract String getTypeName ();
  //---------------------------------------------------------------------------
  private static void verbose (String s)
  {
    Util.verbose ("Repository", s);
  }
  //---------------------------------------------------------------------------
  void clearMenuCache ()
  {
    menuCache = null;
  }
  //---------------------------------------------------------------------------
  JMenu getMenu (String type, ParmsN parent)
  {
    // menuCache is transient, so it is null after deserialization as well as after clearMenuCache;
    // it is created again on first use.
    if (menuCache == null)
      menuCache = new Hashtable ();
    JMenu menu = (JMenu) menuCache.get (type);
    if (menu == null)
    {
      // If building the menu throws, the error is printed, null is returned and nothing is cached,
      // so the next call for the same type tries again.
      try
      {
        menu = createMenu (type, parent);
        menuCache.put (type, menu);
      }
      catch (Throwable t)
      {
        System.out.println ("Error: " + t.toString ());
      }
    }
    return menu;
  }
  //---------------------------------------------------------------------------
  private JMenu createMenu (String type, ParmsN parent)
  {
    return new AddFromMI (this, type, parent);
  }
  //---------------------------------------------------------------------------
  void setTree (GTree tree)
  {
    this.tree = tree;
  }
  //---------------------------------------------------------------------------
  protected void insertChild0 (TreeObject child, int i)
  {
    // Each insert or delete counts as a change to the generated code, so the compilation flag and
    // the menu cache are reset through setNeedsCompilation.
    _entries.insertElementAt (child, i);
    setNeedsCompilation (true);
  }
  //---------------------------------------------------------------------------
  protected void deleteChild0 (int i)
  {
    _entries.removeElementAt (i);
    setNeedsCompilation (true);
  }
  //---------------------------------------------------------------------------
  public int getChildCount ()
  {
    return _entries.size ();
  }
  //---------------------------------------------------------------------------
  public TreeObject getChildAt (int i)
  {
    return (TreeObject) _entries.elementAt (i);
  }
  //---------------------------------------------------------------------------
  protected boolean showMultiplicity ()
  {
    return true;
  }
  //---------------------------------------------------------------------------
  public JPopupMenu getPopupMenu ()
  {
    JPopupMenu p = super.getPopupMenu ();
    p.add (new AddConstantMI (this));
    p.add (new AddMethodMI (this));
    p.addSeparator ();
    p.add (new WhyDeprecatedMI (this));
    return p;
  }
  //----------------------------------------------------------------------------
  public boolean isSet ()
  {
    // The repository counts as set once it holds at least one entry.
    return _entries.size () > 0;
  }
  //---------------------------------------------------------------------------
  public String getMethodCode ()
  {
    // Entry code is joined in child order, each piece preceded by a newline, and entries returning
    // null are skipped. For example, two entries yielding "a" and "b" give "\na\nb". When no entry
    // yields code, the result is null rather than an empty string.
    String code = "";
    for (int i = 0; i < getChildCount (); i++)
    {
      RepositoryEntryP p = (RepositoryEntryP) getChildAt (i);
      String methodCode = p.getMethodCode (p.getOwnerType ());
      if (methodCode != null)
        code += "\n" + methodCode;
    }
    return code.length () == 0 ? null : code;
  }
  //---------------------------------------------------------------------------
  static String buildCode (Hashtable table)
  {
    // Returns null for a null or empty table. Otherwise it returns a header followed by each
    // entry's code and a newline. The order follows the Hashtable enumeration, not the order in
    // which entries were added.
    if (table == null)
      return null;
    Enumeration el = table.elements ();
    if (! el.hasMoreElements ())
      return null;
    String code = "    //////////  Repository\n\n";
    while (el.hasMoreElements ())
    {
      RepositoryEntryP p = (RepositoryEntryP) el.nextElement ();
      code += p.getMethodCode (p.getOwnerType ()) + "\n";
    }
    return code;
  }
  //---------------------------------------------------------------------------
  // Compilable
  public String compile (boolean compile)
  {
    // The cached menus are discarded before compiling so that they are built again from the
    // compiled state.
    clearMenuCache ();
    return getCompilator ().compile (compile);
  }
  //---------------------------------------------------------------------------
  // Compilable
  public void setNeedsCompilation (boolean needsCompilation)
  {
    clearMenuCache ();
    getCompilator ().setNeedsCompilation (needsCompilation);
    // Only a change toward "needs compilation" is passed upward. It marks the class's user-defined
    // method inputs as well, because their generated code can refer to repository entries.
    if (needsCompilation)
    {
      ParmsN p = getClassParmsN ();
      if (p != null)
        p.getUserDefinedP ().getMethodInputsP ().setNeedsCompilation (true);
    }
  }
  //----------------------------------------------------------------------------
  // Compilable
  public boolean getNeedsCompilation ()
  {
    return getCompilator ().getNeedsCompilation ();
  }
  //----------------------------------------------------------------------------
  private Compilator getCompilator ()
  {
    // The compilator is transient and created lazily, so it exists again after deserialization
    // without being stored.
    if (_compilator == null)
      _compilator = new Compilator (this);
    return _compilator;
  }
  //----------------------------------------------------------------------------
  public abstract String getSourceClassID ();
  //----------------------------------------------------------------------------
  static void logVerbose (String s)
  {
    verbose (s);
  }
  //----------------------------------------------------------------------------
  static String getType (RepositoryP p)
  {
    // Static accessor that lets the static nested menu items read the private _type of their
    // repository.
    return p._type;
  }
  //----------------------------------------------------------------------------
  
  private static class AddFromMI extends GMenu
  {
    //-------------------------------------------------------------------------
    AddFromMI (RepositoryP p, String returnType, ParmsN owner)
    {
      // Filters the entries by compatibility with returnType. For a primitive type, only entries
      // whose return type equals its Java type name are kept. For other types, entries with a null
      // input type are skipped, and entries whose input type is the string "null" are always kept.
      // Any other entry needs the target class to load, and the entry's return type, resolved
      // through the owner's imports, must be assignable to that class. Only entries with a
      // non-null input label become menu items.
      super (JtestGUIRB.getString ("RepositoryP.Add_From") + " " + p.getTypeName () + " " + JtestGUIRB.getString ("RepositoryP.Repository"));
      parent = p;
      ImportsP imports = owner.getImportsP ();
      boolean primitive = Signature.isPrimitive (returnType);
      String primitiveType = null;
      Class c = null;
      if (primitive)
        primitiveType = Signature.javaType (returnType);
      else
        c = Signature.toClass (returnType, owner.getClassLoader ());
      int childCount = p.getChildCount ();
      for (int i = 0; i < childCount; i++)
      {
        RepositoryEntryP childP = (RepositoryEntryP) p.getChildAt (i);
        String childReturnType = childP.getReturnType ();
        if (primitive)
        {
          if (! primitiveType.equals (childReturnType))
            continue;
        }
        else
        {
          String childInputType = childP.getInputType ();
          if (childInputType == null)
            continue;
          if (! childInputType.equals ("null"))
          {
            if (c == null)
              continue;
            Class childClass = imports.getClass (childReturnType);
            if (childClass == null || ! c.isAssignableFrom (childClass))
              continue;
          }
        }
        String label = childP.getInputLabel ();
        if (label != null)
          add (new InputMI (p, label, childP, owner));
      }
      // When the target type is not primitive and its class could not be loaded, every entry that
      // has an input label is offered.
      for (int i = 0; i < childCount; i++)
      {
        RepositoryEntryP childP = (RepositoryEntryP) p.getChildAt (i);
        if (! primitive && c == null)
        {
          // just add all rest repository entries
          String label = childP.getInputLabel ();
          if (label != null)
            add (new InputMI (p, label, childP, owner));
        }
      }
    }
    //-------------------------------------------------------------------------
    protected String[] getHelp ()
    {
      return ContextHelp.getHelp ("AddFromRepositoryMI");
    }
    //-------------------------------------------------------------------------
    private final RepositoryP parent;
    //-------------------------------------------------------------------------
  }
  
  /**
   * Menu item for one repository entry. It passes the entry to the tree object on which the popup
   * was opened.
   */
  private static class InputMI extends GMenuItem
  {
    InputMI (RepositoryP p, String label, RepositoryEntryP childP, ParmsN owner)
    {
      super (label, p.getTreeObjectParentFrame ());
      parent = p;
      _entry = childP;
      this.owner = owner;
    }

    protected void action ()
    {
      // The target is the object whose popup menu is showing in the tree set through setTree, not
      // this repository.
      TreeObject object = parent.tree.getSelectedPopupMenuObject ();
      logVerbose ("InputMI.actionPerformed: object = " + object);
      if (object == null)
        return;
      // Only objects that implement RepositorySelectEntryAction receive the entry. The owner is
      // marked dirty whenever it is non-null, even if the object did not take the entry.
      if (object instanceof RepositorySelectEntryAction)
        ((RepositorySelectEntryAction) object).repositorySelectEntryAction (_entry, parent);
      if (owner != null)
        owner.setDirty (true);
    }
    
    protected String[] getHelp ()
    {
      return getHelp ("RepositoryInputMI");
    }
    
    private RepositoryEntryP _entry;
    private final RepositoryP parent;
    private ParmsN owner;
    //-------------------------------------------------------------------------
  }
  
  // context aware popup menu item
  private static class AddConstantMI extends GMenuItem
  {
    AddConstantMI (RepositoryP p)
    {
      super (JtestGUIRB.getString ("RepositoryP.Add_Constant"), p.getTreeObjectParentFrame ());
      parent = p;
    }
    //-------------------------------------------------------------------------
    protected void action ()
    {
      // The new constant entry gets the repository's type and this repository as its parent. It is
      // added to the tree, which triggers setNeedsCompilation, and then its editor opens at once.
      TreeObjectLeafWithUI newObject = new RepositoryEntryConstantP (parent.getClassParmsN (), getType (parent), parent);
      parent.addChild (newObject);
      newObject.edit ();
    }
    //-------------------------------------------------------------------------
    protected String[] getHelp ()
    {
      return getHelp ("RepAddConstantMI");
    }
    
    private final RepositoryP parent;
    //-------------------------------------------------------------------------
  }
  
  // context aware popup menu item
  private static class AddMethodMI extends GMenuItem
  {
    AddMethodMI (RepositoryP p)
    {
      super (JtestGUIRB.getString ("RepositoryP.Add_Method"), p.getTreeObjectParentFrame ());
      parent = p;
    }
    //-------------------------------------------------------------------------
    protected void action ()
    {
      // Same sequence as adding a constant, but with a method entry.
      TreeObjectLeafWithUI newObject = new RepositoryEntryMethodP (parent.getClassParmsN (), getType (parent), parent);
      parent.addChild (newObject);
      newObject.edit ();
    }
    //-------------------------------------------------------------------------
    protected String[] getHelp ()
    {
      return getHelp ("RepAddMethodMI");
    }
    
    private final RepositoryP parent;
    //-------------------------------------------------------------------------
  }
  
  private static class WhyDeprecatedMI extends GMenuItem
  {
    WhyDeprecatedMI (RepositoryP p)
    {
      super (JtestGUIRB.getString ("Repository.Why_Deprecated"), p.getTreeObjectParentFrame ());
      parent = p;
    }
    //-------------------------------------------------------------------------
    protected void action ()
    {
      // Only shows an informational dialog built from three resource strings; the repository
      // itself is not changed.
      new MsgDialog (getParentFrame (),
                     JtestGUIRB.getString ("RepositoryP.There_is_now_a_simpler_and_more_convenient_way_to_define") + "\n" +
                     JtestGUIRB.getString ("RepositoryP.inputs_for_the_methods_see") +":\n" +
                     JtestGUIRB.getString ("RepositoryP.installation_dir_examples_dynamic_blackbox_inputs_README"));
    }
    //-------------------------------------------------------------------------
    private final RepositoryP parent;
    //-------------------------------------------------------------------------
  }
  
  private String _type;
  private Vector _entries;
  /**
   * transient fields are not serialized; each is rebuilt lazily or set again through setTree.
   */
  private transient Hashtable menuCache;

  private transient GTree tree;
  private transient Compilator _compilator;
  //----------------------------------------------------------------------------
}

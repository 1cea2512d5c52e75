/*
 * Base class for the nodes of a Swing JTree. Each node holds transient links to its parent, its
 * GTreeModel and its GDefaultMutableTreeNode: attachTo sets them, and createTreeModel builds a new
 * model with this node as the root. A per-node error flag selects icons from class-keyed static
 * caches and is passed up to the parent after every change. A check runs from checkMe through
 * checkMe0 and checkMeAction to checkMeAction0, and the prefix of the message it returns decides
 * the flag; StopCheckingException unwinds back to checkMe. The class also prints subtrees as
 * indented text or HTML, builds context menus, runs an incremental find dialog, and places message
 * dialogs next to the node's row on screen.
 */
package COM.ellelia.util.tree;

import COM.ellelia.util.ComponentForHelpIF;
import COM.ellelia.util.ContextHelp;
import COM.ellelia.util.DelayedComponentHelpWindow;
import COM.ellelia.util.Editor;
import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.GPopupMenu;
import COM.ellelia.util.Highlightable;
import COM.ellelia.util.HtmlStrings;
import COM.ellelia.util.IsLineMode;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.MsgDialog;
import COM.ellelia.util.PSFindDialog;
import COM.ellelia.util.StringUtil;
import COM.ellelia.util.Util;
import COM.ellelia.util.UIO;
import COM.ellelia.util.UNative;
import COM.ellelia.util.Util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.PrintWriter;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

//-------------------------------------------------------------------------
public abstract class TreeObject implements Serializable, Highlightable {
//-------------------------------------------------------------------------

//-------------------------------------------------------------------------
// Public static							Public static
//-------------------------------------------------------------------------
public void unSelect()
  {
  // Clears the whole tree selection, not only this row, and does so only when this node's path is
  // one of the selected paths.
  JTree gTree = getGTree();
  if (gTree.isPathSelected(getTreePath())) gTree.clearSelection();
  }
/**
 * Serializes this node with UIO.writeObject. The parent, model, Swing node, highlight and
 * help-window fields are transient and are not written, so a node read back has to be attached
 * again before it can reach a tree.
 */
public String  writeToFile   (String path)  { return UIO.writeObject(path, this);      }
public String  writeToFile(File file) { return UIO.writeObject(file.getAbsolutePath(), this);      }
/**
 * Turns any value into a node. A node comes back unchanged, NodeData is rebuilt through make, and
 * anything else is wrapped as text from its toString. A null argument throws NullPointerException
 * at o.toString().
 */
public static TreeObject toTreeObject(Object o) {
	if (o instanceof TreeObject) {
		return (TreeObject)o;
	}
	if (o instanceof NodeData) {
		return TreeObject.make((NodeData)o);
	}
	return new TreeObjectString(o.toString());
}
/**
 * Reads the object with UIO.readObject and casts it, so a stored object that is not a TreeObject
 * throws ClassCastException here.
 */
public static TreeObject  readFromFile(String path)  { return (TreeObject)UIO.readObject(path);   }
public static TreeObject  readFromFile(File file) { return (TreeObject)UIO.readObject(file.getAbsolutePath());   }
/**
 * Subclasses that can describe themselves as NodeData override this. copy() depends on this
 * result, so the base version passes a message to Util.NYI and returns null.
 */
public NodeData  getNodeData  ()            { Util.NYI(getClass().getName() + ".getNodeData()"); return null; }
/**
 * Copies by a round trip through NodeData. The data names the concrete class, make builds a new
 * instance from it, and the copy starts without any parent or model.
 */
public TreeObject       copy  ()            { return TreeObject.make(getNodeData());              }
/**
 * Builds a node by reflection. The class named by data.getNodeClassName() must have a public
 * constructor that takes exactly one NodeData parameter.
 */
public static TreeObject make(NodeData data)
  {
  String nodeClassName = data.getNodeClassName();
  try {
    Class theClass = Class.forName(nodeClassName);
    // The NodeData Class object is loaded once and kept in the static nodeDataClass. The lookup
    // uses that exact parameter type, so a constructor declared with a NodeData subclass parameter
    // is not found.
    Constructor constructor = theClass.getConstructor(nodeDataClass != null ? nodeDataClass : (nodeDataClass = loadClass("COM.ellelia.util.tree.NodeData")));
    // The same data object is passed to the new instance.
    Object obj = constructor.newInstance(data);
    return (TreeObject)obj;
    }
  catch (Exception e)
    {
    // ClassNotFoundException
    // NoSuchMethodException
    // InstantiationException
    // IllegalArgumentException
    // InvocationTargetException
    Util.NYI("TreeObject.make: " + data.getClass().getName() + ": " +  e.toString());
    // Any reflective failure ends here, including a missing class, a missing constructor, a
    // constructor that throws, or a ClassCastException from the cast above. A message goes to
    // Util.NYI and the result is null.
    return null;
    }
  }

/**
 * The nested menu and help classes use these to reach the private showMessage and the no-argument
 * getLocationOnScreenAbove.
 */
static Point getLocationOnScreenAboveOf(TreeObject to) { return to.getLocationOnScreenAbove(); }
static void showMessageOf(TreeObject to, String message, String title, boolean beep) { to.showMessage(message, title, beep); }

//-------------------------------------------------------------------------
// Protected			Protected functions related to Component part
//-------------------------------------------------------------------------
public static final long serialVersionUID = -2202958446115147937L;
/**
 * Cached result of computeHasPopupMenu, valid only once popupMenuCheckDone is true. Both fields
 * are transient, so a deserialized node computes it again.
 */
private transient boolean popupMenuCached;
/**
 * Icon caches keyed by Class, one for each error flag: _iconsU for EF_UNSET, _iconsR for EF_RED,
 * _iconsG for EF_GREEN and _iconsO for EF_ORANGE. _icons serves any other flag value.
 */
private static Hashtable _icons  ;
private static Hashtable _iconsU ;
private static Hashtable _iconsR ;
private static Hashtable _iconsG ;
private static Hashtable _iconsO ;

/**
 * Marks a cached miss, because a Hashtable cannot hold null values; lookupIcon turns it back into
 * null by identity.
 */
private static Icon     _nullIcon;

static {
    // Creates the caches before any lookup can run.
    initIconCaches();
    _nullIcon   = new ImageIcon();
}

/**
 * True only while startEditing runs, so that getNodeString leaves out the multiplicity prefix
 * during that call.
 */
private boolean _inStartEditing;

/**
 * Null until attachTo or createTreeModel sets it, and getGTree returns null while it is null.
 */
transient GTreeModel  treeModel;

/**
 * Looks up the icon for the runtime class, walking up the superclasses until one is found.
 */
javax.swing.Icon getIconDefault()
{
		return getIconDefault(getClass());
}

//-------------------------------------------------------------------------
TreeObject()
//-------------------------------------------------------------------------
  {
  }

protected void dispose() { }

/**
 * Visits this node only and not its children, so a traversal has to do its own recursion.
 */
public void apply(TreeObjectVisitor v) {
	v.visit(this);
}

/**
 * Child access used by printing, leaf collection, removeFromTree and shouldPrintChilds; valid
 * indices run from 0 to getChildCount()-1.
 */
public abstract int     getChildCount ();
public abstract TreeObject getChildAt   (int index);

protected void delete() { }
/**
 * Deletion always goes through the parent's deleteChild.
 */
public void deleteMe() {
	removeFromTree();
}

/**
 * Finds this node among its parent's children by identity (==, not equals) and asks the parent to
 * delete that index. A node without a parent only passes a message to Util.NYI. If the parent does
 * not list this node, Util.assertFailed is called.
 */
public final void removeFromTree() {
    TreeObjectBranch parent = this.getParent();
    if (parent == null) {
    	Util.NYI("deleteMe: " + getClass().getName() + ": " + this.toString());
    	return;
    }
    int count = parent.getChildCount();
    
    for (int i=0; i< count; i++) {
	    if (parent.getChildAt(i) == this) {
	       parent.deleteChild(i);
	       return;
	   }
    }
    Util.assertFailed("deleteMe");
    
}

public TreeObject containsNode(TreeObject child) { return null; }

/**
 * Uses the Swing node's own leaf test, so treeNode must already be set by attaching.
 */
protected boolean isLeaf() { return treeNode.isLeafDefault(); }

protected boolean makeInsertedChildVisible() { return true; }


protected void fillingTree(){}

/**
 * Wiring order: first the parent link, then the model, then a new Swing node inserted under the
 * parent's Swing node at index. A root (parent null) gets no insertion, because createTreeModel
 * already built its Swing node. fillingTree runs last, when this node is already in place.
 */
void attachTo(GTreeModel model, TreeObjectBranch parent, int index) {
	setParent(parent);
	treeModel = model;
	if (parent != null) {
	try {
		// createTreeNode replaces treeNode, so every attach gives this node a new Swing node. An
		// exception from the insertion is swallowed, and only in development is it passed to
		// Util.NYI.
		treeModel.insertNodeInto(createTreeNode(), parent.getTreeNode(), index);
		} catch(Exception e) {if (Util.isDevelopment()) {Util.NYI();}}
	}
	fillingTree();
}

/**
 * The base menu holds a single Edit item when isEditable is true and is empty otherwise.
 * hasPopupMenu and handleClick both look at how many items it has.
 */
public JPopupMenu getPopupMenu() {
	JPopupMenu pu = new GPopupMenu();
	if (isEditable()) { pu.add(new GMenuItem(JtestGUIRB.getString("JtestCommon.Edit"), getParentFrame(), new TreeObjectClosure(this)));
	}
	return pu;
}

transient private boolean popupMenuCheckDone;
/**
 * The menu is built once and whether it had any items is cached for the life of this object, so
 * later changes to what getPopupMenu returns are not seen here.
 */
boolean hasPopupMenu() {
	if (!popupMenuCheckDone) {
		popupMenuCached = computeHasPopupMenu();
		popupMenuCheckDone = true;
		}
	return popupMenuCached;
	}
/**
 * A null menu counts the same as an empty one.
 */
private boolean computeHasPopupMenu() {
	Container p = getPopupMenu();
	if (p == null) return false;
	return p.getComponentCount() > 0;
}

protected void selected(TreeSelectionEvent e) { selected(); }
protected void selected() { }
/**
 * Adds this path to the current selection, unlike setHighlighted, which replaces the selection.
 */
public void selectMe() { getGTree().addSelectionPath(getTreePath()); }

protected void nodeExpanded() {}

protected void nodeCollapsed() {}

void nodeDeselected() {}

protected void singleClick() {}

// Triggers the first item of the popup menu.
void handleClick(MouseEvent e) {
	// A new menu is built on every click. Nothing happens when the menu is null or empty, and only
	// a JMenuItem in the first position is clicked.
	Container p = getPopupMenu();
	if (p == null || p.getComponentCount() == 0) return;
	Component c = p.getComponent(0);
	if (c == null) return;

	if (c instanceof JMenuItem) {
		JMenuItem mi  = (JMenuItem)c;
		mi.doClick();
	} else {
		Util.NYI();
	}
}

protected boolean valueForPathChanged(Object newValue) { return true; }
protected boolean isEditable() { return false; }

/**
 * Runs the nodeExpanded hook before the JTree expands the path. Returns without doing anything
 * when the node has no Swing node or no tree.
 */
public void expand()
  {
  if (treeNode == null) return;
  JTree tree = getGTree();
  if (tree == null) return;
  	nodeExpanded();
  tree.expandPath(getTreePath());
  }

/**
 * Unlike expand, this does not call the matching nodeCollapsed hook.
 */
public void collapse()
  {
  if (treeNode == null) return;
  JTree tree = getGTree();
  if (tree == null) return;
  tree.collapsePath(getTreePath());;
  }

private void scrollToVisible()
  {
  if (treeNode == null) return;
  JTree tree = getGTree();
  if (tree == null) return;
  tree.scrollPathToVisible(getTreePath());
  }

/**
 * Steps: make sure a tree exists and is displayed, expand the ancestors with JTree.makeVisible,
 * then scroll the row into view. The base ensureTreeIsBuild only reports a missing tree, so the
 * null check after it is still needed.
 */
void makeVisible()
  {
  ensureTreeIsBuild();
  GTree tree = getGTree();
  if (tree == null)
		{
		Util.NYI(getClass().getName());
		return;
		}
  tree.ensureIsDisplayed();
  TreePath tp = getTreePath();
  if (tp != null)
    {
    tree.makeVisible(tp);
    scrollToVisible();
    }
  }

/**
 * Built from the Swing node chain with the root first; null while the node has no Swing node.
 */
public TreePath getTreePath()
  {
  if (treeNode == null) return null;
  return new TreePath(treeNode.getPath());
  }

/**
 * Makes two passes over the parent chain. The first counts the nodes; the second fills the array
 * from the end, so index 0 holds the root. For C under B under root A, count is 3 and the result
 * is [A, B, C].
 */
public TreeObject[] getTreeObjectPath() {
	int count = 0;
	for (TreeObject n = this; n != null; n = n.getParent()) count++;
	TreeObject[] res = new TreeObject[count];
	int idx = count;
	for (TreeObject n = this; n != null; n = n.getParent()) { idx--; res[idx] = n; }
	return res;
	}

/**
 * Prepends each ancestor's toString with ' -> '. With withoutRoot, the loop stops before the node
 * that has no parent: for C under B under A it gives 'B -> C' instead of 'A -> B -> C', and null
 * when called on the root itself.
 */
public String getPathString(boolean withoutRoot)
   {
   String result = null;
   TreeObject treeObject = this;
   while (treeObject != null && !(withoutRoot && treeObject.getParent() == null))
      {
      String data = treeObject.toString();
      if (result == null)
         result = data;
      else 
         result = data + " -> " + result;
      treeObject = treeObject.getParent();
      }
   return result;
   }

/**
 * Compares against the default Toolkit screen size. Any negative coordinate, or one beyond the
 * reported width or height, counts as off screen.
 */
private boolean isOffScreen(Point location)
  {
  Dimension ss = Toolkit.getDefaultToolkit().getScreenSize();
  if (location.x > ss.width || location.x < 0 ||
      location.y > ss.height || location.y < 0) return true;
  return false;
  }

/**
 * Shifting right by one halves each size; a 1920x1080 screen gives (960, 540).
 */
private Point getScreenCenter()
  {
  Dimension ss = Toolkit.getDefaultToolkit().getScreenSize();
  return new Point(ss.width>>1, ss.height>>1);
  }

/**
 * Row bounds in tree coordinates from JTree.getPathBounds; null when the path is not shown.
 */
private Rectangle getBounds()
  {
  return getGTree().getPathBounds(getTreePath());
  }

/**
 * Adds the tree's screen origin to the row's top-left corner: a row at (20, 40) in a tree at (100,
 * 200) gives (120, 240). A result off the screen is replaced by the screen center.
 */
private Point getLocationOnScreen()
  {
  Rectangle r = getBounds();
  if (r == null) return null;
  Point location = r.getLocation();
  Point gTreeLocation = getGTree().getLocationOnScreen();
  Point p = new Point(gTreeLocation.x + location.x, gTreeLocation.y + location.y);
  if (isOffScreen(p)) return getScreenCenter();
  return p;
  }

/**
 * Moves down by the row height plus x extra pixels, so a window placed there starts below the row;
 * the help adapter passes 10 to leave a gap.
 */
private Point getLocationOnScreenBelow(int x)
  {
  Point location = getLocationOnScreen();
  if (location == null) return null;
  location.translate(0, getBounds().height + x);
  if (isOffScreen(location)) return getScreenCenter();
  return location;
  }

public Point getLocationOnScreenBelow()
  {
  return getLocationOnScreenBelow(0);
  }

/**
 * Moves up by the dialog height, so a dialog of that size ends at the row's top edge. A
 * Dimension(0, 0) leaves the row's own corner.
 */
Point getLocationOnScreenAbove(Dimension dialogSize)
    {
    Point location = getLocationOnScreen();
    if (location == null) return null;
    location.translate(0, 0 - dialogSize.height);
    if (isOffScreen(location)) return getScreenCenter();
    return location;
    }

private Point getLocationOnScreenAbove()
    {
    return getLocationOnScreenAbove(new Dimension(0, 0));
    }

/**
 * Collects the topmost nodes, this node included, whose class is exactly type. Subclasses of type
 * do not match, and a match's children are not searched. The array is created with type as its
 * element type, so callers can cast it to type[].
 */
public TreeObject[] getAllLeafsOfType(Class type) {
	Vector v = new Vector();
	collectLeafs(v, type, this);
	int n = v.size();
	TreeObject result[] = (TreeObject[])java.lang.reflect.Array.newInstance(type, n);
	for (int i=0; i < n; i++) result[i] = (TreeObject)v.elementAt(i);
	return result;
}

/**
 * Compares classes exactly, and the recursion stops at a match.
 */
private static void collectLeafs(Vector v, Class type, TreeObject tv) {
	if (tv.getClass() == type) {
		v.addElement(tv);
		return;
		}
	int childCount = tv.getChildCount(); 
	for (int i=0; i < childCount; i++) collectLeafs(v, type, tv.getChildAt(i));
}

// --------------------------------------------------------------------------
// Set key: icon pair.
// --------------------------------------------------------------------------
/**
 * @return an icon corresponding to this object.
 * @see #getIconDefault()
 * @see #getIconDefault(Class)
 */
protected Icon getIcon() { return null; }

/**
 * Get an icon corresponding to this object using the Java class
 * hierarchy. Methods that implement this Java hierarchy relative
 * icon search need to call this method.
 */
protected Icon getIconDefault(Class cls) {
	// Each flag has its own cache and file-name suffix, so a red node and a green node of the same
	// class can show different icons.
	switch (getErrorFlag()) {
		case EF_UNSET  : return lookupIcon(cls, _iconsU, "_U");
		case EF_GREEN  : return lookupIcon(cls, _iconsG, "_G");
		case EF_RED    : return lookupIcon(cls, _iconsR, "_R");
		case EF_ORANGE : return lookupIcon(cls, _iconsO, "_O");
	}
	// Any flag value outside the four cases, such as EF_SET, uses the cache without a suffix.
	return lookupIcon(cls, _icons, null);
}

/**
 * Look up and return an icon according to the Java hierarchy for the specified object.
 * The keys for the icon maps are Class objects.
 * Callers should use this method indirectly by a call to
 * {@link #getIconDefault()}.
 */
private static synchronized Icon lookupIcon(Class cls, Hashtable icons, String suffix) {
	// Synchronized because all nodes share the static caches.
	Icon res = (Icon)icons.get(cls);
	// A cached _nullIcon means an earlier search found nothing, so the class hierarchy is searched
	// at most once per class and cache, until initIconCaches replaces the tables.
	if (res != null) return res == _nullIcon? null : res;
	res = findIcon(cls, suffix);
	if (res == null) icons.put(cls, _nullIcon);
	else icons.put(cls, res);
	return res;
}

/**
 * Walks from cls up to Object. At each level it tries the flag-specific name (class name plus
 * suffix) before the plain name, and the first hit wins, so a subclass's plain icon beats a
 * superclass's suffixed one. Names go through Util.innermostClassName before Util.getIcon.
 */
private static Icon findIcon(Class cls, String suffix) {
	do {
		String name = cls.getName();
		Icon res;
		if (suffix != null) {
			res = Util.getIcon(Util.innermostClassName(name + suffix));
			if (res == null) res = Util.getIcon(Util.innermostClassName(name));
		} else {
			res = Util.getIcon(Util.innermostClassName(name));
		}
		if (res != null) return res;
		cls = cls.getSuperclass();
	} while(cls != null);

	return null;
}

/**
 * Drops every cached icon, including cached misses, so the next lookups search again.
 */
public static void currentLookAndFeelChanged() { initIconCaches(); }

/**
 * Assigns new tables rather than clearing the old ones.
 */
private static void initIconCaches() {
	_icons  = new Hashtable();
	_iconsU = new Hashtable();
	_iconsR = new Hashtable();
	_iconsG = new Hashtable();
	_iconsO = new Hashtable();
}


Component getAssociatedComponent() { return null; }
/**
 * Makes this node the root of a new model: it asserts there is no Swing node yet, builds one,
 * wraps it in a GTreeModel and attaches with no parent. Any later call returns the same model.
 */
GTreeModel  createTreeModel()
    {
    if (treeModel != null) return treeModel;
    Util.assert__2(getTreeNode() == null);
    treeModel = new GTreeModel(createTreeNode());
    attachTo(treeModel, null, 0);
    return treeModel;
    }
protected boolean hasTreeAssociated ()  { return treeModel != null; }

public GTree getGTree() {
    if (treeModel == null) return null; // Not inserted into tree yet
    return treeModel.getGTree();
	}
/**
 * Takes the frame the GTree reports if there is one. Otherwise it falls back to
 * Util.getParentFrame, which receives null when there is no GTree.
 */
public Frame getParentFrame () {    
    Frame parent = null;
    GTree gTree = getGTree();
    if (gTree != null) parent = gTree.getFrame();
    if(parent == null) parent = Util.getParentFrame(gTree);
    return parent;
	}
public Frame getTreeObjectParentFrame() {return getParentFrame();}

/**
 * Asks the GTree for its root rather than following the parent chain, and returns null while the
 * node is not in a tree.
 */
protected TreeObject getRootNode()
  {
  GTree gTree = getGTree();
  if (gTree == null) return null;
  return gTree.getRootNode();
  }

/**
 * The flag is set around startEditingAtPath so that any getNodeString call during it returns the
 * label without the multiplicity prefix. The node is marked dirty as soon as editing starts.
 */
public void startEditing()
  {
  _inStartEditing = true;
  getGTree().startEditingAtPath(getTreePath());
  setDirty();
  _inStartEditing = false;
  }

/**
 * Swing wrapper for this node; null until attached and replaced on each createTreeNode.
 */
transient private GDefaultMutableTreeNode treeNode;
private GDefaultMutableTreeNode  createTreeNode()
  {
  treeNode = new GDefaultMutableTreeNode(this);
  return treeNode;
  }
final GDefaultMutableTreeNode  getTreeNode        () { return treeNode; }

/**
 * Set by attachTo or setInvisibleChild. It is transient, so a deserialized node starts without a
 * parent.
 */
transient private TreeObject _parent;

/**
 * The parent is stored as a TreeObject but returned as a TreeObjectBranch.
 */
public TreeObjectBranch getParent      () { return (TreeObjectBranch)_parent; }
/**
 * Clearing the link lets a later attach to a different parent go ahead without the Util.NYI
 * report.
 */
public void unsetParent() { _parent = null; }

//-------------------------------------------------------------------------
private void setParent(TreeObject parent)
//-------------------------------------------------------------------------
  {
  // Previous parent should not exist.
  if (_parent != null && _parent != parent) {
		Util.NYI("_parent = " + _parent + " " + _parent.hashCode() + " " + parent.hashCode());
  	}
  // The new parent is stored even when a different one was set before; re-attaching to the same
  // parent stays silent.
  _parent = parent;
  }

/**
 * Gives child a parent link without inserting it into the Swing model, so it has a logical parent
 * but no row in the tree.
 */
protected void setInvisibleChild(TreeObject child) { child.setParent(this); }

/**
 * Reads the index from the Swing model, not from the parent's child list; -1 means the Swing node
 * has no parent node.
 */
public int getIndexInParent()
  {
  DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)treeNode.getParent();
  if (parentNode == null) return -1;
  return treeModel.getIndexOfChild(parentNode, treeNode);
  }

/**
 * Notifies the model so the JTree redraws this row's text and icon. Does nothing until the node is
 * attached.
 */
public void nodeChanged()
  {
  if (treeModel != null && treeNode != null) treeModel.nodeChanged(treeNode);
  }

//-------------------------------------------------------------------------
// Errors							Errors
//-------------------------------------------------------------------------
/*
 * EF_UNSET indicates that this tree node has not yet been defined.
 */
public static final int EF_UNSET  = 0;

/*
 * EF_GREEN indicates that this node has been defined correctly.
 */
public static final int EF_GREEN  = 1;

/*
 * EF_RED indicates that this node has been defined incorrectly 
 * (error and can (should) prevent processing).
 */
public static final int EF_RED    = 2;

/*
 * EF_ORANGE indicates a warning.
 */
public static final int EF_ORANGE = 3;

public static final int EF_SET    = 4;

/**
 * Not transient, like _errorMessage, so a restored node keeps its last check result.
 */
private int _errorFlag = EF_UNSET;

String _errorMessage;

transient private boolean highlighted;

public final void setErrorFlag(int flag) { setErrorFlag(flag, null); }

/**
 * The message is stored even when the flag does not change. With showRedFlagOnly, any flag other
 * than red becomes EF_UNSET, so EF_ORANGE shows the unset icon. The row is repainted only on a
 * real change, but the parent recalculates every time, so a branch's flag follows its children.
 */
public void setErrorFlag(int flag, String errorMessage) {
  _errorMessage = errorMessage;
  if (showRedFlagOnly() && flag != EF_RED) flag = EF_UNSET;
  if (flag != _errorFlag)   {
  	_errorFlag = flag;
  	nodeChanged();
  }
  recalculateParentErrorFlag();
}

public void recalculateParentErrorFlag() {
	TreeObjectBranch p = getParent();
	if (p != null) {
		p.recalculateErrorFlag();
	}
}

public int     getErrorFlag    () { return _errorFlag; }

void propagateErrorFlag(int flag) { }

String getErrorMessage () { return _errorMessage; }

public void    showErrorMessage() { showErrorMessage(getErrorMessage()); }

/**
 * In line mode it prints to stdout and does no GUI work. Otherwise it reveals the node, uses
 * Util.error when there is no frame, and shows the dialog below the row while the node is
 * highlighted. A node that was already highlighted stays highlighted afterwards.
 */
public void showErrorMessage(String errorMessage) {
	if (IsLineMode.get()) {
		System.out.println("ERROR in ("+ toString() + "): " + errorMessage);
		return;
	}
	makeVisible();
	Frame frame = getParentFrame();
	if (frame == null) {
		Util.error(errorMessage);
		return;
	}
	ErrorMsgDialog dlg = new ErrorMsgDialog(frame, errorMessage, false);
	boolean h = isHighlighted();
	if (!h) highlightComponent();
	dlg.showThisDialog(getLocationOnScreenBelow());
	if (!h) dehighlightComponent();
}

/**
 * In line mode nothing in the tree is touched, and Util.confirm gets a null frame and a null
 * location. Otherwise the node is revealed and highlighted during the question. The location is
 * computed only when a tree exists, because getLocationOnScreenBelow needs one.
 */
public boolean showConfirm(String message, int initialSelector, String title) {
	Frame parentFrame = null;
	boolean highlightFlag = !IsLineMode.get();
	boolean h = false;
	if (highlightFlag){
		makeVisible();
		parentFrame = getParentFrame();
		h = isHighlighted();
		if (!h) highlightComponent();
		}
	boolean result = Util.confirm(parentFrame, message, 0, title, (highlightFlag && getGTree() != null) ? getLocationOnScreenBelow() : null);
	if (highlightFlag && !h) dehighlightComponent();
	return result;
}

public void showMessage(String message) { showMessage(message, null, true); }

public void showMessage(String message, String title) { showMessage(message, title, true); }

/**
 * Same steps as showErrorMessage but with no frame check: MsgDialog receives getParentFrame() even
 * when that is null.
 */
private void showMessage(String message, String title, boolean beep) {
	if (IsLineMode.get()) {
		System.out.println("MESSAGE: " + message);
		return;
	}
    makeVisible();
    MsgDialog dlg = new MsgDialog(getParentFrame(), title, message, -1L, beep, false);
    boolean h = isHighlighted();
    if (!h) highlightComponent();
    dlg.showThisDialog(getLocationOnScreenBelow());
    if (!h) dehighlightComponent();
}

/**
 * The base version only reports the problem. In development it opens an error dialog on a new
 * Frame and calls Util.stackTrace; otherwise it writes to System.err. Either way the tree is still
 * missing afterwards.
 */
protected void  ensureTreeIsBuild() {
	if (getGTree() != null) return;
	String message = "Implement ensureTreeIsBuild() for " + getClass().getName();
	if (Util.isDevelopment()) {
		new ErrorMsgDialog(new java.awt.Frame(), message);
		Util.stackTrace();
	} else {
		System.err.println("Jtest: INTERNAL ERROR: " + message);
	}
}

//-------------------------------------------------------------------------
// Start:					       Methods related to number
//					       of children.
//-------------------------------------------------------------------------
void childInserted(int index) { }

/**
 * The count appears as a '[n]' or '[n-m]' label prefix in getNodeString, and shouldPrintChilds
 * uses it to hide the children of a branch whose count is zero.
 */
public abstract int getMultiplicity();
public int  getMultiplicity2() { return 0;  }
protected boolean showMultiplicity() { return false;  }
protected boolean showMultiplicity2() { return false; }
/**
 * Only the direct parent is asked to recalculate.
 */
public void recalculateParentMultiplicity() {
	TreeObjectBranch parent = getParent();
	if (parent != null) parent.recalculateMultiplicity();
}
// End:							  // Methods related to number
// 							     // of children.
// ------------------------------------------------------------------------

protected void nodeValueChanged() { }

/**
 * Runs the nodeValueChanged hook before setDirty(true); the base setDirty(boolean) does nothing.
 */
public void setDirty() {
	nodeValueChanged();
	setDirty(true);
}

protected void setDirty(boolean flag) {
}

protected Object getValueObject()
  {
  Util.NYI("define getValueObject for: " + getClass().getName());
  return null;
  }

protected String getNodeString() { return getNodeString(false); }
/**
 * Builds the row label: toString, wrapped in bold HTML only for tool tips when useBoldface is set,
 * then given a multiplicity prefix unless editing is starting. When both counts are shown, mul1=3
 * and mul2=5 give '[3-5]  name', and mul2=0 gives '[3]  name'.
 */
protected String getNodeString(boolean forToolTip) {
	String nodeString = toString();
	if (forToolTip && useBoldface()) nodeString = HtmlStrings.HtmlBold(toString(), forToolTip);
	if (showMultiplicity() && !_inStartEditing) {
		if (showMultiplicity2()) {
			int mul1 = getMultiplicity();
			int mul2 = getMultiplicity2();
			if (mul2 > 0) nodeString = "[" + mul1 + "-" + mul2 + "]  " + nodeString;
			else          nodeString = "[" + mul1 +        "]  " + nodeString;
		} else
			 nodeString = "[" + getMultiplicity() + "]  " + nodeString;
	}
	return nodeString;
}

protected boolean isEnabled() { return true; }

protected boolean useBoldface() {return false;}

public void highlightComponent() { setHighlighted(true); }

public void dehighlightComponent() { setHighlighted(false); }

/**
 * Turning it off only clears the flag and leaves the selection as it was. Turning it on reveals
 * the node (not in line mode) and replaces the tree selection with this row.
 */
public void setHighlighted(boolean enable) {
	highlighted = enable;
	if (enable && !IsLineMode.get()) makeVisible();
	if(enable && getTreePath() != null) getGTree().setSelectionPath(getTreePath());
}

final boolean isHighlighted() { return highlighted; }

protected void showContextHelp() { getGTree().showContextHelp(this); }

protected String[] getHelp(String fileName) {
    return ContextHelp.getHelp(fileName);
    }

/**
 * Help is found by class. A null result leaves the documentation entries out of the context menu
 * and means no help window is created.
 */
protected String[] getHelp() { return ContextHelp.getHelp(getClass()); }

transient private DelayedComponentHelpWindow componentHelpWindow;
/**
 * Created on first request and kept. When the class has no help, the field stays null and creation
 * is tried again on every call.
 */
DelayedComponentHelpWindow getComponentHelpWindow(GTree gTree) {
	if (componentHelpWindow == null) componentHelpWindow = createComponentHelpWindow(gTree);
	return componentHelpWindow;
	}

/**
 * Adapter that lets DelayedComponentHelpWindow place itself 10 pixels below this node's row or
 * above it. It has no Swing component, and its highlight methods do nothing.
 */
private class TreeObjectComponentForHelp implements ComponentForHelpIF {
	
	private TreeObject _treeObject;
		
	TreeObjectComponentForHelp(TreeObject treeObject) {
		_treeObject = treeObject;
		}
			
	public Component getComponent() { return null; }
	public Point desiredLocation() { return _treeObject.getLocationOnScreenBelow(10); }
	public Point desiredLocationAbove() { return getLocationOnScreenAboveOf(_treeObject); }
	public void highlightComponent() {}
	public void dehighlightComponent() {}
	}

private DelayedComponentHelpWindow createComponentHelpWindow(GTree gTree) {
	String helpFile[] = getHelp();
	if (helpFile == null) return null;
	return new DelayedComponentHelpWindow(new TreeObjectComponentForHelp(this), helpFile, null);
	}


//-------------------------------------------------------------------------
// Start: Methods related to printing.	Methods related to printing.
//-------------------------------------------------------------------------

public final void print(PrintWriter out, boolean forHtml)
  {
  // Entry point for a full indented dump starting at level 0.
  print(out, 0/*level*/, forHtml);
  }
/**
 * Prints only the children, at level 0, without this node's own header or braces.
 */
public void printChilds(PrintWriter out, boolean forHtml)
  {
  printChilds(out, 0, forHtml);
  }
/**
 * Children are printed at the given level, not one level deeper.
 */
protected void printChilds(PrintWriter out, int level, boolean forHtml)
  {
  int childCount = getChildCount();
  for (int i=0; i<childCount; i++) getChildAt(i).print(out, level, forHtml);
  }

protected boolean notVisibleForPrinting() { return false; }

protected static void printSpace(PrintWriter out, boolean forHtml)
  {
  if (forHtml) out.print("&nbsp;");
  else         out.print(" ");
  }
/**
 * One indent unit per level: two spaces in text, four non-breaking spaces in HTML. Level 2 in HTML
 * gives eight &nbsp;.
 */
protected static void printTab(PrintWriter out, int level, boolean forHtml)
  {
  String tab = forHtml ? "&nbsp;&nbsp;&nbsp;&nbsp;" : "  ";
  for (int i=0; i<level; i++) out.print(tab);
  }
/**
 * Prints indent and label with no line break. forHtml also serves as the tool-tip flag, so HTML
 * output gets the bold label. A disabled node gets ': disabled' and no brace; an enabled node with
 * printable children gets ' {' through HtmlStrings.StringToHtml.
 */
protected final void printTop_noNL(PrintWriter out, int level, boolean forHtml)
  {
  printTab(    out, level, forHtml);
  out.print(getNodeString(forHtml));
  if (!isEnabled()) out.print(": disabled");
  else if (shouldPrintChilds()) {
  	out.print(HtmlStrings.StringToHtml(" {", forHtml));
  }
  }
protected final void printTop(PrintWriter out, int level, boolean forHtml)
  {
  printTop_noNL(out, level, forHtml);
  HtmlStrings.printHtmlBr(out, forHtml);
  }

 /**
  * Uses the same shouldPrintChilds test as printTop_noNL, so the ' {' printed there gets its '}'
  * at the same indent.
  */
 protected final void printBottom(PrintWriter out, int level, boolean forHtml) {

	if (shouldPrintChilds()) {
		printTab(out, level, forHtml);
		out.print(HtmlStrings.StringToHtml("}", forHtml));
		HtmlStrings.printHtmlBr(out, forHtml);
   }
}

/**
 * Children are printed only when there are some, the node is enabled and, if multiplicity is
 * shown, it is above zero. For example, showMultiplicity with getMultiplicity() 0 prints the node
 * as one line with no braces.
 */
protected boolean shouldPrintChilds() {
	if (getChildCount() <= 0 || !isEnabled()) return false;
	return !showMultiplicity() || getMultiplicity() > 0;
}

public final void print(PrintWriter out, int level) {
	Util.NYI();
}

/**
 * Recursive dump: the header, then each non-null child one level deeper, then the closing brace. A
 * node hidden for printing is skipped together with its whole subtree.
 */
protected void print(PrintWriter out, int level, boolean forHtml) {
	if (notVisibleForPrinting()) return;
	printTop(out, level, forHtml);
	if (shouldPrintChilds()) {
		for (int i=0; i<getChildCount(); i++) {
		TreeObject node = getChildAt(i);
		if (node != null) node.print(out, level+1, forHtml);
		}
	}
	printBottom(out, level, forHtml);
}

// End:	 Methods related to printing. Methods related to printing.
//-------------------------------------------------------------------------

//-------------------------------------------------------------------------
// Popup menu			Popup menu
//-------------------------------------------------------------------------
JPopupMenu createContextMenu() {
	// Built new on every call. Find and Print are always there; the documentation items appear
	// only when help exists; expand and collapse only for branches; check and show-error items
	// under one shared separator; a debug item only in development.
	JPopupMenu popupMenu = new GPopupMenu();
	Frame parentFrame = getParentFrame();
	popupMenu.add(new FindMI(this, parentFrame));
	popupMenu.addSeparator();
	popupMenu.add(new PrintTreeMI(this, parentFrame));
	if (getHelp() != null) {
		popupMenu.addSeparator();
		popupMenu.add(new ViewDocumentationMI(this, parentFrame));
		popupMenu.add(new ViewDocumentationInEditorMI(this, parentFrame));
	}
	if (this instanceof TreeObjectBranch) {
		popupMenu.addSeparator();
		popupMenu.add(new ExpandChildsMI(this, parentFrame));
		popupMenu.add(new CollapseChildsMI(this, parentFrame));
	}
	// The error item appears only for a red flag that has a message.
	boolean showErrorMessage = (getErrorFlag() == TreeObject.EF_RED)  && (getErrorMessage() != null);
	if (isCheckable() || showErrorMessage) {
		popupMenu.addSeparator();
		if (isCheckable()) popupMenu.add(new TreeObjectCheckMI(this));
		if (showErrorMessage) popupMenu.add(new ShowErrorMessageMI(this, parentFrame));
	}
	if (Util.isDevelopment()) {
		popupMenu.addSeparator();
		popupMenu.add(new GMenuItem("Debug Action", parentFrame,  new TreeObjectClosure2(this)));
	}
	return popupMenu;
}

protected void debugAction() {
	System.out.println("Node class: " + getClass().getName());
}

public static class FindMI extends GMenuItem {

	private TreeObject treeObject;

	FindMI(TreeObject treeObject, Frame parentFrame) {
		super(JtestGUIRB.getString("JtestCommon.Find"), parentFrame);
		this.treeObject = treeObject;
	}

	/**
	 * Opens the find dialog from the node whose menu was used.
	 */
	protected void action() { treeObject.findAction(); }
}

private static class PrintTreeMI extends GMenuItem {

	private TreeObject treeObject;

	PrintTreeMI(TreeObject treeObject, Frame parentFrame) {
		super(JtestGUIRB.getString("JtestCommon.Print"), parentFrame);
		this.treeObject = treeObject;
	}

	/**
	 * Does nothing while the node is not in a tree.
	 */
	protected void action() {
		GTree tree = treeObject.getGTree();
		if (tree != null) tree.printThis(treeObject);
	}

	/**
	 * Looks up help under a fixed name instead of the class name.
	 */
	protected String[] getHelp() {
		return super.getHelp("TreeObjectPrintMI");
	}

}

private static class ViewDocumentationMI extends GMenuItem {

	private TreeObject treeObject;

	ViewDocumentationMI(TreeObject treeObject, Frame parentFrame) {
		super(JtestGUIRB.getString("TreeObject.ViewNodeDocumentation"), parentFrame);
		this.treeObject = treeObject;
	}

	/**
	 * Joins the help lines with Util.toString and shows them without a beep.
	 */
	protected void action() {
		String message = Util.toString(treeObject.getHelp());
		TreeObject.showMessageOf(treeObject, message, "Node Documentation: " + treeObject.toString(), false);
	}

}

private static class ViewDocumentationInEditorMI extends GMenuItem {

	private TreeObject treeObject;

	ViewDocumentationInEditorMI(TreeObject treeObject, Frame parentFrame) {
		super("View Node Documentation (in the Editor)", parentFrame);
		this.treeObject = treeObject;
	}

	/**
	 * Writes the help to a new unique file in the temp directory, first deleting the file made by
	 * the previous use of this item. The path is kept in a static field shared by all nodes.
	 */
	protected void action() {
		String message[] = treeObject.getHelp();
		String tmpPath = UIO.makeUniqueFilePath(UNative.tmpDir(), "nd", null);
		if (TreeObject.getLastTmpPathForVDIE() != null) UIO.delete(TreeObject.getLastTmpPathForVDIE());
		TreeObject.setLastTmpPathForVDIE(tmpPath);
		File file = new File(tmpPath);
		UIO.toFile(file, message, treeObject.toString());
		Editor.showEditor(treeObject.getParentFrame(), tmpPath);
	}
}

/**
 * Shared by all nodes; the setter returns the value it stored.
 */
private static String _lastTmpPathForVDIE;
static String setLastTmpPathForVDIE(String value) { return _lastTmpPathForVDIE = value; }
static String getLastTmpPathForVDIE()             {  return _lastTmpPathForVDIE;}

private static class CollapseChildsMI extends GMenuItem {

	private TreeObject treeObject;

	CollapseChildsMI(TreeObject treeObject, Frame parentFrame) {
		super(JtestGUIRB.getString("TreeObject.CollapseChildren"), parentFrame);
		this.treeObject = treeObject;
	}

	/**
	 * Non-branch nodes are ignored, though the menu only offers this item for branches.
	 */
	protected void action() {
		if (treeObject instanceof TreeObjectBranch) ((TreeObjectBranch)treeObject).collapseChilds();
	}

}

private static class ExpandChildsMI extends GMenuItem {

	private TreeObject treeObject;

	ExpandChildsMI(TreeObject treeObject, Frame parentFrame) {
		super(JtestGUIRB.getString("TreeObject.ExpandChildren"), parentFrame);
		this.treeObject = treeObject;
	}

	protected void action() {
		if (treeObject instanceof TreeObjectBranch) ((TreeObjectBranch)treeObject).expandChilds();
	}

}

//-------------------------------------------------------------------------
// Find functions				Find functions
//-------------------------------------------------------------------------
public TreeObject find(String value) { return find(value, true); }

/**
 * find(String) calls this with matchCase true, so the default search is case-sensitive.
 */
private TreeObject find(String value, boolean matchCase)  { return findNode(value, null, matchCase); }

/**
 * Matches value as a substring of toString. Given a searchedNodes table, a node already recorded
 * there is skipped, so repeated Find Next calls move on. When there is no usable match, a branch
 * hands the search to findChildNode starting at child index 0.
 */
TreeObject  findNode(String value, Hashtable searchedNodes, boolean matchCase) {
	if (StringUtil.isSubString(toString(), value, matchCase))
	     if (searchedNodes == null || searchedNodes.get(this) == null) return this;
	if (!(this instanceof TreeObjectBranch)) return null;
	return ((TreeObjectBranch)this).findChildNode(value, searchedNodes, matchCase, 0);
}

/**
 * The dialog shows itself from its constructor, so no reference to it is kept.
 */
public void findAction() { new FindClassDialog(this, getParentFrame(), false); }

/**
 * Incremental find. searchedNodes records every hit so far, so each Find Next returns a node not
 * returned before. When nothing is left, the table is reset and a finished message is shown.
 */
private static class FindClassDialog extends PSFindDialog {

	private Hashtable searchedNodes;
	private String    lastSearchValue;
	private TreeObject foundObject;
	private final TreeObject treeObject;

	FindClassDialog(TreeObject treeObject, Frame parentFrame, boolean undo) {
		super(parentFrame, undo);
		this.treeObject = treeObject;
		// Placed above the row using the dialog's size before it is shown, so it does not cover
		// the node.
		Point p = treeObject.getLocationOnScreenAbove(this.getSize());
		if (p != null) setLocation(p);
		searchedNodes = new Hashtable();
		showThis();
	}

	protected void doFindNext() {
		super.doFindNext();
		String value = getValue();
		if (value == null) return;
		// New search text starts over with an empty table.
		if (lastSearchValue != null && !lastSearchValue.equals(value)) {
			searchedNodes = new Hashtable();
		}
		lastSearchValue = value;
		TreeObjectBranch parentNode = treeObject.getParent();
		TreeObject foundObject;
		// When there is a parent with children, the parent searches starting at this node's index.
		// A root node, or one whose parent has no children, searches its own subtree.
		if (parentNode != null && parentNode.getChildCount() > 0)
		     foundObject = parentNode.findChildNode(value, searchedNodes, matchCase(), treeObject.getIndexInParent());
		else foundObject = treeObject.findNode(value, searchedNodes, matchCase());
		// The earlier hit is unhighlighted first, while the field still refers to it. Then the new
		// hit is recorded and highlighted, which selects it and scrolls it into view.
		if (foundObject != null) {
			highlightFound(false);
			this.foundObject = foundObject;
			searchedNodes.put(foundObject, foundObject);
			foundObject.setHighlighted(true);
		} else {
			// Reset so the next Find Next starts again from the beginning.
			searchedNodes = new Hashtable();
			java.awt.Frame parentFrame = treeObject.getParentFrame();
			new ErrorMsgDialog(parentFrame, JtestGUIRB.getString("TreeObject.Finished_searching_the_tree"));
			requestFocus();
		}
	}

	private void highlightFound(boolean enable) {
		if (foundObject == null) return;
		foundObject.setHighlighted(enable);
	}

	/**
	 * Closing clears the highlight of the last hit.
	 */
	public void closeThis() {
		super.closeThis();
		highlightFound(false);
	}
}

//-------------------------------------------------------------------------
// Tests							Tests
//-------------------------------------------------------------------------
protected boolean isCheckable() { return false; }

protected boolean showRedFlagOnly() { return false; }

/**
 * Subclass check: return null when the node is valid, or an error message whose prefix chooses the
 * flag.
 */
protected String checkMeAction0(boolean operationWasInvokedByUser) {
	return null;
	}

protected final String checkMeAction0() { return null; }

/*
 * An error message prefixed with 'W: ' sets an orange flag warning,
 * prefixed with 'N: ' sets a red flag without showing the message,
 * prefixed with 'NS: ' additionally stops the checking;
 * anything else sets a red flag.
 */
protected void setErrorMessageForCheckMe(String errorMessage) {
				setErrorMessageForCheckMe(errorMessage, true);
				}

/**
 * The prefix is removed before the message is stored, so 'W: too long' is stored as 'too long'
 * with EF_ORANGE. Only plain and 'W: ' messages are shown, and only when showMessage is true. 'N:
 * ' and 'NS: ' set EF_RED without a dialog. A null message throws NullPointerException at the
 * first startsWith.
 */
public void setErrorMessageForCheckMe(String errorMessage, boolean showMessage) {
				boolean isWarning = false;
				boolean noError = false;
				boolean stopChecking = false;
				if (errorMessage.startsWith("W: ")) {
				    errorMessage = errorMessage.substring(3, errorMessage.length());
				    isWarning = true;
				} else if (errorMessage.startsWith("N: ")) {
				    errorMessage = errorMessage.substring(3, errorMessage.length());
				    noError = true;
				} else if (errorMessage.startsWith("NS: ")) {
				    errorMessage = errorMessage.substring(4, errorMessage.length());
				    noError = true;
				    stopChecking = true;
				}
				if (isWarning) {
				    setErrorFlag(EF_ORANGE, errorMessage);
				} else {
				    setErrorFlag(EF_RED, errorMessage);
				}
				if (showMessage && !noError && getErrorMessage() != null) {
				    showErrorMessage();
				}
				if (isWarning) errorMessage = null;
				// Thrown outside checkMeAction's try block, so its catch does not swallow it and
				// it unwinds to checkMe(boolean).
				if (stopChecking) throw new StopCheckingException(this);
				}


/**
 * Any Throwable from checkMeAction0 is turned into its toString as a red-flag message, with a
 * stack trace in development. Returns true when the check found a problem.
 */
protected boolean checkMeAction(boolean operationWasInvokedByUser) {
	String errorMessage = null;
	try {
		errorMessage = checkMeAction0(operationWasInvokedByUser);
	} catch(Throwable e) {
		if (UNative.isDevelopment()) e.printStackTrace();
		errorMessage = e.toString();
	}
	if (errorMessage != null) setErrorMessageForCheckMe(errorMessage);
	else {
		// Success sets EF_GREEN only for a node that already has a flag, so a node never flagged
		// stays EF_UNSET.
		if (_errorFlag != EF_UNSET) setErrorFlag(TreeObject.EF_GREEN, null);
		}
	return errorMessage != null;
}

/**
 * Unchecked marker that ends a check run from inside setErrorMessageForCheckMe.
 */
private static class StopCheckingException extends RuntimeException {

	private final TreeObject treeObject;

	private StopCheckingException(TreeObject treeObject) {
		this.treeObject = treeObject;
	}
}

public final boolean checkMe() { return checkMe(false); }

/**
 * true means a problem was found, and an 'NS: ' stop also counts as true.
 */
public final boolean checkMe(boolean operationWasInvokedByUser) {
	try {
		return checkMe0(operationWasInvokedByUser);
	} catch(StopCheckingException cause) {
		return true;
	}
}

/**
 * A node that is not checkable reports no problem and runs no check.
 */
protected boolean checkMe0(boolean operationWasInvokedByUser) {
	if (!isCheckable()) return false;
	return checkMeAction(operationWasInvokedByUser);
}

private static class ShowErrorMessageMI extends GMenuItem {

	private TreeObject treeObject;

	ShowErrorMessageMI(TreeObject treeObject, Frame parentFrame) {
		super(JtestGUIRB.getString("TreeObject.ShowErrorMessage"), parentFrame);
		this.treeObject = treeObject;
	}

	protected void action() { treeObject.showErrorMessage(); }
}

/**
 * Filled by make on first use.
 */
static Class nodeDataClass;

/**
 * Wraps ClassNotFoundException in NoClassDefFoundError with the same message. That Error is not
 * caught by make's catch(Exception).
 */
static Class loadClass(String name) {
	try {
		return Class.forName(name);
		} 
	catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
		}
	}

}

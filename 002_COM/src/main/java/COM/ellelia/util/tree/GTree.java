/*
 * A Swing tree view whose nodes carry TreeObject user objects. The constructor builds the model
 * from the root node, and display opens the tree in its own frame; setDisplayed(true) then
 * installs the cell editor, listeners and context help, and setDisplayed(false) removes them when
 * the frame closes. Mouse, key, selection and expansion events are looked up to the TreeObject
 * under them and forwarded to it as calls such as singleClick, selected or nodeExpanded. A popup
 * trigger shows the node's popup menu, or its context menu while Control is held, and Ctrl+F opens
 * a find dialog that searches from the root. The ctrlDown and selectedPopupObject fields are
 * static, so every GTree instance shares them.
 */
package COM.ellelia.util.tree;

import COM.ellelia.util.ContextHelp;
import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.GC;
import COM.ellelia.util.JFrameWithIcon;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.PSCursor;
import COM.ellelia.util.PSFindDialog;
import COM.ellelia.util.SpecialCursorAttached;
import COM.ellelia.util.Util;
import COM.ellelia.util.Util;
import COM.ellelia.util.WindowClosingAction;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * GTree.java
 * <br>This class is the basis of how we display trees.
 * Extend (or instantiate) this class to display trees (of type TreeObject).
 */
public class GTree extends JTree implements KeyListener,
		MouseListener,
		TreeSelectionListener,
		TreeExpansionListener,
		SpecialCursorAttached
{
	/**
	 * The flag is set after the edit starts, so the Enter release that finishes the edit is
	 * consumed by keyReleased instead of running a menu action.
	 */
	public void startEditingAtPath(TreePath path)
	{
		super.startEditingAtPath(path);
		editing = true;
	}

	private void verbose(String msg)
	{
		Util.verbose("GTree", msg);
	}

	/**
	 * True from startEditingAtPath until the next key release; keyReleased clears it on any key.
	 */
	private boolean editing = false;

	////////////////////////////////////////////////////////////
	//  Display
	////////////////////////////////////////////////////////////

	private boolean displayed;

	/**
	 *  Display this tree, titled with the root node's name.
	 */
	public void display()
	{
		// Uses the root node's string form as the title, with no close action and no originator to
		// disable.
		display(getRootNode().toString());
	}

	/**
	 *  @param title is the title to show in the JFrameWithIcon
	 */
	public void display(String title)
	{
		display(title, null, null);
	}

	/**
	 *  @param title is the title to show in the JFrameWithIcon
	 *  @param wca The action to invoke on closeAction
	 */
	public void display(String title, WindowClosingAction wca)
	{
		display(title, wca, null);
	}

	/**
	 *  @param title is the title to show in the JFrameWithIcon
	 *  @param originator is the Component to disable until this
	 *         frame is closed
	 */
	public void display(String title, Component originator)
	{
		display(title, null, originator);
	}

	/**
	 * Default for subclasses that do not override it: development mode shows an error dialog
	 * naming the concrete class and prints a stack trace, otherwise one line goes to standard
	 * error.
	 */
	protected void ensureIsDisplayed()
	{
		String estring = "Implement ensureIsDisplayed() for " + getClass().getName();

		if (Util.isDevelopment())
		{
			new ErrorMsgDialog(new Frame(), estring);
			Util.stackTrace();
		}
		else
		{
			System.err.println("INTERNAL: message");
		}
	}

	private void display(String title, WindowClosingAction wca, Component originator)
	{
		// An existing frame is only brought to front, so a repeated call never opens a second
		// window and ignores its title, close action and originator.
		if (_frame != null)
		{
			_frame.bringToFront();
			return;
		}

		// A null argument never clears a stored originator; it only fills the field when nothing
		// is stored, so one set by setOriginator survives a later display(title).
		if (this.originator == null || originator != null)
			this.originator = originator;

		// The editor and listeners are wired, and the originator disabled, before the frame is
		// created and shown.
		setDisplayed(true);

		// Without setPersistKey the frame key is the root node's class name, so trees whose roots
		// share a class share a key.
		String key = persistKey;

		if (key == null)
			key = getRootNode().getClass().getName();

		_frame = new JFrameWithIcon(title, null, key);
		// Swing does nothing on its own when the window closes; WindowClosingListener decides
		// whether the frame is hidden and torn down.
		_frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		_frame.addWindowListener(new WindowClosingListener(this, _frame, wca));

		Container container = _frame.getContentPane();
		// A one-row GridLayout makes the scroll pane fill the whole content pane.
		container.setLayout(new GridLayout(1, 0));

		scrollPane = new JScrollPane(this);

		container.add(scrollPane);
		_frame.pack();

		if (_frame.getPersistedBounds() == null) // this one does not currently have a saved (persisted) frame bounds, so set it to some default value
			_frame.setSize(500, 400);

		_frame.show();
	}

	public void updateUI()
	{
		// Reapplies the fixed row height whenever the look and feel is refreshed.
		setRowHeight(ROW_HEIGHT);
		super.updateUI();
	}

	////////////////////////////////////////////////////////////
	//  Constructor
	////////////////////////////////////////////////////////////

	private static final int ROW_HEIGHT = 16;

	/**
	 * Requires a non-null root, since its createTreeModel is called at once; listeners and the
	 * custom editor are not installed until the tree is displayed.
	 */
	public GTree(TreeObject rootNode)
	{
		editing = false;

		// Makes an interrupted edit, such as one ended by a selection change, commit its value
		// rather than cancel it.
		setInvokesStopCellEditing(true);

		this.rootNode = rootNode;

		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		model = rootNode.createTreeModel();
		// The model is linked back to this tree before it is installed.
		model.setTree(this);
		setModel(model);

		setCellRenderer(new GDefaultTreeCellRenderer());

		setRowHeight(ROW_HEIGHT);

		setShowsRootHandles(false);
		setEditable(true);
	}

	////////////////////////////////////////////////////////////
	//  Dispose
	////////////////////////////////////////////////////////////

	public void dispose()
	{
		// Runs the same teardown as closeFrame but leaves the frame open and _frame set, so a
		// later closeFrame reaches the NYI branch.
		setDisplayed(false);
	}

	void setDisplayed(boolean displayed)
	{
		// Returns at once when the state is unchanged, so listeners are not added twice and
		// teardown never runs while _editor is still null.
		if (this.displayed == displayed)
			return;

		this.displayed = displayed;

		if (displayed)
		{
			// A fresh renderer and editor are created on each display.
			GDefaultTreeCellRenderer renderer = new GDefaultTreeCellRenderer();
			_editor = new GDefaultTreeCellEditor(this, renderer);
			setCellEditor(_editor);

			cursorListener = new CursorListener();
			addMouseMotionListener(cursorListener);
			addTreeExpansionListener(this);
			addTreeSelectionListener(this);
			addMouseListener(this);
			addKeyListener(this);
			contextHelp = new GTreeContextHelp(this);

			if (originator != null)
			{
				// The originator stays disabled until this tree is hidden again.
				originator.setEnabled(false);
			}
		}
		else
		{
			_editor.dispose();

			// ctrlDown is static, so it is cleared here; a Control press whose release was never
			// heard would otherwise leave every tree opening context menus.
			setCtrlDown(false);

			// Listener removal depends on GC.doDisposeMaybe; when it returns false, the listeners
			// stay attached after the tree is hidden.
			if (GC.doDisposeMaybe())
			{
				removeMouseMotionListener(cursorListener);
				removeTreeExpansionListener(this);
				removeTreeSelectionListener(this);
				removeMouseListener(this);
				removeKeyListener(this);
			}

			if (contextHelp != null)
			{
				contextHelp.dispose();
				contextHelp = null;
			}

			// Dropping these references is likewise controlled by a GC switch.
			if (GC.doDisposeWhy())
			{
				scrollPane = null;
				cursorListener = null;
				_editor = null;
				model = null;
			}

			if (originator != null)
			{
				originator.setEnabled(true);
			}
		}
	}

	/**
	 *  Close the Frame containing this tree view.
	 */
	public void closeFrame()
	{
		// When not displayed, nothing is torn down; a frame that is still present in that state,
		// as after dispose(), is reported through Util.NYI.
		if (!displayed)
		{
			if (_frame != null)
				Util.NYI();

			return;
		}

		// Teardown runs first, then the frame is disposed and cleared so the next display builds a
		// new one.
		setDisplayed(false);

		if (_frame != null)
		{
			_frame.dispose();
			_frame = null;
		}
	}

	public final JFrame getFrame()
	{
		return _frame;
	}

	////////////////////////////////////////////////////////////
	//  Utilities
	////////////////////////////////////////////////////////////

	public final void setPersistKey(String key)
	{
		persistKey = key;
	}

	public final TreeObject getRootNode()
	{
		return rootNode;
	}

	public void setShowHorizontalLines(boolean showHorizontalLines)
	{
		// The line colour goes into the global UIManager table, so it affects any tree that reads
		// it later, not only this one.
		UIManager.put("Tree.line", Color.black);
		putClientProperty("JTree.lineStyle", "Horizontal");
	}

	////////////////////////////////////////////////////////////
	//  KeyListener
	////////////////////////////////////////////////////////////

	public void keyPressed(KeyEvent event)
	{
		// Control is tracked from key events because handlePopupTrigger reads ctrlDown to choose
		// between the popup and context menus.
		if (event.getKeyCode() == KeyEvent.VK_CONTROL)
			setCtrlDown(true);

		if (event.getKeyCode() == KeyEvent.VK_F && event.isControlDown())
		{
			// The dialog is centred on this tree's frame and shows itself from its constructor.
			new FindClassDialog(this, _frame, false);
		}
	}

	public void keyReleased(KeyEvent event)
	{
		if (event.getKeyCode() == KeyEvent.VK_CONTROL)
			setCtrlDown(false);

		// Enter on a selected leaf acts like choosing the first item of its popup menu; branches
		// and an empty selection are ignored.
		if (event.getKeyCode() == KeyEvent.VK_ENTER)
		{
			TreeObject treeObject = getTreeObject(getSelectionPath());

			if (treeObject == null || treeObject instanceof TreeObjectBranch)
				return;

			// an Enter that ends an edit must not run the first menu item
			if (editing)
			{
				verbose("Tree was been edited");
				editing = false;
				return;
			}

			{
				Container menu = treeObject.getPopupMenu();

				if (menu == null)
					return;

				if (menu.getComponentCount() <= 0)
					return;

				// Only the first component counts, and only when it is an ActionListener; it is
				// called with a null event, so it must not read its argument.
				Component menuComponent = menu.getComponent(0);

				if (menuComponent instanceof ActionListener)
					((ActionListener) menuComponent).actionPerformed(null);
			}
		}
		else
		{
			// Any other key ends the editing state, so a later Enter runs the menu action again.
			editing = false;
		}
	}

	public void keyTyped(KeyEvent event)
	{
	}

	////////////////////////////////////////////////////////////
	//  SpecialCursorAttached Interface
	////////////////////////////////////////////////////////////

	public Cursor getSpecialCursor()
	{
		return PSCursor.RIGHT_MOUSE_CLICK_CURSOR;
	}

	public Cursor getDefaultCursor()
	{
		return PSCursor.DEFAULT_CURSOR;
	}

	////////////////////////////////////////////////////////////
	//  MouseListener Interface
	////////////////////////////////////////////////////////////

	public void mouseClicked(MouseEvent event)
	{
		// A click that is also a popup trigger has already shown its menu and goes no further.
		if (handlePopupTrigger(event))
			return;

		// only left button clicks are handled here
		int modifiers = event.getModifiers();

		if ((modifiers & InputEvent.BUTTON1_MASK) == 0)
			return;

		// **************** Get The Object Associated with the Event
		TreeObject treeObject = getTreeObject(event);

		if (treeObject == null)
			return;

		if (!treeObject.isEnabled())
			return;

		// One click calls singleClick and two call handleClick with the event; three or more
		// clicks do nothing.
		switch (event.getClickCount())
		{
		case 1:
			treeObject.singleClick();
			break;
		case 2:
			treeObject.handleClick(event);
			break;
		default:
			break;
		}
	}

	public void mousePressed(MouseEvent event)
	{
		// The trigger is checked on both press and release because platforms differ on which of
		// the two reports isPopupTrigger.
		handlePopupTrigger(event);
	}

	public void mouseReleased(MouseEvent event)
	{
		handlePopupTrigger(event);
	}

	public void mouseEntered(MouseEvent event)
	{
	}

	public void mouseExited(MouseEvent event)
	{
		// Leaving the tree always restores the default cursor that CursorListener may have
		// replaced.
		Util.setCursor(this, getDefaultCursor());
	}

	////////////////////////////////////////////////////////////
	//  Popup Menu
	////////////////////////////////////////////////////////////

	private boolean handlePopupTrigger(MouseEvent event)
	{
		// Returns true for every popup-trigger event, even when no menu is shown, so callers treat
		// it as consumed; it returns false only for ordinary events.
		if (!event.isPopupTrigger())
			return false;

		TreeObject treeObject = getTreeObject(event);

		// A disabled node swallows the trigger without showing anything.
		if (treeObject != null && !treeObject.isEnabled())
			return true;

		// With Control held, a click on empty space falls back to the root node.
		if (treeObject == null && ctrlDown)
			treeObject = rootNode;

		if (treeObject == null)
			return true;

		JPopupMenu menu;

		if (ctrlDown)
			menu = treeObject.createContextMenu();
		else
			menu = treeObject.getPopupMenu();

		if (menu == null)
			return true;

		// never show an empty menu
		if (menu.getSubElements().length == 0)
			return true;

		// Recorded before showing so menu actions can fetch it through getSelectedPopupMenuObject;
		// the field is static, so the last popup opened from any GTree wins.
		selectedPopupObject = treeObject;
		menu.show(event.getComponent(), event.getX(), event.getY());
		return true;
	}

	private static TreeObject selectedPopupObject;
	/**
	 * Shared by all trees and written only through the synchronized setter.
	 */
	private static boolean ctrlDown;

	private static synchronized void setCtrlDown(boolean down)
	{
		ctrlDown = down;
	}

	public TreeObject getSelectedPopupMenuObject()
	{
		return selectedPopupObject;
	}

	////////////////////////////////////////////////////////////
	//  TreeSelectionListener, ExpansionListener interfaces
	////////////////////////////////////////////////////////////

	public void valueChanged(TreeSelectionEvent event)
	{
		TreeObject treeObject = getTreeObject(event.getPath());

		if (treeObject == null)
			return;

		// The whole event is passed on, so the node itself can tell an added path from a removed
		// one.
		treeObject.selected(event);
	}

	public void treeExpanded(TreeExpansionEvent event)
	{
		TreeObject treeObject = getTreeObject(event.getPath());

		if (treeObject != null)
			treeObject.nodeExpanded();
	}

	public void treeCollapsed(TreeExpansionEvent event)
	{
		TreeObject treeObject = getTreeObject(event.getPath());

		if (treeObject != null)
			treeObject.nodeCollapsed();
	}

	public final void setOriginator(Component originator)
	{
		this.originator = originator;
	}

	//////////////////////////////////////////////////////////////
	//////  Print This
	//////////////////////////////////////////////////////////////

	void printThis(TreeObject startNode)
	{
		// The image is captured on the calling thread; printing runs on a new thread only if
		// prepare accepts the start node.
		GTreePrinter printer = new GTreePrinter(this, getImage());

		if (printer.prepare(startNode))
		{
			Thread printThread =
			    new Thread(printer, "GTreePrinterThread");

			printThread.start();
		}
	}

	//////////////////////////////////////////////////////////////
	////// Get the image of this Tree
	//////////////////////////////////////////////////////////////

	private BufferedImage getImage()
	{
		// Paints the full preferred size, not just the visible viewport, so rows scrolled out of
		// view are included; a 300x2000 tree yields a 300x2000 image.
		Dimension d = getPreferredSize();

		int width = d.width;
		int height = d.height;

		if (width == 0 || height == 0)
			return null; // no image for an empty area

		BufferedImage image =
		    (BufferedImage) createImage(width, height);

		Graphics g = image.createGraphics();
		g.setClip(0, 0, width, height);
		paintComponent(g);
		return image;
	}

	////////////////////////////////////////////////////////////
	//  Helper methods to keep subclass data separate from shared
	//  data.
	////////////////////////////////////////////////////////////

	TreeObject getTreeObject(TreePath path)
	{
		// A null path, or a node whose user object is not a TreeObject, gives null; the cast
		// assumes every path component is a DefaultMutableTreeNode.
		if (path == null)
			return null;

		DefaultMutableTreeNode node =
		    (DefaultMutableTreeNode) path.getLastPathComponent();

		Object userObject = node.getUserObject();

		if (userObject instanceof TreeObject)
			return (TreeObject) userObject;

		return null;
	}

	public boolean isRowSelected(int row)
	{
		// getSelectionRows may return null when nothing is selected, which counts as not selected.
		int[] selection_rows = getSelectionRows();

		if (selection_rows == null)
			return false;

		for (int i = 0; i < selection_rows.length; i++)
			if (selection_rows[i] == row)
				return true;

		return false;
	}

	TreeObject getTreeObject(int row)
	{
		// A negative row, such as the -1 that getRowForLocation returns off any row, maps to null.
		if (row < 0)
			return null;

		return getTreeObject(getPathForRow(row));
	}

	TreeObject getTreeObject(MouseEvent event)
	{
		int row;

		// A NullPointerException during row lookup is reported through Util.NYI and treated as no
		// node.
		try
		{
			row = getRowForLocation(event.getX(), event.getY());
		}
		catch (java.lang.NullPointerException e)
		{
			Util.NYI(e.toString());
			return null;
		}

		// -1 means the point lies on no row; otherwise the path is looked up again from the same
		// point.
		if (row == -1)
			return null;

		return getTreeObject(getPathForLocation(event.getX(), event.getY()));
	}

	////////////////////////////////////////////////////////////
	//  Context help
	////////////////////////////////////////////////////////////

	protected void showContextHelp(TreeObject treeObject)
	{
		// contextHelp exists only while the tree is displayed, so this must not be called after it
		// is hidden.
		contextHelp.showContextHelp(treeObject, false);
	}

	String[] getHelp()
	{
		return ContextHelp.getHelp(getClass());
	}

	static JFrameWithIcon getFrameOf(GTree tree)
	{
		return tree._frame;
	}

	static TreeObject getRootOf(GTree tree)
	{
		return tree.rootNode;
	}

	////////////////////////////////////////////////////////////
	//  Data
	////////////////////////////////////////////////////////////

	private GTreeContextHelp contextHelp;

	private String persistKey;

	private JScrollPane scrollPane;

	private GTreeModel model;

	private TreeObject rootNode;

	private JFrameWithIcon _frame;

	/**
	 * Runs the optional close action and closes the window only when Util.isEmptyString accepts
	 * the returned message; with no action the message is null.
	 */
	private static class WindowClosingListener extends WindowAdapter
	{
		private JFrame _frame;

		WindowClosingListener(GTree owner, JFrame frame, WindowClosingAction wca)
		{
			this.owner = owner;
			_frame = frame;
			closeAction = wca;
		}

		private final GTree owner;
		private WindowClosingAction closeAction;

		public void windowClosing(WindowEvent w)
		{
			String message = null;

			if (closeAction != null)
			{
				message = closeAction.action();
			}

			if (Util.isEmptyString(message))
			{
				// The window is hidden first, then closeFrame tears down the tree and disposes the
				// frame.
				_frame.setVisible(false);
				owner.closeFrame();
			}
		} // END windowClosing();
	} // END private class WindowClosingListener

	private Component originator;

	private CursorListener cursorListener;

	private GDefaultTreeCellEditor _editor;

	/**
	 * Shows the special cursor over enabled nodes that have a popup menu and the default cursor
	 * everywhere else.
	 */
	private class CursorListener implements MouseMotionListener
	{
		public void mouseMoved(MouseEvent e)
		{
			updateCursor(e);
		}

		public void mouseDragged(MouseEvent e)
		{
			updateCursor(e);
		}

		private void updateCursor(MouseEvent e)
		{
			TreeObject object = getTreeObject(e);

			if (object == null)
			{
				Util.setCursor(GTree.this, getDefaultCursor());
				return;
			}
			else if (lastObject == object)
			{
				return;
			}

			if (object.hasPopupMenu() && object.isEnabled())
				Util.setCursor(GTree.this, getSpecialCursor());
			else
				Util.setCursor(GTree.this, getDefaultCursor());
		}

		private TreeObject lastObject;
	} //END private class CursorListener

	/**
	 * Each Find Next searches from the root for a matching node, skipping those already recorded
	 * in visited, so repeated presses step through successive matches.
	 */
	private static class FindClassDialog extends PSFindDialog
	{
		FindClassDialog(GTree owner, Frame frame, boolean requestPathName)
		{
			super(frame, requestPathName);
			this.owner = owner;
			visited = new Hashtable();
			centerWindow();
			showThis();
		}

		private Hashtable visited;
		private TreeObject foundObject;
		private String lastSearch;
		private final GTree owner;

		private void centerWindow()
		{
			int width = getWidth();
			int height = getHeight();
			Component component = GTree.getFrameOf(owner);

			// Without a frame the dialog keeps its default position.
			if (component == null)
				return;

			Point topLeft = GTree.getFrameOf(owner).getLocation();
			// For example, a 500x400 frame at (100,50) and a 200x100 dialog give offsets (150,150)
			// and a dialog origin of (250,200).
			int x = (component.getWidth() - width) / 2;
			int y = (component.getHeight() - height) / 2;
			setBounds(new Rectangle(x + topLeft.x, y + topLeft.y, width, height));
		}

		//********************************************************** Do Find Next
		protected void doFindNext()
		{
			super.doFindNext();
			String value = getValue();

			// New search text restarts the walk by forgetting the earlier matches.
			if (lastSearch == null || !lastSearch.equals(value))
			{
				visited.clear();
				lastSearch = value;
			}

			// The search below casts the root to TreeObjectBranch, so the root must be a branch.
			TreeObject treeObject = null;
			TreePath currentPath = null;

			// **************  Find The Next One
			treeObject = ((TreeObjectBranch) GTree.getRootOf(owner)).findChildNode(value, visited, matchCase(), 0);

			if (treeObject != null)
			{
				// The previous match loses its highlight before the new one gains it, so this
				// dialog keeps at most one node highlighted.
				setSearchHighlight(false);
				foundObject = treeObject;
				visited.put(treeObject, treeObject);
				treeObject.setHighlighted(true);
			}
			else
			{
				// With no further match, visited is emptied so the next press starts over from the
				// first match, and focus returns to the dialog after the message.
				visited.clear();
				JFrame frame = owner.getFrame();
				new ErrorMsgDialog(frame, JtestGUIRB.getString(
					"TreeObject.Finished_searching_the_tree"));
				requestFocus();
			}
		}

		//**************** Set Search Highlight
		private void setSearchHighlight(boolean setting)
		{
			if (foundObject == null)
				return;

			foundObject.setHighlighted(setting);
		}

		//******************************************************** Handle Close
		public void closeThis()
		{
			super.closeThis();
			// Closing the dialog removes the highlight from the last match.
			setSearchHighlight(false);
		}
	} //End private class FindClassDialog

	private boolean unusedFlag = false;
	private boolean unusedFlag2 = false;
}

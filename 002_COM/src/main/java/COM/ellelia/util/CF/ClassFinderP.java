/*
 * Acts as the root tree node for the classes a ClassFinder produces, filled lazily: the first
 * expansion clears _notYetExpanded and starts a background thread that drains the finder, adding
 * one leaf per class. An optional factory decides which leaf object is built for each class. The
 * popup menu adds suspend and resume items that act on the finder, and stop passes straight
 * through to it.
 */
package COM.ellelia.util.CF;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.GTree;
import COM.ellelia.util.tree.TreeObjectPackageRoot;

import java.awt.Frame;

import javax.swing.JPopupMenu;

/**
 * Wraps a ClassFinder for use in a tree.
 * The classes are not calculated until the node is first expanded.
 */
public class ClassFinderP extends TreeObjectPackageRoot {
  public void setClassFinder (ClassFinder classFinder) {
    this.classFinder = classFinder;
  }

  protected ClassFinder getClassFinder () {
    return classFinder;
  }

  public void setFactory (ClassFileHandleFactory factory) {
    _factory = factory;
  }

  public void stop () {
    if (classFinder != null) {
      classFinder.stop ();
    }
  }

  /**
   * Adds a tree node for each class the finder returns.
   */
  final void addClasses () {
    try {
      // A ClassFinderCancelledException thrown while starting or iterating ends the loop quietly
      // and keeps the leaves already added.
      classFinder.starts ();
      while (classFinder.hasMoreClasses ()) {
        ClassFile classFile = classFinder.next ();
        ClassFileHandleP classFileP;
        // Without a factory, each class gets a plain ClassFileHandleP.
        if (_factory != null) {
          classFileP = _factory.create (classFile);
        }
        else {
          classFileP = new ClassFileHandleP (classFile);
        }
        add (classFileP);
      }
    }
    catch (ClassFinderCancelledException e) {
    }
  }

  protected void findClasses () {
    // Runs on a new thread so that expanding the node does not wait for the search; add is
    // therefore called from that thread.
    Thread thread = new Thread () {
      public void run () {
        addClasses ();
      }
    };
    thread.start ();
  }

  // Implementation

  private static class ResumeFinderMI extends GMenuItem {
    ResumeFinderMI (ClassFinderP owner) {
      super (JtestGUIRB.getString ("ClassFinderP.ResumeFinder"), owner.getTreeObjectParentFrame ());
      this.owner = owner;
      // The enabled state is computed once, when the menu is built, and does not follow later
      // changes in the finder.
      setEnabled (owner.classFinder != null && owner.classFinder.isPaused ());
    }
  
    protected void action () {
      owner.classFinder.resume ();
    }
  
    private final ClassFinderP owner;
  } // ResumeFinderMI


  private static class SuspendFinderMI extends GMenuItem {
    SuspendFinderMI (ClassFinderP owner) {
      super (JtestGUIRB.getString ("ClassFinderP.SuspendFinder"), owner.getTreeObjectParentFrame ());
      this.owner = owner;
      // Enabled only while the finder is running and not already paused.
      setEnabled (
                  owner.classFinder != null
                  && owner.classFinder.isRunning ()
                  && !owner.classFinder.isPaused ()
                  );
    }

    protected void action () {
      owner.classFinder.suspend ();
    }
  
    private final ClassFinderP owner;
  } // SuspendFinderMI

  // From TreeObject.

  /**
   * Never displays as leaf.
   */
  protected boolean isLeaf () {return false;}

  public String toString () {
    // Chooses between two resource strings depending on whether a search has been started yet.
    if (_notYetExpanded) {
      return JtestGUIRB.getString ("ClassFinderP.All_Classes_expand_to_calculate");
    }
    else {
      return JtestGUIRB.getString ("JtestCommon.AllClasses");
    }
  }

  /**
   * Ensures we will dynamically load children when expanded.
   */
  protected void resetNotYetExpanded () {
    _notYetExpanded = true;
  }

  protected boolean useBoldface () {return true;}

  // From TreeObject
  protected void nodeExpanded () {
    // Only the first expansion after construction or after resetNotYetExpanded starts a search;
    // later expansions return here.
    if (!_notYetExpanded) {
      return;
    }
    _notYetExpanded = false;
    findClasses ();
  }

  public JPopupMenu getPopupMenu () {
    JPopupMenu menu = super.getPopupMenu ();
    menu.add (new SuspendFinderMI (this));
    menu.add (new ResumeFinderMI (this));
    return menu;
  }

  /**
   * Simple test: shows the classes found under the given root in a tree.
   */
  public static void main (String [] args) {
    // Expects the search root as the first argument; run with no arguments, args [0] throws
    // ArrayIndexOutOfBoundsException.
    ClassFinder classFinder = new ClassFinder (new Frame ());
    classFinder.setMode (true, true, true, false);
    classFinder.setRoot (args [0]);
    ClassFinderP classFinderP = new ClassFinderP ();
    classFinderP.setClassFinder (classFinder);
    GTree classTree = new GTree (classFinderP);
    classTree.setShowsRootHandles (true);
    classTree.display ();
  }

  private transient ClassFinder classFinder;
  private ClassFileHandleFactory _factory;
  protected boolean _notYetExpanded = true;
} // ClassFinderP

/*
 * Holds the needs-compilation flag for a Compilable and passes compile requests to
 * SourceGeneration, together with the tree node when it was built from one. When a node is
 * present, setting the flag on code that is set puts error flag 3 on the node, and a change that
 * leaves the code unset resets the flag to 0.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.tree.TreeObject;

import java.io.Serializable;

class Compilator implements Serializable {
  private Compilable _compilable;

  /**
   * Built this way there is no tree node, so the error flag on a node is never changed.
   */
  Compilator(Compilable compilable, int x) {
    _compilable = compilable;
  }

  Compilator(TreeObject treeObject) {
    this((Compilable)treeObject, 0);
    _treeObject = treeObject;
  }

  public String pathToClass() {
    return SourceGeneration.pathToClass(_compilable);
  }

  public String compile(boolean refresh) {
    return SourceGeneration.compile(_compilable, refresh, _treeObject);
  }

  public void setNeedsCompilation(boolean b) {
    if (b && _compilable.isSet() && _treeObject != null) {
      _treeObject.setErrorFlag(3);
    }
    _needsCompilation = b;
  }

  public boolean getNeedsCompilation() {
    return _needsCompilation;
  }

  void codeChanged() {
    if (_compilable.isSet()) {
      setNeedsCompilation(true);
    } else {
      if (_treeObject != null) {
        _treeObject.setErrorFlag(0);
      }
    }
  }

  /**
   * Starts true, so a new instance reports that compilation is needed.
   */
  private boolean _needsCompilation = true;
  private TreeObject _treeObject;

  public static final long serialVersionUID = 1L;


}

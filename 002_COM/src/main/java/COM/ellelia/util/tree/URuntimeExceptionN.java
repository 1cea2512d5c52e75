/*
 * Turns a URuntimeException into a fixed-size tree node whose children are its stack frames, each
 * wrapped in a FrameInfoN that shares the same SourceViewer. The node's label is the exception's
 * own text, and its error flag is constant.
 */
package COM.ellelia.util.tree;

import COM.ellelia.util.FrameInfo;
import COM.ellelia.util.SourceViewer;
import COM.ellelia.util.URuntimeException;

public
class URuntimeExceptionN extends TreeObjectArray {
  private URuntimeException _e;

  //////////////////////////////////////////////////////////////////////////////

  public
  URuntimeExceptionN(URuntimeException e, SourceViewer viewer) {
    _e = e;
    FrameInfo[] finfd = e.getFrames();
    // There is one child slot per frame, in the same order, so an exception with no frames gives a
    // node with no children.
    _array = new TreeObject[finfd.length];
    for (int i = 0; i < _array.length; i++) {
      _array[i] = new FrameInfoN(finfd[i], viewer);
    }
  }

  //////////////////////////////////////////////////////////////////////////////

  public String toString() {
    return _e.toString();
  }

  //////////////////////////////////////////////////////////////////////////////

  public int getErrorFlag() {
    // Always returns 2, whatever the exception holds.
    return 2;
  }
}

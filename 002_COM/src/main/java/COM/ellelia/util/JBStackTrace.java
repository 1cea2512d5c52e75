/*
 * Wraps an ordered vector of JBSrcInfo frames, index 0 first, and offers lookups over it. It can
 * find the first frame that has a file, the first frame whose method class matches a name, and
 * that frame's relative file line. Reports and logs delegate to each frame in index order, and
 * equality compares the frames position by position.
 */
package COM.ellelia.util;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.cobj.u_Object;
import COM.ellelia.util.cobj.u_ObjectInput;
import COM.ellelia.util.cobj.u_ObjectOutput;

import java.io.PrintWriter;
import java.util.Vector;

public class JBStackTrace extends u_Object {
  private Vector _frames;  // of JBSrcInfo.

  public int getLength() { return _frames.size(); }

  public JBSrcInfo getSrcInfo(final int i) { return (JBSrcInfo)_frames.elementAt(i); }

  /** Returns null if there are no frames with source info. */
  public JBSrcInfo topJBSrcInfoWithInfo() {
    // Scans from index 0, so the result is the lowest-indexed frame whose getFile() is non-null.
    final int nn = getLength();
    for (int i = 0; i < nn; i++) {
      final JBSrcInfo frame = getSrcInfo(i);
      if (frame.getFile() != null) return frame;
    }
    return null;
  }
  
  /**
   * Returns null for an empty trace or when no frame's method class equals className; otherwise
   * the first matching frame formats the location.
   */
  String getRelativeFileLine(final String className, final ClassParmsN parms) {
      if (getLength() == 0) return null;
      final JBSrcInfo srcInfo = getSrcInfoFor(className);
      if (srcInfo == null) return null;
      return srcInfo.getRelativeFileLine(parms);
  }

  /** Returns null if not found. */
  public JBSrcInfo getSrcInfoFor(final String className) {
    for (int i = 0; i < getLength(); i++) {
      JBSrcInfo frame = getSrcInfo(i);
      // className.equals is called directly, so a null className throws NullPointerException once
      // there is at least one frame.
      if ( className.equals( frame.getMethodClassName() ) ) 
          return frame;
    }
    return null;
  }

  /**
   * Overloads rather than overrides Object.equals, so it applies only when the argument's static
   * type is JBStackTrace.
   */
  boolean equals(final JBStackTrace x) {
      if ( getLength() != x.getLength() ) return false;
      for (int i = 0; i < getLength(); i++)
        if (! getSrcInfo(i).equals( x.getSrcInfo(i) ) ) return false;
      return true;
  }

  void writeReport(
      final PrintWriter writer, 
      final boolean html, 
      final ClassParmsN parms) {
    // Uses indent level 1; JBStubInvocation passes 2 to nest its trace under the stub line.
    writeReport(writer, html, parms, 1);
  }
  /*package*/ void writeReport(
      final PrintWriter writer, 
      final boolean html, 
      final ClassParmsN parms, 
      final int indentLevel) {
    for (int i = 0; i < getLength(); i++) {
		final JBSrcInfo frame = getSrcInfo(i);
		frame.writeReport(writer, html, parms, indentLevel);
    }
  }

  void log(final JLog log) {
    for (int i = 0; i < getLength(); i++) 
        getSrcInfo(i).log(log);
  }

  protected void readExternal(final u_ObjectInput o) {
    _frames = o.readVector();
  }

  protected void writeExternal(final u_ObjectOutput o) {
    o.writeObject(_frames);
  }

}

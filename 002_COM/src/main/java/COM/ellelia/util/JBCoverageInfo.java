/*
 * Serializable coverage summary: one total JBCoverage plus a Vector of partial ones, read and
 * written in that order.
 */
package COM.ellelia.util;

import COM.ellelia.util.cobj.u_Object;
import COM.ellelia.util.cobj.u_ObjectInput;
import COM.ellelia.util.cobj.u_ObjectOutput;

import java.util.Vector;

public class JBCoverageInfo extends u_Object {
  private JBCoverage _total;
  private Vector _partials;

  public JBCoverage getTotal () {
    return _total;
  }

  public int getNumPartials () {
    return _partials != null ? _partials.size() : 0;
  }

  /**
   * A null list gives null for any index; otherwise an index outside 0 to getNumPartials() - 1
   * throws from elementAt.
   */
  public JBCoverage getPartial (int i) {
     return _partials == null ? null : (JBCoverage)_partials.elementAt(i);
  }

  protected void readExternal(u_ObjectInput in) {
    _total = (JBCoverage)in.readObject();
    _partials = in.readVector();
  }

  protected void writeExternal(u_ObjectOutput out) {
    out.writeObject(_total);
    out.writeObject(_partials);
  }
}

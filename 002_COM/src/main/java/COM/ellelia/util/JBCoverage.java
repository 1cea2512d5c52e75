/*
 * Serializable coverage record: a name, a percentage, and covered and total counts. The percentage
 * is stored as read and is not computed from the counts. Fields are written and read in the same
 * order: name, percent, total, covered.
 */
package COM.ellelia.util;

import COM.ellelia.util.cobj.u_Object;
import COM.ellelia.util.cobj.u_ObjectInput;
import COM.ellelia.util.cobj.u_ObjectOutput;

public class JBCoverage extends u_Object {
  private String _name;
  private float _percent;
  private int _total, _covered;

  public String getName () {
    return _name;
  }

  public float getPercent () {
    return _percent;
  }

  public int getCovered () {
    return _covered;
  }

  private int getTotal () {
    return _total;
  }

  public String toStringShort () {
     return StringUtil.makeItTenth(getPercent()) +
            "%";
  }

  /**
   * Example: covered 7 of total 8 ends with "%  [7/8]", after the percentage as formatted by
   * StringUtil.makeItTenth.
   */
  public String toString () {
    return StringUtil.makeItTenth(getPercent()) +
           "%  [" + getCovered() + "/" + getTotal() + "]";
  }

  protected void readExternal(u_ObjectInput in) {
    _name = in.readCharp();
    _percent = in.readFloat();
    _total = in.readInt();
    _covered = in.readInt();
  }

  protected void writeExternal(u_ObjectOutput out) {
    out.writeCharp(_name);
    out.writeFloat(_percent);
    out.writeInt(_total);
    out.writeInt(_covered);
  }
}

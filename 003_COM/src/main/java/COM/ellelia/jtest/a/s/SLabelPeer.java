/*
 * Label peer that accepts text and alignment changes without storing them. Painting and bounds
 * come from SComponentPeer. Label-level activity is always false, so isActiveAny falls back to the
 * inherited mouse check.
 */
package COM.ellelia.jtest.a.s;

import java.awt.Label;
import java.awt.peer.LabelPeer;

public class SLabelPeer extends SComponentPeer
    implements LabelPeer
{
    SLabelPeer(Label label) {
        super(label);
    }

    public void setText(String text)  {}
    public void setAlignment(int alignment)  {}

    //-----------------------------------------------------------------------

    boolean isLabelActive()  {  return false;  }

    boolean isActive()  {
        return isLabelActive();
    }

    boolean isActiveAny()  {
        if (isLabelActive())  return true;
        return super.isActiveAny();
    }
}

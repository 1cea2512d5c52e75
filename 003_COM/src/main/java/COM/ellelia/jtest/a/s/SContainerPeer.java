/*
 * Container peer that adds zero insets and empty validate and layout hooks to SComponentPeer. Its
 * own activity check always returns false, so random events come only from the inherited mouse
 * logic.
 */
package COM.ellelia.jtest.a.s;

import COM.ellelia.jtest.VM;

import java.awt.Container;
import java.awt.Insets;
import java.awt.peer.ComponentPeer;
import java.util.Random;

public class SContainerPeer extends SComponentPeer
    implements ComponentPeer
{
    SContainerPeer(Container target) {
        super(target);
    }

    public Insets getInsets() {
        return new Insets(0, 0, 0, 0);
    }

    public void beginValidate() {}
    public void endValidate() {}
    public void beginLayout() {}
    public void endLayout() {}

    /**
     * @deprecated
     */
    public Insets insets() {
         return getInsets();
    }


    //-----------------------------------------------------------------------

    boolean isContainerActive()  {  return false; }

    boolean isActive()  {
        return isContainerActive();
    }

    boolean isActiveAny()  {
        if (isContainerActive())  return true;
        return super.isActiveAny();
    }

    /**
     * The inherited step runs first; the code after the check runs only when isContainerActive
     * returns true, and in this class it never does.
     */
    void postRandomEvent(Random r) {
        super.postRandomEvent(r);
        if (! isContainerActive())  return;
        VM.NYI("SContainerPeer.postRandomEvent");

    }
}

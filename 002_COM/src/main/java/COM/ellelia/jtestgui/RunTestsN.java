/*
 * Option node, on by default, whose flag getFlag reads from the common node's getRunTestsN entry.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.tree.TreeObjectFlagP;

class RunTestsN extends TestClassOptionN {
    private static final long serialVersionUID = 1L;

    RunTestsN (ParmsN parmsN) {
        super("Run the tests defined in the Class", parmsN);
    }

    protected boolean defaultState () {
        return true;
    }

    public void setDirty () {
        super.setDirty();
        // Each change sets the getTestItN node to the opposite state of this one.
        getIfTestClassN().getTestItN().setState(getState() == false);
    }

    protected TreeObjectFlagP getFlag (ParmsN parmsN) {
        return parmsN.getCommonN().getIfTestClassN().getRunTestsN();
    }       
}

/*
 * Dialog peer that records the dialog's title and resizable flag. When the dialog has no font,
 * background or foreground, it sets defaults on both the dialog and this peer: a 12-point plain
 * Dialog font, light gray and black. Window behaviour comes from SWindowPeer. The dialog-level
 * activity check always returns false, so isActiveAny answers through the superclass chain.
 */
package COM.ellelia.jtest.a.s;

import COM.ellelia.jtest.VM;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.peer.DialogPeer;
import java.util.Random;

public class SDialogPeer extends SWindowPeer
    implements DialogPeer
{
    String _title;
    boolean _resizable;

    SDialogPeer(Dialog target) {
        super(target);
        String title = target.getTitle();
        if (title != null)
            setTitle(title);

        // fill in defaults on both the dialog and the stored peer state
        if (target.getFont() == null) {
            Font f = new Font("Dialog", Font.PLAIN, 12);
            target.setFont(f);
            super.setFont(f);
        }

        if (target.getBackground() == null) {
            target.setBackground(Color.lightGray);
            super.setBackground(Color.lightGray);
        }

        if (target.getForeground() == null) {
            target.setForeground(Color.black);
            super.setForeground(Color.black);
        }

        // Called even when the flag is false, so the stored value always matches the dialog.
        setResizable(target.isResizable());
    }

    public void setTitle(String title) {
        _title = title;
    }

    public void setResizable(boolean resizeable) {
        _resizable = resizeable;
    }

    /**
     * Modal blocking is not modelled; the window list is ignored.
     */
    public void blockWindows(java.util.List windows) {
    }

    //-----------------------------------------------------------------------

    boolean isDialogActive()  {  return false;  }

    boolean isActive()  {
        return isDialogActive();
    }

    boolean isActiveAny()  {
        if (isDialogActive())  return true;
        return super.isActiveAny();
    }

    void postRandomEvent(Random r) {
        super.postRandomEvent(r);
        if (! isDialogActive())  return;
        VM.NYI("SDialogPeer.postRandomEvent");

    }
}

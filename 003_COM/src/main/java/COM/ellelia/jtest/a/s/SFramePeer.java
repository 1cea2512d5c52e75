/*
 * Frame peer that stores the title, icon image, menu bar, resizable flag and state as given.
 * Missing font, background and foreground are filled on both the frame and this peer with a
 * 12-point plain Dialog font, light gray and black. The private-bounds methods reuse the bounds
 * fields from SComponentPeer, so getBoundsPrivate returns whatever setBounds, reshape or
 * setBoundsPrivate stored last. The frame-level activity check always returns false.
 */
package COM.ellelia.jtest.a.s;

import COM.ellelia.jtest.VM;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MenuBar;
import java.awt.Rectangle;
import java.awt.peer.FramePeer;
import java.util.Random;

public class SFramePeer extends SWindowPeer
    implements FramePeer
{
    /**
     * Set only by setMenuBar; the constructor does not copy the frame's menu bar.
     */
    MenuBar _menuBar;
    String _title;
    Image _iconImage;
    boolean _resizeable;

    SFramePeer(Frame target) {
        super(target);
        String title = target.getTitle();
        if (title != null)
            setTitle(title);

        // fill in defaults on both the frame and the stored peer state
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

        Image i = target.getIconImage();
        if (i != null)
            setIconImage(i);

        setResizable(target.isResizable());
    }

    public void setTitle(String title) {
        _title = title;
    }

    public void setIconImage(Image im) {
        _iconImage = im;
    }

    public void setMenuBar(MenuBar mb) {
        _menuBar = mb;
    }

    public void setResizable(boolean resizeable) {
        _resizeable = resizeable;
    }

    /**
     * The state value is stored and returned without any check; before the first call getState
     * returns 0.
     */
    public void setState(int state) {
        _state = state;
    }
    private int _state;

    public int getState() {
        return _state;
    }

    /**
     * Maximized bounds are ignored.
     */
    public void setMaximizedBounds(Rectangle bounds) {
    }

    public void setBoundsPrivate(int x, int y, int width, int height) {
        setBounds(x, y, width, height);
    }

    /**
     * Builds a new Rectangle from the inherited fields; after setBoundsPrivate(10, 20, 300, 200)
     * it returns (10, 20, 300, 200).
     */
    public Rectangle getBoundsPrivate() {
        return new Rectangle(_x, _y, _width, _height);
    }

    public void emulateActivation(boolean activate) {
    }

    //-----------------------------------------------------------------------

    boolean isFrameActive()  {  return false;  }

    boolean isActive()  {
        return isFrameActive();
    }

    boolean isActiveAny()  {
        if (isFrameActive())  return true;
        return super.isActiveAny();
    }

    void postRandomEvent(Random r) {    
        super.postRandomEvent(r);      
        if (! isFrameActive())  return;
        VM.NYI("SFramePeer.postRandomEvent");

    }
}

/*
 * Simulated AWT component peer that draws nothing. It keeps the state AWT pushes into a peer
 * (visibility, enabled flag, colours, font, cursor and bounds) in fields. It turns showing and
 * repaint requests into PaintEvents, and handleEvent answers those by painting the target through
 * the target's own Graphics. Showing or hiding a container's peer passes the same flag to each
 * child whose peer is an SComponentPeer. The package-private is...Active checks gate
 * postRandomEvent, and in this class only mouse listeners, read through ComponentAccess, can make
 * a component active.
 */
package COM.ellelia.jtest.a.s;

import COM.ellelia.jtest.VM;

import java.awt.AWTEvent;
import java.awt.AWTException;
import java.awt.BufferCapabilities;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentAccess;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.PaintEvent;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.image.VolatileImage;
import java.awt.peer.ComponentPeer;
import java.awt.peer.ContainerPeer;
import java.util.Random;

import sun.awt.AWTAccessor;
import sun.java2d.pipe.Region;

public class SComponentPeer extends SPeer implements ComponentPeer
{
    /**
     * The AWT component this peer stands for; painting, sizes and the source of every posted event
     * all come from it.
     */
    Component _target;
    boolean _visible, _enabled;
    Color _foreground, _background;
    Font _font;
    Cursor _cursor;
    /**
     * The last bounds stored by setBounds or reshape; setVisible uses them as the rectangle of the
     * PAINT it posts when the peer is shown.
     */
    int _x, _y, _width, _height;
    public boolean _mouseInside = false;

    /**
     * Copies the target's current state through the same setters AWT calls later, so the fields
     * start out matching the component.
     */
    SComponentPeer(Component target) {
        _target = target;

        // _visible already starts false, so this posts no paint; it only passes the hide on to any
        // child peers.
        if (!target.isVisible())
            setVisible(false);

        Color fg = target.getForeground();
        if (fg != null)
            setForeground(fg);

        Color bg = target.getBackground();
        if (bg != null)
            setBackground(bg);

        Font f = target.getFont();
        // A target without a font gets a 12-point plain Dialog font in the peer only; the
        // component itself keeps no font.
        if (f == null)
            f = new Font("Dialog", Font.PLAIN, 12);
        setFont(f);

        Cursor c = target.getCursor();
        if (c != null)
            setCursor(c);

        if (!target.isEnabled())
            setEnabled(false);

        // Bounds are taken only when VM.flag_module() is false. Width and height come from the
        // preferred size, so a component at 0x0 with preferred size 80x20 is stored as 80x20.
        if (! VM.flag_module()) {
            Rectangle rect = target.getBounds();
            Dimension d = target.getPreferredSize();
            reshape(rect.x, rect.y, d.width, d.height);
        }
        
        // Shown last so that the PAINT posted by setVisible covers the bounds just stored; showing
        // before reshape would post a 0x0 rectangle at the origin.
        if (target.isVisible())
            setVisible(true);
    }

    /**
     * Reaches only the direct children of a container target, skipping children whose peer is
     * another type or absent. Each child's own setVisible repeats the step, so the flag travels
     * through the whole subtree.
     */
    void setComponentsVisible(final boolean visible) {
        if (! (_target instanceof Container))  return;
        Container c = (Container) _target;
        int count = c.getComponentCount();
        for (int i = 0;  i < count;  i++) {
            Component child = c.getComponent(i);
            ComponentPeer childPeer = AWTAccessor.getComponentAccessor().getPeer(child);
            if (childPeer instanceof SComponentPeer) {
                SComponentPeer peer = (SComponentPeer) childPeer;
                if (peer != null)
                    peer.setVisible(visible);
            }
        }
    }

    /**
     * Only a hidden-to-visible change posts a PAINT, so a second show posts nothing. Showing works
     * like hiding: each child peer is made visible together with its parent, whatever that child's
     * own state.
     */
    public void setVisible(final boolean visible) {
        if (visible && !_visible)
            postPaintEvent(_x, _y, _width, _height);
        // hide all children if hide parent
        setComponentsVisible(visible);
        _visible = visible;
    }

    public void setEnabled(boolean b) {
        _enabled = b;
    }

    /**
     * Sets the target's current colour and font on g before delegating; the peer's stored
     * _foreground and _font are not used here.
     */
    public void paint(Graphics g) {
        g.setColor(_target.getForeground());
        g.setFont(_target.getFont());
        _target.paint(g);
    }

    /**
     * The delay tm is ignored, and the request becomes an UPDATE event at once.
     */
    public void repaint(long tm, int x, int y, int width, int height) {
        postUpdateEvent_noRecord(x, y, width, height);
    }

    public void print(Graphics g) {
        VM.NYI("SComponentPeer.print");
    }

    /**
     * Only records the bounds; nothing is repainted or laid out.
     */
    public void setBounds(int x, int y, int width, int height) {
        _x = x;  _y = y;
        _width = width;  _height = height;
    }

	  /**
	   * Handles PAINT and UPDATE and ignores every other event id. It clips the target's Graphics
	   * to the event's rectangle, calls paint for PAINT or update for UPDATE, then disposes the
	   * Graphics. A target that returns no Graphics skips the event.
	   */
	  public void handleEvent(AWTEvent event) {
	      int id = event.getID();
	      switch (id) {
	      case PaintEvent.PAINT:
	      case PaintEvent.UPDATE:
	          Graphics g = _target.getGraphics();
	          if (g == null)  break;
	          Rectangle r = ((PaintEvent)event).getUpdateRect();
	          g.clipRect(r.x, r.y, r.width, r.height);
	          if (id == PaintEvent.PAINT)
	              _target.paint(g);
	          else
	              _target.update(g);
	          g.dispose();
	          break;
	      }
	  }

    public Point getLocationOnScreen() {
        VM.NYI("SComponentPeer.getLocationOnScreen\n");
        return new Point();
    }

    /**
     * Preferred and minimum size both report the target's current size, so layout leaves
     * components at the size they already have.
     */
    public Dimension getPreferredSize() {
        return getMinimumSize();
    }

    public Dimension getMinimumSize() {
        return _target.getSize();
    }

    public ColorModel getColorModel() {
        return getToolkit().getColorModel();
    }

    public Toolkit getToolkit() {
        return Toolkit.getDefaultToolkit();
    }

    /**
     * A new SGraphics on each call; createImage(int,int) stores one of these in the SImage it
     * returns.
     */
    public Graphics getGraphics() {
        return new SGraphics(_target);
    }

    public FontMetrics getFontMetrics(Font font) {
        return getToolkit().getFontMetrics(font);
    }

    /**
     * Passes both peer and target to SToolkit.disposePeer; finalize calls this again when the peer
     * is collected.
     */
    public void dispose() {
        SToolkit.disposePeer(this, _target);
    }

    protected void finalize() {
        dispose();
    }

    /**
     * These setters only store values; paint reads colour and font from the target, not from these
     * fields.
     */
    public void setForeground(Color c) {
        _foreground = c;
    }

    public void setBackground(Color c) {
        _background = c;
    }

    public void setFont(Font f) {
        _font = f;
    }

    public void setCursor(Cursor cursor) {
        _cursor = cursor;
    }

    public void requestFocus() {
    }

    /**
     * Focus is never taken: requestFocus does nothing, this returns false, and isFocusable reuses
     * this answer.
     */
    public boolean isFocusTraversable() {
        return false;
    }

    public Image createImage(ImageProducer producer) {
        return getToolkit().createImage(producer);
    }

    public Image createImage(int width, int height) {
        return new SImage(width, height, getGraphics());
    }

    public boolean prepareImage(Image img, int w, int h, ImageObserver o) {
        return getToolkit().prepareImage(img, w, h ,o);
    }

    public int checkImage(Image img, int w, int h, ImageObserver o) {
        return getToolkit().checkImage(img, w, h, o);
    }

    @SuppressWarnings("unused")
    public void coalescePaintEvent(PaintEvent e)  {}
    
    /**
     * @deprecated
     */
    public Dimension preferredSize () {
         return getPreferredSize();
    }

    /**
     * @deprecated
     */
    public Dimension minimumSize() {
         return getMinimumSize() ;
    }

    /**
     * @deprecated
     */
    public void show() {
         setVisible(true);
    }

    /**
     * @deprecated
     */
    public void hide() {
         setVisible(false);
    }

    /**
     * @deprecated
     */
    public void enable() {
         setEnabled(true);
    }

    /**
     * @deprecated
     */
    public void disable() {
         setEnabled(false);
    }

    /**
     * @deprecated
     */
    public void reshape(int x, int y, int width, int height) {
    	setBounds(x, y, width, height);
    }

    @Override
    public GraphicsConfiguration getGraphicsConfiguration() {
    	return null;
    }

    // what this JDK's ComponentPeer adds: there is no screen, nothing to obscure, focus or buffer

    public boolean isObscured() {
        return false;
    }

    public boolean canDetermineObscurity() {
        return false;
    }

    /**
     * The op flags are dropped, so every bounds change is stored as a whole.
     */
    public void setBounds(int x, int y, int width, int height, int op) {
        setBounds(x, y, width, height);
    }

    public void updateCursorImmediately() {
    }

    public boolean requestFocus(Component lightweightChild, boolean temporary,
                                boolean focusedWindowChangeAllowed, long time,
                                FocusEvent.Cause cause) {
        return false;
    }

    public boolean isFocusable() {
        return isFocusTraversable();
    }

    public VolatileImage createVolatileImage(int width, int height) {
        return null;
    }

    public boolean handlesWheelScrolling() {
        return false;
    }

    public void createBuffers(int numBuffers, BufferCapabilities caps) throws AWTException {
        VM.NYI("SComponentPeer.createBuffers");
    }

    public Image getBackBuffer() {
        VM.NYI("SComponentPeer.getBackBuffer");
        return null;
    }

    public void flip(int x1, int y1, int x2, int y2, BufferCapabilities.FlipContents flipAction) {
        VM.NYI("SComponentPeer.flip");
    }

    public void destroyBuffers() {
    }

    public void reparent(ContainerPeer newContainer) {
        VM.NYI("SComponentPeer.reparent");
    }

    public boolean isReparentSupported() {
        return false;
    }

    public void layout() {
    }

    public void applyShape(Region shape) {
    }

    public void setZOrder(ComponentPeer above) {
    }

    public boolean updateGraphicsData(GraphicsConfiguration gc) {
        return false;
    }
    
    //-----------------------------------------------------------------------
    
    boolean isComponentComponentActive() {  return false; }
    boolean isComponentFocusActive()  {  return false; }
    boolean isComponentKeyActive()  {  return false; }

    /**
     * True when the target has mouse or mouse-motion events enabled, using the event masks from
     * SPeer. The other three checks always return false in this class, so this one alone decides
     * isComponentActive.
     */
    boolean isComponentMouseActive()  {
        return ComponentAccess.eventEnabled(_target, SPeer.get_E_MouseEvent()) ||
               ComponentAccess.eventEnabled(_target, SPeer.get_E_MouseMotionEvent());
    }

    boolean isComponentActive()  {
        return isComponentComponentActive()   ||
               isComponentFocusActive()       ||
               isComponentKeyActive()         ||
               isComponentMouseActive();
    }

    /**
     * Reports this class's own level only; SContainerPeer and SLabelPeer replace it with their own
     * check but reach this logic through super in isActiveAny.
     */
    boolean isActive()  {
        return isComponentActive();
    }

    boolean isActiveAny()  {
        if (isComponentActive())  return true;
        return false;
    }

    /**
     * Returns at once when inactive. Otherwise it draws 0 to 4 from 5*nextFloat(), and since
     * nextFloat is below 1 the cast never gives 5. For example, 0.7 gives 3.5, cast to 3, which
     * sends a mouse event through SMouse. The loop leaves only through that mouse branch, and in
     * this class the early return ensures mouse activity is present when the loop runs.
     */
    void postRandomEvent(Random r) {
        if (!isComponentActive())  return;

        // only mouse events are generated; the other kinds just draw again
        while (true)
        {
            switch ((int) (5*r.nextFloat()))
            {
                case 0:
                    if (isComponentComponentActive())  break;
                    continue;
                case 1:
                    if (isComponentFocusActive())  break;
                    continue;
                case 2:
                    if (isComponentKeyActive())  break;
                    continue;
                case 3:
                case 4:
                    if (isComponentMouseActive()) {
                        SMouse.postRandomMouseEvent(r, this);
                        return;
                    }
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * PAINT over the given rectangle, sent through the inherited postEvent; setVisible is its
     * caller here.
     */
    void postPaintEvent(int x, int y, int width, int height) {
        postEvent(new PaintEvent(_target, PaintEvent.PAINT,
                                 new Rectangle(x, y, width, height)));
    }

    /**
     * UPDATE sent straight to SToolkit.postEvent rather than the inherited postEvent used for
     * PAINT; repaint is its caller here.
     */
    void postUpdateEvent_noRecord(int x, int y, int width, int height) {
        SToolkit.postEvent(new PaintEvent(_target, PaintEvent.UPDATE,
                                          new Rectangle(x, y, width, height)));
    }
}

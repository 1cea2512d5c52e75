/*
 * Overlay window that the user moves by dragging it with the mouse. A press records the pointer
 * position inside the window in pressPoint. Each drag event shifts the window by the offset
 * between the current pointer and that point, then passes the new location to the dragged hook.
 * The private constructor registers both listeners, which are static nested classes holding a
 * reference to their window.
 */
package COM.ellelia.util;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class DraggableOverlayWindow extends OverlayWindow
{

  /**
   * Pointer position within the window at the last press. It starts at the origin, so a drag
   * without an earlier press is measured from the top-left corner.
   */
  private Point    pressPoint = new Point(0, 0);

  private static class OverlayMouseMotionListener extends MouseMotionAdapter
  {
    private final DraggableOverlayWindow window;

    private OverlayMouseMotionListener(DraggableOverlayWindow owner) {
      super();
      this.window = owner;
    }

    public void mouseDragged(MouseEvent e)
    {
      Point p = window.getLocation();
      // Event coordinates are relative to the window. Example: pressed at (10, 5) with the drag
      // event at (14, 3), the window moves by (+4, -2), which keeps the grabbed point under the
      // pointer.
      p.x -= (window.pressPoint.x - e.getX());
      p.y -= (window.pressPoint.y - e.getY());
      window.setLocation(p);
      window.dragged(p);
    }
  } // OverlayMouseMotionListener

  private static class OverlayMouseListener extends MouseAdapter
  {
    private final DraggableOverlayWindow window;

    private OverlayMouseListener(DraggableOverlayWindow owner) {
      super();
      this.window = owner;
    }

    public void mousePressed(MouseEvent e)
    {
      window.pressPoint = new Point(e.getX(), e.getY());
    }
  } // OverlayMouseListener

  public DraggableOverlayWindow(Frame parent)
  {
    // Passes null settings to the private constructor, which forwards them to OverlayWindow.
    this (parent, null);
  }

  private DraggableOverlayWindow(Frame parent, String[] ownerSettings)
  {
    super(parent, ownerSettings);
    addMouseMotionListener(new OverlayMouseMotionListener(this));
    addMouseListener(new OverlayMouseListener(this));
  }

  protected void dragged(Point p) {
    // hook for subclasses, called after each drag move
  }

}

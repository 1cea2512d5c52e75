/*
 * Acts as a push button drawn from three images: the normal image is shown raised, the button
 * image is shown inset while pressed, and the disabled image replaces either when the button is
 * disabled. Mouse events drive the pressed and armed flags, and releasing an enabled, pressed
 * button sends an ACTION_PERFORMED event to the multicast listeners. A ThreeDRectangle border is
 * resized in setBounds and painted raised or inset to match the pressed state. If a group id and a
 * frame are given, an ImageButtonHelpWindow is placed below the button on entry and stopped on
 * press or exit.
 */
package COM.ellelia.util;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class JImageButton extends JPanel {

  private Frame _parent;
  
  /**
   * creates a button with the default border thickness
  */
    JImageButton(String imageName, String bImageName,
                    String disImageName, String groupid,
                    JFrame frame) {
    // Uses defaultThickness, which is 1, so the border is one pixel wide.
    this(imageName, bImageName, disImageName, groupid, defaultThickness, frame);
  }

  /**
   * creates a button with the given border thickness
   *
   * @param bstyle    the border thickness
   */
  private JImageButton(String imageName, String bImageName,
                        String disImageName, String groupid,
                        int bstyle, JFrame frame) {
    if(imageName == null) {
      throw new IllegalArgumentException("image is null");
    }
    if(bImageName == null) {
      throw new IllegalArgumentException("bImage is null");
    }
    if(disImageName == null) {
      throw new IllegalArgumentException("disabledImage is null");
    }

    // thickness must be set before setImage, because setImage adds 2*thickness to each image
    // dimension; a 20x16 image with thickness 1 gives buttonSize 22x18.
    _parent = frame;
    setBackground(Color.lightGray);
    border.setThickness(bstyle);
    thickness = bstyle;
    setImage(Util.getGUIimage(imageName));
    buttonImage = Util.getGUIimage(bImageName);
    Util.waitForImage(buttonImage, this);
    disabledImage = Util.getGUIimage(disImageName);
    Util.waitForImage(disabledImage, this);
  
    // The initial size comes from the normal image alone and excludes the border that buttonSize
    // includes.
    setSize(image.getWidth(this), image.getHeight(this));

    // Without both a group id and a frame, helpWindow and _name stay null, and the hover code in
    // MOUSE_ENTERED returns early.
    if (groupid != null && _parent != null) {
        helpWindow = new ImageButtonHelpWindow(_parent, groupid);
        _name = groupid;
    }

    // Enabling these masks makes AWT deliver mouse events to processMouseEvent and
    // processMouseMotionEvent even when no listeners are registered.
    enableEvents(MouseEvent.MOUSE_EVENT_MASK);
    enableEvents(MouseEvent.MOUSE_MOTION_EVENT_MASK);
  }

  private void setImage(Image im) {
    if(im == null) {
      throw new IllegalArgumentException("image is null");
    }
    image  = im;
    Util.waitForImage(image, this);
    // buttonSize is updated in place, so the Dimension returned by getMinimumSize and
    // getPreferredSize reflects the new size.
    buttonSize.width = image.getWidth(this) + 2*thickness;
    buttonSize.height = image.getHeight(this) + 2*thickness;
  }

  public Dimension getMinimumSize() {
    return buttonSize;
  }
  
  public Dimension getPreferredSize() {
    return buttonSize;
  }
  
  /**
   * Changes the dimensions of the border to the new dimensions
   */
  public void setBounds(int x, int y, int width, int height) {
    super.setBounds(x, y, width, height);
    // Keeps the border outline the same size as the panel.
    border.setSize(width, height);
  }

  private boolean isDisabled() {
    return disabled;
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    // pressed picks the inset or raised look; each painter then picks the disabled image itself.
    if(pressed) {
      paintInset(g);
      border.paintInset(g);
    } else {
      paintRaised(g);
      border.paintRaised(g);
    }
  }

  private void paintInset(Graphics g) {
    Point loc = getCenteredOffset();
    Dimension d = getSize();

    if(g == null) {
      return;
    }

    border.clearInterior();
    if(!disabled) {
    // The pressed image is shifted down and right by _offset pixels, which makes it look pushed
    // in.
    g.drawImage(buttonImage, loc.x + thickness + _offset,
                      loc.y + thickness + _offset, this);
    } else {
      g.drawImage(disabledImage, loc.x + thickness + _offset,
                  loc.y + thickness + _offset, this);
    }
    g.setColor(getBackground().darker());
    // Each step draws one dark line along the top and one along the left; with _offset 1 that is a
    // single line at the border's inner edge.
    for(int i=0;i<_offset;i++) {
      g.drawLine(thickness + i, thickness + i, d.width - thickness - i, thickness+i);
      g.drawLine(thickness + i, thickness + i, thickness + i, d.height - thickness - i);
    } 
      border.paintInset();
  }

  private void paintRaised(Graphics g) {
    Point loc = getCenteredOffset();

    if(g == null) {
      return;
    }
    if(!disabled) {
      g.drawImage(image, loc.x + thickness, loc.y + thickness, this);
    } else {
     g.drawImage(disabledImage, loc.x + thickness, loc.y + thickness, this);
    }
    border.paintRaised();
  }

  /**
   * Compute the offset needed to center the button image within the button.
   * @return    the offset of the button image
   */
  private Point getCenteredOffset() {
    Dimension d = getSize();
    // With a 30x20 panel and a 22x18 buttonSize, this gives (15-11, 10-9) = (4, 1), so the raised
    // image is drawn at (5, 2).
    return new Point(d.width / 2 - buttonSize.width / 2,
                     d.height / 2 - buttonSize.height / 2);
  }

  /**
   * Add an ActionListener to be notified of generated events
   *
   * @param l    the listener
   */
  synchronized void addActionListener(ActionListener l) {
    actionListener = AWTEventMulticaster.add(actionListener, l);
  }
 
  /**
   * Delete an ActionListener from the button
   *
   * @param l    the listener
   */
  public synchronized void removeActionListener(ActionListener l) {
    actionListener = AWTEventMulticaster.remove(actionListener, l);
  }

  /**
   * Handles special cases of MouseEvents so the button works correctly
   *
   * @param evt    the MouseEvent
   */
  protected void processMouseEvent(MouseEvent evt) {
    switch(evt.getID()) {
        case MouseEvent.MOUSE_PRESSED: {

            // A press on a disabled button leaves pressed false, so its release sends no event;
            // the help window is stopped either way.
            if(!isDisabled()) {
            pressed = true;
            repaint();
            }
            if (helpWindow != null) {
                helpWindow.stop();
                }
        } break;
        
        case MouseEvent.MOUSE_RELEASED: {

            if(!isDisabled()) {
            // An event is sent only if the press began here and was not cancelled by leaving the
            // button; armed is cleared on every enabled release.
            if(pressed) {
                pressed = false;
                repaint();
                if(actionListener != null) {
                    actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,""));
                }
            }
            armed = false;
            }
          } break;
        
        case MouseEvent.MOUSE_ENTERED: {

            if(!isDisabled()) {
            // armed is set by dragging, so re-entering during a drag restores the pressed look and
            // a release inside still fires.
            if(armed) {
                pressed = true;
            } else {
                pressed = false;
            }
            repaint();
            }
            if (helpWindow == null)
                return;
            Dimension dim = helpWindow.getPreferredSize();
            // getLocationOnScreen needs the component on screen; the help window opens 10 pixels
            // right of the left edge and 10 below the bottom.
            if(!isShowing())
                return;
            Point p = new Point(getLocationOnScreen().x + 10, getLocationOnScreen().y + getSize().height + 10);
            helpWindow.setBounds(p.x, p.y, dim.width, dim.height);
            helpWindow.start();
        } break;
        
        case MouseEvent.MOUSE_EXITED: {

            if(!isDisabled()) {
            // Leaving clears pressed, so a release outside the button sends no event.
            if(pressed) {

                pressed = false;
                repaint();
            }
            }
            if (helpWindow != null) {
                helpWindow.stop();
            }
        } break;
    }
    super.processMouseEvent(evt);
  }
  
  /**
   * Handles special cases of MouseMotionEvents so the button works correctly
   *
   * @param evt    the MouseMotionEvent
   */
  protected void processMouseMotionEvent(MouseEvent evt) {
    switch(evt.getID()) {
        case MouseEvent.MOUSE_DRAGGED: {
            // Any drag on an enabled button arms it until the next enabled release.
            if(!isDisabled()) {
                armed = true;
                }
            
        break;
    }
   }
    super.processMouseMotionEvent(evt);
  }

  public void setButtonEnabled(boolean state) {
      // Only the flag changes; there is no repaint here, so the new look appears at the next
      // paint.
      disabled = !state;
    }

  /**
   * Static, so every button shares the inset shift and the default border width.
   */
  private static int _offset = 1;  
  private static int defaultThickness = 1;  // THIN border
    
  private Image image;
  private Image buttonImage;
  private Image disabledImage;
  private ActionListener actionListener;
  private ImageButtonHelpWindow helpWindow;

  private ThreeDRectangle border = new ThreeDRectangle(this);

  private Dimension buttonSize = new Dimension(0,0);
  private int thickness;                      // size of the border

  private boolean disabled = false;
  private boolean pressed = false;
  private boolean armed = false;

  private String _name;

}

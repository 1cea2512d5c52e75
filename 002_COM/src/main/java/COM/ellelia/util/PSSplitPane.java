/*
 * Sets a split pane's divider from the preferred sizes of its two components, a ratio and the side
 * named as the main one. The constructor only stores these values. The first paint and each later
 * updateUI call, once the first component is visible, run updateDividerLocation. That method
 * places the divider and then validates the enclosing frame if it is showing. The
 * initialLayoutPending flag makes sure the paint path places the divider only once.
 */
package COM.ellelia.util;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;

import javax.swing.JSplitPane;

public class PSSplitPane extends JSplitPane {
  private final static double DEFAULT_RATIO = 0.5;
  /**
   * FIRST and SECOND are the only values the placement code tells apart for mainSide.
   */
  public final static int FIRST = 1;
  public final static int SECOND = 2;
  /**
   * Kept here so that the placement code can choose between height and width.
   */
  private int orientation;
  private Component firstComponent, secondComponent;
  private double ratio;
  
  /**
   * Side to which set the main divider. The rest of space goes to second side.
   */
  private int mainSide;  

  PSSplitPane(int orientation,
    boolean continuousLayout,
    Component firstComponent,
    Component secondComponent,
    double ratio, int mainSide) {
    super(orientation, continuousLayout, firstComponent, secondComponent);
    this.orientation = orientation;
    this.firstComponent = firstComponent;
    this.secondComponent = secondComponent;
    this.ratio = ratio;
    this.mainSide = mainSide;
    setDividerSize(3);
    init();
  }

  public void updateUI() {
    super.updateUI();
    // While the superclass constructor runs, the subclass fields are not yet assigned, so
    // firstComponent is null then and this guard skips placement.
    if (firstComponent != null && firstComponent.isVisible()) {
			if (resizeOnUpdate) {
				updateDividerLocation();
			}
    }
  }
  private boolean resizeOnUpdate = true;

  /*
   * The main side gets its preferred size, but no more than the larger of
   * the ratio share and the space left over by the other side's preferred size.
   */
  synchronized void updateDividerLocation() {
    // Both preferred sizes are padded by 5 before they are compared.
    int which = 0, other = 0, a = 0, b = 0, size = 0, max = 0;
    if (orientation == JSplitPane.VERTICAL_SPLIT) {
      size = getHeight();
      a = firstComponent.getPreferredSize().height + 5;
      b = secondComponent.getPreferredSize().height + 5;
    } else {
      size = getWidth();
      a = firstComponent.getPreferredSize().width + 5;
      b = secondComponent.getPreferredSize().width + 5;
    }
    if (mainSide == FIRST) {
      which = a;
      other = b;
    } else {
      which = b;
      other = a;
    }
    // Worked example: width 400, ratio 0.5, main SECOND, first 105 and second 305 after padding,
    // so ceil is 200 and max is 295. Max replaces ceil, so ceil becomes 295, and since 305 is more
    // than 295 the divider goes to 400 - 295 = 105.
    int ceil = (int) (size * ratio);
    max = size - other;
    if(max > ceil) {
      ceil = max;
    }
    // If mainSide is neither FIRST nor SECOND, the location stays 0.
    int location = 0;
    if (mainSide == FIRST) {
      if (which > ceil) {
        location = ceil;
      } else {
        location = which;
      }
    } else if (mainSide == SECOND) {
      if (which > ceil) {
        location = size - ceil;
      } else {
        location = size - which;
      }
    }    
    setDividerLocation(location);
    validateParentFrame();
  }
  
  private void validateParentFrame() {
    Frame frame = Util.getParentFrame(this);
    if(frame == null) {
      return;
    }
  	if(frame.isVisible()) {
  		frame.validate();
  	}
  }

  private void init() {
  }
  public String toString() {
    StringBuffer temp = new StringBuffer("PSSplitPane [");
    temp.append("orientation:");
    if (orientation == JSplitPane.VERTICAL_SPLIT) {
      temp.append("VERTICAL_SPLIT ");
    } else if (orientation == JSplitPane.HORIZONTAL_SPLIT) {
      temp.append("HORIZONTAL_SPLIT ");
    } else {
      verbose("wrong orientation: " + orientation);
    }
    temp.append("main:");
    if (mainSide == FIRST) {
      temp.append("FIRST ");
    } else {
      temp.append("SECOND ");
    }
    temp.append("ratio:");
    temp.append(String.valueOf(ratio));
    temp.append("]");
    return temp.toString();
  }
  private void verbose(String msg) {
    Util.verbose("PSSplitPane", msg);
  }
  
  private boolean initialLayoutPending = true;
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if(initialLayoutPending) {
      updateDividerLocation();
      initialLayoutPending = false;
    }
  }

}

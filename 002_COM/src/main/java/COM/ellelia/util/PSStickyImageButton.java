/*
 * Makes a fixed 42x42 toggle button from image file names, with an optional small label centred
 * near its bottom. Its border shows only while the pointer is over it or while it is selected,
 * because borderAlways is false. MyMouseListener records whether the pointer is inside and passes
 * each enter or exit event to updateBorder. setSelected and setEnabled call updateBorder with
 * null, and that path uses the stored pointer state.
 */
package COM.ellelia.util;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JToggleButton;

public class PSStickyImageButton extends JToggleButton {
  private Icon normalIcon, rolloverIcon, pressedIcon, disabledIcon;

  private String toolTip;
  private String _label;
  private Font _font;
  private boolean pointerOutside;

  private boolean borderAlways = false;

  private PSStickyImageButton(String normalImage,
    String rolloverImage,
    String pressedImage,
    String disabledImage,
    String toolTip) {
    // Delegates with a null label, so paintComponent draws no text.
    this(normalImage, rolloverImage, pressedImage, disabledImage, toolTip, null);
  }
  public PSStickyImageButton(String normalImage,
    String rolloverImage,
    String pressedImage,
    String disabledImage,
    String toolTip,
    String label) {
    this.toolTip = toolTip;
    _label = label;
    setToolTipText(this.toolTip);
    if (normalImage != null) {
      normalIcon = Util.getImageIcon(normalImage);
      setIcon(normalIcon);
    }
    if (rolloverImage != null) {
      rolloverIcon = Util.getImageIcon(rolloverImage);
      setRolloverIcon(rolloverIcon);
    }
    // Without a pressed image, the rollover icon also serves as the pressed and selected icon.
    // Without either, the normal icon stays in all states.
    if (pressedImage != null) {
      pressedIcon = Util.getImageIcon(pressedImage);
      setPressedIcon(pressedIcon);
      setSelectedIcon(pressedIcon);
    } else {
      if (rolloverIcon != null) {
        setPressedIcon(rolloverIcon);
        setSelectedIcon(rolloverIcon);
      }

    }

    // Without a disabled image, no disabled icon is set here, and Util.NYI is told the normal
    // image name.
    if (disabledImage != null) {
      disabledIcon = Util.getImageIcon(disabledImage);
      setDisabledIcon(disabledIcon);
    } else {
      Util.NYI("Create disabled image for: " + normalImage);
    }
    _font = new Font("Dialog", Font.PLAIN, 10);
    setFont(_font);

    //Margin used in order to minimize to the available minimum
    //button size.
    setMargin(new Insets(0, 0, 0, 0));
    // borderAlways is false, so the button starts with no border until the pointer enters or it is
    // selected.
    setBorderPainted(isBorderAlways());
    setFocusPainted(false);
    // getHelp returns null here, so context help is attached only when a subclass returns help
    // lines.
    String[] help = getHelp();
    if (help != null) {
      new ComponentContextHelp(this, help);
    }
    addMouseListener(new MyMouseListener(this));

  }

  /**
   * The updateBorder(MouseEvent) method updates the border depending on
   * whether we have a mouse entered, mouse exited, or nothing.
   * 
   * @param mouseE - Mouse event
   */
  private void updateBorder(MouseEvent mouseE){

      
    // if border always - paint it.
    //otherwise, if is selected, always paint it
    // in other case paint, store state as enter/ exit and paint acording do it.
    if (isBorderAlways()){
      setBorderPainted(true);
      return;
    }

    // A null event comes from setSelected or setEnabled. A selected button keeps its border. An
    // unselected one loses it only if the pointer was last seen outside, so it stays while the
    // pointer is over the button.
    if (mouseE == null){
      if (isSelected()){
        setBorderPainted(true);
        return;
      } else {
        if(pointerOutside){
          setBorderPainted( false );
        }
      }
    } else {
        // Entering shows the border only when the button is enabled, and leaving hides it unless
        // the button is selected. Other event IDs change nothing.
        switch (mouseE.getID()){
        case MouseEvent.MOUSE_ENTERED:
          if (isEnabled()) {
            setBorderPainted(true);
          }
          break;
        case MouseEvent.MOUSE_EXITED:
          if (!isSelected()){
            setBorderPainted(false);
          }
          break;
      }
      return;
    }
    return;
  }    
      
  private boolean isBorderAlways() {
    return borderAlways;
  }
  public void setSelected(boolean b) {
    super.setSelected(b);
    updateBorder(null);
  }
  public void setEnabled(boolean b) {
    super.setEnabled(b);
    updateBorder(null);
  }
  /**
   * The size is fixed whatever the icon or label, and the minimum size matches it, so layouts
   * never shrink the button.
   */
  public Dimension getPreferredSize() {
    return new Dimension(42, 42);
  }
  public Dimension getMinimumSize() {
    return getPreferredSize();
  }
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (_label == null) {
      return;
    }
    // The baseline is 37 within the 42-pixel height. When disabled, a brighter copy is drawn one
    // pixel right and down first, and the darker text goes on top of it.
    if (isEnabled()) {
      g.setColor(PSImageButton.LABEL_COLOR);
      g.drawString(_label, labelX(), 37);
    } else {
      g.setColor(
        PSImageButton.DISABLED_LABEL_COLOR.brighter().brighter());
      g.drawString(_label, labelX() + 1, 38);
      g.setColor(PSImageButton.DISABLED_LABEL_COLOR);
      g.drawString(_label, labelX(), 37);
    }
  }
  /**
   * Centres the label horizontally, for example a width of 42 and a text width of 20 give x = 11.
   */
  private int labelX() {
    FontMetrics fontMetrics = getFontMetrics(_font);
    return (getWidth() - fontMetrics.stringWidth(_label)) / 2;
  }
  /**
   * Uses the five-argument constructor, so the demo button has no label.
   */
  public static void main(String[] args) {
    JFrame frame = new JFrame("Testing PSStickyImageButtons");
    Container contentPane = frame.getContentPane();
    contentPane.setLayout(new FlowLayout());
    contentPane.add(new PSStickyImageButton("agent.gif",
      "agent.gif", "agent.gif",
      "disabled_project_testing_ui.gif", "Agent"));

    frame.pack();
    frame.setVisible(true);
  }
  protected String[] getHelp() {
    return null;
  }
  /**
   * Subclasses can override getHelp() to return help lines looked up by key through this method.
   */
  protected String[] getHelp(String key) {
    return ContextHelp.getHelp(key);
  }
  
  
  /**
 * Access method for the pointerOutside property.
 * 
 * @param   value   the new value of the pointerOutside property
 * @return  the new value
 */
static boolean setPointerOutside(PSStickyImageButton obj, boolean value) {
	obj.pointerOutside = value;
	return value;
}


 /**
  * Forwards the listener's event to the private updateBorder of the given button.
  */
 static void updateBorderFor(PSStickyImageButton psstickyImageButton, MouseEvent e) {
	psstickyImageButton.updateBorder(e);
}


 /**
  * The pointer flag is set before the border is updated, so that a later updateBorder(null) knows
  * where the pointer was.
  */
 private static class MyMouseListener extends MouseAdapter {

	private final PSStickyImageButton obj;
    
   
    private MyMouseListener(PSStickyImageButton obj) {
    	this.obj = obj;
     }
    
    public void mouseEntered(MouseEvent e) {
    	PSStickyImageButton.setPointerOutside(obj, false);
    	PSStickyImageButton.updateBorderFor(obj, e);
    }
    public void mouseExited(MouseEvent e) {
 	   PSStickyImageButton.setPointerOutside(obj, true);
 	   PSStickyImageButton.updateBorderFor(obj, e);
    }
  }
}

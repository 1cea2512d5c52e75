package COM.ellelia.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;

/**
 * A scrollbar paired with a label showing its value. The two are
 * returned as separate toplevel components, so the caller is
 * responsible for their layout.
 */

public class JTextFieldScrollbarPanel implements AdjustmentListener {

  /**
   * @param   orientation    the orientation of the JScrollBar Element
   * @param   value          the initial value of the scrollbar
   * @param   extent         the visible extent of the scrollbar
   * @param   min            the minimum value
   * @param   max            the maximum value
   * @param   unit           the increment for the scrollbar
   * @param   blockIncrement the block increment for the scrollbar
   * @param   columnLength   unused
   */
  public JTextFieldScrollbarPanel(int orientation,int value,int extent,int min,int max,int unit,int blockIncrement,int columnLength) {
    super();
    if (orientation != JScrollBar.HORIZONTAL &&
        orientation != JScrollBar.VERTICAL) {
      throw new IllegalArgumentException("orientation is not valid");
    }
    textField= new BevelBorderedLabel();
    textField.setText(String.valueOf(value));
    textField.setForeground(Color.black);
    scrollbar= new JScrollBar(orientation,value,extent,min,(max+extent));
    scrollbar.addAdjustmentListener(this);
    scrollbar.setUnitIncrement(unit);
    scrollbar.setBlockIncrement(blockIncrement);
  }
  
  /**
   * toplevel component returned so that the outside class is
   * responsible for its layout.
   * @return toplevel component for the scrolling textlabel
   */
  public BevelBorderedLabel getTextField() {
    return textField;
  }
  
  /**
   * toplevel component of the scrollbar.
   */
  public JScrollBar getScrollbar() {
    return scrollbar;
  }

  public void adjustmentValueChanged(AdjustmentEvent e) {
    int type= e.getAdjustmentType();
    int newValue= scrollbar.getValue();
    if (type == AdjustmentEvent.BLOCK_DECREMENT) {
      scrollbar.setValue(newValue);
      textField.setText(String.valueOf(newValue));
    } else if (type == AdjustmentEvent.BLOCK_INCREMENT) {
      scrollbar.setValue(newValue);
      textField.setText(String.valueOf(newValue));
    } else if (type == AdjustmentEvent.TRACK) {
      scrollbar.setValue(newValue);
      textField.setText(String.valueOf(newValue));
    } else if (type == AdjustmentEvent.UNIT_DECREMENT) {
      scrollbar.setValue(newValue);
      textField.setText(String.valueOf(newValue));
    } else if (type == AdjustmentEvent.UNIT_INCREMENT) {
      scrollbar.setValue(newValue);
      textField.setText(String.valueOf(newValue));
    }
  }

  public int getValue() {
    if (textField != null) {
      return Integer.parseInt(textField.getText());
    } 
    return 0;
  }

  public void setEnabled(boolean enable) {
    scrollbar.setEnabled(enable);
  }

  public void setValue(int value) {
    scrollbar.setValue(value);
    textField.setText(String.valueOf(value));
  }

  public Component getContextHelpComponent() {
    return textField;
  }

  private BevelBorderedLabel textField;
  private JScrollBar scrollbar;
}

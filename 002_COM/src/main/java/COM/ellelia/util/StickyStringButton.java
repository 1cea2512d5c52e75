/*
 * A toggle button with a text label that stays pressed after a click until clicked again or
 * cleared by setStickyButtonOff, its state read as TURNED_ON or TURNED_OFF. The public constructor
 * fills in DEFAULT_INSETS and passes through to the private chain, where the label, margin and
 * tooltip are set.
 */
package COM.ellelia.util;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.Insets;

import javax.swing.JToggleButton;

public class StickyStringButton extends JToggleButton{

   private String _label;

   public static final int FONT_SIZE        = 12;
   public static final int DEFAULT_THICKNESS= 1;
   public static final Insets DEFAULT_INSETS   =
                       new Insets( 1, 5, 1, 5);


   public static final int TURNED_ON                  = 1;
   public static final int TURNED_OFF                 = 0;


   public StickyStringButton(String label,
                             String tipname,
                             Frame parentFrame,
                             int thickness)          {
      this(label, tipname, parentFrame,
                   thickness, DEFAULT_INSETS);
   }


   private StickyStringButton(String label,
                             String tipname,
                             Frame parentFrame,
                             int thickness,
                             Insets insets)          {

       this( label, tipname, parentFrame,
                     thickness, insets, -1);
   }



   private StickyStringButton(String label,
                             String tipname,
                             Frame parentFrame,
                             int thickness,
                             Insets insets,
                             int width) {

       super( label);

       setMargin( insets);
       setToolTipText( tipname);

       _label = label;
   }



    /**
     * return a value which is either ON or OFF
     */
   public int getStatus(){
     // Derived only from the selected state: selected gives 1, otherwise 0.
     if (isSelected())
       return TURNED_ON;
     else
       return TURNED_OFF;
   }



   /**
    * Clears the selection so getStatus returns TURNED_OFF afterwards.
    */
   public void setStickyButtonOff(){
     setSelected(false);
   }

   /**
    * Hands every event to the superclass unchanged.
    */
   protected void processEvent( AWTEvent event){

      super.processEvent( event);
   }
}

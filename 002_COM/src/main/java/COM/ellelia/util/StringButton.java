/*
 * A push button with a text label and tooltip whose margin comes from the given insets. The
 * constructor rejects a null or empty label, a null parent frame, a zero thickness or null insets
 * with IllegalArgumentException, checking in that order and stopping at the first failure. main
 * shows one such button in a frame and prints it when clicked.
 */
package COM.ellelia.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class StringButton extends JButton{

   protected static final Color ENABLED_LABEL_COLOR  = Color.black;
   protected static final Color DISABLED_LABEL_COLOR = Color.gray;
   protected static final Color BLINKING_LABEL_COLOR = Color.red;


   private static int _offset = 1;


   private String _label;
   private int fontSize;
   private Insets insets;
   private ThreeDRectangle threeDRectangle;
   private Dimension size;

   public static final int FONT_SIZE        = 12;
   public static final int DEFAULT_THICKNESS= 1;
   public static final Insets DEFAULT_INSETS   =
                       new Insets( 1, 5, 1, 5);

   private Color labelColor;



   private boolean disabled = false;

   private boolean pressed = false;
   private boolean blinking = false;
   private Color blinkingColor = BLINKING_LABEL_COLOR;


   public StringButton(String label,
                             String tipname,
                             Frame parentFrame,
                             int thickness)          {
      this(label, tipname, parentFrame,
                   thickness, DEFAULT_INSETS, -1);
   }



   private StringButton(String label,
                             String tipname,
                             Frame parentFrame,
                             int thickness,
                             Insets insets,
                             int width) {

       // The superclass call has to come first, so the label reaches JButton before it is checked;
       // the ThreeDRectangle and the defaults are also set up before validation.
       super( label);



       threeDRectangle = new ThreeDRectangle( this);
       size = new Dimension( 0, 0);
       labelColor = ENABLED_LABEL_COLOR;
       fontSize = FONT_SIZE;

       // Checks run in order, so a call with an empty label and a null frame reports only the
       // label. Thickness is rejected only when exactly 0; negative values pass.
       if ((label == null) || (label.equals("")))
         throw new
             IllegalArgumentException("label is a null or empty string");
         else if (parentFrame == null)
                throw new IllegalArgumentException
                                    ("parentFrame is a null");
              else if (thickness == 0)
                     throw new IllegalArgumentException
                                    ("thickness is 0");
                   else if (insets == null)
                          throw new IllegalArgumentException
                                    ("insets is null");
                        else {
                         // Reached only when all four checks pass; the insets become both the
                         // stored field and the button's margin.
                         this.insets = insets;

                         this._label = label;

                         setMargin( insets);
                         setToolTipText( tipname);

                      }
   }



   /**
    * Uses the private constructor with thickness 2, DEFAULT_INSETS and width 60; the listener
    * casts the event source back to StringButton and prints its toString.
    */
   public static void main(String args[]) {
     Frame frame = new Frame();
     frame.setLayout( new GridLayout(0,1));
     frame.setBackground( Colors.standard);
     StringButton centerOnTestingButton = new StringButton("button1",
                            "name", frame, 2, DEFAULT_INSETS,60);
     frame.add( centerOnTestingButton);
     centerOnTestingButton.addActionListener( new ActionListener(){

       public void actionPerformed( ActionEvent e){

         StringButton button = (StringButton) e.getSource();

         System.out.println( button.toString());

       }

     });
     frame.pack();
     frame.show();
   }

}

/*
 * A JLabel for status display that is opaque, draws black text and keeps an empty border around
 * its text and icon, asking for 10 pixels more width than the label itself needs. main builds a
 * small demo frame with an icon label and a text label side by side.
 */
package COM.ellelia.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/** Status label displays message and icon inside.
 */







public class StatusLabel extends JLabel implements TextSetable{




   public StatusLabel(){
      this( null, false);
   }

   /**
    * Null insets fall back to 5 pixels left and right. With constant_width the minimum width
    * becomes 50, taking its height from getSize(), which is zero while the label has no size yet.
    */
   StatusLabel( Insets insets, boolean constant_width){

      if( null == insets){
         insets = new Insets( 0, 5, 0, 5);
      }

      if( constant_width)
           setMinimumSize( new Dimension( 50, getSize().height));

      setBorder( new EmptyBorder( insets));
      setForeground( Color.black);
      setOpaque(true);
   }



   private StatusLabel( Icon icon_, Insets insets_){

      this( insets_, false);
      setIcon( icon_);
   }





   /** Overrides superclass */
   public Dimension getPreferredSize(){

       // E.g. text needing 80 pixels gives a preferred width of 90; the height is unchanged.
       Dimension d = super.getPreferredSize();
       return new Dimension( d.width + 10, d.height);
    }



    public static void main( String args[])
        throws Exception{

       JFrame frame = new JFrame( "Testing VevelBorderedLabel");

      StatusLabel bugsLabel = new StatusLabel(
                       Util.getImageIcon("bugs.gif"), new Insets( 1,1,1,1));


      StatusLabel infoLabel = new StatusLabel(
                           new Insets( 0,5,0,5), false);

       JPanel finalPanel = new JPanel( new BorderLayout());
       finalPanel.add( BorderLayout.WEST, bugsLabel);
       finalPanel.add( BorderLayout.CENTER, infoLabel);

       frame.getContentPane().add( BorderLayout.SOUTH, finalPanel);

       frame.setSize( 300, 100);
       frame.setVisible( true);


       // Closing the demo window ends the program.
       frame.addWindowListener(new WindowAdapter() {
          public void windowClosing( WindowEvent e){
             System.exit(0);
          }
       });
    }
}

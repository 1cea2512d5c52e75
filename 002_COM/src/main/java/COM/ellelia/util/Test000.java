/*
 * A small AWT frame with two 30-column text fields; pressing Enter in either field passes both
 * texts, first field then second, to Regexp.matches and prints the result to standard output.
 */
package COM.ellelia.util;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A simple test of regular expressions
 */
class Test000 extends Frame implements ActionListener{


   private TextField firstField;
   private TextField secondField;


   Test000(){

      super();

      setLayout( new FlowLayout());



      // Set up command panel
      firstField = new TextField(30);
      secondField = new TextField(30);

      add( firstField);
      add( secondField);

      firstField.addActionListener( this);
      secondField.addActionListener( this);

      pack();

   }


      public void actionPerformed( ActionEvent e){

         String str1 = firstField.getText();
         String str2 = secondField.getText();

         System.out.println( Regexp.matches( str1, str2));
      }
}

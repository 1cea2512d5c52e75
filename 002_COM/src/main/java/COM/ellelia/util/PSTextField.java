/*
 * Makes a text field whose public constructors all pass through JTextField's document, text and
 * column constructor with a null document. setText refreshes the look-and-feel UI before it
 * replaces the text.
 */
package COM.ellelia.util;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class PSTextField extends JTextField {

	public PSTextField() {
		this (null, null, 0);
	}
	public PSTextField(int columns) {
		this (null, null, columns);
	}
   public PSTextField(String text, int columns) {
     this (null, text, columns);
   }
	private PSTextField(Document doc, String text, int columns) {
		super (doc, text, columns);
	}
  
	
	public void setText (String t) {
		super.updateUI();
		super.setText(t);
	}
} // PSTextField

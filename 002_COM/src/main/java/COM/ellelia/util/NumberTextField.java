/*
 * Text field whose document is a BoundedPlainDocument capped at a maximum length. A rejected
 * insert reaches insertFailed and beeps. Both getText overloads report empty text as null.
 */
package COM.ellelia.util;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/** Text field with a bounded length that beeps when an insert fails. */
public class NumberTextField extends JTextField implements BoundedPlainDocument.InsertErrorListener {

          public NumberTextField() {
              this(null, 0, 0);
          }

          public NumberTextField(String text, int columns, int maxlength) {
              // Passing a null document makes JTextField call createDefaultModel, so the cast
              // below sees the BoundedPlainDocument that method returns.
              super(null, text, columns);
              // With initial text and no limit, the text's length becomes the limit: ("123", 0)
              // allows 3 characters.
              if (text != null && maxlength == 0)
                  maxlength = text.length();
              BoundedPlainDocument doc = (BoundedPlainDocument)getDocument();
              doc.setMaxLength(maxlength);
              doc.addInsertErrorListener(this);
          }

          public NumberTextField(int columns, int maxlength) {
              this(null, columns, maxlength);
          }

          public NumberTextField(String text, int maxlength) {
              this(text, 0, maxlength);
          }

          /**
           * Returns null instead of an empty string, so callers must check for null.
           */
          public String getText() {
                  String text = super.getText();
                  if (text.equals(""))
                          text = null;
                  return text;
          }

          public String getText(int offset, int length) throws BadLocationException {
                  String text = super.getText(offset, length);
                  if (text.equals(""))
                          text = null;
                  return text;
          }

          void setMaxLength(int newLength) {
              ((BoundedPlainDocument)getDocument()).setMaxLength(newLength);
          }

          int getMaxLength() {
              return ((BoundedPlainDocument)getDocument()).getMaxLength();
          }

          public void insertFailed(BoundedPlainDocument document, int offs, String str, AttributeSet a) {
              Toolkit.getDefaultToolkit().beep();
          }

          /**
           * Supplies the bounded document that the constructors and the length accessors cast
           * getDocument() to.
           */
          protected Document createDefaultModel() {
	          return new BoundedPlainDocument();
          }
      }

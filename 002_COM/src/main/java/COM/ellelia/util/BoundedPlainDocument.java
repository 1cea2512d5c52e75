/*
 * Swing text document that refuses a whole insert that would exceed a character limit, notifying
 * registered listeners instead of truncating.
 */
package COM.ellelia.util;

import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Plain document holding at most maxLength characters (0 = no limit).
 * An insert that would go past the limit is refused and reported to
 * the InsertErrorListeners.
 */
public class BoundedPlainDocument extends PlainDocument {

    public interface InsertErrorListener {
        public void insertFailed(BoundedPlainDocument document, int offs, String str, AttributeSet a);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void addInsertErrorListener(InsertErrorListener l) {
        listeners.addElement(l);
    }

    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (str == null)
            return;
        // A limit of 0 or less means unlimited. Example: limit 10, length 8, inserting "abc" makes
        // 11, so nothing is inserted and each listener is notified in the order added; "ab",
        // reaching exactly 10, is allowed.
        if (maxLength > 0 && getLength() + str.length() > maxLength) {
            for (int i = 0; i < listeners.size(); i++)
                ((InsertErrorListener)listeners.elementAt(i)).insertFailed(this, offs, str, a);
            return;
        }
        super.insertString(offs, str, a);
    }

    private int maxLength;
    private Vector listeners = new Vector();
}

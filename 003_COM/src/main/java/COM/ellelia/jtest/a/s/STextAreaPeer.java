/*
 * Simulated peer for an AWT TextArea that works out its size from the target's font metrics and
 * otherwise leaves the text, selection and caret fields inherited from STextComponentPeer as they
 * are. The older-named methods forward to the current ones, and preferred size is always the
 * minimum size. The activity checks chain upward: this class reports itself inactive and
 * isActiveAny falls back to the superclass.
 */
package COM.ellelia.jtest.a.s;

import COM.ellelia.jtest.VM;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.TextArea;
import java.awt.peer.TextAreaPeer;
import java.util.Random;

public class STextAreaPeer extends STextComponentPeer
    implements TextAreaPeer
{
    /**
     * Only reads text.length() into _dummy, so a null text throws NullPointerException and the
     * stored text keeps its old value; replaceRange behaves the same way.
     */
    public void insert (String text, int at) {
        _dummy = text.length ();
    }

    public void replaceRange (String text, int start, int end) {
        _dummy = text.length ();
    }

    public Dimension getPreferredSize (int rows, int columns) {
        return getMinimumSize (rows, columns);
    }

    /**
     * Padding hooks that add nothing here; they are read only on the non-Windows branch of
     * getMinimumSize.
     */
    int getExtraWidth () { return 0; }

    int getExtraHeight () { return 0; }

    /**
     * Width is columns times the width of '0' and height is rows times the line height. On
     * Windows, with charWidth 7, height 15, 10 columns and 3 rows, the result is 20+70 by 20+45,
     * which is 90x65. Elsewhere the leading is dropped from each row, so with leading 2 the same
     * input gives 0+70 by 0+13*3, which is 70x39.
     */
    public Dimension getMinimumSize (int rows, int columns) {
        Font font = _target.getFont ();
        // A target with no font still gets measured, using a 12-point plain Dialog font.
        if (font == null)
            font = new Font ("Dialog", Font.PLAIN, 12);
        FontMetrics metrics = super.getFontMetrics (font);
        if (VM.awtIsWindows ()) {
            return (new Dimension
                    (20 + metrics.charWidth ('0') * columns,
                     20 + metrics.getHeight () * rows));
        }

        int width = metrics.charWidth ('0');
        int height = (metrics.getHeight () - metrics.getLeading ());
        return (new Dimension
                (getExtraWidth () + columns * width,
                 getExtraHeight () + height * rows));
    }

    public void insertText (String text, int at) {
        insert (text, at);
    }

    public void replaceText (String text, int start, int end) {
        replaceRange (text, start, end);
    }

    public Dimension preferredSize (int rows, int columns) {
        return getPreferredSize (rows, columns);
    }
    
    public Dimension minimumSize (int rows, int columns) {
        return getMinimumSize (rows, columns);
    }

    STextAreaPeer (TextArea target) {
        super (target);
    }

    int _dummy;

    boolean isTextAreaActive () {
        return false;
    }

    boolean isActive () {
        return isTextAreaActive ();
    }

    /**
     * True if this level or any superclass level reports activity; at this level the answer is
     * always false.
     */
    boolean isActiveAny () {
        if (isTextAreaActive ())
            return true;
        return super.isActiveAny ();
    }

    void postRandomEvent (Random random) {
        // XXX - to do
    }

    public void handleEvent (AWTEvent e) {
        // XXX - what should I do here?
    }
}

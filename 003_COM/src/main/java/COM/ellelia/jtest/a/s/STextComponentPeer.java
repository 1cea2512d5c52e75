/*
 * Keeps a simulated text component's state (text, editable flag, selection and caret) in plain
 * fields, which the TextComponentPeer getters and setters read and write with no range checks. It
 * also turns single characters into synthetic AWT key-event sequences. mapEvents builds the
 * four-event group for one character. deleteText posts backspace groups to clear the current text,
 * and writeDeleteText writes them through SPeer.writeEvents for a length passed in by the caller.
 * The constructor copies the target's text and editable flag, so the peer starts in step with its
 * component.
 */
package COM.ellelia.jtest.a.s;

import COM.ellelia.jtest.VM;

import java.awt.AWTEvent;
import java.awt.TextComponent;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.im.InputMethodRequests;
import java.awt.peer.TextComponentPeer;
import java.util.Random;

public class STextComponentPeer extends SComponentPeer
    implements TextComponentPeer
{
    public void setEditable (boolean editable) {
        _editable = editable;
    }

    public String getText () {
        return _text;
    }

    public void setText (String text) {
        _text = text;
    }

    public int getSelectionStart () {
        return _selectStart;
    }

    public int getSelectionEnd () { 
        return _selectEnd;
    }

    public void select (int selectStart, int selectEnd) {
        _selectStart = selectStart;
        _selectEnd   = selectEnd;
    }

    public void setCaretPosition (int pos) {
        _caretPosition = pos;
    }

    public int getCaretPosition () {
        return _caretPosition;
    }

    public InputMethodRequests getInputMethodRequests () {
        return null;
    }

    /**
     * Picks the virtual key code for val. Letters map to their uppercase form, so 'a' gives 65,
     * the same value as 'A'. A shifted symbol shares the key of its unshifted partner, so '!'
     * gives VK_1 and '?' gives VK_SLASH. '\t' and '\n' count as whitespace and take the earlier
     * branch, keeping their own values 9 and 10, which equal VK_TAB and VK_ENTER.
     */
    AWTEvent[] mapEvents (char val) {
        // required events for a TextComponent are:
        //     keyPressed, keyTyped, textValueChanged and keyReleased 
        // (in that order)
        char keyCode = 0;

        if (Character.isLowerCase (val)) {
            keyCode = Character.toUpperCase (val);
        }
        else if (Character.isUpperCase (val) ||
            Character.isDigit (val) ||
            Character.isWhitespace (val)
        )
            keyCode = val;
        else {
            switch (val) {
            case '`':
            case '~':
                keyCode = KeyEvent.VK_BACK_QUOTE;
                break;
            case '!':
                keyCode = KeyEvent.VK_1;
                break;
            case '@':
                keyCode = KeyEvent.VK_2;
                break;
            case '#':
                keyCode = KeyEvent.VK_3;
                break;
            case '$':
                keyCode = KeyEvent.VK_4;
                break;
            case '%':
                keyCode = KeyEvent.VK_5;
                break;
            case '^':
                keyCode = KeyEvent.VK_6;
                break;
            case '&':
                keyCode = KeyEvent.VK_7;
                break;
            case '*':
                keyCode = KeyEvent.VK_8;
                break;
            case '(':
                keyCode = KeyEvent.VK_9;
                break;
            case ')':
                keyCode = KeyEvent.VK_0;
                break;

            case '_':
                keyCode = '_';
                break;
            case '=':
            case '+':
                keyCode = KeyEvent.VK_EQUALS;
                break;

            case '\\':
            case '|':
                keyCode = KeyEvent.VK_BACK_SLASH;
                break;
            
            case '\b':
                keyCode = KeyEvent.VK_BACK_SPACE;
                break;
            
            case '\t':
                keyCode = KeyEvent.VK_TAB;
                break;
            
            case '\n':
                keyCode = KeyEvent.VK_ENTER;
                break;

            case ']':
            case '}':
                keyCode = KeyEvent.VK_CLOSE_BRACKET;
                break;
            case '[':
            case '{':
                keyCode = KeyEvent.VK_OPEN_BRACKET;
                break;

            case '\'':
            case '\"':
                keyCode = KeyEvent.VK_QUOTE;
                break;

            case ';':
            case ':':
                keyCode = KeyEvent.VK_SEMICOLON;
                break;

            case ',':
            case '<':
                keyCode = KeyEvent.VK_COMMA;
                break;
            case '.':
            case '>':
                keyCode = KeyEvent.VK_PERIOD;
                break;
            case '/':
            case '?':
                keyCode = KeyEvent.VK_SLASH;
                break;
            default:
                // After VM.NYI returns, keyCode stays 0 and the four events are still built with
                // it.
                VM.NYI ("mapEvents [" + new Character (val).toString () + "]");
                break;
            }
        }

        // The order is pressed, typed, text changed, released, with one fresh array per call.
        AWTEvent[] rc = new AWTEvent[4];
        rc[0] = keyPressed (keyCode, val);
        // AWT requires KEY_TYPED events to carry VK_UNDEFINED (0) as the key code, so only the
        // character is passed here.
        rc[1] = keyTyped (0, val);
        rc[2] = textValueChanged ();
        rc[3] = keyReleased (keyCode, val);
        
        return rc;
    }

    /**
     * Each of these factories stamps the event with the current time, no modifiers, and the target
     * as the source.
     */
    KeyEvent keyTyped (int keyCode, char keyChar) {
        return (new KeyEvent (_target, KeyEvent.KEY_TYPED, System.currentTimeMillis (),
            0, keyCode, keyChar));
    }

    KeyEvent keyPressed (int keyCode, char keyChar) {
        return (new KeyEvent (_target, KeyEvent.KEY_PRESSED, System.currentTimeMillis (),
            0, keyCode, keyChar));
    }

    KeyEvent keyReleased (int keyCode, char keyChar) {
        return (new KeyEvent (_target, KeyEvent.KEY_RELEASED, System.currentTimeMillis (),
            0, keyCode, keyChar));
    }

    TextEvent textValueChanged () {
        return (new TextEvent (_target, TextEvent.TEXT_VALUE_CHANGED));
    }

    // Synthesize events that will delete all text in the text component
    void deleteText () {
        // click in the text component to focus it
        SPeer.postEvents (SPeer.mousePRC (_target, 100, 0));
        // A single backspace group is built once and posted once per character of the current
        // text; for "abc" that is 3 groups, or 12 events, and an empty text posts only the click.
        AWTEvent[] events = mapEvents ('\b');
        for (int i = 0 ; i < getText ().length () ; ++i)
           SPeer.postEvents (events);
    }

    /**
     * Works like deleteText but takes the length from the caller rather than from getText(),
     * because by the time a recorded event is written back the stored text may already have been
     * replaced.
     */
    void writeDeleteText (int previousLength) {
        // click in the text component to focus it
        SPeer.writeEvents (SPeer.mousePRC (_target, 100, 0));
        AWTEvent[] events = mapEvents ('\b');
        for (int i = 0 ; i < previousLength ; ++i)
           SPeer.writeEvents (events);
    }


    /**
     * The text and editable flag are copied from the target, while selection and caret start at 0.
     */
    STextComponentPeer (TextComponent target) {
        super (target);
        
        _text = target.getText ();
        setEditable (target.isEditable ());
    }

    String  _text;
    boolean _editable;

    int _selectStart;
    int _selectEnd;

    int _caretPosition;

    /**
     * Always false at this level, so isActive is false and isActiveAny depends only on
     * SComponentPeer.
     */
    boolean isTextComponentActive () {
        return false;
    }

    boolean isActive () {
        return isTextComponentActive ();
    }

    boolean isActiveAny () {
        if (isTextComponentActive ())
            return true;
        return super.isActiveAny ();
    }

    void postRandomEvent (Random random) {
        // do nothing
    }

    /**
     * Fixed answers: index 0, no character bounds, and a filter value of 0.
     */
    public int getIndexAtPoint (int x, int y) {
        return 0; // XXX
    }

    public java.awt.Rectangle getCharacterBounds (int i) {
        return null;
    }
    
    public long filterEvents (long filter) {
        return 0;
    }

}

/*
 * Simulated TextField peer that works out its size from font metrics, records each new instance in
 * a shared static list, and produces random or recorded text input for its target.
 * postInitialChangeTextEvents gives each registered peer one ChangeTextEvent with a freshly
 * generated non-null string and then empties the list. postRandomEvent picks an event kind at
 * random among those enabled. patchWriteEvent turns recorded action and change-text events back
 * into keystrokes through the mapEvents helpers in STextComponentPeer.
 */
package COM.ellelia.jtest.a.s;

import COM.ellelia.jtest.Debug;
import COM.ellelia.jtest.SE;
import COM.ellelia.jtest.VM;

import java.awt.AWTEvent;
import java.awt.ComponentAccess;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.peer.TextFieldPeer;
import java.util.Random;
import java.util.Vector;

public class STextFieldPeer extends STextComponentPeer
    implements TextFieldPeer
{
    public void setEchoChar (char c) {
        // XXX - should I care about the echo character?
    }

    public Dimension getPreferredSize (int columns) {
        return getMinimumSize (columns);
    }
    
    /**
     * A single line of text high. With charWidth 7, height 15 and 10 columns, Windows gives 24+70
     * by 8+15, which is 94x23, and other platforms give 20+70 by 15+15, which is 90x30.
     */
    public Dimension getMinimumSize (int columns) {
        Font font = _target.getFont ();
        if (font == null)
            font = new Font ("Dialog", Font.PLAIN, 12);
        FontMetrics metrics = super.getFontMetrics (font);
        Dimension rc;
        if (VM.awtIsWindows ()) {            
            rc = new Dimension
                (24 + metrics.charWidth ('0') * columns,
                 8 + metrics.getHeight ());
        }
        else {
            rc = new Dimension
                (20 + metrics.charWidth ('0') * columns,
                 15 + metrics.getHeight ());
        }

        return rc;
    }

    public void setEchoCharacter (char c) {
        setEchoChar (c);
    }
    
    public Dimension preferredSize (int columns) {
        return getPreferredSize (columns);
    }
    
    public Dimension minimumSize (int columns) {
        return getMinimumSize (columns);
    }

    STextFieldPeer (TextField target) {
        super (target);
        addPeer (this);
    }
    
    /**
     * Shared by every instance and guarded by the class lock through the synchronized static
     * methods. The constructor adds each peer, and it stays listed until
     * postInitialChangeTextEvents clears the list.
     */
    static Vector _peers = new Vector ();
    static synchronized void addPeer (STextFieldPeer peer) {
        _peers.addElement (peer);
    }

    // Post a change-text event for every registered peer, then forget them
    static synchronized void postInitialChangeTextEvents () {
        if (_peers.isEmpty ())
            return;

        Base.verbose ("postInitialChangeTextEvents: _peers.size = " + _peers.size () + "\n");
        for (int i = 0 ; i < _peers.size () ; ++i)
            ((STextFieldPeer)_peers.elementAt (i)).postChangeTextEvent ();
        _peers.removeAllElements ();
    }
    
    void postChangeTextEvent () {
        // Peers whose target cannot be edited are skipped and their text stays unchanged.
        if (!((TextField)_target).isEditable ())
            return;

        // The old length is captured before setText so that patchWriteChangeTextEvent knows how
        // many backspaces to write ahead of the new text.
        int previousLength = getText ().length ();
        String text = SE.make_String_nonnull ();
        // Set the variable name to "<name>.text"
        String name = Debug.variableName (_target);
        if (name != null) SE.setVariableName (text, name + ".text");
        else SE.setVariableName (text, null);
        
        SPeer.postEvent (new ChangeTextEvent (_target, text, previousLength));
        
        setText (text);
    }

    boolean isTextFieldChangeTextActive () {
        return false;
    }

    boolean isTextFieldActionActive () {
        return ComponentAccess.eventEnabled(_target, SPeer.get_E_ActionEvent());
    }

    boolean isTextFieldTextActive () {
        return ComponentAccess.eventEnabled(_target, SPeer.get_E_TextEvent());
    }

    /**
     * Non-editable fields are never active. isTextFieldChangeTextActive is always false, so only
     * the enabled action or text events decide the result.
     */
    boolean isTextFieldActive () {
        if (!((TextField)_target).isEditable ())
            return false;

        return isTextFieldActionActive () ||
             isTextFieldTextActive () ||
             isTextFieldChangeTextActive ();
    }

    boolean isActive () {
        return isTextFieldActive ();
    }

    boolean isActiveAny () {
        if (isTextFieldActive ())
            return true;
        return super.isActiveAny ();
    }

    void postRandomEvent (Random random) {
        super.postRandomEvent (random);

        if (!isTextFieldActive ())
            return;
        
        // nextFloat is below 1, so 3*nextFloat truncates to 0, 1 or 2; for example 0.7 gives 2.1,
        // which becomes 2. The loop draws again until it lands on an enabled kind. The earlier
        // isTextFieldActive check guarantees at least one of action or text is enabled, so a pick
        // eventually returns.
        while (true) {        
            switch ((int)(3.f * random.nextFloat ())) {
            case 0:
                if (isTextFieldActionActive ()) {
                    postRandomActionEvent (random);
                    return;
                }
                break;
            case 1:
                if (isTextFieldTextActive ()) {
                    // XXX - write me!
                    return;
                }
                break;
            case 2:
                if (isTextFieldChangeTextActive ()) {
                    postRandomChangeTextEvent (random);
                    return;
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Clears the current text with backspace groups, generates a new string, and posts it as the
     * action command of an ACTION_PERFORMED event. It then stores that string as the peer's text.
     */
    void postRandomActionEvent (Random random) {
        
        // XXX - how to implement postRandom[Other]TextEvent?

        deleteText ();
        
        String newValue = SE.make_String_nonnull ();
        // Set the variable name to "<name>.text"
        String name = Debug.variableName (_target);
        if (name != null) SE.setVariableName (newValue, name + ".text");
        else SE.setVariableName (newValue, null);
        
        SPeer.postEvent (new ActionEvent (_target, ActionEvent.ACTION_PERFORMED,
            newValue));
        
        setText (newValue);
    }

    void postRandomChangeTextEvent (Random random) {
        postChangeTextEvent (); // XXX - How do we see what the user typed?
    }

    /**
     * Types each character of the action command, then writes the Enter press and typed events,
     * then the recorded action event, and Enter release last. This places the action between typed
     * and released, as a real Enter keystroke would.
     */
    void patchWriteActionEvent (ActionEvent event, boolean isEndOfPath) {
        String string = event.getActionCommand ();
        for (int i = 0 ; i < string.length () ; ++i)
            SPeer.writeEvents (mapEvents (string.charAt (i)));

        SPeer.writeEvent (keyPressed (KeyEvent.VK_ENTER, '\n'));
        SPeer.writeEvent (keyTyped (0, '\n'));
        SPeer.writeEvent (event);
        SPeer.writeEvent (keyReleased (KeyEvent.VK_ENTER, '\n'));
    }

    /**
     * Erases the previous text with one backspace group per old character, then types each new
     * character as its own four-event group.
     */
    void patchWriteChangeTextEvent (ChangeTextEvent event) {
        writeDeleteText (event._previousLength);
        for (int i = 0 ; i < event._text.length () ; ++i)
            SPeer.writeEvents (mapEvents (event._text.charAt (i)));
    }

    /**
     * Only action and change-text events are expanded into keystrokes; every other event is
     * written through unchanged.
     */
    void patchWriteEvent (AWTEvent event, boolean isEndOfPath) {
        if (event instanceof ActionEvent) {
            patchWriteActionEvent ((ActionEvent)event, isEndOfPath);
        }
        else if (event instanceof ChangeTextEvent) {
            patchWriteChangeTextEvent ((ChangeTextEvent)event);
        }
        else
            SPeer.writeEvent (event);
    }
}

package COM.ellelia.util;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

/**
 Text field working around keyboards on which a typed
 back slash does not reach the field. When a typed back
 slash is found missing, the problem is persisted and
 from then on every typed back slash is inserted explicitly.
 Only active with the FR keyboard option on Windows.
 */
public class JITextField extends PSTextField implements KeyListener, JGuardedTF {

    private final static String _key = "back_slash_problem";
    private static boolean checking = false;
    private static boolean backSlashProblem = false;
    private char lastChar;
    private int lastCaret;
    private JTFGuard guard;

    public JITextField() {
        super();
        init();
    }
    
    public JITextField(int columns) {
        super(columns);
        init();
    }
    
    public JITextField(String text, int columns) {
        super(text, columns);
        init();
    }

    private void init() {
        if (!Util.optionFR_KEYB())
            return;
        if (!Util.archIsWindows())
            return;
        addKeyListener(this);
        backSlashProblem = Persist.getBoolean(_key);
    }

    private void insertBackSlash(int p) {
        String str = getText();
        if (p > str.length()) {
            Util.NYI("JITextField.insertBackSlash: p > length");
            backSlashProblem = false;
            return;
        }
        setText(str.substring(0, p) + "\\" + str.substring(p, str.length()));
    }

    public void keyPressed(KeyEvent evt) {}

    public void keyReleased(KeyEvent evt) {}

    public void keyTyped(KeyEvent evt) {
        if (!checking) {    
            if (lastChar == '\\') {
                checking = true;
                try {
                    char actual = getText().charAt(lastCaret);
                    backSlashProblem = (actual != '\\');
                } catch (Exception _e) {
                    backSlashProblem = true;
                }
                if (backSlashProblem) {
                    int caret = getCaretPosition();
                    insertBackSlash(lastCaret);
                    setCaretPosition(caret + 1);
                }
                Persist.putBoolean(_key, backSlashProblem);
            }
        }
        lastChar = evt.getKeyChar();
        lastCaret = getCaretPosition();
        if (backSlashProblem && lastChar == '\\') {
            insertBackSlash(lastCaret);
            setCaretPosition(lastCaret + 1);
        }
    }

    public void setGuard(JTFGuard guard) {
        this.guard = guard;
    }
    
    /**
     Consults the guard, if any,
     then returns the text.
     */
    public String getText() {
        if (guard != null)
            guard.checkIfDirty();
        return super.getText();
    }

	public static void main(String[] args) {
        Frame frame = new Frame();
        JTextField tf = new JITextField();
        tf.addActionListener(new JITFTestActionListener(tf));
        frame.add(tf);
        frame.pack();
        frame.show();
	}

}

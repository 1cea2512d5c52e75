package COM.ellelia.util;

import java.awt.Frame;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Input dialog that accepts a text of several lines.
 */
public class TextAreaInputDialog
{
    /**
    Shows the dialog and waits for the user.
    @param parent Frame where this dialog's placed
    @param title title of the dialog.
    @param label label shown above the text area.
    @param text initial text.
    @return the text entered, or <code>null</code> if the dialog was cancelled.
	*/
    public static String showThis(Frame parent, String title, String label, String text)
    {
        JTextArea area = new JTextArea(text, 5, 40);
        area.setLineWrap(true);
        int option = JOptionPane.showConfirmDialog(parent,
                        new Object[] {label, new JScrollPane(area)}, title,
                        JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (option != JOptionPane.OK_OPTION)
            return null;
        return area.getText();
    }
}

package COM.ellelia.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * Test listener that prints the field's text between brackets to standard output whenever the
 * field fires an action.
 */
class JITFTestActionListener implements ActionListener {

    JITFTestActionListener(JTextField tf) {
        _tf = tf;
        }

    public void actionPerformed(ActionEvent e) {
        System.out.println("JTextField: [" + _tf.getText() + "]");
		}

    private JTextField _tf;

    }

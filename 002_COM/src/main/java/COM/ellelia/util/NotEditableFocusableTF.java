/*
 * Swing text field that does not request focus on mouse clicks, paints no background of its own,
 * and keeps the standard color across look-and-feel changes.
 */
package COM.ellelia.util;

import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.JFrame;
import javax.swing.JTextField;

public class NotEditableFocusableTF extends JTextField implements TextSetable {

	public NotEditableFocusableTF() {
		this(null, 0);
	}

	private NotEditableFocusableTF(String init_str, int columns) {
		super(init_str, columns);
		setRequestFocusEnabled(false);
		setOpaque(false);
		setBackground(Colors.standard);
	}

	public void setText(String text) {
		super.setText(text);
	}
	
	public String getText() {
		return super.getText();
	}
	
	/**
	 * Shows a 20-column field in a frame for a quick visual check.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		Container cont = frame.getContentPane();
		cont.setLayout(new FlowLayout());
		cont.add(new NotEditableFocusableTF("jjj", 20));
		frame.pack();
		frame.setVisible(true);
	}
	
	/**
	 * A look-and-feel update installs its own background, so the standard color is set again
	 * afterwards.
	 */
	public void updateUI() {
		super.updateUI();
		setBackground(Colors.standard);
	}

}

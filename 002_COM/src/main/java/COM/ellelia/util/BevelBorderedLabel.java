package COM.ellelia.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * <p>Title: General Usage</p>
 * <p>Description: Label with a bevel border.</p>
 */
public class BevelBorderedLabel extends JLabel implements TextSetable {
	/** Create a <code>BevellBorderedLabel</code> instance */
	public BevelBorderedLabel() {
		this(null, false);
	}

	private BevelBorderedLabel(Insets padding, boolean setMinSize) {
		if (padding == null)
			padding = new Insets(0, 5, 0, 5);
		setBorder(
			new CompoundBorder(
				new BevelBorder(BevelBorder.LOWERED),
				new EmptyBorder(padding)));
		if (setMinSize)
			setMinimumSize(new Dimension(50, getSize().height));
		setForeground(Color.black);
		setOpaque(true);
	}
	/**
	 * Construct a BevelBorderedLabel with an image in it.  The image 
	 * is surrounded by the space specified by padding
	 */
	private BevelBorderedLabel(Icon icon, Insets padding) {
		this(padding, false);
		setIcon(icon);
	}

	/** Override <code>JLabel.setText()</code>. */
	public void setText(String aText) {
		super.setText(aText);
	}
	/** Override <code>JLabel.getText()</code>. */
	public String getText() {
		return super.getText();
	}

	/** For unit test */
	public static void main(String[] av) {
		JFrame f = new JFrame("Testing VevelBorderedLabel");
		// Create the label with an image in it
		BevelBorderedLabel label =
			new BevelBorderedLabel(
				Util.getImageIcon("bugs.gif"),
				new Insets(1, 1, 1, 1));
		BevelBorderedLabel textLabel =
			new BevelBorderedLabel(new Insets(0, 5, 0, 5), false);
		Container panel = new JPanel(new BorderLayout());
		panel.add("West", label);
		panel.add("Center", textLabel);
		f.getContentPane().add("South", panel);
		f.setSize(300, 100);
		f.setVisible(true);
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
	}

}

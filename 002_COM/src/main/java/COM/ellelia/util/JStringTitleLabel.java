/*
 * Label styled as a title bar: opaque, with the title foreground color, the color chooser's title
 * bar background and four pixels of empty padding on every side. All labels share one static
 * border instance.
 */
package COM.ellelia.util;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

public class JStringTitleLabel extends JLabel {

  private static final EmptyBorder titleBorder =
    new EmptyBorder(4, 4, 4, 4);

  public JStringTitleLabel(String label) {
    this(label, JCollapsablePanelsFrame.TITLE_FOREGROUND, PSColorChooserDialog.getTitlebarBackgroundColor(), JLabel.CENTER);
  }

  public JStringTitleLabel(String label, int alignment) {
    this(label, JCollapsablePanelsFrame.TITLE_FOREGROUND, PSColorChooserDialog.getTitlebarBackgroundColor(), alignment);
  }

  private JStringTitleLabel(String label, Color fg, Color bg, int alignment) {
    super(label, alignment);

    setOpaque(true);
    setForeground(fg);
    setBackground(bg);
    setBorder(titleBorder);
  }

}

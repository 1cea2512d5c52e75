package COM.ellelia.util;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * A fixed font error message dialog.
 */
public class FixedFontErrorMsgDialog
    extends JDialog
    implements ComponentListener {
  private final static int LINE_OFFSET = -3; // fine vretical size offset
  private final static int TEXT_TOP = 10; // offset of text from top border

  // space between the icon and text.
  private final static int PAD_C = 8;

  // space between the indent and the text
  private final static int PAD_A = 8, PAD_B = 8;

  // Width margin for the text
  private final static int WIDTH_MARGIN = 60;

  // size of the margin in pixels around screen
  private final static int SCREEN_MARGIN = 30;

  // Height of the button
  private final static int BUTTON_HEIGHT = 23;

  // The icon is 32 pixels in width
  private final static int ICON_WIDTH = 32;

  private final static int TEXT_X = 10;
  private final static int TEXT_Y = 10;

  private String[] lines; ///< the lines of the text
  private int[] indents; ///< the indents on the text
  private int maxTextWidth; ///< the length in pixels of the longest line of text
  private int totalTextHeight; ///< the total height in pixels of the text
  private int lineHeight; ///< the height in pixels of one line of text
  private boolean measured = false; ///< this is true after the first call to measure().
  private FontMetrics fontMetrics; ///< the current font metrics
  private Image errorIcon; ///< the error icon
  private OK_Button okButton;
  private final static int INSET_X = 8, INSET_Y = 3;

  static boolean isMeasured(FixedFontErrorMsgDialog d) {
    return d.measured;
  }

  static void measureFor(FixedFontErrorMsgDialog d, Graphics g) {
    d.measure(g);
  }

  static Image getErrorIcon(FixedFontErrorMsgDialog d) {
    return d.errorIcon;
  }

  static int getLineHeight(FixedFontErrorMsgDialog d) {
    return d.lineHeight;
  }

  static String[] getLines(FixedFontErrorMsgDialog d) {
    return d.lines;
  }

  static int[] getIndents(FixedFontErrorMsgDialog d) {
    return d.indents;
  }

  /**
   * Construct a message box and display it over <code>p</code>.
   */
  public FixedFontErrorMsgDialog(Frame p, String msg) {
    this(p, msg, null, false);
  }

  /**
   * Construct a message box and display it over <code>p</code>.
   * @param modal indicates whether this dialog is to be displayed modally
   */
  public FixedFontErrorMsgDialog(Frame p, String msg, boolean modal) {
    this(p, msg, null, modal);
  }

  /**
   * Construct a message box and display it over <code>p</code>.
   * @param modal indicates whether this dialog is to be displayed modally
   */
  public FixedFontErrorMsgDialog(Frame p, String msg, String title,
                                 boolean modal) {
    super(p, title, modal);

    if (IsLineMode.get()) {
      if (!msg.startsWith("ERROR:")) {
        System.out.println("ERROR: ");
      }
      System.out.println(msg);
      return;
    }

    if (p == null) {
      new Throwable("Parent frame may not be null").printStackTrace();
      return;
    }

    // load the error icon
    errorIcon = Util.getGUIimage("error.gif");

    lineHeight = 0;
    maxTextWidth = 0;
    totalTextHeight = 0;
    measured = false;
    lines = UString.toLines(msg);
    // measure the text given the parent frames line metrics
    measure(p.getGraphics());


    Container cont = getContentPane();

    this.addComponentListener(this);

    // determines the size of the dialog
    int x = maxTextWidth + PAD_A + PAD_B + ICON_WIDTH + TEXT_X + PAD_C,
        y = totalTextHeight + TEXT_Y + PAD_A + 5;

    Canvas c = new MsgCanvas(this);
    c.setSize(x, y);

    ScrollPane sp = new ScrollPane();
    sp.add(c);

    cont.setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    cont.add(sp, gbc);

    gbc.fill = GridBagConstraints.NONE;
    gbc.gridy = 1;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.insets = new Insets(TEXT_Y, 5, TEXT_Y, 5);
    cont.add(new OK_Button(this), gbc);

    // if the text is too big to fit in the view area, use scrollbars

    // determines width of the sized window
    if (x > Util.getScreenWidth() + SCREEN_MARGIN) {
      x = Util.getScreenWidth() - SCREEN_MARGIN;
    } else {
      x += SCREEN_MARGIN;
    }

    // determines the height of the sized window
    y += SCREEN_MARGIN;
    y += BUTTON_HEIGHT + 20; // button height
    y += 5;
    if (y > Util.getScreenHeight()) {
      y = Util.getScreenHeight() - SCREEN_MARGIN;
    }

    this.setSize(x, y);
    Util.centerWindow(this);
    this.setVisible(true);
  }

  public void componentHidden(ComponentEvent ev) {}

  public void componentMoved(ComponentEvent ev) {}

  public void componentResized(ComponentEvent ev) {}

  public void componentShown(ComponentEvent ev) {}

  private void measure(Graphics g) {
    fontMetrics = g.getFontMetrics();
    indents = new int[lines.length];

    // gets the space in pixels for one row of text
    lineHeight = fontMetrics.getHeight();
    totalTextHeight = lineHeight + LINE_OFFSET;

    for (int i = 0, maxI = lines.length, indent = 0; i < maxI; i++) {
      // detects a "^"
      if (lines[i].trim().equals("^")) {
        int len;
        len = Math.min(lines[i - 1].length() - 1, lines[i].length() - 1);
        String indentLine = lines[i - 1].substring(0, len);

        indent = fontMetrics.stringWidth(indentLine) + INSET_X;

        indents[i] = indent;
        lines[i] = "^";
      } else {
        int stringWidth = fontMetrics.stringWidth(lines[i]);
        if (maxTextWidth < stringWidth) {
          maxTextWidth = stringWidth;
        }
        indents[i] = INSET_X;
      }
    }

    totalTextHeight *= lines.length;
    measured = true;
  }

  private static class OK_Button
      extends JButton
      implements ActionListener {
    private final FixedFontErrorMsgDialog owner;

    OK_Button(FixedFontErrorMsgDialog owner) {
      super("OK");
      this.owner = owner;
      addActionListener(this);
    }

    public void actionPerformed(ActionEvent ev) {
      owner.setVisible(false);
    }
  }

  private static class MsgCanvas
      extends Canvas {
    private final FixedFontErrorMsgDialog owner;

    private MsgCanvas(FixedFontErrorMsgDialog owner) {
      this.owner = owner;
    }

    public void paint(Graphics g) {
      super.paint(g);
      if (!isMeasured(owner)) {
        measureFor(owner, g);
      }

      g.drawImage(getErrorIcon(owner), TEXT_X + INSET_Y, TEXT_Y, this);
      int y = TEXT_Y + getLineHeight(owner) - 5;
      final int incIncrY = getLineHeight(owner) + LINE_OFFSET;
      g.setColor(Color.black);
      for (int i = 0; i < getLines(owner).length; i++) {
        g.drawString(getLines(owner)[i],
                     getIndents(owner)[i] + TEXT_X + ICON_WIDTH + PAD_C,
                     y);
        y += incIncrY;
      }
    }
  }
}

package COM.ellelia.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;

/**
 * A borderless yellow window laid over the GUI, showing lines of help text.
 * Font type and size are set for all overlay windows from the help font menus.
 */
public class OverlayWindow extends Window {

    OverlayWindow(Frame parent, String[] text) {
        super(parent);
        _text = text;
        setBackground(Colors.overlayYellow);
    }

    public static void setFontType(int type) {
        _fontType = type;
    }

    public static void setFontSize(int size) {
        _fontSize = size;
    }

    /**
     * Sizes the window to its text and shows it at desiredLocation(), or at
     * desiredLocationAbove() when it would go off the bottom of the screen.
     */
    void showWindow() {
        if (_text == null || _text.length == 0)
            return;
        Font font = new Font("SansSerif", _fontType, _fontSize);
        setFont(font);
        FontMetrics fm = getFontMetrics(font);
        int w = 0;
        for (int i = 0; i < _text.length; i++)
            w = Math.max(w, fm.stringWidth(_text[i]));
        Dimension d = new Dimension(insets.left + w + insets.right,
                                    insets.top + _text.length * fm.getHeight() + insets.bottom);
        Point p = desiredLocation();
        if (p.y + d.height > getToolkit().getScreenSize().height) {
            p = desiredLocationAbove();
            p.y -= d.height;
        }
        setBounds(p.x, p.y, d.width, d.height);
        setVisible(true);
        toFront();
    }

    void hideWindow() {
        if (isVisible())
            close();
    }

    void close() {
        setVisible(false);
    }

    Point desiredLocation() {
        return getLocation();
    }

    Point desiredLocationAbove() {
        return getLocation();
    }

    public void paint(Graphics g) {
        Dimension d = getSize();
        g.setColor(Color.black);
        g.drawRect(0, 0, d.width - 1, d.height - 1);
        if (_text == null)
            return;
        FontMetrics fm = g.getFontMetrics();
        int y = insets.top + fm.getAscent();
        for (int i = 0; i < _text.length; i++) {
            g.drawString(_text[i], insets.left, y);
            y += fm.getHeight();
        }
    }

    private String[] _text;
    private Insets insets = new Insets(4, 6, 4, 6);
    private static int _fontType = Font.PLAIN;
    private static int _fontSize = 10;
}

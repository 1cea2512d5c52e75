/*
 * Stands in for a real Graphics while an applet is tested: every drawing call does nothing, and
 * only the state a caller can read back is kept, namely colour, font and a rectangular clip.
 * create() gives an independent copy, translate() and the clip methods keep the clip in current
 * coordinates, and image calls report at once that drawing is complete.
 */
package COM.ellelia.jtest.a.s;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.text.AttributedCharacterIterator;

/**
 * Simulator for the class Graphics: it draws nowhere, it only keeps
 * its colour, font and clip.
 */
public class SGraphics extends Graphics {

    Color _color = Color.black;
    Font _font = new Font("Dialog", Font.PLAIN, 12);
    /**
     * A null clip means no clip at all; getClipBounds() and getClip() then return null.
     */
    Rectangle _clip;

    SGraphics() {
    }

    /**
     * Starts from the component's foreground and font when set, and clips to its size, e.g. a 200
     * by 100 component gives clip (0, 0, 200, 100).
     */
    SGraphics(Component target) {
        if (target.getForeground() != null)
            _color = target.getForeground();
        if (target.getFont() != null)
            _font = target.getFont();
        _clip = new Rectangle(0, 0, target.getWidth(), target.getHeight());
    }

    public Graphics create() {
        SGraphics g = new SGraphics();
        g._color = _color;
        g._font = _font;
        // The clip is copied because translate() moves it in place, which would otherwise move the
        // parent's clip too; the colour and font objects are shared.
        g._clip = _clip == null ? null : new Rectangle(_clip);
        return g;
    }

    public void translate(int x, int y) {
        // The clip moves opposite to the origin: clip (0, 0, 100, 50) after translate(10, 5)
        // becomes (-10, -5, 100, 50) in the new coordinates.
        if (_clip != null)
            _clip.translate(-x, -y);
    }

    public Color getColor() {
        return _color;
    }

    public void setColor(Color c) {
        // A null colour is ignored and the old one kept; setFont does the same.
        if (c != null)
            _color = c;
    }

    public void setPaintMode() {
    }

    public void setXORMode(Color c) {
    }

    public Font getFont() {
        return _font;
    }

    public void setFont(Font font) {
        if (font != null)
            _font = font;
    }

    public FontMetrics getFontMetrics(Font f) {
        return Toolkit.getDefaultToolkit().getFontMetrics(f);
    }

    public Rectangle getClipBounds() {
        return _clip == null ? null : new Rectangle(_clip);
    }

    public void clipRect(int x, int y, int width, int height) {
        Rectangle r = new Rectangle(x, y, width, height);
        // Intersecting can only shrink the clip: (0, 0, 100, 50) with clipRect(50, 20, 100, 100)
        // leaves (50, 20, 50, 30); with no clip the given rectangle becomes the clip.
        _clip = _clip == null ? r : _clip.intersection(r);
    }

    public void setClip(int x, int y, int width, int height) {
        _clip = new Rectangle(x, y, width, height);
    }

    public Shape getClip() {
        return getClipBounds();
    }

    public void setClip(Shape clip) {
        // Only the bounding box of the shape is kept, so a non-rectangular clip is widened to its
        // bounds.
        _clip = clip == null ? null : clip.getBounds();
    }

    public void copyArea(int x, int y, int width, int height, int dx, int dy) {}
    public void drawLine(int x1, int y1, int x2, int y2) {}
    public void fillRect(int x, int y, int width, int height) {}
    public void clearRect(int x, int y, int width, int height) {}
    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {}
    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {}
    public void drawOval(int x, int y, int width, int height) {}
    public void fillOval(int x, int y, int width, int height) {}
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {}
    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {}
    public void drawPolyline(int xPoints[], int yPoints[], int nPoints) {}
    public void drawPolygon(int xPoints[], int yPoints[], int nPoints) {}
    public void fillPolygon(int xPoints[], int yPoints[], int nPoints) {}
    public void drawString(String str, int x, int y) {}
    public void drawString(AttributedCharacterIterator iterator, int x, int y) {}

    // an image is drawn at once: there is nothing to wait for
    public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
        return true;
    }

    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
        return true;
    }

    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {
        return true;
    }

    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) {
        return true;
    }

    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
                             int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
        return true;
    }

    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
                             int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) {
        return true;
    }

    public void dispose() {
    }
}

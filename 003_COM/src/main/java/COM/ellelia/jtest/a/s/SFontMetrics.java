/*
 * Font metrics that give every character a fixed width of 10, so charsWidth over 4 characters
 * returns 40. A null font is rejected after the superclass constructor runs.
 */
package COM.ellelia.jtest.a.s;

import java.awt.Font;
import java.awt.FontMetrics;

public class SFontMetrics extends FontMetrics
{
    SFontMetrics(Font font) {
        super(font);
        if (font == null)
            throw new NullPointerException("null font");
    }

    public int charWidth(char ch) {
        return 10;
    }

    public int charsWidth(char data[], int off, int len) {
        return 10*len;
    }
}

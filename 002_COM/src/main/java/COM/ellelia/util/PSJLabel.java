/*
 * Label that is always opaque with black text. It is left-aligned with no icon unless an alignment
 * is given. Every public constructor passes through the private one, so these settings always
 * apply.
 */
package COM.ellelia.util;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JLabel;

//==============================================================================
//  PSJLabel
//==============================================================================
public class PSJLabel extends JLabel {
    public PSJLabel() {
        this("", null, LEFT);
    }

    public PSJLabel(String text) {
        this(text, null, LEFT);
    }

    public PSJLabel(String text, int horizontalAlignment) {
        this(text, null, horizontalAlignment);
    }

    private PSJLabel(String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
        setOpaque(true);
        setForeground(Color.black);
    }
}

/*
 * Toolbar-style 42 by 42 button built from up to four icon image paths, with an optional small
 * text label drawn at a fixed baseline near the bottom. Because alwaysBorderPainted is false, the
 * border is hidden and appears only while the mouse is over an enabled button; the mouse listener
 * drives this through updateBorderPainted. Context help comes from a subclass's getHelp override
 * at construction, or later through setHelp.
 */
package COM.ellelia.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;

//==============================================================================
//  PSImageButton
//==============================================================================
public class PSImageButton extends JButton {

    public static final Color LABEL_COLOR = Color.black;
    public static final Color DISABLED_LABEL_COLOR = Color.gray;

    private Icon normalIcon;
    private Icon rolloverIcon;
    private Icon pressedIcon;
    private Icon disabledIcon;
    private String _label;
    private Font _font;
    /**
     * False, so the border starts hidden and only hovering paints it.
     */
    private boolean alwaysBorderPainted = false;

    private ComponentContextHelp contextHelp;

    public PSImageButton(
            String normalIconPath,
            String rolloverIconPath,
            String pressedIconPath,
            String disabledIconPath,
            String toolTip,
            String label) {

        super();
        _label = label;

        setToolTipText(toolTip);

        if (normalIconPath != null) {
            normalIcon = Util.getImageIcon(normalIconPath);
            setIcon(normalIcon);
        }

        if (rolloverIconPath != null) {
            rolloverIcon = Util.getImageIcon(rolloverIconPath);
            setRolloverIcon(rolloverIcon);
        }

        if (pressedIconPath != null) {
            pressedIcon = Util.getImageIcon(pressedIconPath);
            setPressedIcon(pressedIcon);
        } else if (rolloverIcon != null) {
            setPressedIcon(rolloverIcon);
        }

        // A missing disabled image is reported through NYI, and no disabled icon is set.
        if (disabledIconPath == null) {
            Util.NYI("Create disabled image for: " + normalIconPath);
        }
        if (disabledIconPath != null) {
            disabledIcon = Util.getImageIcon(disabledIconPath);
        }
        if (disabledIcon != null) {
            setDisabledIcon(disabledIcon);
        }

        // Zero margin and no focus painting keep the icon filling the fixed-size button.
        setMargin(new Insets(0, 0, 0, 0));
        setBorderPainted(isAlwaysBorderPainted());
        setFocusPainted(false);

        // getHelp is called from this constructor, so an override runs before the subclass's own
        // fields are initialized and must not depend on them.
        String[] help = getHelp();
        if (help != null) {
            contextHelp = new ComponentContextHelp(this, help);
        }
        addMouseListener(new MyMouseListener(this));

        // font used to draw label
        _font = new Font("Dialog", Font.PLAIN, 10);
        setFont(_font);
    }

    private boolean isAlwaysBorderPainted() {
        return alwaysBorderPainted;
    }

    /**
     * When the border is always painted, it is forced on for any event, even null. Otherwise null
     * does nothing, entering paints the border only if the button is enabled, exiting always hides
     * it, and other event IDs are ignored.
     */
    private void updateBorderPainted(MouseEvent e) {
        if (isAlwaysBorderPainted()) {
            setBorderPainted(true);
            return;
        }
        if (e == null) {
            return;
        }
        switch (e.getID()) {
            case MouseEvent.MOUSE_ENTERED:
                if (isEnabled()) {
                    setBorderPainted(true);
                }
                break;
            case MouseEvent.MOUSE_EXITED:
                setBorderPainted(false);
                break;
            default:
            // ignore
        }
    }

    /**
     * Creates the help helper on the first call and passes new help to the existing helper after
     * that.
     */
    public void setHelp(String[] help) {
        if (contextHelp == null) {
            contextHelp = new ComponentContextHelp(this, help);
        } else {
            contextHelp.setHelp(help);
        }
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The label is drawn over the painted icon, at baseline 37 of the 42-pixel height.
        if (_label == null) {
            return;
        }

        if (isEnabled()) {
            g.setColor(LABEL_COLOR);
            g.drawString(_label, getLabelX(), 37);
        } else {
            // When disabled, a brighter copy offset one pixel right and down sits under the gray
            // text, giving an engraved look.
            g.setColor(DISABLED_LABEL_COLOR.brighter().brighter());
            g.drawString(_label, getLabelX() + 1, 38);
            g.setColor(DISABLED_LABEL_COLOR);
            g.drawString(_label, getLabelX(), 37);
        }
    }

    /**
     * Centers the label horizontally. For example, a button 42 wide and a label 30 wide give (42 -
     * 30) / 2 = 6. A label wider than the button gives a negative x and is clipped on both sides.
     */
    private int getLabelX() {
        FontMetrics fm = getFontMetrics(_font);
        int width = (getWidth() - fm.stringWidth(_label)) / 2;
        return width;
    }

    /**
     * Fixed at 42 by 42 whatever the icon or label, and the minimum size is the same.
     */
    public Dimension getPreferredSize() {
        return new Dimension(42, 42);
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public void setEnabled(boolean b) {
        super.setEnabled(b);
    }

    /**
     * No help by default; subclasses override this to supply it.
     */
    protected String[] getHelp() {
        return null;
    }

    private static class MyMouseListener extends MouseAdapter {
        private final PSImageButton button;

        private MyMouseListener(PSImageButton button) {
            this.button = button;
        }

        public void mouseEntered(MouseEvent e) {
            button.updateBorderPainted(e);
        }

        public void mouseExited(MouseEvent e) {
            button.updateBorderPainted(e);
        }
    }
}

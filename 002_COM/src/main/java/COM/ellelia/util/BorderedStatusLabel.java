package COM.ellelia.util;

import java.awt.Insets;

import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;

/** Status label with a lowered bevel border around its padding. */
class BorderedStatusLabel extends StatusLabel {

    BorderedStatusLabel(Insets insets, boolean constant_width) {
        super(insets, constant_width);
        setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED), getBorder()));
    }
}

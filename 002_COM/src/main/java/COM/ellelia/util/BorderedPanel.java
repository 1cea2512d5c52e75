package COM.ellelia.util;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/** Panel with a lowered bevel border that holds a part of a status panel. */
class BorderedPanel extends JPanel {

    BorderedPanel(StatusPanel statusPanel) {
        super(new BorderLayout());
        setBorder(new BevelBorder(BevelBorder.LOWERED));
        setBackground(statusPanel.getBackground());
    }
}

package COM.ellelia.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JPanel;

/**
 * The simpler two-field status panel used on Unix: the fields share the
 * width in a grid instead of a split pane.
 */
public class TwoStatusPanelForSol extends TwoStatusPanel {

    public TwoStatusPanelForSol(int notionType, int notionValue) {
        super(null, null, notionType, notionValue);
        JPanel fields = new JPanel(new GridLayout(1, 2, 3, 0));
        fields.add((Component)first);
        fields.add((Component)second);
        add(fields, BorderLayout.CENTER);
    }
}

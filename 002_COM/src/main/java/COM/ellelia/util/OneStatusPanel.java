package COM.ellelia.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;

public class OneStatusPanel extends StatusPanel {
    public OneStatusPanel() {
        this(null, -10);
    }

    public OneStatusPanel(int minNumChars) {
        this(null, minNumChars);
    }

    /**
     * Creates StatusPanel with one status field.
     * @param label Label of status, or null for a default label
     * @param minNumChars number of characters to show, passed to StatusPanel
     * @see COM.ellelia.util.StatusPanel
     */
    public OneStatusPanel(TextSetable label, int minNumChars) {
        super(minNumChars);
        this.label = label;
        createLabel();
        addLabel();
    }

    public void setFirstStatus(String status) {
        if (status == null)
            throw new IllegalArgumentException("status is null");
        label.setText(status);
    }

    private void createLabel() {
        if (label == null) {
            label = new BorderedStatusLabel(insets, true);
        }
    }

    private void addLabel() {
        add((Component)label, BorderLayout.CENTER);
    }

    private TextSetable label;
    private final Insets insets = new Insets(0, 5, 0, 5);
}

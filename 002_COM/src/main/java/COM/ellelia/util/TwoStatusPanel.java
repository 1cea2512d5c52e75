package COM.ellelia.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.util.Stack;

import javax.swing.JSplitPane;

/**
 * Status panel with two status fields side by side, split by a
 * PSSplitPane.
 * @see COM.ellelia.util.OneStatusPanel
 */
public class TwoStatusPanel extends StatusPanel {

    /**
     * @param first label of the first status, or null for a default label
     * @param second label of the second status, or null for a default label
     * @param mainSide PSSplitPane.FIRST or PSSplitPane.SECOND
     * @param ratio share of the width the main side may take
     * @param notionType passed to StatusPanel
     * @param notionValue passed to StatusPanel
     */
    public TwoStatusPanel(TextSetable first, TextSetable second, int mainSide,
                          double ratio, int notionType, int notionValue) {
        this(first, second, notionType, notionValue);
        add(new PSSplitPane(JSplitPane.HORIZONTAL_SPLIT, true,
                            (Component)this.first, (Component)this.second,
                            ratio, mainSide), BorderLayout.CENTER);
    }

    TwoStatusPanel(TextSetable first, TextSetable second, int notionType, int notionValue) {
        super(notionType, notionValue);
        this.first = first != null ? first : new BorderedStatusLabel(insets, true);
        this.second = second != null ? second : new BorderedStatusLabel(insets, true);
    }

    public void setFirstStatus(String status) {
        first.setText(status);
    }

    public void setSecondStatus(String status) {
        secondStatus = status;
        second.setText(status);
    }

    public void pushSecondStatus(String status) {
        secondStack.push(secondStatus);
        setSecondStatus(status);
    }

    public void popSecondStatus() {
        if (!secondStack.empty())
            setSecondStatus((String)secondStack.pop());
    }

    TextSetable first;
    TextSetable second;
    private String secondStatus;
    private Stack secondStack = new Stack();
    private final Insets insets = new Insets(0, 5, 0, 5);
}

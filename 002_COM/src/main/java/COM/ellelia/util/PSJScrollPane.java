/*
 * Scroll pane whose scroll bars always appear only as needed. It binds the arrow and page keys to
 * its scroll bars for the whole focused window, and gives each bar a thin border darker than the
 * pane's background. For a JList view, it revalidates on resize whenever the list is taller than
 * the pane.
 */
package COM.ellelia.util;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;

import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.border.LineBorder;

//==============================================================================
//  PSJScrollPane
//==============================================================================
/**
 * Jtest's custom JScrollPane
 */
public class PSJScrollPane extends JScrollPane {

    private JScrollBar horizontalScrollBar;
    private JScrollBar verticalScrollBar;
    /**
     * The view passed to the constructor, read by the resize listener. It is null for the
     * no-argument constructor, which therefore never adds that listener, since null is not a
     * JList.
     */
    Component viewComponent;

    public PSJScrollPane() {
        this(null, VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    public PSJScrollPane(Component view) {
        this(view, VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    /**
     * initScrollBars must run before registerKeyActions and setScrollBarBorders, because both use
     * the cached scroll bar fields.
     */
    private PSJScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
        super(view, vsbPolicy, hsbPolicy);
        viewComponent = view;
        initScrollBars();
        registerKeyActions();
        setScrollBarBorders();

        // For example, a pane 200 high holding a list 350 high revalidates on each resize so the
        // viewport and scroll bars are laid out again.
        if (view instanceof JList) {
            addComponentListener(new ComponentAdapter() {
                public void componentResized(ComponentEvent e) {
                    int realHeight = getHeight();// parent size
                    if (viewComponent.getHeight() > realHeight) {
                        revalidate();
                    }
                }
            });
        }
    }

    private void initScrollBars() {
        verticalScrollBar = getVerticalScrollBar();
        horizontalScrollBar = getHorizontalScrollBar();
        // Left and right presses move 5 units; the vertical unit increment is left at its default.
        horizontalScrollBar.setUnitIncrement(5);
    }

    private void registerKeyActions() {

        // WHEN_IN_FOCUSED_WINDOW makes these keys fire while any component in the pane's window
        // has focus, not only the scroll bar.
        verticalScrollBar.registerKeyboardAction(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        // Steps by one unit increment; setValue keeps the value within the bar's
                        // range, so repeated presses stop at the end.
                        verticalScrollBar.setValue(verticalScrollBar.getValue() + verticalScrollBar.getUnitIncrement());
                    }
                },
                KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, false),
                WHEN_IN_FOCUSED_WINDOW);

        verticalScrollBar.registerKeyboardAction(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        verticalScrollBar.setValue(verticalScrollBar.getValue() - verticalScrollBar.getUnitIncrement());
                    }
                },
                KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, false),
                WHEN_IN_FOCUSED_WINDOW);

        // Pages move by the scroll bar's own height. For example, a bar 300 high at value 100
        // jumps to 400, limited to the bar's range.
        verticalScrollBar.registerKeyboardAction(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        verticalScrollBar.setValue(verticalScrollBar.getValue() + verticalScrollBar.getHeight());
                    }
                },
                KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0, false),
                WHEN_IN_FOCUSED_WINDOW);

        verticalScrollBar.registerKeyboardAction(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        verticalScrollBar.setValue(verticalScrollBar.getValue() - verticalScrollBar.getHeight());
                    }
                },
                KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0, false),
                WHEN_IN_FOCUSED_WINDOW);

        horizontalScrollBar.registerKeyboardAction(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        horizontalScrollBar.setValue(horizontalScrollBar.getValue() + horizontalScrollBar.getUnitIncrement());
                    }
                },
                KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false),
                WHEN_IN_FOCUSED_WINDOW);

        horizontalScrollBar.registerKeyboardAction(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        horizontalScrollBar.setValue(horizontalScrollBar.getValue() - horizontalScrollBar.getUnitIncrement());
                    }
                },
                KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false),
                WHEN_IN_FOCUSED_WINDOW);

    }

    private void setScrollBarBorders() {
        // The border color is taken once from the background at construction; later background
        // changes do not update it.
        horizontalScrollBar.setBorder(new LineBorder(getBackground().darker()));
        verticalScrollBar.setBorder(new LineBorder(getBackground().darker()));
    }
}

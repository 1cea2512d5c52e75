/*
 * Modal dialog that lets the user pick a title bar background color, with a large preview label
 * above a color chooser and OK, Cancel and Set Default buttons below. Each change in the chooser's
 * selection model is copied into the preview label, and OK copies the preview's background into
 * the static selectedColor. showDialog builds, places and shows the dialog, and reads
 * selectedColor once the modal show returns; Cancel or closing the window leaves it null. The
 * current color is loaded lazily from Persist and cached in the static defaultColor, and persist()
 * writes the chosen color back, or the cached or built-in color when nothing was chosen.
 */
package COM.ellelia.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ColorUIResource;

//==============================================================================
//  PSColorChooserDialog
//==============================================================================
/**
 * A Dialog that presents the user with the ColorChooser widget, a preview
 * widget plus {OK Cancel and Set Default} buttons, used to choose the
 * titlebar background color.
 *
 * @see javax.swing.JColorChooser
 */
public class PSColorChooserDialog extends JDialog {

    /**
     * Fallback used when Persist holds no color, and the color Set Default puts into the preview.
     */
    private static final Color DEFAULT_BACKGROUND_COLOR = new Color(50, 100, 110);
    /**
     * Key under which Persist stores and reads the color.
     */
    private static final String TITLEBAR_BACKGROUND_COLOR_KEY = "jtest.titlebar.background.color";

    private JColorChooser colorChooser;
    private JLabel previewLabel;
    private JButton okButton;
    private JButton cancelButton;
    private JButton setDefaultButton;

    /**
     * Static, so the result outlives the dialog instance and is shared by every dialog: doOk sets
     * it, doCancel clears it, showDialog returns it after the modal show, and persist reads it.
     */
    private static Color selectedColor;
    /**
     * Cache for getTitlebarBackgroundColor; null means the next call reloads from Persist.
     */
    private static Color defaultColor;

    private PSColorChooserDialog(Frame parent) {
        // Modal, so dialog.show() in showDialog blocks until closeThis hides the dialog.
        super(parent, "Jtest Color Chooser", true);// title  // modal
        setResizable(false);

        // The components must exist before layoutComponents adds them to the content pane.
        initComponents();
        layoutComponents();

        // Closing through the window frame counts as Cancel, so the caller gets null.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                doCancel();
            }
        });

    }

    /**
     * Persist the selected color.
     */
    static public void persist() {
        // After a pick the cache is cleared, so the next getTitlebarBackgroundColor rereads the
        // value just stored. Without a pick the current persisted or default color is written, so
        // the key holds a value either way.
        if (selectedColor != null) {
            defaultColor = null;
            Persist.putColor(TITLEBAR_BACKGROUND_COLOR_KEY, selectedColor);
        } else {
            Persist.putColor(TITLEBAR_BACKGROUND_COLOR_KEY, getTitlebarBackgroundColor());
        }
    }

    /**
     * Get the persisted titlebar background color, or the built-in default.
     */
    static Color getTitlebarBackgroundColor() {
        // The first call reads Persist and falls back to DEFAULT_BACKGROUND_COLOR when nothing is
        // stored. Later calls return the cached value until persist clears it.
        if (defaultColor == null) {
            defaultColor = Persist.getColor(TITLEBAR_BACKGROUND_COLOR_KEY);
            if (defaultColor == null) {
                defaultColor = DEFAULT_BACKGROUND_COLOR;
            }
        }
        return defaultColor;
    }

    private void initComponents() {
        // The chooser's change listener writes into this dialog's previewLabel, which is assigned
        // on the next line. The listener is added only after the chooser's superclass constructor
        // runs, so its initial color fires no event.
        colorChooser = new PSColorChooser(this);
        previewLabel = new PreviewLabel(this);
        okButton = new OkButton(this);
        cancelButton = new CancelButton(this);
        setDefaultButton = new SetDefaultButton(this);
    }

    private void layoutComponents() {
        // Row counter: each Util.add takes the current row and increments it, stacking the
        // preview, the chooser and the buttons in a single column.
        int y = 0;

        Container c = getContentPane();
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        c.setLayout(gb);

        // One constraints object is reused for every row, with 5-pixel insets and fill in both
        // directions.
        Util.setInsets(gbc.insets, 5, 5, 5, 5);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;

        // Preview Box
        JPanel p = new JPanel(new BorderLayout());
        p.add(previewLabel, BorderLayout.CENTER);
        p.setBorder(BorderFactory.createTitledBorder(JtestGUIRB.getString("PSColorChooserDialog.Preview")));
        Util.add(p, c, gb, gbc, 0, y++, 1, 1);

        // color chooser
        Util.add(colorChooser, c, gb, gbc, 0, y++, 1, 1);

        // buttons panel
        JPanel bPanel = new JPanel();
        bPanel.add(okButton);
        bPanel.add(cancelButton);
        bPanel.add(setDefaultButton);
        Util.add(bPanel, c, gb, gbc, 0, y++, 1, 1);
    }

    private void doOk() {
        // copy a ColorUIResource background into a plain Color before keeping it
        if (previewLabel.getBackground() instanceof ColorUIResource) {
            Color temp = previewLabel.getBackground();
            selectedColor = new Color(temp.getRed(), temp.getGreen(), temp.getBlue());
        } else {
            // A plain Color background is kept as it is.
            selectedColor = previewLabel.getBackground();
        }
        // The pick is logged through verbose before the dialog closes.
        verbose("_selectedColor.toString() == " + selectedColor.toString());
        closeThis();
    }

    final void doCancel() {
        // Null tells showDialog's caller that nothing was chosen, and makes persist fall back to
        // the current color.
        selectedColor = null;
        closeThis();
    }

    private void doSetDefault() {
        // Only the preview changes here. The chooser's selection stays as it was, and nothing is
        // kept until OK copies the preview into selectedColor.
        previewLabel.setBackground(DEFAULT_BACKGROUND_COLOR);
    }

    private void closeThis() {
        // Hiding ends the blocking modal show in showDialog, and dispose then releases the window.
        setVisible(false);
        dispose();
    }

    private Color getSelectedColor() {
        return selectedColor;
    }

    public static Color showDialog(JFrame parent) {
        parent.repaint();
        PSColorChooserDialog dialog = new PSColorChooserDialog(parent);

        // The dialog is offset 60 right and 40 down from the parent's top-left corner. For
        // example, a parent at (200, 100) gives (260, 140). A parent that is not visible has no
        // screen location, so the origin is used instead.
        Point loc;
        if ((parent.isVisible())) {
            loc = parent.getLocationOnScreen();
        } else {
            loc = new Point(0, 0);
        }
        dialog.setLocation(loc.x + 60, loc.y + 40);
        // Packing before show sizes the dialog from the children's preferred sizes, including the
        // preview's 100 by 65.
        dialog.pack();
        dialog.show();
        // Runs after the modal dialog has closed, so it returns the OK color or null after a
        // cancel.
        return dialog.getSelectedColor();
    }

    /**
     * Manual test harness: the frame is never shown, so the dialog opens at (60, 40).
     */
    public static void main(String[] arg) {
        JFrame parent = new JFrame();
        Color selectedColor = PSColorChooserDialog.showDialog(parent);
        Util.println("selected Color: " + selectedColor);
    }

    /**
     * Button that resets only the preview to the built-in color.
     */
    private static class SetDefaultButton extends JButton implements ActionListener {
        private final PSColorChooserDialog dialog;

        SetDefaultButton(PSColorChooserDialog dialog) {
            super(JtestGUIRB.getString("JtestCommon.Set_Default"));
            this.dialog = dialog;
            addActionListener(this);
        }

        public void actionPerformed(ActionEvent evt) {
            dialog.doSetDefault();
        }
    }

    private static class CancelButton extends JButton implements ActionListener {
        private final PSColorChooserDialog dialog;

        CancelButton(PSColorChooserDialog dialog) {
            super(JtestGUIRB.getString("JtestCommon.Cancel"));
            this.dialog = dialog;
            addActionListener(this);
        }

        public void actionPerformed(ActionEvent evt) {
            dialog.doCancel();
        }
    }

    private static class OkButton extends JButton implements ActionListener {
        private final PSColorChooserDialog dialog;

        OkButton(PSColorChooserDialog dialog) {
            super("Ok");
            this.dialog = dialog;
            addActionListener(this);
        }

        public void actionPerformed(ActionEvent evt) {
            dialog.doOk();
        }
    }

    /**
     * Sample text in white bold 24-point type on the current title bar color. It is opaque so the
     * background is actually painted.
     */
    private static class PreviewLabel extends JLabel {
        private final PSColorChooserDialog dialog;

        PreviewLabel(PSColorChooserDialog dialog) {
            super("Welcome to Jtest", SwingConstants.CENTER);
            this.dialog = dialog;
            setOpaque(true);
            setForeground(Color.white);
            setBackground(getTitlebarBackgroundColor());
            setFont(new Font("SansSerif", Font.BOLD, 24));
            setPreferredSize(new Dimension(100, 65));
        }
    }

    /**
     * The chooser starts at the current title bar color. Its selection-model listener forwards
     * each change to the preview label, and the empty JPanel replaces the chooser's built-in
     * preview, leaving previewLabel as the only one.
     */
    private static class PSColorChooser extends JColorChooser
            implements ChangeListener {
        private final PSColorChooserDialog dialog;

        PSColorChooser(PSColorChooserDialog dialog) {
            super(PSColorChooserDialog.getTitlebarBackgroundColor());
            this.dialog = dialog;
            getSelectionModel().addChangeListener(this);
            setBorder(BorderFactory.createTitledBorder(JtestGUIRB.getString("PSColorChooserDialog.Choose_title_bar_background_color")));
            setPreviewPanel(new JPanel());
        }

        /**
         * Copies the chooser's current color into the preview, which doOk later reads.
         */
        public void stateChanged(ChangeEvent e) {
            Color newColor = getColor();
            dialog.previewLabel.setBackground(newColor);
        }
    }

    /**
     * Tags each debug message with this class name.
     */
    private void verbose(String s) {
        Util.verbose("PSColorChooserDialog", s);
    }
}

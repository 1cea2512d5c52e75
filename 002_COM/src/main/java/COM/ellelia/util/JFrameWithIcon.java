/*
 * Swing frame that sets an icon, binds global shortcut keys, follows look-and-feel changes and
 * saves its on-screen rectangle into Options under a key. Every constructor ends in the
 * four-argument one, which stores the key and options, installs the key bindings and adds a
 * listener so that each move or resize calls persistBounds. pack and setPersistedBounds read the
 * saved rectangle back and apply only the parts the persist flags enable, centering the window
 * when nothing is saved. Hiding the frame saves its bounds first, and show and setVisible register
 * or unregister it with a shared frame manager.
 */
package COM.ellelia.util;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class JFrameWithIcon extends BusyJFrame implements Observer {

    /**
     * Each size and bounds setter delegates and then logs through verbose, so the restores done by
     * setPersistedBounds and centerWindow also appear in the log.
     */
    public void setSize(int width, int height) {
        super.setSize(width, height);
        verbose("setSize(int, int)");
    }
    public void setSize(Dimension d) {
        super.setSize(d);
        verbose("setSize(Dimension)");
    }
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        verbose("setBounds(int, int, int, int)");
    }
    public void setBounds(Rectangle rect) {
        super.setBounds(rect);
        verbose("setBounds(Rectangle)");
    }

    public JFrameWithIcon() {
        this("");
    }
    public JFrameWithIcon(Options options) {
        this("", options);
    }
    public JFrameWithIcon(String title) {
        this(title, Options.getDefault());
    }
    public JFrameWithIcon(String title, Options options) {
        this(title, null, options);
    }
    public JFrameWithIcon(String title, Image icon) {
        this(title, icon, Options.getDefault());
    }
    public JFrameWithIcon(String title, Image icon, Options options) {
        this(title, icon, null, options);
        // This runs after the chained constructor has set _key to null, so frames built through
        // this path save under their runtime class name plus ".bounds"; only the constructor that
        // takes an explicit key keeps a key chosen by the caller.
        _key = getClass().getName() + ".bounds";
    }
    public JFrameWithIcon(String title, Image icon, String key) {
        this(title, icon, key, Options.getDefault());
    }

    /**
     NOTE: this is the primordial constructor!
     */
    public JFrameWithIcon(String title, Image icon, String key, Options options) {
        super(title);
        // A null icon falls back to the shared default set by setDefaultIcon, which may itself
        // still be null.
        if (icon == null)
            icon = defaultIcon;
        // Key and options are assigned before the component listener is added, because
        // persistBounds reads both whenever a move or resize event fires.
        _key = key;
        _options = options;
        initKeyBindings();

        // icon can be null
        setIconImage(icon);

        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent e) {
                persistBounds();
            }
            public void componentResized(ComponentEvent e) {
                persistBounds();
            }
        });

        // Registering as an observer makes update run on each look-and-feel change, so the frame's
        // component tree is refreshed.
        CurrentLookAndFeel laf = CurrentLookAndFeel.getInstance();
        laf.addObserver(this);
    }

    /**
     Shows, deiconifies, focuses and raises the frame
     (does nothing in line mode).
     */
    public void bringToFront() {
        if (IsLineMode.get())
            return;
        if (!isVisible())
            setVisible(true);
        if (getState() == Frame.ICONIFIED)
            setState(Frame.NORMAL);
        if (!hasFocus())
            requestFocus();
        toFront();
    }

    // F3     -> help contents
    // Ctrl-H -> toggle context help
    // Ctrl-X -> exit()
    // Ctrl-1 -> Metal Look and Feel
    // Ctrl-2 -> Windows Look and Feel
    private void initKeyBindings() {
        // The bindings sit on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so they fire
        // while focus is in any component inside this frame; the false argument makes each one
        // fire on key press rather than on release. F3 and Ctrl-X lead to showHelpContents and
        // exit, which are empty here.
        JComponent context = getRootPane();
        context.registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showHelpContents();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false),
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        context.registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ContextHelp.isActive())
                    ContextHelp.deactivate();
                else
                    ContextHelp.activate();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK, false),
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        context.registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                exit();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK, false),
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        context.registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                LookAndFeelMenu.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.CTRL_MASK, false),
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        context.registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                LookAndFeelMenu.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.CTRL_MASK, false),
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    protected void showHelpContents() {}

    boolean isLastCPCollapsed() {
        return false;
    }

    /**
     Does nothing here; meant to be
     overridden by subclasses.
     */
    public void exit() {}

    /**
     Registers the shown frame
     with the frame manager.
     */
    public void show() {
        super.show();
        if (frameMgr != null)
            frameMgr.addJFrame(this);
    }

    public void setVisible(boolean on) {
        if (!on) {
            // Bounds are saved before the frame is hidden, because persistBounds returns early
            // once the frame is no longer visible.
            persistBounds();
        }
        super.setVisible(on);
        
        if (!on && frameMgr != null)
            frameMgr.removeJFrame(this);
    }

    // Observer interface implementation

    public void update(Observable observable, Object object) {
        // Any observable other than a CurrentLookAndFeel is rejected with
        // IllegalArgumentException; the look-and-feel name to apply is read from
        // CurrentLookAndFeel's static getName.
        if (!(observable instanceof CurrentLookAndFeel)) {
            throw new IllegalArgumentException(
                "Observable object has to be a CurrentLookAndFeel object");
        }
        CurrentLookAndFeel laf = (CurrentLookAndFeel)observable;
        String lafName = CurrentLookAndFeel.getName();
        updateUI(lafName);
    }

    // updateUI (String lafName) implementation
    public void updateUI(String lafName) {
        CurrentLookAndFeel.updateTree(this, this, lafName);
    }

    public static void setDefaultIcon(Image icon) {
        defaultIcon = icon;
        // A new dummy frame is built after the icon changes, so it picks up the new default icon
        // through the constructor's null-icon fallback.
        dummyFramePlain = new JFrameWithIcon(Options.getDefault());
    }

    public static Frame getDummyFramePlain() {
        return dummyFramePlain;
    }

    public static Frame getDummyFrame() {
        // Creates the shared dummy frame on first use when setDefaultIcon has not run yet.
        if (dummyFramePlain == null)
            dummyFramePlain =
                new JFrameWithIcon(Options.getDefault());
        return getDummyFramePlain();
    }

    private String _key;
    private static JFrameMgr frameMgr;

    /**
     * All three flags start true; the setters below choose which parts of the saved rectangle
     * setPersistedBounds applies, while persistBounds checks only persistLocation before saving.
     */
    private boolean persistLocation = true;
    private boolean persistWidth    = true;
    private boolean persistHeight   = true;

    public void setPersistLocation(boolean on) {
        persistLocation = on;
        }

    public void setPersistLocationOnly() {
        persistLocation = true;
        persistWidth    = false;
        persistHeight   = false;
    }

    void setPersistLocationAndWidth() {
        persistLocation = true;
        persistWidth    = true;
        persistHeight   = false;
    }

    void setPersistWidthOnly() {
        persistLocation = false;
        persistWidth    = true;
        persistHeight   = false;
    }

    public void pack() {
        // The packed size is computed first and then replaced by the enabled parts of the saved
        // bounds, so a saved size wins over the preferred size.
        super.pack();
        setPersistedBounds();
    }

    public void setPersistBoundsKey(String key) {
        _key = key;
    }

    public Rectangle getPersistedBounds() {
        Rectangle r = _options.getRectangle(_key);
        return r;
    }

    protected Rectangle getDefaultBounds() {
        return null;
    }

    protected Rectangle setPersistedBounds() {

        // With all three flags off, nothing is read or applied and null is returned.
        if (!persistLocation && !persistWidth && !persistHeight) {
            verbose("Not setting persisted bounds");
            return null;
        }

        Rectangle persisted_r = getPersistedBounds();
        verbose("setPersistedBounds: persisted were: " + persisted_r);
        if (persisted_r == null) {
            persisted_r = getDefaultBounds();
            verbose("setPersistedBounds: default are: " + persisted_r);
        }

        // The exact runtime class name is compared, so subclasses of that class do not match; for
        // that class, when no rectangle is saved or defaulted, the size is fixed at 620 by 450
        // before centering.
        if (getClass().getName().equals("COM.ellelia.jtestgui.JtestUI")) {
            verbose("setPersistedBounds: " + persisted_r);
            if (persisted_r == null) {
                setSize(620, 450);
                centerWindow();
            }
        }

        if (persisted_r != null) {
            // Only the enabled fields are copied onto the current bounds. Example: with current
            // bounds (0, 0, 400, 300), saved bounds (100, 50, 800, 600) and location-only
            // persistence, the result is (100, 50, 400, 300).
            Rectangle actual_r = getBounds();
            if (persistLocation) {
                actual_r.x = persisted_r.x;
                actual_r.y = persisted_r.y;
            }
            if (persistWidth)
                actual_r.width = persisted_r.width;
            if (persistHeight)
                actual_r.height = persisted_r.height;
            setBounds(actual_r);
        } else {
            centerWindow();
        }
        return persisted_r;
    }

    /**
     Centers the window on the screen.
     */
    private void centerWindow() {
        setBounds(centerWindowBounds());
    }

    /**
     * Uses the frame's current size and the full screen size. Example: a 620 by 450 frame on a
     * 1920 by 1080 screen gets x = 650 and y = 315.
     */
    protected Rectangle centerWindowBounds() {
        int w = getWidth();
        int h = getHeight();
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        int x = (dim.width - w)/2;
        int y = (dim.height - h)/2;
        return new Rectangle(x, y, w, h);
    }

    public boolean isMaximizedOrMinimized() {
        return isMaximizedOrMinimized(getBounds());
    }

    boolean isMaximizedOrMinimized(Rectangle r) {
        // On Windows the answer comes from native queries by window title, and the rectangle
        // argument is ignored.
        if (UNative.archIsWindows()) {
            // Windows: ask the native side by window title
            String wTitle = getTitle();

            if (UNative.isWindowMaximized(wTitle))
                return true;
            if (UNative.isWindowMinimized(wTitle))
                return true;
            return false;
        }

        // Other OSes: judge by the bounds
        if (r == null)
            return true;
        if (r.x == -32000 || r.y == -32000)
            return true;
        Dimension dim = Util.getScreenSize();
        if (r.height > dim.height && r.width > dim.width)
            return true;
        return false;
    }

    void persistBounds() {
        // Saving is skipped when the frame is hidden, when location persistence is off, when the
        // last panel is reported collapsed, when the window is maximized or minimized, or when
        // both x and y are zero or less.
        if (!isVisible())
            return;

        if (!persistLocation)
            return;

        if (isLastCPCollapsed())
            return;

        Rectangle myBounds = getBounds();
        if (isMaximizedOrMinimized(myBounds))
            return;

        if (myBounds != null) {
            if (myBounds.x <= 0 && myBounds.y <= 0)
                return;
        }
        _options.setRectangle(_key, myBounds);
    }

    Options _options;

    private void verbose(String msg) {
        Util.verbose("JFrameWithIcon", msg);
    }

    /**
     Empties the content pane first
     when GC.doDisposeWhy() is set.
     */
    public void dispose() {
        // The content pane is emptied only when GC.doDisposeWhy() is true; the frame itself is
        // disposed either way.
        if (GC.doDisposeWhy()) {
            Container c = getContentPane();
            c.removeAll();
        }
        super.dispose();
    }

    private static Image defaultIcon = null;
    private static Frame dummyFramePlain;

}

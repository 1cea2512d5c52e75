/*
 * Shows local HTML files in a Swing frame with a scrollable HtmlPane, a status line and a Go menu
 * that moves through a browsing history. setPage turns a path into a file URL, displays it and
 * resets the history with that URL as home. Link clicks from the pane arrive through
 * linkActivated, which records the URL in the history. History is a Vector of URLs plus a current
 * index; its Back, Forward and Home items move that index, ask the viewer to show the URL and
 * re-enable themselves from the new position.
 */
package COM.ellelia.util;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

public class HtmlViewer extends JFrameWithIcon {
    private HtmlPane htmlPane;
    private StatusPanel _statusPanel;

    /**
     * Built as a field initializer, so it exists before the constructor body runs setPage, which
     * calls setHome and therefore needs the history.
     */
    private History history = new History(this);

    public HtmlViewer() {
        this(null);
    }

    /**
     * htmlPane and the status panel must exist before setPage, because showUrl writes to both; the
     * page is loaded before layout and pack, so the frame is sized around the fixed preferred size
     * rather than the content.
     */
    HtmlViewer(String htmlPath) {
        super("Html Viewer");
        htmlPane = new HtmlPane(this);
        _statusPanel = new OneStatusPanel(3);

        if (htmlPath != null) {
            setPage(htmlPath);
        }
        layoutComponents();
        setJMenuBar(createMenuBar());
        pack();
        setVisible(true);
    }

    /**
     * A missing file is silently ignored and leaves both the shown page and the history unchanged;
     * only a null path throws.
     */
    public void setPage(String htmlPath) {
        if (htmlPath == null) {
            throw new IllegalArgumentException("htmlPath is null");
        }
        File file = new File(htmlPath);
        if (!file.exists()) {
            return;
        }

        URL url;
        try {
            // Showing the page comes before setHome, so if the URL cannot be built neither step
            // runs and the old home stays.
            url = file.toURL();
            showUrl(url);
            setHome(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The status line is updated even when loading fails, so after an IOException it names the new
     * URL while the pane keeps its previous page.
     */
    private void showUrl(URL url) {
        _statusPanel.setFirstStatus(url.toString());
        try {
            htmlPane.setPage(url);
        } catch (IOException e) {
            // TODO handle this better
            e.printStackTrace();
        }
    }

    private void layoutComponents() {
        Container layoutPanel = new JPanel();
        layoutPanel.setLayout(new BorderLayout());
        // A fixed 400 by 500 preferred size is what pack() uses for the scroll area, whatever the
        // page size.
        PSJScrollPane outputPanel = new PSJScrollPane() {
            @Override
            public Dimension getPreferredSize() {
                return new Dimension(400, 500);
            }
        };

        outputPanel.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
        JViewport vp = outputPanel.getViewport();
        vp.add(htmlPane);
        vp.setBackingStoreEnabled(true);

        layoutPanel.add(outputPanel, BorderLayout.CENTER);
        layoutPanel.add(_statusPanel, BorderLayout.SOUTH);
        getContentPane().add(layoutPanel);
    }

    /**
     * Expects a file path as the first argument; the viewer is shown empty first and then loads
     * that path.
     */
    public static void main(String[] argv) {
        new HtmlViewer().setPage(argv[0]);
    }

    private JMenuBar createMenuBar() {
        JMenuBar menubar = new JMenuBar();
        menubar.add(history.getGoMenu());
        return menubar;
    }

    /**
     * Clears every earlier entry, so Back and Forward start over from this URL as the only item.
     */
    private void setHome(URL url) {
        history.reset(url);
        HtmlViewer.verbose("setHome: " + url);
    }

    // call back from browser
    void linkActivated(URL url) {
        // Records the URL without calling showUrl, dropping any forward entries past the current
        // position.
        _statusPanel.setFirstStatus(url.toString());
        history.navigate(url);
        HtmlViewer.verbose("linkActivated: " + url);
    }

    /////////////////////////////

    private static void verbose(String msg) {
        Util.verbose("HtmlViewer", msg);
    }

    /**
     * Package-level static pass-throughs that give other classes in the package access to private
     * members of a viewer.
     */
    static History getHistory(HtmlViewer viewer) {
        return viewer.history;
    }

    static void logVerbose(String msg) {
        verbose(msg);
    }

    static void showUrl(HtmlViewer viewer, URL url) {
        viewer.showUrl(url);
    }

    /////////////////////////////

    private static class History extends Vector {
        /**
         * Index of the shown entry; it is -1 until the first reset, so currentUrl and homeUrl must
         * not be called before a page is set.
         */
        private int _current;
        private GMenu goMenu;
        private BackMI backMI;
        private ForwardMI forwardMI;

        private final HtmlViewer viewer;

        /**
         * Building GoMenu creates the Back and Forward items and stores them in backMI and
         * forwardMI, so refreshMenuItems is safe to call from then on.
         */
        History(HtmlViewer viewer) {
            super();
            this.viewer = viewer;
            _current = -1;
            goMenu = new GoMenu();
        }

        // reset history
        private void reset(URL url) {
            removeAllElements();
            _current = 0;
            viewer.history.add(url);
            refreshMenuItems();
        }

        // navigate to a new URL
        private void navigate(URL url) {
            // Forward history is cut before adding: with entries A, B, C and _current 0,
            // truncate(1) leaves A, _current becomes 1, and D is appended to give A, D.
            viewer.history.truncate(_current + 1);
            ++_current;
            // After truncation the size should equal the new index; any other combination is
            // reported through Util.NYI, and the URL is still appended.
            if (size() != _current) {
                Util.NYI("size = " + size() + ", _current = " + _current);
            }
            add(url);
            refreshMenuItems();
        }

        /**
         * Moves the index only, with no bounds check; callers rely on the Back item being enabled
         * only when canGoBack is true, then show the URL and refresh the items.
         */
        private void back() {
            --_current;
        }

        private void forward() {
            ++_current;
        }

        private URL currentUrl() {
            return (URL) get(_current);
        }

        private boolean canGoBack() {
            return (_current > 0);
        }

        private boolean canGoForward() {
            return (_current < size() - 1);
        }

        private URL homeUrl() {
            return (URL) get(0);
        }

        /**
         * Removes entries from startPos to the end; a startPos at or beyond the size leaves the
         * list unchanged.
         */
        private void truncate(int startPos) {
            if (startPos < size()) {
                removeRange(startPos, size());
            }
        }

        /**
         * Must run after every change to _current or to the list, since the items' enabled state
         * is what guards back and forward.
         */
        private void refreshMenuItems() {
            backMI.updateEnabled();
            forwardMI.updateEnabled();
        }

        private GMenu getGoMenu() {
            return goMenu;
        }

        static void reset(History history, URL url) {
            history.reset(url);
        }

        static void navigate(History history, URL url) {
            history.navigate(url);
        }

        static BackMI setBackMI(History history, BackMI _backMI) {
            history.backMI = _backMI;
            return _backMI;
        }

        static ForwardMI setForwardMI(History history, ForwardMI _forwardMI) {
            history.forwardMI = _forwardMI;
            return _forwardMI;
        }

        static HtmlViewer getViewer(History history) {
            return history.viewer;
        }

        static void back(History history) {
            history.back();
        }

        static URL currentUrl(History history) {
            return history.currentUrl();
        }

        static void refreshMenuItems(History history) {
            history.refreshMenuItems();
        }

        static boolean canGoBack(History history) {
            return history.canGoBack();
        }

        static void forward(History history) {
            history.forward();
        }

        static boolean canGoForward(History history) {
            return history.canGoForward();
        }

        static URL homeUrl(History history) {
            return history.homeUrl();
        }

        class HomeMI extends GMenuItem {
            private final History history;

            HomeMI() {
                super("Home", History.this.viewer);
                history = History.this;
                setMnemonic('h');
            }

            /**
             * Jumps to entry 0 but keeps later entries, so Forward becomes enabled again whenever
             * there is more than one entry.
             */
            protected void action() {
                history._current = 0;
                history.viewer.showUrl(history.homeUrl());
                history.refreshMenuItems();
            }
        }

        class ForwardMI extends GMenuItem {
            private final History history;

            ForwardMI() {
                super("Forward", History.this.viewer);
                history = History.this;
                setMnemonic('f');
                setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.ALT_MASK));
                updateEnabled();
            }

            /**
             * Returns early when disabled so the accelerator cannot push the index past the last
             * entry.
             */
            protected void action() {
                if (!isEnabled()) {
                    return;
                }
                history.forward();
                URL url = history.currentUrl();
                HtmlViewer.verbose("back to: " + url);
                history.viewer.showUrl(url);
                history.refreshMenuItems();
            }

            /**
             * Disabled on construction, because with _current at -1 and an empty list -1 < -1 is
             * false.
             */
            private void updateEnabled() {
                this.setEnabled(history.canGoForward());
            }

            static void refresh(ForwardMI forwardMI) {
                forwardMI.updateEnabled();
            }
        }

        class BackMI extends GMenuItem {
            private final History history;

            BackMI() {
                super("Back", History.this.viewer);
                history = History.this;
                setMnemonic('b');
                setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.ALT_MASK));
                updateEnabled();
            }

            /**
             * Returns early when disabled so the index cannot drop below zero through the
             * accelerator.
             */
            protected void action() {
                if (!isEnabled()) {
                    return;
                }
                history.back();
                URL url = history.currentUrl();
                HtmlViewer.verbose("back to: " + url);
                history.viewer.showUrl(url);
                history.refreshMenuItems();
            }

            private void updateEnabled() {
                this.setEnabled(history.canGoBack());
            }

            static void refresh(BackMI backMI) {
                backMI.updateEnabled();
            }
        }

        class GoMenu extends GMenu {
            private final History history;

            GoMenu() {
                super("Go");
                history = History.this;
                setMnemonic('g');
                // Assigning the History fields inside add ties the menu items to the ones
                // refreshMenuItems updates.
                add(backMI = new BackMI());
                add(forwardMI = new ForwardMI());
                add(new HomeMI());
            }
        }
    }
}

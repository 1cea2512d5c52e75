/*
 * Builds a frame whose content is a vertical stack of collapsable panels, with an optional tool
 * bar at the top and an optional status panel at the bottom. It resizes the window as panels are
 * shown, hidden or resized. The field _height holds the height of everything except the menu bar,
 * and setSize adds _menuBarHeight to it, so initSize, showCP, hideCP and doSize all work in that
 * reduced height. Each of its own resizes sets a flag that SizeListener consumes, so the event
 * that resize triggers is ignored. User resizes update _width and can snap the height back to
 * _height. Panels and bars are expected to be added before initSize so that their heights are
 * counted.
 */
package COM.ellelia.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.MenuBar;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public abstract class JCollapsablePanelsFrame
extends JFrameWithIcon
{

    //***************************************************************
    private int _menuBarHeight;
    /**
     * Innermost wrapper built by addCP; the next panel's wrapper goes into its CENTER, which forms
     * a nested chain.
     */
    private JPanel _lastCPWrapper = null;
    /**
     * Every panel passed to addCP, in order; sumPanelHeights adds up their heights and the
     * enable/disable helpers walk the whole list.
     */
    private Vector _collapsablePanels = new Vector();
    /**
     * Width that programmatic resizes keep; it is refreshed from the real size whenever the user
     * resizes.
     */
    private int _width=0;
    private int _height=0;
    private SizeListener _sizeListener = new SizeListener();
    /**
     * doSize sets the first flag and showCP/hideCP set the second, just before their setSize call;
     * SizeListener clears the flag on the next resize event so that event is not handled as a user
     * resize.
     */
    private boolean _resizedDueToSizeButton;
    private boolean _resizedDueToShowHideCP;
    protected StatusPanel _statusPanel;
    private JToolBar _toolBar;

    public void setHeight(int h)
    {
        _height=h;
        verbose("setHeight(" + _height + ")");
    }
    /**
     * Panel added with last=true; it is the only panel placed in its wrapper's CENTER, so it takes
     * up any spare height.
     */
    private JCollapsablePanel _lastCP;
    /**
     * Needs a panel to have been added with last=true, because _lastCP is dereferenced without a
     * check.
     */
    public boolean isLastCPCollapsed() {
        return _lastCP.isCollapsed();
    }
    public final static Color TITLE_FOREGROUND = Color.white;
    private static int setSizeCalls = 1; //XXX remove
    private static int sizeListenerCalls = 1; //XXX remove


    /**
     * Sub-container of the last panel; setupLastCPHeight sets it and
     * LastCpSubContainerHeightListener reads it.
     */
    private JComponent _lastCPSubContainer; //XXX ugly; encapsulate


    //***************************************************************
    public void dispose()
    {
        // GC.doDisposeMaybe gates removal of the size listener and GC.doDisposeWhy gates clearing
        // of the references; super.dispose runs in every case.
        if (GC.doDisposeMaybe())
        {
            if ( _sizeListener != null )
            {
                removeComponentListener(_sizeListener);
                _sizeListener = null;
            }
        }
        if (GC.doDisposeWhy())
        {
            _lastCPWrapper = null;
            _collapsablePanels = null;
            _lastCP = null;
            _statusPanel = null;
            _toolBar = null;
            removeAll();
        }
        super.dispose();
    }

    //****** context help *****************************************

    public void addContextHelp( java.awt.Component comp, Object helpKey, Frame root )
    {
        ContextHelp.addComponentHelp( comp, helpKey, root );
    }

    public void addContextHelp( java.awt.Component comp, Object helpKey )
    {
        ContextHelp.addComponentHelp( comp, helpKey );
    }

    //***************************************************************
    public JCollapsablePanelsFrame()
    {
        this("", false);
    }
    //***************************************************************
    public JCollapsablePanelsFrame(String title, boolean resizable)
    {
        // A null title becomes the empty string.
        super((title == null ? "" : title));

        setResizable(resizable);
        // Only resizable frames get the size listener, so a non-resizable frame never tracks width
        // or snaps height after a resize.
        if (resizable)
            addComponentListener(_sizeListener);
        super.setPersistLocationAndWidth();
        getContentPane().setLayout(new BorderLayout());
    }
    //***************************************************************
    public void addStatusPanel(StatusPanel sp)
    {

        _statusPanel = sp;
        // Placed in SOUTH; initSize counts its current height through statusPanelHeight.
        getContentPane().add(_statusPanel,BorderLayout.SOUTH);
    }

    public void addToolBar(JToolBar tb)
    {
        _toolBar = tb;
        // Placed in NORTH; initSize counts its current height through toolBarHeight.
        getContentPane().add(_toolBar,BorderLayout.NORTH);
    }

    //***************************************************************
    public void setPaused(boolean b)
    {
        if (_statusPanel != null) _statusPanel.setPaused(b);
    }

    public void setWorking(boolean b)
    {
        if (_statusPanel != null) _statusPanel.setWorking(b);
    }
    //***************************************************************
    public void show()
    {
        super.show();
        // discard the first resize event!  nothing has been done by the user
        if (isResizable()) _resizedDueToShowHideCP = false;
    }
    //***************************************************************
    public void addCP(JCollapsablePanel cp)
    {
        addCP(cp, false);
    }
    //***************************************************************
    public void addCP(JCollapsablePanel cp, boolean last)
    {
        _collapsablePanels.addElement(cp);

        JPanel wrapper = new JPanel(new BorderLayout());
        if (last)
        {
            // CENTER lets the last panel absorb extra height; its persisted height is applied
            // right after.
            wrapper.add(BorderLayout.CENTER, cp);
            _lastCP = cp;
            setupLastCPHeight();
        }
        else
        {
            wrapper.add(BorderLayout.NORTH, cp);
        }

        // Adding A, B and then C as last gives: content CENTER is wrapper A, whose NORTH is A and
        // CENTER is wrapper B; wrapper B's NORTH is B and CENTER is wrapper C, which holds C.
        if (_lastCPWrapper == null)
            getContentPane().add(BorderLayout.CENTER, wrapper);
        else
            _lastCPWrapper.add(BorderLayout.CENTER, wrapper);

        _lastCPWrapper = wrapper;
    }
    //***************************************************************
    public void hideCP(JCollapsablePanel cp)
    {
        (new Throwable()).printStackTrace();

        // Returning early keeps _height from being reduced twice for a panel that is already
        // hidden.
        if (!cp.isVisible()) return; // it is already hidden
        verbose(":hideCP() _height == " + _height,false);
        verbose(":hideCP() _menuBarHeight + _height == " + _menuBarHeight + " + " + _height + " == " + (_menuBarHeight + _height),false);
        // The window shrinks by the panel's display height before the panel is hidden. For
        // example, _height 400 and a 120-pixel panel give setSize(_width, 280), and setSize then
        // adds the menu bar height.
        setHeight(_height - cp.getDisplayHeight());
        // Marks the coming resize event as self-caused so SizeListener skips it.
        _resizedDueToShowHideCP = true;
        setSize(_width, _height);
        cp.setVisible(false);
    }
    //***************************************************************
    public void showCP(JCollapsablePanel cp)
    {
        verbose(":showCP()",false);
        if (cp.isVisible()) return; // it is already visible
        verbose(":showCP() _height == " + _height);
        // The inverse of hideCP: _height grows by the panel's display height before the panel is
        // made visible.
        setHeight(_height + cp.getDisplayHeight());
        _resizedDueToShowHideCP = true;
        setSize(_width, _height);
        cp.setVisible(true);
        verbose(":showCP() _height == " + _height);
    }
    //***************************************************************
    private int sumPanelHeights()
    {
        // Calls initHeights on each panel before reading its display height; visibility is not
        // checked here.
        int result = 0;
        Enumeration en = _collapsablePanels.elements();
        while (en.hasMoreElements())
        {
            JCollapsablePanel cp = (JCollapsablePanel)en.nextElement();
            cp.initHeights();//XXX necessary?
            result += cp.getDisplayHeight();
        }
        return result;
    }
    //***************************************************************
    private int getTitleBarHeight()
    {
        // Windows uses a fixed value and Unix uses the frame insets, which are valid only after
        // addNotify. Other platforms call Util.NYI and get -1, which lowers the computed height by
        // one.
        if (Util.archIsWindows())
            return 27;
        else if (Util.archIsUnix())
            return getInsets().top + getInsets().bottom;
        else
        {
            Util.NYI();
            return -1;
        }
    }
    //***************************************************************
    private int statusPanelHeight()
    {
        // These return 0 for a bar that was never added, so initSize can always add both terms.
        if (_statusPanel == null)
            return 0;
        else
            return _statusPanel.getHeight();
    }
    private int toolBarHeight()
    {
        if (_toolBar == null)
            return 0;
        else
            return _toolBar.getHeight();
    }
    //***************************************************************
    public void initSize()
    {
        // Both branches use a width of 600.
        if (Util.archIsUnix())
            initSize(600);
        else
            initSize(600);
    }
    //***************************************************************
    /**
     * Sets the initial size of the window
     */
    public void initSize(int width)
    {
        addNotify(); //this must be done before getInsets works
        validate();
        // Height is the sum of the panel heights, title bar, tool bar and status panel. For
        // example, panels of 100 and 200, title bar 30, a 25-pixel tool bar and a 20-pixel status
        // panel give _height 375.
        _width = width;
        setHeight(sumPanelHeights() + getTitleBarHeight() + toolBarHeight() + statusPanelHeight());
        // Must run before setSize because setSize adds _menuBarHeight; with a 20-pixel menu bar
        // the example frame becomes 395 high.
        initMenuBarHeight();
        setSize(_width, _height);
        // Persisted bounds, if any, override the size, but only their width is copied back, so
        // _height keeps the computed value for later show/hide arithmetic.
        Rectangle r = setPersistedBounds();
        if ( r != null )
        {
            _width = r.width;
        }
    }
    private void initMenuBarHeight()
    {
        MenuBar menu = this.getMenuBar();
        JComponent jmenu = this.getJMenuBar();
        // An AWT MenuBar takes its height from Util's per-platform values and a JMenuBar uses its
        // current height; with neither, _menuBarHeight keeps its earlier value.
        if (menu != null)
        {
            if (Util.archIsUnix())
                _menuBarHeight = Util.getMenuBarHeight_sparc();
            else
                _menuBarHeight = Util.getMenuBarHeight_nt();
        }
        else if (jmenu != null)
        {
            _menuBarHeight = jmenu.getHeight();
        }
    }
    //***************************************************************
    //~ Methods ////////////////////////////////////////////////////////////////
    public void setBounds(Rectangle r)
    {
        super.setBounds(r);
    }

    //***************************************************************
    public void setBounds(int x, int y, int width, int height)
    {
        super.setBounds(x, y, width, height);
        verbose("setBounds(" + x + ", " + y + ", " + width + ", " + height + ");");
    }
    //***************************************************************
    /**
     * sets the size using the height of all the subwindows (_height),
     * NOT the actual size of the window;
     * total window size is _menuBarHeight + _height
     */
    public void setSize(int width, int height)
    {
        verbose("setSize(" + width + ", " + height + ");");
        // Callers pass the content height and the menu bar height is added here, so passing a full
        // window height would count the menu bar twice.
        height += _menuBarHeight;
        verbose("super.setSize(" + width + ", " + height + ");");
        super.setSize(width, height);

        verbose("...end of setSize() Call #" + setSizeCalls++);
    }
    //***************************************************************
    /**
     * d is the difference that the user wants to opperate on
     */
    public void doSize(int d)
    {
        verbose("doSize(" + d + ")");
        // Starts from the actual window height rather than _height, so any user resize is
        // included. For example, a 500-pixel window with a 20-pixel menu bar and d = -50 gives
        // new_height 430.
        int new_height = (getSize().height - _menuBarHeight) + d;
        verbose("_height == " + _height);
        verbose("real_height == " + getSize().height);
        verbose("new_height == " + new_height);
        setHeight(new_height);
        // Raised before setSize so SizeListener ignores the resize this call causes.
        _resizedDueToSizeButton = true;
        setSize(getSize().width, _height);
    }
    //***************************************************************
    private void disableAllCPs()
    {
        verbose("disableAllCPs();");
        // Only the panels' buttons are toggled; the panels themselves are left as they are.
        int size = _collapsablePanels.size();
        for(int i=0; i<size; ++i)
        {
            ((JCollapsablePanel)_collapsablePanels.elementAt(i)).setButtonEnabled(false);
        }
    }
    //***************************************************************
    private void enableAllCPs()
    {
        verbose("enableAllCPs();");
        int size = _collapsablePanels.size();
        for(int i=0; i<size; ++i)
        {
            ((JCollapsablePanel)_collapsablePanels.elementAt(i)).setButtonEnabled(true);
        }
    }
    //***************************************************************
    private void setupLastCPHeight()
    {
        // Each early return leaves the last panel's height unpersisted: there is no last panel, it
        // has no sub-container, or the sub-container is not HeightPersistable.
        if (_lastCP == null)
        {
            return; //debug error?
        }
        _lastCPSubContainer = _lastCP.getSubContainer();
        if (_lastCPSubContainer == null)
        {
            return; //debug error?
        }
        if (!(_lastCPSubContainer instanceof HeightPersistable))
        {
            return; // class is not persistable so do nothing
        }
        // The listener saves later height changes under the same key that is read below.
        _lastCPSubContainer.addComponentListener(new LastCpSubContainerHeightListener());
        String key = ((HeightPersistable)_lastCPSubContainer).getKeyForHeight();
        int height = _options.getInteger(key);
        // The stored height is applied only when an option for the key exists, and the preferred
        // width is kept.
        if ( _options.getOption(key) != null )
        {
            // resize by ourselves because the CP has been created but not layed out yet
            Dimension dim = _lastCPSubContainer.getPreferredSize();
            _lastCPSubContainer.setPreferredSize(new Dimension(dim.width,height));
        }
    }
    //***************************************************************
    private void verbose(String m)
    {
        Util.verbose("JCollapsablePanelsFrame",m);
    }
    //***************************************************************
    private void verbose(String m, boolean l)
    {
        Util.verbose("JCollapsablePanelsFrame",m,l);
    }

    /**
     * Saves the real height of the last panel's sub-container to _options whenever it changes, so
     * setupLastCPHeight can restore it the next time the frame is built.
     */
    private class LastCpSubContainerHeightListener extends ComponentAdapter
    {
        private int _lastHeight;

        public void componentResized(ComponentEvent e)
        {
            if (!_lastCPSubContainer.isVisible())
            {
                return; // it'll be invisible only when it is being created and closed.  ignore this
            }
            // Heights reached while maximized or minimized are not stored.
            if ( isMaximizedOrMinimized() )
            {
                return;
            }
            int height = _lastCPSubContainer.getHeight();// actual height, not the preferred one
            // _lastHeight starts at 0, so the first positive height is always stored; later events
            // with the same height write nothing.
            if ( (height > 0) && (_lastHeight != height) )
            {
                _options.setInteger(((HeightPersistable)_lastCPSubContainer).getKeyForHeight(), height);
                _lastHeight = height;
            }
        }
    }

    /**
     * Handles every resize of a resizable frame. It toggles panel buttons by the maximized or
     * minimized state and skips events caused by this class's own setSize calls. Otherwise it
     * records the user's width and, in some cases, snaps the height back to _height.
     */
    private class SizeListener extends ComponentAdapter
    {
        public void componentResized(ComponentEvent e)
        {
            if (isMaximizedOrMinimized())
            {
                // disable all buttons or else they will appear to collapse more than just the last collapsable panel.
                disableAllCPs();
            }
            else
            {
                // enable all buttons in case there were some disabled while the window manager was maximizing us.
                enableAllCPs();
            }

            verbose("SizeListener::componentResized Call #" + sizeListenerCalls++);
            Dimension d = getSize();
            verbose("getSize().toString() == " + d.toString());


            // Buttons are updated before this check, so they change even while the frame is not
            // visible.
            if (!isVisible())
            {
                // not ready yet!
                verbose("if (!isVisible())");
                return;
            }
            // Each flag swallows exactly one event and is then cleared; the size-button flag is
            // checked first.
            if (_resizedDueToSizeButton)
            {
                verbose("if (_resizedDueToSizeButton)");
                _resizedDueToSizeButton = false;
                return;
            }
            if (_resizedDueToShowHideCP)
            {
                verbose("if (_resizedDuetoShowHideCP)");
                _resizedDueToShowHideCP = false;
                return;
            }
            // With no last panel only the width is tracked; the window keeps whatever height the
            // user gave it, and _height is unchanged.
            if (_lastCP == null)
            {
                verbose("if (_lastCP == null) {}");
                _width = getSize().width;
                return;
            }
            // When the last panel's header is hidden and both its panels are locked, the height is
            // forced back to _height and the new width is kept. If they are not locked, the event
            // is ignored, width included.
            if (_lastCP.isHeaderInvisible())
            {
                verbose("_lastCP.isHeaderInvisible() == true");
                if (_lastCP.areBothPanelsLocked())
                {
                    verbose("temp.cpareBothPanelsLocked() == true");
                    verbose("_height == " + _height);
                    verbose("getSize.height == " + getSize().height);
                    _width = getSize().width;
                    setSize(_width, _height);
                }
                return;
            }
            else if (!_lastCP.isVisible())
            {            // it can be !!
                verbose("if (!_lastCP.isVisible()) {}");
                _width = getSize().width;
            }
            else
            {
                verbose("if (!_lastCP.isVisible()) else {}");
                // For this status the height is forced back to _height; for any other status only
                // the width is recorded.
                if (_lastCP.getStatus() == 423 ) // collapsed
                {
                    verbose("if (_lastCP.getStatus() == JCollapsablePanel.COLLAPSED) {}");
                    _width = getSize().width;
                    setSize(_width, _height);
                }
                else
                {
                    verbose("if (_lastCP.getStatus() == JCollapsablePanel.COLLAPSED) else {}");
                    _width = getSize().width;
                }
            }
        }
    }
}

package COM.ellelia.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

public class JCollapsablePanel extends JPanel {

  /**
   * @param frame         JCollapisablePnelsFrame container.
   */
    public JCollapsablePanel(JCollapsablePanelsFrame frame) {
        this(frame, null, null, null, ENLARGED, true);
    }

  /**
   * @param frame         JCollapisablePnelsFrame container
   * @param hasTitleBar   if set to false calling title and collapsedTitle method
   *                      will have no effect.
   */
    public JCollapsablePanel(JCollapsablePanelsFrame frame, boolean hasTitleBar) {
        this(frame, null, null, null, ENLARGED, hasTitleBar);
    }
    
  
  /**
   * @param frame         JCollapsablePanelsFrame container.
   * @param titlePanel    expanded title panel to use in the status bar.
   * @param subPanel      the panel to use as the workspace
   * @param status        what status to be in
   */
    public JCollapsablePanel(JCollapsablePanelsFrame frame,
                             JPanel titlePanel, 
                             JComponent subPanel, int status) 
    {
        this(frame, titlePanel, null, subPanel, status, true);
    }

  /**
   * @param frame         JCollapisablePnelsFrame container.
   * @param titlePanel    expanded title panel to use in the status bar.
   * @param collapsedTitle collapsed title panel. 
   * @param subPanel      the panel to use as the workspace
   * @param status        what status to be in
   */
    public JCollapsablePanel(JCollapsablePanelsFrame frame,
                             JPanel titlePanel, JPanel collapsedTitle, 
                             JComponent subPanel, int status) 
    {
        this(frame, titlePanel, collapsedTitle, subPanel, status, true);
    }


  /**
   * @param frame         JCollapisablePnelsFrame container.
   * @param titlePanel    expanded title panel to use in the status bar.
   * @param collapsedTitle collapsed title panel. 
   * @param subPanel      the panel to use as the workspace
   * @param status        what status to be in
   * @param hasTitleBar   if set to false calling title and collapsedTitle method
   *                      will have no effect.
   */
    public JCollapsablePanel(JCollapsablePanelsFrame frame,
                             JPanel titlePanel, JPanel collapsedTitle, 
                             JComponent subPanel, int status, boolean hasTitleBar) 
    {
      this(frame, titlePanel, collapsedTitle, subPanel, status, hasTitleBar, true);
    }

  /**
   * @param frame         JCollapisablePnelsFrame container.
   * @param titlePanel    expanded title panel to use in the status bar.
   * @param collapsedTitle collapsed title panel. 
   * @param subPanel      the panel to use as the workspace
   * @param status        what status to be in.
   * @param hasTitleBar   if set to false calling title and collapsedTitle method
   *                      will have no effect.
   * @param doSeparator   whether or not to draw a separator line on top of the
   *                      title bar.  
   */
    public JCollapsablePanel(JCollapsablePanelsFrame frame,
                             JPanel titlePanel, JPanel collapsedTitle, 
                             JComponent subPanel, int status, boolean hasTitleBar, 
                             boolean doSeparator) 
    {
      super(new BorderLayout());

      if (frame == null) {
        throw new IllegalArgumentException("JCollapsablePanelsFrame is null");
      }
      
      separatorVisible = doSeparator;
      this.hasTitleBar = hasTitleBar;
      // Fixed at construction as the inverse of hasTitleBar.
      headerInvisible = !this.hasTitleBar;
      listeners = new EventListenerList();
      _frame = frame;
      _titlePanel = titlePanel;
      _collapsedTitle = collapsedTitle;
      _status = status;
      _sub = subPanel;
  
      if ( _status == COLLAPSED ) {
        _sub.setVisible(false);
      }

      // Must follow the assignment of _status, which picks the initial status button. The buttons
      // must also exist before listeners are attached below.
      buildButtons();
      addButtonListeners();
 
      // Layout waits until both the title and the sub container are known. Otherwise
      // setTitlePanelsAndSubContainer performs it later.
      if((_titlePanel != null) && (_sub != null)) {
        layoutPanels();
      }
  }
     
  JComponent getSubContainer()
  {
      return _sub;
  }
  
  /**
   *   Releases the sub container, the title panels and the buttons.
   */
  public void dispose()
    {
    // Nothing is released unless GC.doDisposeWhy() returns true. Once released, methods that use
    // the sub container, title bar or buttons cannot be used.
    if(GC.doDisposeWhy())
      {
        _sub = null;
        if(_titleBar != null)
          {
            _titleBar.removeAll();
            _titleBar = null;
          }
        if(_titlePanel != null)
          {
            _titlePanel.removeAll();
            _titlePanel = null;
          }
        
        if(_collapsedTitle != null)
          {
            _collapsedTitle.removeAll();
            _collapsedTitle = null;
          }
        
        _buttonPanel = null;
        _status_button = null;
        _maxButton = null;
        _minButton = null;
      }
    }

    
   private boolean buttonEnabled = true;
   public void setButtonEnabled(boolean enabled) {
     buttonEnabled = enabled;
     // Only the button currently shown is told. The flag itself also stops the internal listener
     // from acting on either button.
     _status_button.setButtonEnabled(enabled);
     _status_button.repaint();
   }
    


   // Listener Support
    public void addJCPListener(JCPListener listener) {
        listeners.add(JCPListener.class, listener);
    }
    
    public void firePanelChanging(JCPEvent e) {
        // Guaranteed to return a non-null reference.
        Object[] listenerList = listeners.getListenerList();

        //Process the listeners last to first, notifying
        //those that are interested in this event:
        for (int i = listenerList.length - 2; i >= 0; i -= 2) {
            if (listenerList[i] == JCPListener.class) {
                ((JCPListener) listenerList[i+1]).panelChanging(e);
            }
        }
    }

    public void firePanelCollapsed(JCPEvent e) {
        // Guaranteed to return a non-null reference.
        Object[] listenerList = listeners.getListenerList();

        //Process the listeners last to first, notifying
        //those that are interested in this event:
        for (int i = listenerList.length - 2; i >= 0; i -= 2) {
            if (listenerList[i] == JCPListener.class) {
                ((JCPListener) listenerList[i+1]).panelCollapsed(e);
            }
        }
    }

    public void firePanelExpanded(JCPEvent e) {
        // Guaranteed to return a non-null reference.
        Object[] listenerList = listeners.getListenerList();

        //Process the listeners last to first, notifying
        //those that are interested in this event:
        for (int i = listenerList.length - 2; i >= 0; i -= 2) {
            if (listenerList[i] == JCPListener.class) {
                ((JCPListener) listenerList[i+1]).panelExpanded(e);
            }
        }
    }


    private EventListenerList listeners;
    
    /**
     * Only these two values are meaningful for the status.
     */
    public static final int ENLARGED = 323;
    public static final int COLLAPSED = 423;

    private JCollapsablePanelsFrame _frame;
    private JPanel _titlePanel;
    private JPanel _collapsedTitle;
    private JPanel _buttonPanel;
    private JImageButton _status_button;
    private JImageButton _minButton;
    private JImageButton _maxButton;
    private int _status;
    private JPanel _titleBar;
    private JComponent _sub;

    private int titleBarHeight    = 0;
    private int subContainerHeight = 0; 
    private int expandedTotalHeight = 0; // both
    
    private boolean unusedFlag = true;
    
    
    // if hasTitleBar == false calling title and collapsedTitle method
    // wil have no effect.
    private boolean hasTitleBar = true;

    private boolean headerInvisible = false;

    public boolean isHeaderInvisible() {
        return headerInvisible;
    }

    

    private void buildButtons() {
        _minButton = new JImageButton("min.gif", "min.gif",
                                      "disabled_min.gif", 
                                      (String)null, _frame);

        _maxButton = new JImageButton("max.gif", "max.gif",
                                      "disabled_max.gif", 
                                      (String)null, _frame);

        // The minimise button shows while enlarged and the maximise button while collapsed. Any
        // status other than ENLARGED gets the maximise button.
        if ( _status == ENLARGED ) {
            _status_button = _minButton;
        }
        else {
            _status_button = _maxButton;
        }
    }

  /**
   * Adds the internal listeners to the max and min buttons.
   */
    private void addButtonListeners() {
        CPanListener  cl = new CPanListener();
        _minButton.addActionListener(cl);
        _maxButton.addActionListener(cl);
    }

  /**
   * Adds standard action listeners to the buttons in the title status bar.
   */
  public void addStatusListener(ActionListener l) {
    // These are added after the internal listener from addButtonListeners, so both run on each
    // click.
    _minButton.addActionListener(l);
    _maxButton.addActionListener(l);
  }

  public JImageButton getMaxButton()
  {
      return _maxButton;
  }
  
  public JImageButton getMinButton()
  {
      return _minButton;
  }
  
  
  private class CPanListener implements ActionListener {
      public void actionPerformed(ActionEvent e) {
        verbose("***** CPListener.actionPerformed()");
        verbose("***** _buttonEnabled == " + buttonEnabled);
        // While buttons are disabled, a click changes nothing and fires no events.
        if ( !buttonEnabled ) return;

        Object source = e.getSource();
        if ( source == _maxButton ) {
          // Listeners get panelChanging before the status changes, and the expanded or collapsed
          // event only after the frame has been resized.
          firePanelChanging(new JCPEvent(JCollapsablePanel.this));
          enlarge();
          // The expand event carries the height saved by the last collapse, or 0 if this panel has
          // never been collapsed through its button.
          firePanelExpanded(new JCPEvent(JCollapsablePanel.this, savedHeight));
        }
        else if ( source == _minButton ) {
          firePanelChanging(new JCPEvent(JCollapsablePanel.this));
          // The height reported on collapse is the panel's current height less 25, read before
          // collapse() hides the sub container. For example, a panel 125 pixels tall reports 100.
          savedHeight = getSize().height - 25;
          collapse();
          firePanelCollapsed(new JCPEvent(JCollapsablePanel.this, savedHeight));
        }
      }
  }

  /**
   * Sets the expandedTitle, collapsedTitle, and subpanel for this container.
   *
   * @param titlePanel    expanded title panel.
   * @param collapsedTitle collapsed title panel. 
   * @param subPanel      panel to layout in the center of this container.
   *
   * @throws IllegalArgumentException if titlePanel or subPanel are null.
   */
    public void setTitlePanelsAndSubContainer(JPanel titlePanel, 
                                               JPanel collapsedTitle, 
                                               JComponent subPanel) 
    {
      if (titlePanel == null) {
        throw new IllegalArgumentException("titlePanel is null");
      }
      if (subPanel == null) {
        throw new IllegalArgumentException("subContainer is null");    
      }
      _titlePanel = titlePanel;
      _collapsedTitle = collapsedTitle;
      _sub = subPanel;
      layoutPanels();
    }

    
    private boolean fancyPants = false;

    public void setFancyPants(boolean drawLine) {
        fancyPants = drawLine;
    }

    public boolean isFancyPants() {
        return fancyPants;
    }

  private void layoutPanels() {
    // Without a title bar, only the sub container is added, and the title panels are never shown.
    if (hasTitleBar) {
      buildTitleBar();
    }
    add("Center", _sub);
  }
  
  private boolean separatorVisible = true;

  
  private void buildTitleBar() {
    // Created before setTitleBarBackground, which colours it unconditionally.
    _buttonPanel= new JPanel(new FlowLayout(FlowLayout.RIGHT,1,1));
    _buttonPanel.add(_status_button);

    _titleBar= new JPanel(new BorderLayout(0,0));
    setTitleBarBackground();
    // The collapsed title is used only when the panel starts collapsed and a collapsed title was
    // given. Otherwise the expanded title fills the centre.
    if ((_status == COLLAPSED) && (_collapsedTitle != null)) {
      _titleBar.add("Center", _collapsedTitle);
    }
    else {
      _titleBar.add("Center", _titlePanel);
    }
    _titleBar.add("East", _buttonPanel);
    // The separator is placed above the title, along the top edge of the title bar.
    if ( separatorVisible )  {
      _titleBar.add("North", new JSeparator());
    }

    add("North", _titleBar);
  }

 
    /**
     *  Gives the button panel and the title panels the default background color.
     */
    private void setTitleBarBackground()
    {
        _buttonPanel.setBackground(PSColorChooserDialog.getTitlebarBackgroundColor());
 
        if( _titlePanel != null )
        {
            _titlePanel.setBackground(PSColorChooserDialog.getTitlebarBackgroundColor());
        }
        
        if( _collapsedTitle != null )
        {
            _collapsedTitle.setBackground(PSColorChooserDialog.getTitlebarBackgroundColor());
        }
    }

  
  /**
   * This should only need to be called once during setup.
   */
    synchronized void initHeights() 
    {
      verbose("initHeights()");

    
      if (hasTitleBar) {
        // This is the realised size, so it is 0 until the title bar has been laid out. This method
        // should therefore run after the container is shown.
        titleBarHeight = _titleBar.getSize().height;
      }
      // Uses the preferred height, while resetHeights later uses the actual height.
      subContainerHeight = _sub.getPreferredSize().height;

      // For example, a 20-pixel title bar and a sub container preferring 180 give an expanded
      // height of 200.
      expandedTotalHeight = ( hasTitleBar ?
                              titleBarHeight + subContainerHeight :
                              subContainerHeight );
      if (_status == COLLAPSED) {
        _sub.setVisible(false);
      }

    }
    

  /**
   * Relays the amount to resize the entire container, or
   * returns 0 if the container does not need resizing.
   */
    //-------------------------------------------
    int resetHeights() 
    //-------------------------------------------
    {
        new Throwable().printStackTrace();

        if( _titlePanel == null )
        {
            verbose("_titlePanel == null");
        }
        else
        {
            if( !(_titlePanel instanceof JStringTitlePanel) )
            {
                verbose("_titlePanel not instanceof JStringTitlePanel");


                Component comps[] =  _titlePanel.getComponents();

                verbose("components.length == " + comps.length);

                for( int i = 0; i < comps.length; i++ )
                {
                    verbose("components[" + i + "]" + ".toString()  == " + comps[i].toString() + "\n");
                }
            }
            else
            {
                ((JStringTitlePanel)_titlePanel).getTitle();
                verbose("blah blah blah");
            }
        }

      // Compares the sub container's laid-out height with the last stored height and returns the
      // difference, which the caller uses to resize the whole container.
      int prevHeight = subContainerHeight;
      subContainerHeight = _sub.getHeight();
      int diff = subContainerHeight - prevHeight;

      verbose("resetHeights --> diff: " + diff);

      // A change of up to 6 pixels either way counts as no change. The new height is still kept as
      // the baseline, so small changes are not summed into a later diff. For example, going from
      // 180 to 184 returns 0, and a later 194 returns 10.
      if ( (diff <= 6) && (diff >= -6) ) {
        return 0;
      }
      else {
        if (hasTitleBar) {
          expandedTotalHeight = ( hasTitleBar ?
                                  titleBarHeight + subContainerHeight :
                                  subContainerHeight );
        }

        return diff;
      }
    }



    //-------------------------------------------
    int getDisplayHeight() 
    //-------------------------------------------
    {
        // Any status other than ENLARGED shows only the title bar. Without a title bar that height
        // stays 0.
        return (_status == ENLARGED) ? expandedTotalHeight : titleBarHeight;
    }


  /**
   * Removes the statusButton, sets the correct image, and readds it to the panel.
   */
    private void swapStatusButton() 
    {
      // The button panel exists only once a title bar is built. The status button field is still
      // updated, so a later buildTitleBar adds the matching button.
      if (_buttonPanel != null) {
        _buttonPanel.remove(_status_button);
      }
      if ( _status == ENLARGED ) {
        _status_button= _minButton;
      }
      else {
        _status_button= _maxButton;
      }
      if (_buttonPanel != null) {
        _buttonPanel.add(_status_button);
      }
    }


  
  /**
   * sets the containter into an enlarged state where subPanel
   * and titlePanel fill the container.
   */
    public synchronized void enlarge() 
    {
        // Only acts from COLLAPSED, so calling it again while enlarged does not resize the frame
        // twice.
        if ( _status == COLLAPSED ) 
        {
            verbose("enlarging");
            
          _status = ENLARGED;
          
          verbose("_status == " + _status);
          
          swapStatusButton();

          // The title is swapped only when a separate collapsed title exists. Otherwise the
          // expanded title stays in place in both states.
          if (_collapsedTitle != null) 
          {
              _titleBar.remove(_collapsedTitle);
              _titleBar.add("Center", _titlePanel);
              // Refreshes the title bar after its centre component is replaced.
              SwingUtilities.updateComponentTreeUI(_titleBar);
          }

          _sub.setVisible(true);
          verbose(":enlarge() _frame.doSize(" + subContainerHeight + ")", false);
          // The frame is asked to grow by the stored sub container height. collapse() shrinks it
          // by the same amount, so the two stay balanced only while subContainerHeight is
          // unchanged between them.
          _frame.doSize( subContainerHeight );
        }
    }



  
  /**
   * sets the container into a collapsed state where only the
   * title bar is shown.
   */
    public synchronized void collapse() 
    {
        // Only acts from ENLARGED. A status that is neither constant makes both enlarge() and
        // collapse() do nothing.
        if ( _status == ENLARGED ) 
        {
            verbose("collapsing");

          
          _status = COLLAPSED;
          swapStatusButton();
          if (_collapsedTitle != null) 
          {
              _titleBar.remove(_titlePanel);
              _titleBar.add("Center", _collapsedTitle);
              SwingUtilities.updateComponentTreeUI(_titleBar);
          }

          _sub.setVisible(false);
          verbose(":collapse() _frame.doSize(-1 * " + subContainerHeight + ")", false);
          _frame.doSize( -1 * subContainerHeight );
        }
    }


    
  
  public int getStatus()
    {
        return _status;
    }
    
  /**
   * Return true if this frame is collapsed, false
   * if enlarged.
   */
  public boolean isCollapsed() 
  {
    if (_status == COLLAPSED) return true;
    else return false;
  }
  
  

    
    public int getTitleBarHeight() 
    {
      // Reads the live size, unlike the titleBarHeight cached by initHeights. It requires a title
      // bar to have been built.
      return _titleBar.getSize().height;
    }
  
	//-------------------------------------------
	private void verbose(String aVerbose)
		//-------------------------------------------
	{
		Util.verbose("JCollapsablePanel", aVerbose);
	}

	//-------------------------------------------
	private void verbose(String preFix, boolean hideSync)
		//-------------------------------------------
	{
		Util.verbose("JCollapsablePanel", preFix, hideSync);
	}

  
  private int savedHeight;

    public boolean areBothPanelsLocked() {
        return false;
    }
}

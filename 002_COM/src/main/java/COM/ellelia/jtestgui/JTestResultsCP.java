package COM.ellelia.jtestgui;

import COM.ellelia.util.HeightPersistable;
import COM.ellelia.util.JCPEvent;
import COM.ellelia.util.JCPListener;
import COM.ellelia.util.JCollapsablePanel;
import COM.ellelia.util.JStringTitleLabel;
import COM.ellelia.util.JStringTitlePanel;
import COM.ellelia.util.Util;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * This panel contains both the Tests and Results panels on the main 
 * auditPanel. It acts as a bridge between the two panels, dealing with 
 * their interaction when expanding and collapsing.
 */
public class JTestResultsCP extends JCollapsablePanel
{
  private int dividerLocation;
  private int unusedWidth;
  private int unusedHeight;
  private int unusedOffset;
  
  private JtestUI _parent;
  private NonCollapsablePanel nonCollapsablePanel;  //panel layered in between the collapsable one
  
  private JCollapsablePanel topPanel;
  private JCollapsablePanel bottomPanel;  
  private JSplitPane splitPane;
  private JStringTitleLabel titleLabel;
  private JStringTitlePanel titlePanel;
  
  /**
   * These two panels will be enabled and disabled depending on 
   * the user's actions.
   */
  JTestResultsCP(JtestUI parent, JCollapsablePanel topPanel, 
    JCollapsablePanel bottomPanel)
  {
    super(parent, false);
    topPanel.setFancyPants(true);
    bottomPanel.setFancyPants(true);
    
    this._parent = parent;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
    this.nonCollapsablePanel = new NonCollapsablePanel(this);
    //this is the split pane which contains the top and bottom panels.
    splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, topPanel, 
      bottomPanel);
    titleLabel = new JStringTitleLabel("Testing new funky stuff 2");
    titlePanel = new JStringTitlePanel(titleLabel);
    GridBagConstraints c = new GridBagConstraints();
    
    nonCollapsablePanel.setLayout(new GridBagLayout());
    c.anchor = GridBagConstraints.CENTER;
    c.fill = GridBagConstraints.BOTH;
    c.gridx = 1;
    c.gridy = 1;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.insets = new Insets(0,0,0,0);
    nonCollapsablePanel.add(splitPane,c);
    topPanel.addJCPListener(new TopListener());
    bottomPanel.addJCPListener(new BottomListener());

    /*
     * This should take care of the case where we start JTest UI and 
     * the top panel starts out minimized
     */
    if (topPanel.getStatus() == 423)
      splitPane.setEnabled(false);

    setTitlePanelsAndSubContainer(new JPanel(), null, nonCollapsablePanel);
    
    splitPane.setBorder(null);
    this.topPanel.setBorder(null);
    this.bottomPanel.setBorder(null);
  }
  
  public boolean isCollapsed() {
      return bottomPanel.isCollapsed();
  }

  public void setButtonEnabled(boolean state)
  {
      topPanel.setButtonEnabled(state);
      bottomPanel.setButtonEnabled(state);
      
  }

  public boolean areBothPanelsLocked() 
  {
    if (topPanel.isCollapsed() && bottomPanel.isCollapsed()) {
      return true;
    }
    else {
      return false;
    }
  }

  public Dimension getPreferredSize()
  {  
    return new Dimension(3000, 3000);
  }
  
  /**
   * Enables the split pane divider only while both panels are expanded.
   */
  public void updateSplitPaneDivider() {
    if (!topPanel.isCollapsed() && !bottomPanel.isCollapsed()) {
      splitPane.setEnabled(true);
    }
    else {
      splitPane.setEnabled(false);
    }
  }
  
  /**
   * Little extra work needs to be done when the bottom panel is collapsed/
   * expanded.
   */  
  private class BottomListener implements JCPListener {
    private int _height = 0; 
    private int collapsedSize  = 0;
  
    public void panelChanging(JCPEvent e) {
      // remember the divider location for when the panel is expanded again
      dividerLocation = splitPane.getDividerLocation();
    }
    
    public void panelCollapsed(JCPEvent e) {
      int newSize, offset;
      _height = bottomPanel.getSize().height-
        bottomPanel.getTitleBarHeight();
      Dimension windowSize = _parent.getSize();
      splitPane.setResizeWeight(1.0);
      offset = windowSize.height-_height;
      newSize = windowSize.height-offset;
      collapsedSize = newSize;
      _parent.doSize(-1*newSize);
      splitPane.setDividerLocation(splitPane.getMaximumDividerLocation());
      splitPane.setEnabled(false);
    }
    
    public void panelExpanded(JCPEvent e) {
      _parent.getSize();
      splitPane.setResizeWeight(0.0);
      _parent.doSize(collapsedSize);
      updateSplitPaneDivider();
      splitPane.setDividerLocation(dividerLocation);
    }
  }
  
  private class TopListener implements JCPListener {
    
    private int _height = 110;
    private int collapsedSize  = 110;
    
    public void panelChanging(JCPEvent e) {
      verbose("TopListener.panelChangin()");
    }
    
    public void panelCollapsed(JCPEvent e) {
      int newSize, offset;
      _height = topPanel.getSize().height-
        topPanel.getTitleBarHeight();
      Dimension windowSize = _parent.getSize();
      splitPane.setResizeWeight(0.0);
      offset = windowSize.height-_height;
      newSize = windowSize.height-offset;
      collapsedSize = newSize;
      _parent.doSize(-1*newSize);
      splitPane.setDividerLocation(splitPane.getMinimumDividerLocation());    
      splitPane.setEnabled(false);
    }

    public void panelExpanded(JCPEvent e) { 
        /*
         * When the window is maximized or minimized, only the divider
         * is repositioned; the window is not resized.
         */
        if (JtestUI.getInstance().isMaximizedOrMinimized()) {
            updateSplitPaneDivider();            
            splitPane.setDividerLocation(this._height+topPanel.getTitleBarHeight()+1);
            return;
        }
        _parent.getSize();

      if (bottomPanel.isCollapsed())
        splitPane.setResizeWeight(1.0);
      _parent.doSize(collapsedSize);
      updateSplitPaneDivider();
      splitPane.setDividerLocation(this._height+topPanel.getTitleBarHeight()+1);
    }
  }
  
  /**
   * Container holding the split pane; its height is persisted under
   * its own key.
   */
  private static class NonCollapsablePanel extends JPanel implements HeightPersistable
  {
    private final JTestResultsCP owner;

    private NonCollapsablePanel(JTestResultsCP owner)
    {
      this.owner = owner;
    }

    public String getKeyForHeight()
    {
      return "JTestResultsCPHeight";
    }
  }
  private void verbose(String msg) {
    Util.verbose("JTestResultsCP", msg);
  }
  private void verbose(String msg, boolean overRideRelease) {
    Util.verbose("JTestResultsCP", msg, overRideRelease);
  }
}

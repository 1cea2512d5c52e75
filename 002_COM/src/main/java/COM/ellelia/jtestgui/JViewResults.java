package COM.ellelia.jtestgui;

import COM.ellelia.util.Colors;
import COM.ellelia.util.GC;
import COM.ellelia.util.JCollapsablePanel;
import COM.ellelia.util.JCollapsablePanelsFrame;
import COM.ellelia.util.JStringTitleLabel;
import COM.ellelia.util.JStringTitlePanel;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.OneStatusPanel;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;

/**
 * Frame showing the results stored in a folder.
 */
class JViewResults extends JCollapsablePanelsFrame implements Runnable
{
  private CloseWindowListener closeListener;
  private JtestUI _jtestUI;
  private AbstractButton originator;
  private String _folderName;
  private ResultsList _resultsList;
  private String folderDisplayName;
  private AgentParmsN agentParms;

  private ViewResultsToolBar toolBar;
  private JCollapsablePanel resultsPanel;
  private JViewResultsUI resultsUI;
  private JStringTitlePanel titlePanel;
  private JStringTitleLabel titleLabel;
  private Thread thread;

  private OneStatusPanel _statusPanel;

  private boolean guiMode;

  JViewResults(JtestUI parent, String folderName) 
  {
    this(parent, folderName,LineModeOptions.isGuiMode());
  }


  private JViewResults(JtestUI parent, String folderName, boolean guiMode) 
  {
    super(JtestGUIRB.getString("JResults.Results"), true);
    setBackground(Colors.standard);

    this._jtestUI = parent;
    JtestUI.checkPersist();
    this._folderName = folderName;
    this.guiMode = guiMode;
  }
    
  void setOriginator(AbstractButton originator) 
  {
    this.originator = originator;
  }
  
  ResultsList getResultsList() {
     return this._resultsList;
  }
  
  AgentParmsN getAgentParms() {
    return agentParms;
  }
  
  String getWindowTitle() {
    String resultsName = folderDisplayName;
    if (resultsName == null) {
      resultsName = "folder "+_folderName;
    }
    return JtestGUIRB.getString("JtestCommon.Results_for")+": "+resultsName;
  }

  void startThread() {
    thread = new Thread(this, "JViewResults.Thread");
    thread.start();
  }
  
  public void run()
  {
    try {
      createComponents(); // In both line mode and gui mode.
      layoutComponents(); // "
      addListeners();     // "
      initSize();         // "
      setVisible(guiMode);
      resultsUI.lockSize(); // "
    }
    catch (ThreadDeath td) {
      if (originator != null) {
        originator.setEnabled(true);
      }
      throw td;
    }
  }

  public void setWorking(boolean working) {
      if (LineModeOptions.isNoGuiMode()) {
          return;
      }
      
      super.setWorking(working);
  }

  public void showHelpContents() {
    HelpContentsMenuItem.showHelpContents(this);
  }

  public void exit() {
    this._jtestUI.exit();
    bringToFront();
  }

  private void disposeResults() 
  {
    resultsUI.doCancel();

    setVisible(false);  // clean it up...

    toolBar.I1251();
    resultsPanel.dispose();
    if (GC.doDisposeMaybe()) removeWindowListener(closeListener);
    closeListener.dispose();
    if (GC.doDisposeWhy()) {
      closeListener = null;
      resultsUI = null;
      toolBar = null;
      resultsPanel = null;
    }
    dispose();
  }

  private void createComponents()
  {
    this.resultsUI = new JViewResultsUI(this._jtestUI, this.originator, this, this);
    this.titleLabel = new JStringTitleLabel(getWindowTitle());
    this.titlePanel = new JStringTitlePanel(titleLabel);
    this.resultsPanel = 
      new JCollapsablePanel(this, this.titlePanel, this.resultsUI, 
        323);

    this._statusPanel = new OneStatusPanel(NotionOfWorkingMenu.getType());
    this._statusPanel.setFirstStatus(getWindowTitle());
  }
  
  void setStatus(String msg) {
    this._statusPanel.setFirstStatus(msg);
  }
  
  private void layoutComponents()
  {
    addCP(resultsPanel, true); 
    addStatusPanel(this._statusPanel);
    toolBar = new ViewResultsToolBar(resultsUI);
    addToolBar(toolBar);
  }

  private void addListeners()
  {
    addWindowListener(closeListener = new CloseWindowListener(this));
  }

  String getFolderName() {
     return this._folderName;
  }
     
  private static class CloseWindowListener extends WindowAdapter 
  {
    private JViewResults _parent;
    
    CloseWindowListener(JViewResults parent) 
    {
      this._parent = parent;
    }

    public void windowClosing(WindowEvent e) 
    {
      this._parent.disposeResults();
    }

    private void dispose() 
    {
      if (GC.doDisposeWhy()) this._parent = null;
    }
  }
}

package COM.ellelia.jtestgui;

import COM.ellelia.util.Editor;
import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.HistoryEntryP;
import COM.ellelia.util.JB;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.UDate;
import COM.ellelia.util.UIO;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.NodeData;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectString;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class AgentRunHistoryEntryP extends HistoryEntryP {

   public static final long serialVersionUID = 1L;

   private String _reportPath;
   private String _logPath;
   private String _metricsPath;

   private String _testPath;
   private Date _dateStarted;
   private Date _dateEnded;

   private String _resultsFound;
   private ResultsList _resultsList;

   private transient TreeObjectString _startedNode, _endedNode, _resultsNode;

   // ---- Construction -------------------------------------------------------------------------

   AgentRunHistoryEntryP(AgentParmsN atn) {
      _agentParms = atn;
      _testPath = atn.getPath();
      _dateStarted = new Date();
   }

   // ---- Accessing direct (large) members -----------------------------------------------------

   String getTestPath() {
      return _testPath;
   }

   private transient AgentParmsN _agentParms;   // Used for access data after run.

   private Date getDateStarted() {
      return _dateStarted;
   }

   private Date getDateEnded() {
      return _dateEnded;
   }

   void setDateEnded(Date me) {
      _dateEnded = me;
   }

   private String getResultsFound() {
      return _resultsFound;
   }

   void setResultsFound(String resultsFound) {
      _resultsFound = resultsFound;
      getEndedNode().setString(getEndedLabel());
      getResultsNode().setString(getResultsLabel());
   }

   void setResultsList(ResultsList resultsList) {
      _resultsList = resultsList;
   }

   void setLogPath(String s) {
      _logPath = s;
   }

   ResultsList getResultsList() {
      return _resultsList;
   }

   // If we cannot create a unique name, we return null.
   String createReportPath(JViewResultsUI jvru) {
      String extension;
      if (ReportTypeMenu.isHtmlReport())
         extension = ".htm";
      else
         extension = ".rep";
      String path = UIO.makeUniqueFilePath(JB.historyDir(), extension);
      if (path == null)
         Util.NYI();
      else
         jvru.setReportPath(path);
      return path;
   }

   void setReportPath(String p) {
      _reportPath = p;
   }

   private void showInEditor(final String path) {
      Editor.showEditor((JFrame) getParentFrame(), path);
   }

   void setMetricsPath(String s) {
      _metricsPath = s;
   }

   // ---- Accessing component (small) members --------------------------------------------------

   private String getStartedLabel() {
      return JtestGUIRB.getString("JtestCommon.startd")+": " + UDate.formatDateTime(_dateStarted);
   }

   /**
    * If the end date is known, display it.
    * If not, display "Running" if we are the current run; otherwise, "Unknown"
    */
   private String getEndedLabel() {
      String x;
      if (_dateEnded != null)
         x = UDate.formatDateTime(_dateEnded);
      else if (isRunning())
         x = JtestGUIRB.getString("AgentRunHistoryEntryP.running");
      else
         x = JtestGUIRB.getString("AgentRunHistoryEntryP.unknown");
      return JtestGUIRB.getString("JtestCommon.ended")+": "+x;
   }

   private String getResultsLabel() {
      String x = _resultsFound;
      if (x == null) {
         if (isRunning())
            x = JtestGUIRB.getString("AgentRunHistoryEntryP.running");
         else
            x = JtestGUIRB.getString("AgentRunHistoryEntryP.unknown");
      }
      return JtestGUIRB.getString("JResults.Results")+": "+x;
   }

   private TreeObjectString getStartedNode() {
      if (_startedNode == null)
         _startedNode = new TreeObjectString(getStartedLabel());
      return _startedNode;
   }

   private TreeObjectString getEndedNode() {
      if (_endedNode == null)
         _endedNode = new TreeObjectString(getEndedLabel());
      return _endedNode;
   }

   private TreeObjectString getResultsNode() {
      if (_resultsNode == null)
         _resultsNode = new TreeObjectString(getResultsLabel());
      return _resultsNode;
   }

   // ---- Utilities ----------------------------------------------------------------------------

   private boolean isRunning() {
      JTestAllUI jatui = Main.getJTestAllUI();
      if (jatui != null && jatui.isRunning()) {
          ParmsN currentRunParms = jatui.getParmsN();
          if (currentRunParms != null)
             return currentRunParms.getPath().equals(_testPath);
      }
      return false;
   }

   // ---- TreeObject methods -------------------------------------------------------------------

   protected String toString0() {
      String s = JtestGUIRB.getString("JtestCommon.runtest");
      if (_testPath == null)
      	_testPath = JtestGUIRB.getString("AgentRunHistoryEntryP.unknown");
      if (isUnderGlobalHistory())
         s += ": "+_testPath;
      return s;
   }

   private boolean isUnderGlobalHistory() {
      return (getRootNode() instanceof GlobalHistoryN);
   }

   public int getChildCount() {
      return 3;
   }

   public TreeObject getChildAt(int i) {
      switch (i) {
      case 0: return getStartedNode();
      case 1: return getEndedNode();
      case 2: return getResultsNode();
      default: return null;
      }
   }

   protected void delete() {
      if (_reportPath != null)
         new File(_reportPath).delete();
      if (_logPath != null)
         new File(_logPath).delete();
      if (_metricsPath != null)
         new File(_metricsPath).delete();
   }

   protected void deleteHistoryEntry() {
      History.delete(this);
   }

   // ---- PopupMenuObject Methods --------------------------------------------------------------

   public JPopupMenu getPopupMenu() {
      JPopupMenu popupMenu = super.getPopupMenu();

      if (Util.pathExists(_logPath)) {
         JMenuItem mi2 = new JMenuItem(JtestGUIRB.getString("AgentRunHistoryEntryP.ViewLog"));
         mi2.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            showInEditor(_logPath);
         }});
         popupMenu.add(mi2);
      }

      if (Util.pathExists(_reportPath)) {
         JMenuItem mi1;
         mi1 = new JMenuItem(JtestGUIRB.getString("AgentRunHistoryEntryP.ViewSummaryReport"));
         mi1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               showInEditor(_reportPath);
            }
         });
         popupMenu.add(mi1);
      }

      if (Util.pathExists(_metricsPath)) {
         popupMenu.add(new ViewProjectMetricsMI(this, _metricsPath));
      }

      return popupMenu;
   }

   private static class ViewProjectMetricsMI extends GMenuItem {
      private String _path;
      private final AgentRunHistoryEntryP _entry;

      ViewProjectMetricsMI(AgentRunHistoryEntryP entry, String path) {
         super(JtestGUIRB.getString("JtestCommon.ViewProjectMetrics"), entry.getParentFrame());
         _entry = entry;
         _path = path;
      }

      protected void action() {
         _entry.showMetrics(_path, this);
      }
   }

   String createMetricsFile() {
      _metricsPath = UIO.makeUniqueFilePath(JB.historyDir(), ".pme");
      _agentParms.getProjectMetrics(null, false).writeToFile(_metricsPath);
      return _metricsPath;
   }

   private void showMetrics(String path, Component view) {
      AllProjectMetricsInfoN alln = readMetricsInfo(path);
      String title = _testPath + "  ("+getDateTimeString()+")";
      if (alln == null)
         new ErrorMsgDialog(Util.getParentFrame(view), "No metrics information found for:\n"+title);
      else
         alln.display(title, view);
   }

   AllProjectMetricsInfoN getMetricsInfo() {
      if (_metricsPath == null)
         return null;
      return readMetricsInfo(_metricsPath);
   }

   AllProjectMetricsInfoN readMetricsInfo(String path) {
      AllProjectMetricsInfoN alln = (AllProjectMetricsInfoN) TreeObject.readFromFile(path);
      return alln;
   }

   public boolean equals(Object o) {
      if (!(o instanceof AgentRunHistoryEntryP))
         return false;
      try {
         return equals((AgentRunHistoryEntryP) o);
      } catch (RuntimeException ex) {
         return false;
      }
   }

   private boolean equals(AgentRunHistoryEntryP l) {
      if (this == l)
         return true;
      if (l == null)
         return false;

      if (!Util.equals(_testPath   , l.getTestPath()))
         return false;

      if (!Util.equals(_dateStarted, l.getDateStarted()))
         return false;

      if (!Util.equals(_dateEnded  , l.getDateEnded()))
         return false;

      if (!Util.equals(_resultsFound,l.getResultsFound()))
         return false;

      return true;  // They're equal
   }

   // ---- NODE DATA ----------------------------------------------------------------------------
   // ---- Construction -------------------------------------------------------------------------

   public AgentRunHistoryEntryP(NodeData ns) {
      AgentRunHistoryEntryND nd                  = (AgentRunHistoryEntryND) ns;
      _reportPath                                = nd._reportPath;
      _logPath                                   = nd._logPath;
      _metricsPath                               = nd._metricsPath;
      _testPath   			                     = nd._testPath;
      _dateStarted                               = nd._dateStarted;
      _dateEnded                                 = nd._dateEnded;
      _resultsFound                              = nd._resultsFound;
      _resultsList                               = nd._resultsList;
   }

   public NodeData getNodeData() {
      AgentRunHistoryEntryND nd = new AgentRunHistoryEntryND();
      nd._reportPath                             = _reportPath;
      nd._logPath                                = _logPath;
      nd._metricsPath                            = _metricsPath;
      nd._testPath			                     = _testPath;
      nd._dateStarted                            = _dateStarted;
      nd._dateEnded                              = _dateEnded;
      nd._resultsFound                           = _resultsFound;
      nd._resultsList                            = _resultsList;
      return nd;
   }

   // ---- Node data holder ---------------------------------------------------------------------

   private static class AgentRunHistoryEntryND extends NodeData {

      String _reportPath;
      String _logPath;
      String _metricsPath;
      String _testPath;
      Date _dateStarted;
      Date _dateEnded;
      String _resultsFound;
      ResultsList _resultsList;

      public String getNodeClassName() {
         return "COM.ellelia.jtestgui.AgentRunHistoryEntryP";
      }
   }
}

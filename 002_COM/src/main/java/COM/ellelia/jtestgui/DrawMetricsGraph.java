/*
 * Builds a menu of project-metric graphs over a run history and draws the chosen metric in a
 * window of its own. Each menu item pairs a metric key with a title and, when chosen, schedules a
 * redraw on the Swing event thread. The redraw reads every history entry's metrics tree, collects
 * that key's value and the run date, and charts values against dates. getYDatas stores the date
 * labels in _xTickLabel as a side effect, and drawMetricsGraph reads them straight after, so the
 * two must run in that order.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.pla.ProjectLevelMetricsInfoN;
import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.GMenu;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.HistoryP;
import COM.ellelia.util.JFrameWithIcon;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.PSJScrollPane;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

public class DrawMetricsGraph
{
    /**
     * One menu item per metric key, holding a frame created once and reused on every activation,
     * so repeated clicks redraw into the same window rather than opening new ones.
     */
    private static class MI extends GMenuItem
    {
        private String _id;

        private String _title;

        private JFrameWithIcon _frame;

        private final DrawMetricsGraph _owner;

        MI(DrawMetricsGraph drawmetricsgraph, String s, String s1)
        {
            super(s1);
            _owner = drawmetricsgraph;
            _frame = null;
            _id = s;
            _title = s1;
            _frame = new JFrameWithIcon();
        }

        /**
         * Delegates to the static drawGraph bridge; a false result means no run had data for this
         * key, so an error dialog naming the title is shown and the frame is not raised.
         */
        void showGraph()
        {
            DrawMetricsGraph.verbose("\nEntering drawGraph");
            if(!DrawMetricsGraph.drawGraph(_owner, _id, _title, _frame))
            {
                DrawMetricsGraph.verbose("No graph info");
                new ErrorMsgDialog(Util.getParentFrame(this), (new StringBuffer()).append("No metrics information :\n").append(_title).toString());
                return;
            } else
            {
                _frame.bringToFront();
                DrawMetricsGraph.verbose("Exiting drawGraph");
                return;
            }
        }

        /**
         * The draw is deferred with invokeLater so chart building and frame changes run on the
         * event dispatch thread after the menu event has finished.
         */
        public void action()
        {
            DrawMetricsGraph.verbose((new StringBuffer()).append("action: _title = ").append(_title).toString());
            SwingUtilities.invokeLater(new Runnable() {
                private final MI menuItem;

                public void run()
                {
                    menuItem.showGraph();
                }

                 {
                    menuItem = MI.this;
                }
            }
);
        }

    }

    /**
     * Menu of nine items; each id is the key looked up in every run's metrics hashtable, and each
     * title comes from the resource bundle and labels both the chart and its window.
     */
    private static class DrawMetricsGraphM extends GMenu
    {
        private final DrawMetricsGraph _owner;

        DrawMetricsGraphM(DrawMetricsGraph drawmetricsgraph)
        {
            super(JtestGUIRB.getString("DrawMetricsGraph.DrawMetricsGraph"));
            _owner = drawmetricsgraph;
            add(new MI(drawmetricsgraph, "PMETRICS.NB", JtestGUIRB.getString("DrawMetricsGraph.NumberOfBytesGraph")));
            add(new MI(drawmetricsgraph, "PMETRICS.NC", JtestGUIRB.getString("DrawMetricsGraph.NumberOfClassesGraph")));
            add(new MI(drawmetricsgraph, "PMETRICS.NJF", JtestGUIRB.getString("DrawMetricsGraph.NumberOfJavaSourceFilesGraph")));
            add(new MI(drawmetricsgraph, "PMETRICS.NL", JtestGUIRB.getString("DrawMetricsGraph.NumberOfLinesGraph")));
            add(new MI(drawmetricsgraph, "PMETRICS.NPAC", JtestGUIRB.getString("DrawMetricsGraph.NumberOfPackagesGraph")));
            add(new MI(drawmetricsgraph, "PMETRICS.NPKGC", JtestGUIRB.getString("DrawMetricsGraph.NumberOfPackagePrivateClassesGraph")));
            add(new MI(drawmetricsgraph, "PMETRICS.NPRIC", JtestGUIRB.getString("DrawMetricsGraph.NumberOfPrivateClassesGraph")));
            add(new MI(drawmetricsgraph, "PMETRICS.NPROC", JtestGUIRB.getString("DrawMetricsGraph.NumberOfProtectedClassesGraph")));
            add(new MI(drawmetricsgraph, "PMETRICS.NPUBC", JtestGUIRB.getString("DrawMetricsGraph.NumberOfPublicClassesGraph")));
        }
    }


    public DrawMetricsGraph(HistoryP historyp)
    {
        _historyP = historyp;
    }

    public JMenu getMetricsMenu()
    {
        return new DrawMetricsGraphM(this);
    }

    /**
     * Walks history entries in array order. Entries with no metrics tree, or whose text equals the
     * not-calculated resource string, are skipped, but a missing first child or hashtable ends the
     * whole call with null. Entries lacking key s are skipped too, so the value and date lists
     * always grow together. Example: three runs where only the first and third hold the key give
     * two points labelled with those two runs' dates.
     */
    private double[] getYDatas(String s)
    {
        verbose("Entering getYDatas");
        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = new ArrayList();
        AgentRunHistoryEntryP aagentrunhistoryentryp[] = getAgentRunHistoryEntryP();
        if(aagentrunhistoryentryp == null)
        {
            verbose("AgentRunHistoryEntryP[] returned null");
            return null;
        }
        verbose((new StringBuffer()).append("Array length = ").append(aagentrunhistoryentryp.length).toString());
        for(int i = 0; i < aagentrunhistoryentryp.length; i++)
        {
            TreeObject treeobject = aagentrunhistoryentryp[i].getMetricsInfo();
            if(treeobject == null || treeobject.toString().equals(JtestGUIRB.getString("AllProjectMetricsInfoN.ProjectMetrics_not_calculated")))
            {
                verbose("AllProjectMetricsInfoN is null");
                continue;
            }
            verbose((new StringBuffer()).append("pmiN.toString () == ").append(treeobject.toString()).toString());
            // The project-level node is expected as the first child and must be a
            // ProjectLevelMetricsInfoN, or the cast below throws.
            TreeObject treeobject1 = treeobject.getChildAt(0);
            if(treeobject1 == null)
            {
                verbose("TreeObject plmiN is null");
                return null;
            }
            Hashtable hashtable = ((ProjectLevelMetricsInfoN)treeobject1).getHashtable();
            if(hashtable == null)
            {
                verbose("Hashtable is null");
                return null;
            }
            if(hashtable.get(s) == null)
            {
                verbose("result.get == null");
            } else
            {
                verbose((new StringBuffer()).append("yData.add (").append(hashtable.get(s)).append(")").toString());
                verbose((new StringBuffer()).append("xTickLabel.add (").append(aagentrunhistoryentryp[i].getDateString()).append(")").toString());
                arraylist1.add(aagentrunhistoryentryp[i].getDateString());
                arraylist.add(hashtable.get(s));
            }
        }

        verbose((new StringBuffer()).append("Done gattering all datas: yData.length = ").append(arraylist.size()).toString());
        // _xTickLabel is replaced on every call, even when no values were found, so it always
        // matches the latest result.
        double ad[] = new double[arraylist.size()];
        _xTickLabel = new String[arraylist1.size()];
        for(int j = 0; j < arraylist.size(); j++)
        {
            verbose((new StringBuffer()).append("Y data[").append(j).append("] = ").append(arraylist.get(j)).toString());
            // Stored values must be Integer objects; each is widened to double for the chart.
            ad[j] = ((Integer)arraylist.get(j)).intValue();
            _xTickLabel[j] = (String)arraylist1.get(j);
        }

        verbose("Exiting getYDatas");
        return ad;
    }

    /**
     * Returns false without touching the frame when there is no data. Otherwise it builds a
     * single-series chart titled s1, with dates as x tick labels, and swaps it into the frame.
     */
    private boolean drawMetricsGraph(String s, String s1, JFrame jframe)
    {
        verbose("Entering drawMetricsGraph");
        GraphInfo graphinfo = new GraphInfo();
        double ad[] = getYDatas(s);
        if(ad == null || ad.length == 0)
        {
            verbose("getYDatas length == 0, means no datas to draw graph");
            return false;
        }
        verbose((new StringBuffer()).append("Single metrics graph, id = ").append(s).toString());
        graphinfo.addDataSet(ad, s);
        graphinfo.setTitle(s1);
        graphinfo.setAxisLabels("Date of Run", "Metric values");
        // Reads the labels getYDatas just set; they line up one-to-one with the values in ad.
        if(_xTickLabel != null)
        {
            verbose("Setting xticklabel");
            graphinfo.setTickLabels(_xTickLabel, null);
        }
        graphinfo.buildChart();
        graphinfo.setPreferredSize(new Dimension(600, 450));
        verbose("craeted report, title, xylabels are done");
        jframe.setTitle(s1);
        Container container = jframe.getContentPane();
        Component acomponent[] = container.getComponents();
        // Only the first component is removed, because this method is the only one shown adding to
        // the pane and it adds one scroll pane per draw, so each redraw replaces the earlier
        // graph.
        if(acomponent != null && acomponent.length > 0)
        {
            verbose("Removing previous graph");
            container.remove(acomponent[0]);
        }
        container.add(new PSJScrollPane(graphinfo));
        // pack sizes the window from the chart's 600 by 450 preferred size wrapped in its scroll
        // pane.
        jframe.pack();
        jframe.setVisible(true);
        verbose("Exiting drawMetricsGraph");
        return true;
    }

    String[] xTickLabels() {
		return null;
	}

	/**
	 * Returns null when no history was given; otherwise every leaf of the entry type, also kept in
	 * _array.
	 */
	private AgentRunHistoryEntryP[] getAgentRunHistoryEntryP()
    {
        if(_historyP == null)
        {
            verbose("HistoryP is null in getAgentRunHistoryEntryP");
            return null;
        } else
        {
        	// The Class object is looked up by name on first use and cached in the static field,
        	// so later calls reuse it.
        	_array = (AgentRunHistoryEntryP[])_historyP.getAllLeafsOfType(
        			class$COM$parasoft$jtestgui$AgentRunHistoryEntryP == null ?
            				class$COM$parasoft$jtestgui$AgentRunHistoryEntryP = classForName("COM.ellelia.jtestgui.AgentRunHistoryEntryP") : class$COM$parasoft$jtestgui$AgentRunHistoryEntryP
            	);
        	return _array;
        }
    }

    private static void verbose(String s)
    {
        Util.verbose("DrawMetricsGraph", s);
    }

    String _xTickLabel[];

    private AgentRunHistoryEntryP[] _array;

    public static final long serialVersionUID = 5569193586458884279L;

    private HistoryP _historyP;
    
    // Cached class looked up by name on first use.
    static Class class$COM$parasoft$jtestgui$AgentRunHistoryEntryP;
    
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need no try
     * block.
     */
    static Class classForName(String className) {
    	try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
    		throw new NoClassDefFoundError(e.getMessage());
        }
    }

	/**
	 * Static bridge that lets the nested menu item call the owner's private drawing method with
	 * its own id, title and frame.
	 */
	static boolean drawGraph(DrawMetricsGraph map, String id, String title, JFrame frame) {
		return map.drawMetricsGraph(id, title, frame);
	}
}

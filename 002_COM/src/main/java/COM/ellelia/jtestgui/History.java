/*
 * Keeps one history of agent runs per session in static fields. It is loaded lazily from an index
 * file under the persist directory and handed to a history manager, which also writes it back and
 * deletes entries. getHistory reads the saved history on its first call, trims duplicate results
 * and falls back to a new GlobalHistoryN when nothing was read; later calls return that same
 * object. getAgentHistory reads the saved history again and gathers one agent's entries into a
 * separate AgentHistoryN. Both histories are registered with the manager.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.HistoryDayP;
import COM.ellelia.util.HistoryEntryP;
import COM.ellelia.util.HistoryManager;
import COM.ellelia.util.HistoryP;
import COM.ellelia.util.JB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObjectVector;

import java.io.File;
import java.util.Hashtable;

class History {

    private static HistoryButton historyButton;
    private static HistoryManager historyManager;

    /**
     * The button is built once, with the ui of the first call; later calls ignore their argument
     * and return that same button.
     */
    static HistoryButton getHistoryButton(JTestAllUI ui)
    {
        if (historyButton == null)
            historyButton = new HistoryButton(ui);
        return historyButton;
    }

    static void persist() {
        verbose("persist");
        // Nothing is written until getHistory has created the history; a non-null result from the
        // manager is an error text, which is shown through the history itself.
        if (history != null) {
            String errorMessage = getHistoryManager().persist(history);
            if (errorMessage != null) {
                history.showErrorMessage(errorMessage);
            }
        }
    }

    private static HistoryManager getHistoryManager() {
        // Created on first use, after the class has loaded, so historyIndexPath is already set.
        if (historyManager == null) {
            historyManager = new HistoryManager(historyIndexPath);
        }
        return historyManager;
    }

    /**
     * Built once when the class loads, giving <persistDir>/history/history.idx with the platform
     * separator.
     */
    private static final String historyDir = new StringBuffer().append(JB.persistDir()).append(File.separator).append("history").toString();
    private static final String historyIndexPath = new StringBuffer().append(historyDir).append(File.separator).append("history.idx").toString();

    // Lazy initialization.
    private static HistoryP history;

    static HistoryP getHistory() {
        if (history == null) {
            // First time accessing history during this session.
            // Get cached history.
            history = readHistory();
            if (history == null) {
                // No cached history.  Create a new one.
                history = new GlobalHistoryN();
            }
            // Registration happens once per session, whether the history was read or newly made.
            getHistoryManager().addHistory(history);
        }
        return history;
    }

    private static HistoryP readHistory() {
        verbose("I663");
        HistoryP history = getHistoryManager().readHistoryN();
        trim(history);
        return history;
    }

    /**
     * Days are walked in order and each day's entries from last to first, with one table of test
     * paths shared across all days. A repeated path keeps its entry but loses its results list, so
     * only the last entry of the earliest day holding that path keeps results. Children that are
     * not HistoryDayP or AgentRunHistoryEntryP fail the casts.
     */
    private static void trim(HistoryP history) {
        if (history == null) return;
        Hashtable tbl;
        int numDays = history.getChildCount();
        tbl = new Hashtable();
        for (int i = 0; i < numDays; i++) {
            TreeObjectVector day = (HistoryDayP)history.getChildAt(i);
            int numEntries = day.getChildCount();
            // Process in reverse order so that entries can be deleted.
            for (int j = numEntries-1; j >= 0; j--) {
                AgentRunHistoryEntryP entry = (AgentRunHistoryEntryP)day.getChildAt(j);
                String id = entry.getTestPath();
                // Remove duplicates.
                if (tbl.get(id) == null) {
                    tbl.put(id, id);
                } else {
                    // Duplicate.
                    entry.setResultsList(null);
                }
            }
        }
    }

    static void addHistoryEntry(HistoryEntryP entry) {
        getHistory().addEntry(entry);
    }

    static HistoryP getAgentHistory(AgentParmsN agentParms) {
        // The entries gathered below come from this second read, not from the cached history.
        getHistory();  // Make sure the cached history is loaded
        HistoryP history = getHistoryManager().readHistoryN();
        trim(history);
        String key = agentParms.getPath();
        HistoryP agentHistory = new AgentHistoryN();
        if (history != null) {
            int numDays = history.getChildCount();
            for (int i = 0; i < numDays; i++) {
                TreeObjectVector day = (HistoryDayP)history.getChildAt(i);
                int numEntries = day.getChildCount();
                for (int j = 0; j < numEntries; j++) {
                    AgentRunHistoryEntryP entry = (AgentRunHistoryEntryP)day.getChildAt(j);
                    // The match is exact and case-sensitive; with no saved history the result is
                    // empty but still registered.
                    if (entry.getTestPath().equals(key)) {
                        agentHistory.addEntry(entry);
                    }
                }
            }
        }
        // Register the new agent history with the history manager
        getHistoryManager().addHistory(agentHistory);
        return agentHistory;
    }

    static void deleteAgentHistory(AgentParmsN agentParms) {
        HistoryP history = agentParms.getHistory();
        verbose("deleteAgentHistory: " + history);
        // Does nothing when the parms hold no history.
        if (history != null) {
            history.deleteAllEntries();
        }
    }

    static void delete(AgentRunHistoryEntryP entry) {
        getHistoryManager().delete(entry);
    }

    private static void verbose(String msg) {
        Util.verbose("History", msg);
    }

}

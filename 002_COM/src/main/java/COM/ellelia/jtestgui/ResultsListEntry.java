/*
 * Serializable holder for one long timestamp of a test run, set in the constructor and only read
 * afterwards.
 */
package COM.ellelia.jtestgui;

import java.io.Serializable;

class ResultsListEntry implements Serializable {
    public static final long serialVersionUID = 1L;

    ResultsListEntry(long date) {
        _timeTestRun = date;
    }

    long getTimeTestRun() {
        return _timeTestRun;
    }

    private long _timeTestRun; // Date
}

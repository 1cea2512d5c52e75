package COM.ellelia.jtestgui;

import COM.ellelia.util.JB;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.Progress;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.IntValueN;
import COM.ellelia.util.tree.TreeObject;

/**
 * DynamicProgressN tracks the progress of Dynamic analysis with an
 * <b>automaticProgress</b> and a <b>userDefinedProgress</b> object.
 * When they are not in use, both variables are set to <code>null</code>.
 *
 * @see COM.ellelia.util.Progress
 */
class DynamicProgressN extends ProgressN {
    
    private JBCoverageInfoN coverageInfoN;

    private TotalNumberOfTestCasesN totalTestCasesN;
    
    private IntValueN outcomeComparisonsN;

    private Progress automaticProgress;

    private Progress userDefinedProgress;

    /**
     * The coverage node exists only when the license allows coverage reporting, and its presence
     * decides the child count.
     */
    DynamicProgressN (ClassParmsN cpN) {
	super (cpN, JtestGUIRB.getString("JtestCommon.DynamicAnalysis"));
        if (JtestLicense._optionCoverageReporting) {
            coverageInfoN = new JBCoverageInfoN();
        }
	totalTestCasesN = new TotalNumberOfTestCasesN (cpN);
        outcomeComparisonsN = new NumOutcomeComparisonsN();
    }

    /**
     * Gets the combined progress, or null when dynamic analysis is not enabled.
     */
    Progress getProgress() {
        if (isEnabled()) {
            // Either argument may be null here when that kind of test is not run.
            return Progress.combine(automaticProgress, userDefinedProgress);
        }
        else return null;
    }

    /**
     * @param newTestsOnly       true to create new progress objects,
     *                           false to clear them.
     * @see JB#getAutomaticProgress
     */
    void reset (boolean newTestsOnly) {
	// Automatic progress is tracked only if automatic tests run. User-defined progress needs user
	// tests enabled and at least one of them (runUserCount > 0).
	if (newTestsOnly) {
            if (_cpN.runAuto()) {
                automaticProgress = new Progress();
            }
            else {
                automaticProgress = null;
            }
            if (_cpN.runUser() && _cpN.runUserCount() > 0) {
                userDefinedProgress = new Progress();
            }
            else {
                userDefinedProgress = null;
            }
	}
	else {
            automaticProgress = null;
            userDefinedProgress = null;
	}
    }

    /**
     * @param jb                JB object under test for dynamic analysis progress
     * @see JB#getAutomaticProgress
     * @see JB#getDynamicProgressStatus
     */
    void update (JB jb) {
        // A null entry triggers Util.NYI, and nothing is updated.
        if (jb == null) {
            Util.NYI();
            return;
        }
        // Only progress objects created by reset are updated; cleared ones stay null.
        if (automaticProgress != null) {
            automaticProgress.setValue (jb.getAutomaticProgress ());
        }
        if (userDefinedProgress != null) {
            userDefinedProgress.setValue (jb.getUserDefinedProgress ());
        }
        if (coverageInfoN != null) {
            coverageInfoN.update (jb);
        }
	totalTestCasesN.update (jb);
        outcomeComparisonsN.setValue(jb.getNumOutcomesCompared());
        setStatus (jb.getDynamicProgressStatus(), jb.getDynamicProgressStatusError());
    }
        
    // TreeObject implementation

    protected boolean isEnabled()     { return JtestLicense._optionDynamic; }
    /**
     * 2 without coverage, 3 with it. Coverage is always last, so indexes 0 and 1 mean the same
     * either way.
     */
    public int getChildCount()
    {
        if (coverageInfoN == null) {
            return 2;
        }
        else {
            return 3;
        }
    }

    public TreeObject getChildAt(int index)
    {
        switch (index)
        {
            case 0:
                return totalTestCasesN ;
            case 1:
                return outcomeComparisonsN ;
            case 2:
                return coverageInfoN ;
        }
        Util.NYI();
        return null;
    }

}

/*
 * Models one of five rule severity levels as a tri-state tree flag whose label is built from its
 * zero-based index plus a localized description. The constructor sets the default state first and
 * then overrides it with any value stored under the key "<SL>" plus the index in the shared
 * active-rules table, which SeverityLevelsN.putActiveLevels writes. When there is no parent flag,
 * levels 0 to 2 start on.
 */
package COM.ellelia.cwj;

import COM.ellelia.jtestgui.ParmsFlagN;
import COM.ellelia.jtestgui.ParmsN;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObjectFlagP;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Hashtable;

class SeverityLevelN extends ParmsFlagN {
    public static final long serialVersionUID = 1L;

    SeverityLevelN(int level, ParmsN pN, Hashtable activeRulesTable) {
	super(levelLabel(level), pN);
	_activeTable = activeRulesTable;
	_level = level;
	setDefaultState();
	if (_activeTable != null) {
	    // The same key format is written by SeverityLevelsN.putActiveLevels, so a saved table
	    // restores each level, e.g. index 2 reads "<SL>2".
	    String key = "<SL>"+_level;
	    Object initValue = _activeTable.get(key);
	    if (initValue != null) {
		// An Integer is taken as the tri-state value directly, and a Boolean maps true to 1 and
		// false to 0.
		if (initValue instanceof Integer)
		    setState3((Integer)initValue);
		else
		    setState3(((Boolean)initValue).booleanValue()?1:0);
	    }

	}
    } // constructor

    protected TreeObjectFlagP getFlag(ParmsN pN) {
	// Finds the level with the same index in the severity levels held by pN's rules parameters, or
	// null when those levels are absent.
	SeverityLevelsN s = pN.getStaticN().getRulesParametersN().getSeverityLevelsN();
        if (s == null)
            return null;
	return s.levelAt(_level);
    } // getFlag

    protected boolean defaultState() {
	TreeObjectFlagP mom = getParentFlagP();
	// Inherits the parent flag's state when there is one; otherwise indexes 0, 1 and 2 default on
	// and 3 and 4 off.
	if (mom != null)
	    return mom.getState();
	else
	    return _level < 3;
    } // defaultState

    private static String levelLabel(int _level) {
	// The label is one-based, so index 0 yields "Level 1" followed by two spaces and the
	// severe-violation text.
	int level = _level + 1;
	String label = "Level "+level;
	switch (level) {
	case 1:
	    label+= ("  "+JtestGUIRB.getString("SeverityLevelsN.SevereViolation"));
	    break;
	case 2:
	    label+= ("  "+JtestGUIRB
		     .getString("SeverityLevelsN.PossibleSevereViolation"));
	    break;
	case 3:
	    label+= ("  "+JtestGUIRB
		     .getString("SeverityLevelsN.Violation"));
	    break;
	case 4:
	    label+= ("  "+JtestGUIRB
		     .getString("SeverityLevelsN.PossibleViolation"));
	    break;
	case 5:
	    label+= ("  "+JtestGUIRB
		     .getString("SeverityLevelsN.Informational"));
	    break;
	default:
	    Util.NYI();
	    break;
	}
	return label;
    }

    public int getMultiplicity() {
	// Counts as 1 when this level is on and 0 otherwise.
	return getState()?1:0;
    } // getMultiplicity

    //---------------------------------------------------
    // private section
    //---------------------------------------------------
    private Hashtable _activeTable;
    private int _level;
    private ActiveImpl _activeImpl;

    private void readObject(ObjectInputStream in)
	throws IOException, ClassNotFoundException {
	in.defaultReadObject();
	// The label is rebuilt from _level and the state is taken from _activeImpl only when that
	// field was restored non-null.
	if (_activeImpl != null) {
	    setLabel(levelLabel(_level));
	    setState(isActive());
	}
    } // readObject

    private boolean isActive() {
	return _activeImpl.isActive();
    } // isActive

} // SeverityLevelN

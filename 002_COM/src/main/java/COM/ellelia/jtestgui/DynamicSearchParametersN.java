/*
 * Tree branch for the dynamic analysis settings: it always holds a public-classes-only child, plus
 * a timeout child only when built from an AgentParmsN. Child count and index lookup follow that
 * same condition.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectBranch;

/**
 * Represents the dynamic analysis search parameters node
 */
class DynamicSearchParametersN extends TreeObjectBranch 
{
	DynamicSearchParametersN (ParmsN parmsN)
	{
		_testPublicClassesOnlyN = new TestPublicClassesOnlyN (parmsN);
		if (parmsN instanceof AgentParmsN)
			_timeoutN = new TimeoutN (parmsN);
	}
	
	TestPublicClassesOnlyN getTestPublicClassesOnlyN ()
	{
		return _testPublicClassesOnlyN;
	}
	
	boolean isTestPublicClassesOnly ()
	{
		return _testPublicClassesOnlyN.getState ();
	}
	
	int getTimeout	()
	{
		// Without a timeout node, callers get a fixed 600 instead.
		if (_timeoutN == null)
			return 600;
		else
			return _timeoutN.getIntValue ();
	}
	
	public String toString ()
	{
		return JtestGUIRB.getString ("JtestCommon.DynamicAnalysis");
	}

	protected boolean useBoldface ()
	{
		return true;
	}
	
	public int getChildCount ()	{ return (_timeoutN != null) ? 2 : 1; }
	
	public TreeObject getChildAt (int index)
	{
		switch (index)
		{
			case 0:  return _testPublicClassesOnlyN;
			case 1:  return _timeoutN;
		}
		// Indices other than 0 and 1 reach Util.NYI and then yield null.
		Util.NYI ();
		return null;
	}

	private TestPublicClassesOnlyN _testPublicClassesOnlyN;
	private TimeoutN _timeoutN;

	public static final long serialVersionUID = 4416927512127015796L;
}

/*
 * Parameter-tree branch for dynamic analysis. It exposes fixed children in a set order: the
 * perform flag, generation, execution and evaluation. A fifth child, the suppressions table,
 * exists only under global parameters. _childCount records whether that fifth child is present,
 * and getChildCount and getChildAt rely on it. isPerformed combines a run-only override, the
 * perform flag and the execution settings.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

/**
 * Represents the Dynamic Analysis branch of the parameters tree
 */
class DynamicN extends ParmsBranchN 
{
	/**
	 * The count starts at 4 and becomes 5 only for GlobalParmsN, matching the single non-null case
	 * of the suppressions table.
	 */
	DynamicN (ParmsN parmsN)
	{
		super (parmsN);
		
		_performDynamicAnalysisN = new PerformDynamicAnalysisN (_pN);
		_generationN = new GenerationN (parmsN);
		_executionN = new ExecutionN (parmsN);
		_evaluationN = new EvaluationN (parmsN);
		_childCount = 4;
		if (parmsN instanceof GlobalParmsN)
		{
			_suppressionsTableN = new SuppressionsTableN ();
			_childCount++;
		}
	}
	
	boolean isPerformed ()
	{
		// While RunOnlyInfo is active, it decides whether dynamic analysis runs
		if (RunOnlyInfo.active ())
			return RunOnlyInfo.runDynamic();
			
		// With the flag off, the result is false whatever the execution settings are. With it on,
		// either kind of run is enough: automatic false and user-defined true still gives true.
		if (!_performDynamicAnalysisN.getState ())
			return false;
		boolean automatic = _executionN.runAuto ();
		boolean userDefined = _executionN.runUser ();
		return automatic || userDefined;
	}
	
	void setPerformDynamicAnalysis (boolean b)
	{
		_performDynamicAnalysisN.setState (b);
	}
	
	ParmsFlagN getPerformDynamicAnalysisN ()
	{
		return _performDynamicAnalysisN;
	}
	
	GenerationN getGenerationN ()
	{
		return _generationN;
	}

	ExecutionN getExecutionN ()
	{
		return _executionN;
	}
	
	EvaluationN getEvaluationN ()
	{
		return _evaluationN;
	}
	
	public String toString ()
	{
		return JtestGUIRB.getString ("JtestCommon.DynamicAnalysis");
	}

	protected boolean useBoldface ()
	{
		return true;
	}
	
	protected boolean isEnabled ()     { return JtestLicense._optionDynamic; }
	protected boolean isCheckable ()   { return true; }
	
	
	public int getChildCount ()	{ return _childCount; }
	
	/**
	 * Index 4 returns a node only under global parameters. Any index outside 0 to 4 calls Util.NYI
	 * and returns null.
	 */
	public TreeObject getChildAt (int index)
	{
		switch (index)
		{
			case 0:  return _performDynamicAnalysisN;
			case 1:  return _generationN;
			case 2:  return _executionN;
			case 3:  return _evaluationN;
			case 4:  return _suppressionsTableN;
		}
		Util.NYI ();
		return null;
	}

	public javax.swing.JPopupMenu getPopupMenu ()
	{
		return super.getPopupMenu ();
	}
	
    /**
     * Recomputes the child count from the owning parameters after deserialization, and drops any
     * suppressions table held by a non-global branch so the count and field agree.
     */
    private void readObject (java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
    {
        in.defaultReadObject ();
		if (_pN instanceof GlobalParmsN)
			_childCount = 5;
		else
		{
			_suppressionsTableN = null;
			_childCount = 4;
		}
    }
    
	private ParmsFlagN _performDynamicAnalysisN;
	private GenerationN _generationN;
	private ExecutionN _executionN;
	private EvaluationN _evaluationN;
	private SuppressionsTableN _suppressionsTableN;
	private int _childCount;
	
	public static final long serialVersionUID = 1;
}

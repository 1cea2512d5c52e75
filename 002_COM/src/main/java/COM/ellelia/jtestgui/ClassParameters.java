/*
 * Parameters for the "Class" testing mode that add no children of their own. getChildCount equals
 * the superclass count, getChildAt passes lower indexes to the superclass, and applyTo changes
 * nothing.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

/**
	Contains the parameters for the "Class" testing mode.
*/
final class ClassParameters extends Parameters
	{
	public static final long serialVersionUID = 3470172487084089260L;

	ClassParameters(JB j)
		{
		super(j);
		}

	ClassParameters(String permClassToRun, int toolMask)
		{
		super(permClassToRun, toolMask);
		}

	void applyTo(JB j)
		{
		}

	public int getChildCount()
		{
		return super.getChildCount() + 0;
		}

	public TreeObject getChildAt (int index)
		{
		int superChildCount = super.getChildCount();
		if (index < superChildCount)
			return super.getChildAt(index);
		// An index beyond the superclass's children reaches Util.NYI and gets null.
		index -= superChildCount;
		Util.NYI();
		return null;
		}

	protected String testingMode ()
		{
		return "Class";
		}

	} // end of class ClassParameters

/*
 * Builds a tree branch for a Java class, shown in bold with its name and multiplicity, whose
 * children are one method node for each method the class itself declares.
 */
package COM.ellelia.util.tree;

import java.lang.reflect.Method;

class ClassN extends TreeObjectBranch
{
	private Class clazz;
	private MethodN[] _childs;

	ClassN(Class clazz)
	{
		this.clazz = clazz;

		Method[] methods = clazz.getDeclaredMethods();

		_childs = new MethodN[methods.length];

		for (int i = 0; i < methods.length; i++)
			_childs[i] = new MethodN(methods[i]);
	}

	public int getChildCount()
	{
		return _childs.length;
	}

	public TreeObject getChildAt(int index)
	{
		return _childs[index];
	}

	public String toString()
	{
		return clazz.getName();
	}

	protected boolean useBoldface()
	{
		return true;
	}

	protected boolean showMultiplicity()
	{
		return true;
	}
}

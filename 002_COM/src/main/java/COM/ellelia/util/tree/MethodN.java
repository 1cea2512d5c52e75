package COM.ellelia.util.tree;

import java.lang.reflect.Method;

/** A method of the class shown by a ClassN. */
class MethodN extends TreeObjectLeaf
{
	private Method method;

	MethodN(Method method)
	{
		this.method = method;
	}

	public String toString()
	{
		return method.toString();
	}
}

/*
 * Checks the signatures of the methods in one class whose names begin with "stubs", giving back
 * the first error message or null. check() walks the declared methods in the order
 * getDeclaredMethods returns them and stops at the first message from the static check(Method).
 * isStubsMethod picks which methods are checked at all. isStubParamType and loadClass resolve the
 * reflection classes once into static fields that every call shares.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.Util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/** Checks the stubs methods of a class. */
class CheckStubsClass
    {
    private Class clazz;
    // loaded lazily through loadClass()
    static Class objectClass;
    static Class methodClass;
    static Class constructorClass;
    static Class fieldClass;


    CheckStubsClass(Class c)
	{
	clazz = c;
	}

    /**
     * Returns the message for the first failing method, or null when every method passes or the
     * class declares none.
     */
    String check()
	{
	Method[] methods = clazz.getDeclaredMethods();
	for (int i = 0; i < methods.length; i++)
	    {
	    String s = check(methods[i]);
	    if (s != null)
		return s;
	    }
	return null;
	}

    /**
     * Rules are tried in a fixed order (static, public, not abstract, returns Object, then
     * parameters by position), and the first failure is returned. Parameter checks run only as far
     * as parameters exist, so a lone Method parameter passes, and parameters after the fifth are
     * never checked.
     */
    static String check(Method m)
	{
	if (!isStubsMethod(m))
	    return null;
	final String preMsg = "Method \"" + m.getDeclaringClass().getName() +
				"." + m.getName() + "()\": ";
	int modifiers = m.getModifiers();
	if (!Modifier.isStatic(modifiers))
	    return preMsg + "should be \"static\"";
	if (!Modifier.isPublic(modifiers))
	    return preMsg + "should be \"public\"";
	if (Modifier.isAbstract(modifiers))
	    return preMsg + "cannot be \"abstract\"";
	// objectClass is loaded on first use and kept in the static field for later calls.
	if (m.getReturnType() != (objectClass==null?
					 objectClass=loadClass("java.lang.Object"):objectClass))
	    return preMsg + "should return an \"Object\"";

	// Object[] is looked up by its binary name
	Class t = null;
	try {	t = Class.forName("[Ljava.lang.Object;");
		} catch (ClassNotFoundException e) {
		    Util.NYI();
		    }

	Class[] parameterTypes = m.getParameterTypes();
	int numberOfParameters = parameterTypes.length;
	// An empty parameter list fails here, so stubsFoo() with no parameters is reported as a bad
	// parameter 1.
	if ((numberOfParameters==0) || !isStubParamType(parameterTypes[0]))
	    return preMsg + "parameter 1 should be \"Method\", \"Constructor\" or \"Field\"";
	if (numberOfParameters > 1 && parameterTypes[1] != (objectClass==null?
					 objectClass=loadClass("java.lang.Object"):objectClass))
	    return preMsg + "parameter 2 should be of type \"Object\"";
	if (numberOfParameters > 2 && parameterTypes[2] != t)
	    return preMsg + "parameter 3 should be of type \"Object[]\"";
	if (numberOfParameters > 3 && parameterTypes[3] != (methodClass==null?
					 methodClass=loadClass("java.lang.reflect.Method"):methodClass))
	    return preMsg + "parameter 4 should be of type \"Method\"";
	if (numberOfParameters > 4 && parameterTypes[4] != Boolean.TYPE)
	    return preMsg + "parameter 5 should be of type \"boolean\"";

	return null;
	}

    /**
     * A name starting with "stubs" is required and private methods are excluded. Public methods
     * are always selected, so check can report their faults. Protected and package methods are
     * selected only when their first parameter is Method, Constructor or Field.
     */
    private static boolean isStubsMethod(Method m)
	{
	if (!(m.getName().startsWith("stubs")))
	    return false;
	int modifiers = m.getModifiers();
	if (Modifier.isPrivate(modifiers))
	    {
	    return false;
	    }
	if (Modifier.isPublic(modifiers))
	    return true;
	Class [] parameterTypes = m.getParameterTypes();
	if (parameterTypes.length == 0 || !isStubParamType(parameterTypes[0]))
	    {
	    return false;
	    }
	return true;
	}

    private static boolean isStubParamType(Class c)
	{
	// Matches by identity against the three reflection classes, loading each one lazily.
	return ((c == (methodClass==null?methodClass=loadClass("java.lang.reflect.Method"):methodClass)) ||
		(c == (constructorClass==null?
					 constructorClass=loadClass("java.lang.reflect.Constructor"):
					 constructorClass)) ||
		(c == (fieldClass==null?fieldClass=     loadClass("java.lang.reflect.Field"):fieldClass)) );
	}

    /**
     * Turns the checked ClassNotFoundException into an error, so callers need no try block.
     */
    static Class loadClass(String n)
	{
	try { return Class.forName(n); }
	catch (ClassNotFoundException e)
	    {
	    throw new NoClassDefFoundError(e.getMessage());
	    }
	}

    } // class CheckStubsClass

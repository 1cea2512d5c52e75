/*
 * Validates each method a class declares, first as a test method and then as a stubs method, and
 * returns the first message found or null. check(Method) runs checkTestMethod first and passes the
 * stubs checks to StubsClassN.check only when the test checks give nothing.
 */
package COM.ellelia.jtestgui;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/** Checks the test and stubs methods of a class. */
class CheckTestClass
    {
    private Class clazz;
    // loaded lazily through loadClass()
    static Class methodClass;
    static Class constructorClass;
    static Class fieldClass;

    CheckTestClass(Class c)
	{
	clazz = c;
	}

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

    private String check(Method m)
	{
	String aString = checkTestMethod(m);
	if (aString != null)
	    return aString;
	aString = checkStubMethod(m);
	return aString;
	}

    /**
     * A non-private method named "test…" must be public, static, void and take no parameters. Any
     * other public static void method with no parameters is reported as misnamed. For example,
     * public static void runAll() gives "Test methods should start with "test": runAll".
     */
    private String checkTestMethod(Method m)
	{
	int    modifiers = m.getModifiers();
	Class  [] parameterTypes = m.getParameterTypes();
	String name  =  m.getName();

	// Private methods starting with "test" skip these rules and then fail the public test below,
	// so they pass.
	if (name.startsWith("test") &&
	    !Modifier.isPrivate(modifiers))
	    {
	    if (!Modifier.isPublic(modifiers))
		return "Test methods should be \"public\"" + ": " + name;
	    if (!Modifier.isStatic(modifiers))
		return "Test methods should be \"static\"" + ": " + name;
	    if (m.getReturnType() != void.class)
		return "Test methods should return \"void\": " + name;
	    if (parameterTypes.length != 0)
		return "Test methods should not take parameters: " + name;
	    return null;
	    }

	// A method that is not public, static, void and parameterless is not treated as a test
	// candidate at all.
	if (!Modifier.isPublic(modifiers) ||
	    !Modifier.isStatic(modifiers))
	    return null;
	if (m.getReturnType() != void.class)
	    return null;
	if (parameterTypes.length != 0)
	    return null;
	if (!name.startsWith("test"))
	    return "Test methods should start with \"test\"" + ": " + name;
	return null;
	}

    private String checkStubMethod(Method m)
	{
	return StubsClassN.check(m);
	}

    private static String formatParameterError(String index, String type,
					    String methodMsg)
	{
	// Builds, for example, "Parameter 2 of stubs method should be of type "Object": " followed by
	// methodMsg.
	return "Parameter " + index + " of stubs method " +
	    "should be of type " + "\"" + type + "\": "+ methodMsg;
	}

    private static boolean isStubParamType(Class c)
	{
	return ((c == (methodClass==null?
			    methodClass=loadClass("java.lang.reflect.Method"):
			    methodClass)) ||
		(c == (constructorClass==null?
			    constructorClass=loadClass("java.lang.reflect.Constructor"):
			    constructorClass)) ||
		(c == (fieldClass==null?
			    fieldClass=loadClass("java.lang.reflect.Field"):
			    fieldClass)) );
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

    } // class CheckTestClass

/*
 * Wraps a named native verbose output channel; native class setup runs once when the class loads.
 */
package COM.ellelia.jtest;

public class VMVerbose
{
static{clinit();}

private Object _verbose;

public VMVerbose(String name)
{
init(name);
}

public native boolean active();

public native void out(String s);

private native void init(String name);
private static native void clinit();
}

/*
 * Named verbose output channel backed by native code; native class setup runs once when the class
 * loads.
 */
package COM.ellelia.jtest;

public class Verbose
{
static{nativeClinit();}

private int _native;

public Verbose(String name){init(name);}

public native boolean active();

public native void out(String s);

private native void init(String name);
private static native void nativeClinit();
}

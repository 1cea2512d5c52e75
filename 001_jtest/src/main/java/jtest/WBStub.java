/*
 * Stub subclass whose two overrides always return true, for statics and for explicit constructors;
 * its other members are native or empty.
 */
package jtest;

public class WBStub extends Stub
{
    protected boolean useStubForStatic( String name )
    {
        return true;
    }

    protected boolean useStubIfExplicitCtor( String class_name )
    {
        return true;
    }

    protected final native boolean explicitCtorUsed();

    protected final native Object getStubbedObject();

    protected static native void setDoNotUseStubs( Object obj, boolean v );

    public class Ctor {}
}

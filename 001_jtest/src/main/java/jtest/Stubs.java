/*
 * Abstract base that gives subclasses makeStubObject, delegated to the native JT maker, plus the
 * sentinel objects NO_STUB_GENERATED and VOID.
 */
package jtest;

public abstract class Stubs
{
    protected static Object makeStubObject( Class class_obj )
    {
        return JT.makeStubObject( class_obj );
    }

    protected final static Object NO_STUB_GENERATED = new NoStubGenerated();
    protected final static Object VOID = new Object();
}

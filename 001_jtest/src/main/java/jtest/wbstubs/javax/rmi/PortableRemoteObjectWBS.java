package jtest.wbstubs.javax.rmi;

public class PortableRemoteObjectWBS
    extends LWBStub
{
    //  Marker field: the static initializer of the real class is not run
    //
    static int TAG_DO_NOT_EXEC_CLINIT;

    static Object narrow(Object obj, Class factory)
    {
        return obj;
    }
}

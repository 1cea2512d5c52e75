package jtest.wbstubs.javax.servlet;

public class ServletWBS extends LWBStub
{
    //  Marker field: the static initializer of the real class is not run
    //
    static int TAG_DO_NOT_EXEC_CLINIT;


}

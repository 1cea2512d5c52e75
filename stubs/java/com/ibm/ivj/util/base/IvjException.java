/*
 * Stand-in for com.ibm.ivj.util.base.IvjException, the failure of a VisualAge for Java tool API
 * call.
 */
package com.ibm.ivj.util.base;

public class IvjException extends Exception
{
    public IvjException(String message)
    {
        super(message);
    }
}

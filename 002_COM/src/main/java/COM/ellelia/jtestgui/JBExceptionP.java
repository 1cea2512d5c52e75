/*
 * Presents a JBException as a tree branch whose children are a stack-trace node and a
 * calling-sequence node. Each node is built once in the constructor and exists only when its
 * source exists. getChildCount and getChildAt read the same two fields so that indices line up,
 * and setStackTraceOnly switches both to expose the stack trace's own children instead.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JBException;
import COM.ellelia.util.JBStackTrace;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectBranch;

//====================================================================
class JBExceptionP extends TreeObjectBranch
{
    private JBException         exception;
    private JBStackTraceP       stackTraceP;
    private JBCallingSequenceP  callingSequenceP;
    /**
     * When true, the branch is flattened: its children are the stack trace node's children rather
     * than the two nodes.
     */
    private boolean             stackTraceOnly;

    //------------------------------------------------------------
    JBExceptionP(JBException inException, ClassParmsN cpN, JBTestCaseP parent)
    {
        exception = inException;

        JBStackTrace inJBStackTrace = exception.getStackTrace();
        if (inJBStackTrace != null)
        {
            stackTraceP = new JBStackTraceP(inJBStackTrace, cpN);
        }

        // Without a parent test case no calling-sequence node is built, so the branch then shows
        // at most the stack trace.
        if (parent != null)
        {
            callingSequenceP = JBCallingSequenceP.make(exception.getCallingSequence(), exception.getCallingSequenceNew(), parent);
        }
    }
    //------------------------------------------------------------
    void setStackTraceOnly(boolean b)
    {
        stackTraceOnly = b;
    }
    //------------------------------------------------------------
    JBException getJBException()
    {
        return exception;
    }
    //------------------------------------------------------------
    JBStackTraceP getStackTraceP()
    {
        return stackTraceP;
    }
    //------------------------------------------------------------
    public int getChildCount()
    {
        if (stackTraceOnly)
        {
            return stackTraceP != null ? stackTraceP.getChildCount() : 0;
        }

        int n = 0;
        if (stackTraceP != null)
        {
            ++n;
        }

        if (callingSequenceP != null)
        {
            ++n;
        }

        return n;
    }
    //------------------------------------------------------------
    public TreeObject getChildAt(int n)
    {
        if (stackTraceOnly)
        {
            return stackTraceP.getChildAt(n);
        }

        switch (n)
        {
        case 0:
            // Index 0 falls back to the calling sequence when there is no stack trace; e.g. with
            // only a calling sequence the count is 1 and child 0 is that node.
            return stackTraceP != null ? stackTraceP : callingSequenceP;
        case 1:
            return callingSequenceP;
        default:
            return null;
        }
    }
    //------------------------------------------------------------
    public String toString()
    {
        final String name = exception.getName();
        final String message = exception.getMessage();

        // Shows "name: message", or just the name when the message is null.
        return (message == null)? name : name + ": " + message;
    }
}

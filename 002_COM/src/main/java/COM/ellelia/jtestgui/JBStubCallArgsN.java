/*
 * Shows one recorded stub call as a tree branch labelled with the method name and arguments, whose
 * children are the frames of its stack trace when the call has one.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JBStackTrace;
import COM.ellelia.util.JBStubCallArgs;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectBranch;

//====================================================================
class JBStubCallArgsN extends TreeObjectBranch
{
    JBStubCallArgsN(JBStubCallArgs _args, ClassParmsN cpN)
    {
        this.args = _args;
        JBStackTrace m = _args.getJBStackTrace();
        if (m != null)
        {
            stackTraceP = new JBStackTraceP(m, cpN);
        }
    }
    //------------------------------------------------------------
    public int getChildCount()
    {
        // Without a stack trace the count is zero; getChildAt assumes a stack trace exists, so n
        // must stay below this count.
        return (stackTraceP != null)? stackTraceP.getChildCount() : 0;
    }
    //------------------------------------------------------------
    public TreeObject getChildAt(int n)
    {
        return stackTraceP.getChildAt(n);
    }
    //------------------------------------------------------------
    public String toString()
    {
        return args.getMethodName() + " " + args.getArgs();
	}
    //------------------------------------------------------------
    private JBStubCallArgs args;
    private JBStackTraceP  stackTraceP;
}

/*
 * Builds a fixed array of JBSrcInfoP children, one per frame of a JBStackTrace in the trace's
 * order, shown under the label StackTrace together with its child count.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JBSrcInfo;
import COM.ellelia.util.JBStackTrace;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectArray;

//====================================================================
class JBStackTraceP extends TreeObjectArray
{
    JBStackTraceP(JBStackTrace stackTrace, ClassParmsN cpN)
    {
        final int len = stackTrace.getLength();
        _array = new TreeObject[len];
    
        for (int i = 0; i < len; ++i)
        {
            _array[i] = new JBSrcInfoP(stackTrace.getSrcInfo(i), cpN);
        }
    }

    JBSrcInfoP topJBSrcInfoWithInfo()
    {
        // Scans from index 0 and returns the first frame that names a source file, or null if none
        // does; for example, with frames [no file, A.java, B.java] it returns the second.
        int cnt = getChildCount();
        for (int i = 0; i < cnt; ++i)
        {
            JBSrcInfoP jbsiP = (JBSrcInfoP)_array[i];
            JBSrcInfo jbsi = jbsiP.getInfo();
            if (jbsi.getFile() != null)
            {
                return jbsiP;
            }
        }
        return null;
    }
    //------------------------------------------------------------
    public String toString()
    {
        return "StackTrace";
    }
    //------------------------------------------------------------
    protected boolean showMultiplicity()
    {
        return true;
    }
}

/*
 * Wraps a JB so it can be dropped from memory and brought back later: the constructor records the
 * JB's file path, clear() nulls the reference, and get() asks the given JViewResultsUI to load the
 * JB again from that path when it is null.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JB;

//====================================================================
class JBHandle
{
    //------------------------------------------------------------
    JBHandle(JB jb)
    {
        this.jb   = jb;
        this.path = jb.getPathToJBFile();
    }
    //------------------------------------------------------------
    // reloads the JB from its file if it was cleared
    JB get(JViewResultsUI ui)
    {
        if (jb == null)
        {
            load(ui);
        }
        return jb;
    }
    //------------------------------------------------------------
    void clear()
    {
        jb = null;
    }
    //------------------------------------------------------------
    private void load(JViewResultsUI ui)
    {
        jb = ui.loadJB(path);
    }
    //------------------------------------------------------------
    private String path;
    private JB     jb;
}

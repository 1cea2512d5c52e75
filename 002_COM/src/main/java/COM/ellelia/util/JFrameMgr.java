/*
 * Keeps a set of registered JFrames, stored as Hashtable keys with empty-string values. Adding
 * ignores null and frames already present. removeAllJFrames unregisters every frame and asks each
 * JFrameWithIcon to persist its bounds.
 */
package COM.ellelia.util;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JFrame;

/**
 *  Keeps track of registered JFrames.
 */
class JFrameMgr 
{
    //~ Instance/static variables ---------------------------------------------

    private Hashtable _frames;

    //~ Constructors ----------------------------------------------------------

    public JFrameMgr() 
    {
        _frames = new Hashtable();
    }
    //~ Methods ---------------------------------------------------------------
   
    //***************************************************************
    public void addJFrame(JFrame jf)
    {
	if (jf == null)
	{
	    verbose("jf is null");
	    return;
	}
	if (_frames.containsKey(jf))
	{
	    verbose("jf is already there");
	    return;
	}
	// Only the key matters; the value is a placeholder.
	_frames.put(jf, "");
	verbose("addJFrame --> total : " + _frames.size());
    }
    //***************************************************************
    public void removeJFrame(JFrame jf) 
    {
	if (jf == null)
	{
	    return;
	}
	if (!_frames.containsKey(jf))
	{
	    return;
	}
	_frames.remove(jf);
	verbose("removeJFrame --> total : " + _frames.size());
    }
    //***************************************************************
    public void removeAllJFrames() 
    {
	Enumeration en = _frames.keys();
	while (en.hasMoreElements())
	{
	    JFrame jf = (JFrame)en.nextElement();
	    removeJFrame(jf);
	    // Frames are unregistered but not disposed; persistBounds runs after removal.
	    if (jf instanceof JFrameWithIcon)
	    {
		((JFrameWithIcon)jf).persistBounds();
	    }
	}
    }
    //***************************************************************
    private void verbose(String m) 
    {
	Util.verbose("JFrameMgr",m);
    }
}

/*
 * Keeps an indexed list of JBs, each held through a JBHandle with a matching visibility flag and a
 * Hashtable from class name to index. add appends entries and grows both arrays together. delete
 * leaves a null slot instead of shifting, so indices stay stable and count never decreases. get
 * and getVisible reload a cleared JB through the UI on demand, and clear drops the loaded JBs
 * while keeping their handles.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JB;

import java.util.Hashtable;
import java.util.Vector;

//====================================================================
class JBList
{
    JBList(Vector jbv, JViewResultsUI ui)
    {
        this.ui = ui;
        final int n = jbv.size();
        // The arrays start at the vector's size, so the adds in the loop below fill them without
        // expanding.
        handles = new JBHandle[n];
        _visible = new boolean[n];
        _table = new Hashtable();
        for (int i = 0; i < n; i++)
        {
            add((JB)jbv.elementAt(i));
        }
    }
    //------------------------------------------------------------
    int size()
    {
        return count;
    }
    //------------------------------------------------------------
    boolean hasVisible()
    {
        // Only indices below count are checked, and deleted slots have their flag set to false, so
        // they never count as visible.
        for (int i = 0; i < count; i++)
        {
            if (_visible[i])
            {
                return true;
            }
        }
        return false;
    }
    //------------------------------------------------------------
    JB get(int i)
    {
        JBHandle h = handles[i];
        return (h == null)? null : h.get(ui);
    }
    //------------------------------------------------------------
    JB getVisible(int i)
    {
        // Hidden and deleted slots both give null here, without touching the handle.
        if (!_visible[i])
        {
            return null;
        }
        JBHandle h = handles[i];
        return (h == null)? null : h.get(ui);
    }
    //------------------------------------------------------------
    void setVisible(int i, boolean value)
    {
        _visible[i] = value;
    }
    //------------------------------------------------------------
    void add(JB jb)
    {
        if (handles.length <= count)
        {
            expand();
        }
        handles[count] = new JBHandle(jb);
        _visible[count] = true;
        // A duplicate class name overwrites the table entry, so delete then finds only the later
        // index.
        _table.put(jb.getClassName(), new Integer(count));
        ++count;
    }
    //------------------------------------------------------------
    void delete(JB jb)
    {
        String key = jb.getClassName();
        Integer rec = (Integer)_table.get(key);
        int i = rec.intValue();
        handles[i] = null;
        _visible[i] = false;
        _table.remove(key);
    }
    //------------------------------------------------------------
    void clear()
    {
        final int n = handles.length;
        for (int i = 0; i < n; i++)
        {
            JBHandle h = handles[i];
            if (h != null)
            {
                h.clear();
            }
        }
    }
    //------------------------------------------------------------
    void clear(int i)
    {
        JBHandle h = handles[i];
        if (h != null)
        {
            h.clear();
        }        
    }
    //------------------------------------------------------------
    private void expand()
    {
        // Grows to 100 slots past count; for example, with count 5 and length 5 the new arrays
        // hold 105, and the first 5 entries are copied over.
        final int n = count + 100;
        JBHandle[] tmpH = new JBHandle[n];
        boolean[] tmpV = new boolean[n];
        System.arraycopy(handles,  0, tmpH, 0, count);
        System.arraycopy(_visible, 0, tmpV, 0, count);
        handles  = tmpH;
        _visible = tmpV;
    }
    //------------------------------------------------------------
    private JBHandle[] handles = new JBHandle[0];
    private boolean[]  _visible = new boolean[0];
    private Hashtable  _table;
    private int        count;
    private JViewResultsUI  ui;
}

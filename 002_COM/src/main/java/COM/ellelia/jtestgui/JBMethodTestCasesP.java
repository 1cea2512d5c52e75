/*
 * Acts as a tree node for one method's test cases. It holds a MethodPImpl built from the parent
 * JBTestCasesP's ClassParmsN and the MethodInfo, and forwards its label, icon, key and method
 * accessors to it. update stores the JBMethodTestCases and wraps each test case in a JBTestCaseP
 * child, using a Hashtable keyed by the child's key so that repeated updates add only new cases.
 * The node reports its child count as its multiplicity, and deleting a child makes the parent
 * recalculate its multiplicity.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.MethodInfo;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JBMethodTestCases;
import COM.ellelia.util.JBTestCase;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObjectVector;

import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

//===========================================================================
class JBMethodTestCasesP extends TreeObjectVector implements MethodPIF
{
    private transient JBMethodTestCases cases;
    private transient JBTestCasesP classTestCasesP;
    /**
     * Maps each child's key to the JBTestCaseP added for it; entries are put only in update.
     */
    private Hashtable _table;

    MethodPImpl _methodPImpl;
    //------------------------------------------------------------
    JBMethodTestCasesP(MethodInfo methodInfo, JBTestCasesP parentP)
    {
        _methodPImpl = new MethodPImpl(parentP.getClassParmsN(), methodInfo);
        _table = new Hashtable();
        this.classTestCasesP = parentP;
    }
    //------------------------------------------------------------
    JBMethodTestCases getCases()
    {
        return cases;
    }
    //------------------------------------------------------------
    void update(JBMethodTestCases cases_)
    {
        this.cases = cases_;
        // A null cases_ is still stored and gives zero iterations, which leaves the existing
        // children in place.
        final int n = (cases != null)? cases.numElements() : 0;

        for (int i = 0; i < n; i++)
        {
            JBTestCase jbtc = cases.elementAt(i);
            // Each case is wrapped first, because the key used for the duplicate check comes from
            // the wrapper.
            JBTestCaseP jbtcp = new JBTestCaseP(jbtc, classTestCasesP);

            // test cases already present under the same key are skipped
            String key = jbtcp.getKey();
            JBTestCaseP _jbtcp = (JBTestCaseP)_table.get(key);
            if (_jbtcp == null)
            {
                addChild(jbtcp);

                _table.put(key, jbtcp);
            }
        }
    }
    //------------------------------------------------------------
    JBTestCaseP getExisting(JBTestCaseP jbtcp)
    {
        // Looks up by the argument's key, so a freshly built wrapper can be matched to the child
        // already shown for the same test case; it returns null if there is none.
        return (JBTestCaseP)_table.get(jbtcp.getKey());
    }
    //------------------------------------------------------------
    protected boolean showMultiplicity()
    {
        return true;
    }
    //------------------------------------------------------------
    public int   getMultiplicity()
    {
        return getChildCount();
    }
    //------------------------------------------------------------
    protected void deleteChild0(int n)
    {
        super.deleteChild0(n);
        // Multiplicity here is the child count, so after a removal the parent's total must be
        // recomputed.
        recalculateParentMultiplicity();
    }
    //------------------------------------------------------------
    public JPopupMenu getPopupMenu()
    {
        JPopupMenu menu = super.getPopupMenu();
        menu.add(new GMenuItem(JtestGUIRB.getString("JtestCommon.ViewSource"), getParentFrame(),
              new Thread()
              {
                  public void run()
                  {
                      _methodPImpl.highlight(JBMethodTestCasesP.this);
                  }
              }));
        return menu;
    }
    //------------------------------------------------------------
    public String toString()
    {
        return _methodPImpl.toString();
    }
    //------------------------------------------------------------
    public Icon getIcon()
    {
        return _methodPImpl.getIcon(this);
    }
    //------------------------------------------------------------
    public ClassParmsN getClassParmsN()
    {
        return _methodPImpl.getClassParmsN();
    }
    //------------------------------------------------------------
    public MethodInfo getMethod()
    {
        return _methodPImpl.getMethod();
    }
    //------------------------------------------------------------
    public void setMethodInfo(MethodInfo argsN)
    {
        _methodPImpl.setMethodInfo(argsN);
    }
    //------------------------------------------------------------
    public void setClassParmsN(ClassParmsN cpn)
    {
        _methodPImpl.setClassParmsN(cpn);
    }
    //------------------------------------------------------------
    public MethodInfo getMethodInfo()
    {
        return _methodPImpl.getMethodInfo();
    }
    //------------------------------------------------------------
    public String getKey()
    {
        return _methodPImpl.getKey();
    }
}

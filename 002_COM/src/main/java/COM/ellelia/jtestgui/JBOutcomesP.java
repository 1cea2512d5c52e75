/*
 * Builds the outcomes branch of a test case node from the case's JBOutcomes. The branch holds
 * per-outcome nodes, ETC failure nodes, an optional exception node and an optional hang or
 * Runtime.exit() node, or a single no-errors label when there are no outcomes. Children are
 * ordered ETC failures, then the hang node, then the exception node, then the outcome nodes.
 * getChildAt, deleteChild0, insertChild0 and replaceExceptionOutcome all compute positions against
 * that order. The popup menu pushes one state to every child through setAllStates, and the branch
 * shows its child count as its multiplicity.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JBETCFailure;
import COM.ellelia.util.JBException;
import COM.ellelia.util.JBOutcomes;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectBranch;
import COM.ellelia.util.tree.TreeObjectString;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JPopupMenu;

//====================================================================
class JBOutcomesP extends TreeObjectBranch
{
    private JBTestCaseP _JBTestCaseP;
    private JBOutcomes  _outcomes;
    private ClassParmsN    _cpN;
    private TreeObject  _programHangP;
    /**
     * When set, it is the only child and the outcome, failure, hang and exception fields stay
     * unset.
     */
    private TreeObject  _noErrorsFound; // just for display
    private JBOutcomeP []       _childs;
    private JBETCFailureP []    _etcFailures;
    private ExceptionOutcomeP _exceptionOutcomeP;

    //------------------------------------------------------------
    JBOutcomesP(JBTestCaseP _JBTestCaseP, ClassParmsN cpN)
    {
        this._JBTestCaseP = _JBTestCaseP;
        this._cpN         = cpN;
        this._outcomes    = _JBTestCaseP.getJBTestCase().getOutcomes();

        // With no outcomes the constructor stops here, so _childs and _etcFailures stay null and
        // the other methods must test _noErrorsFound first.
        if (this._outcomes == null)
        {
            _noErrorsFound = new TreeObjectString(JtestGUIRB.getString("Jtest.No_Errors_found"));
            return;
        }

        final int n = this._outcomes.numElements();
        _childs = new JBOutcomeP[n];
        for (int i = 0; i < n; ++i)
        {
            JBOutcomeP jbO1 = new JBOutcomeP(cpN, this._outcomes.elementAt(i), _JBTestCaseP);
            _childs[i] = jbO1;
        }

        Vector v = this._outcomes.getJBETCFailures();
        // A null failure vector gives an empty array, so _etcFailures is null only in the
        // no-outcomes case.
        final int len = (v != null)? v.size() : 0;
        _etcFailures = new JBETCFailureP[len];
        for (int i = 0; i < len; ++i)
        {
            _etcFailures[i] = new JBETCFailureP((JBETCFailure)v.elementAt(i), cpN);
        }

        JBException jbe = this._outcomes.getExceptionFound();
        if (jbe != null)
        {
            _exceptionOutcomeP = new ExceptionOutcomeP(jbe, _JBTestCaseP, cpN);
        }

        // A hang takes precedence; an exit call only gets a node when no hang was reported, and
        // both share the one hang slot.
        if (this._outcomes.programHang())
        {
            _programHangP = new ProgramHangP();
        }
        else if (this._outcomes.runtimeExitCalled())
        {
            _programHangP = new ProgramHangP("<PROGRAM-called Runtime.exit()>");
        }
    }
    //------------------------------------------------------------
    ExceptionOutcomeP getExceptionOutcomeP()
    {
        return _exceptionOutcomeP;
    }
    //------------------------------------------------------------
    void replaceExceptionOutcome(JBException jbe)
    {
        _outcomes.setExceptionFound(jbe);
        // The exception slot sits after the ETC failures and the optional hang node; e.g. with two
        // failures and a hang, idx is 3, any existing exception node there is deleted and the new
        // one inserted at the same position.
        int idx = ((_etcFailures != null) ? _etcFailures.length : 0) + ((_programHangP != null) ? 1 : 0);
        if (_exceptionOutcomeP != null)
        {
            deleteChild(idx);
        }
        insertChild(new ExceptionOutcomeP(jbe, _JBTestCaseP, _cpN), idx, false);
    }
    //------------------------------------------------------------
    OutcomePIF getOutcomeP(String key)
    {
        // The exception node is checked before the ordinary outcome nodes, so a key matching both
        // returns the exception node.
        if (_exceptionOutcomeP != null)
        {
            if (key.equals(_exceptionOutcomeP.getKey()))
            {
                return _exceptionOutcomeP;
            }
        }

        final int n = _childs.length;
        for (int i = 0 ; i < n; ++i)
        {
            OutcomePIF jbOP = _childs[i];
            if (key.equals(jbOP.getKey()))
            {
                return jbOP;
            }
        }

        return null;
    }
    //------------------------------------------------------------
    public int getChildCount()
    {
        if (_noErrorsFound != null)
        {
            return 1;
        }

        int n = 0;

        if (_etcFailures != null)
        {
            n += _etcFailures.length;
        }

        n += _childs.length;

        if (_programHangP != null)
        {
            ++n;
        }

        if (_exceptionOutcomeP != null)
        {
            ++n;
        }

        return n;
    }
    //------------------------------------------------------------
    public TreeObject getChildAt(int idx)
    {
        if (_noErrorsFound != null)
        {
            Util.assert__2(idx == 0);
            return _noErrorsFound;
        }

        // idx is shifted down past each group it does not fall in; e.g. with two ETC failures, a
        // hang and an exception, index 4 becomes 2, then 1, then 0, and returns the first outcome
        // node.
        if (_etcFailures != null)
        {
            int len = _etcFailures.length;
            if (idx < len)
            {
                return _etcFailures[idx];
            }
        
            idx -= len;
        }

        if (_programHangP != null)
        {
            if (idx == 0)
            {
                return _programHangP;
            }
            --idx;
        }

        if (_exceptionOutcomeP != null)
        {
            if (idx == 0)
            {
                return _exceptionOutcomeP;
            }
            --idx;
        }

        return _childs[idx];
    }
    //------------------------------------------------------------
    protected void deleteChild0(int idx)
    {
        if (_noErrorsFound != null)
        {
            Util.assert__2(idx == 0);
            _noErrorsFound = null;
            return;
        }

        // Only the hang and exception slots are cleared here; positions among the ETC failures or
        // outcome nodes change no field.
        if (_etcFailures != null)
        {
            idx -= _etcFailures.length;
        }

        if (_programHangP != null)
        {
            if (idx == 0)
            {
                _programHangP = null;
            }
            else if (idx == 1)
            {
                _exceptionOutcomeP = null;
            }
        }
        else if (idx == 0)
        {
            _exceptionOutcomeP = null;
        }

        // The child count, which is also the multiplicity, may have changed, so the parent's
        // multiplicity is recalculated.
        recalculateParentMultiplicity();
    }
    //------------------------------------------------------------
    protected void insertChild0(TreeObject add, int idx)
    {
        if (_etcFailures != null)
        {
            idx -= _etcFailures.length;
        }

        // Only the exception slot is filled by assignment, at the position right after the hang
        // node when one exists; other positions reach Util.NYI.
        if (_noErrorsFound != null)
        {
            Util.NYI();
        }
        else if (_programHangP != null)
        {
            if (idx == 0)
            {
                Util.NYI();
            }
            else if (idx == 1)
            {
                _exceptionOutcomeP = (ExceptionOutcomeP)add;
            }
            else
            {
                Util.NYI();
            }
        }
        else
        {
            if (idx == 0)
            {
                _exceptionOutcomeP = (ExceptionOutcomeP)add;
            }
            else
            {
                Util.NYI();
            }
        }
    }
    //------------------------------------------------------------
    public String toString()
    {
        return JtestGUIRB.getString("JtestCommon.Outcomes");
    }
    //------------------------------------------------------------
    protected boolean showMultiplicity()
    {
        return true;
    }
    //------------------------------------------------------------
    public int getMultiplicity()
    {
        // Because multiplicity equals the child count, the no-errors label counts as 1.
        return getChildCount();
    }
    //------------------------------------------------------------
    public JPopupMenu getPopupMenu()
    {
        JPopupMenu menu = super.getPopupMenu();
        Frame frame = getParentFrame();
        
        // Each entry runs setAllStates with the state number for its label: Correct 1, Incorrect
        // 2, Unknown 0, Ignore 3.
        menu.add(new GMenuItem(JtestGUIRB.getString("JBOutcomesP.Set_All_to_Correct"), frame,
                               new Thread() {
                                   public void run() {
                                       setAllStates(1);
                                   }
                               }));
        
        menu.add(new GMenuItem(JtestGUIRB.getString("JBOutcomesP.Set_All_to_Incorrect"), frame,
                               new Thread() {
                                   public void run() {
                                       setAllStates(2);
                                   }
                               }));

        menu.add(new GMenuItem(JtestGUIRB.getString("JBOutcomesP.Set_All_to_Unknown"), frame,
                               new Thread() {
                                   public void run() {
                                       setAllStates(0);
                                   }
                               }));

        menu.add(new GMenuItem(JtestGUIRB.getString("JBOutcomesP.Set_All_to_Ignore"), frame,
                               new Thread() {
                                   public void run() {
                                       setAllStates(3);
                                   }
                               }));

        return menu;
    }
    //------------------------------------------------------------
    void setAllStates(int newState)
    {
        // With only the no-errors label there are no outcome children to update.
        if (_noErrorsFound != null)
        {
            return;
        }
        for (int i = 0; i < getChildCount(); i++)
        {
            // Every child, including ETC failure, hang and exception nodes, is cast to OutcomePIF
            // and given the new state with a null second argument.
            OutcomePIF jbop = (OutcomePIF)getChildAt(i);
            jbop.setStatePAll(newState, null);
        }
    }
    //------------------------------------------------------------
    public static final long serialVersionUID = 619501997458305276L;
}

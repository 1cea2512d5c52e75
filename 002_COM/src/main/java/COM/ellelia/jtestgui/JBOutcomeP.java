/*
 * Shows one JBOutcome as an editable tree node. The superclass gets the outcome's what and value,
 * the state and value accessors read and write the wrapped outcome, and state changes and the
 * popup menu go through an OutcomePHelper tied to the parent test case node. Editing the text
 * writes the new value into the outcome before the displayed text is updated.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JBOutcome;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

import javax.swing.JPopupMenu;

//====================================================================
class JBOutcomeP extends ParmsTFN implements OutcomePIF
{
    private JBOutcome        outcome;
    private OutcomePHelper    helper;

    //------------------------------------------------------------
    JBOutcomeP(ClassParmsN cpN, JBOutcome _outcome, JBTestCaseP _parent)
    {
        // _outcome must be non-null; its what and value seed the superclass before the field is
        // set.
        super(cpN, _outcome.getWhat(), _outcome.getValue());
        this.outcome = _outcome;
        helper = new OutcomePHelper(this, _parent);
    }
    //------------------------------------------------------------
    private String getWhat()
    {
        return outcome.getWhat();
    }
    //------------------------------------------------------------
    public TreeObject getTreeObject()
    {
        return this;
    }
    //------------------------------------------------------------
    public void setStateP(int newState, String reason)
    {
        helper.setStateP(newState, reason);
    }
    //------------------------------------------------------------
    public void setStatePAll(int newState, String reason)
    {
        helper.setStatePAll(newState, reason);
    }
    //------------------------------------------------------------
    public int getState()
    {
        return outcome.getState();
    }
    //------------------------------------------------------------
    public void setState(int newState)
    {
        outcome.setState(newState);
    }
    //------------------------------------------------------------
    public String getKey()
    {
        // The key is the outcome's what, so outcomes are matched by name whatever their value.
        return outcome.getWhat();
    }
    //------------------------------------------------------------
    public JPopupMenu getParentPopupMenu()
    {
        // Exposes the superclass menu, which getPopupMenu here replaces with the helper's menu.
        return super.getPopupMenu();
    }
    //------------------------------------------------------------
    public void setOutcomeValue(Object other)
    {
        outcome.setValue((String)other);
        // Refreshes the tree display after the value changes; other must be a String, or the cast
        // fails.
        nodeChanged();
    }
    //------------------------------------------------------------
    public Object getOutcomeValue()
    {
        return outcome.getValue();
    }
    //------------------------------------------------------------
    public boolean equals(OutcomePIF other)
    {
        // Any other OutcomePIF implementation compares unequal.
        if (!(other instanceof JBOutcomeP))
        {
            return false;
        }

        JBOutcomeP joP = (JBOutcomeP)other;
        // Callers must pair outcomes with the same what; the assertion checks this before the
        // values are compared.
        Util.assert__2(getWhat().equals(joP.getWhat()));

        // Values compare as Strings, so "3" equals "3" but not "3.0".
        return getOutcomeValue().equals((String)joP.getOutcomeValue());
    }
    //------------------------------------------------------------
    public String getErrorMessage()
    {
        return outcome.getErrorMessage();
    }
    //------------------------------------------------------------
    public void setErrorMessage(String errorMessage)
    {
        outcome.setErrorMessage(errorMessage);
    }
    //------------------------------------------------------------
    public boolean isRegressionError()
    {
        return outcome.isRegressionError();
    }
    //------------------------------------------------------------
    public String toString()
    {
        // Renders as what = value, for example x = 3.
        StringBuffer sb = new StringBuffer();
        sb.append(outcome.getWhat());
        sb.append(" = ");
        sb.append(outcome.getValue());
        return sb.toString();
    }
    //------------------------------------------------------------
    protected boolean showRedFlagOnly()
    {
        return false;
    }
    //------------------------------------------------------------
    public void setText(String text)
    {
        // The outcome takes the new value before the state change and the superclass text update
        // run.
        outcome.setValue(text);
        // an edited value is marked as correct
        helper.setStatePAll(1, null, true);
        super.setText(text);
    }
    //------------------------------------------------------------
    public JPopupMenu getPopupMenu()
    {
        return helper.getPopupMenu();
    }
    //------------------------------------------------------------
    protected String[] getHelp()
    {
        return getHelp("OutcomeP");
    }
}

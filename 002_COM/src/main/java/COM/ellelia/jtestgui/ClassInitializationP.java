/*
 * Code node for static initialization code, labelled by the kind of ParmsN that owns it. Its
 * effective code is the code of each ancestor node's initialization, followed by its own.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JB;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;

class ClassInitializationP extends DefaultCodeP
    {
    public static final long serialVersionUID = -8429900736798514255L;

    ClassInitializationP(ParmsN pN)
	{
	super(pN);
	}

    /**
     * A ClassParmsN owner gives the class label, an AgentParmsN owner the project label, and any
     * other owner the global label.
     */
    public String toString()
	{
	ParmsN pN = getParmsN();
	if (pN instanceof ClassParmsN)
	    return JtestGUIRB.getString("ClassInitializationP.StaticClassInitialization");
	if (pN instanceof AgentParmsN)
	    return JtestGUIRB.getString("ClassInitializationP.StaticProjectInitialization");
	return JtestGUIRB.getString("ClassInitializationP.StaticGlobalInitialization");
	}

    protected String[] getHelp()
	{
	return getHelp("ClassInitializationUI");
	}

    protected boolean isCheckable()
	{
	return getParmsN() instanceof ClassParmsN;
	}

    /**
     * The parent's call includes that parent's own ancestors in turn, so code from the top
     * ancestor comes first, joined by newlines. The recursion ends at a node with no parent.
     */
    String getNonEmptyCode()
	{
	String s = super.getNonEmptyCode();
	ParmsN pN = getParmsN().getParentParmsN();
	if (pN != null)
	    s = Util.append(pN.getClassInitializationP().getNonEmptyCode(), s, "\n");
	return s;
	}

    public String getSourceClassID()
	{
	return JB.stcClassInitializationID();
	}

    /**
     * Initialization code produces no value.
     */
    public String getReturnType()
	{
	return "void";
	}

    } // class ClassInitializationP

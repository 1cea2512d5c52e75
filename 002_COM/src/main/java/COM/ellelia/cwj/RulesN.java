package COM.ellelia.cwj;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectPackageFactory;
import COM.ellelia.util.tree.TreeObjectPackageRoot;

import java.awt.Frame;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPopupMenu;

//-------------------------------------------------------------------------------
// This abstract class is the model for both built in and user defined rules
//   specializations: BuiltinRulesN, UserDefinedRulesN
//-------------------------------------------------------------------------------

abstract class RulesN extends TreeObjectPackageRoot
{
    /**
    * Constructor.
    * @param rules The Rules object used to create the object hierarchy
    * @param factory The TreeObjectPackageFactory used
    * to create the object for packages in the rules tree
    * @param activeRulesTable hash table with initial sign of rules (active or passive)
    */
    RulesN(Rules rules, RulesParametersN parameters,
	   TreeObjectPackageFactory factory, Hashtable activeRulesTable)
    {
	this(rules, parameters, factory, activeRulesTable, null);
    }
					    
    /**
    * Constructor.
    * @param rules The Rules object used to create the object hierarchy
    * @param parameters The RuleParameters object to which the
    * RulesN should be cross referenced 
    * @param factory The TreeObjectPackageFactory used
    * to create the object for packages in the rules tree
    * @param activeRulesTable hash table with initial sign of rules (active or passive)
    * @param globalPackages the packages for the project
    */
    RulesN(Rules rules, RulesParametersN parameters,
	   TreeObjectPackageFactory factory, Hashtable activeRulesTable,
	   Vector globalPackages)
    {
	super(rules.getName());
	setTreeObjectPackageFactory(factory);
	RuleNFactory ruleNFactory = parameters.getRuleNFactory();
	if (globalPackages != null) {
	    int size = globalPackages.size();
	    for (int i=0; i<size; i++)
		addPackage((String)globalPackages.elementAt(i));
	}
	_isGlobal = parameters.isGlobal();
	for (int i=0; i<rules.numRules(); i++) {
	    Rule rule = rules.getRule(i);
            if (!rule.isSpecial()) {
                RuleN rule_N = ruleNFactory.create(rule);
                if (activeRulesTable != null) {
                     Object initValue = activeRulesTable.get(rule.getId());
		    if (initValue != null) {
			if (initValue instanceof Integer)
			    rule_N.setState((Integer)initValue);
			else
			    if (_isGlobal)
				rule_N.setState
				    (((Boolean)initValue).booleanValue()?1:0);
			    else
				rule_N.setState(-1);
		    }
                    rule_N.loadProperties(activeRulesTable);
                }
                add(rule_N);
            }                
	}
	setPackageNamesTable(rules.getPackageNamesTable());
    }
					    
    boolean isGlobal() {
	return _isGlobal;
    } // isGlobal
    
    int numActiveRules(SeverityLevelsN levelsN) {
	int num = 0;
	Enumeration e = elements();
	while (e.hasMoreElements())
	    if (((RuleN)e.nextElement()).isReported(levelsN))
		num++;
	return num;
    } // numActiveRules

    int numActiveRules(SeverityLevelsN levelsN, int maxImplementation) {
	int num = 0;
	Enumeration e = elements();
	while (e.hasMoreElements()) {
	    RuleN ruleN = (RuleN)e.nextElement();
	    if (ruleN.getRule().isImpl(maxImplementation))
		if (ruleN.isReported(levelsN))
		    num ++;
	}
	return num;
    } // numActiveRules

    void writeActiveRules(BufferedWriter out, SeverityLevelsN levelsN)
	throws IOException 
    {
	Enumeration e = elements();
	while (e.hasMoreElements()) {
	    RuleN ruleN = (RuleN)e.nextElement();
	    if (ruleN.isReported(levelsN)) {
		out.write(ruleN.getNameOrPath());
		out.newLine();
	    }
	}
    } // writeActiveRules

    void writeRules(BufferedWriter out) throws IOException 
    {
	Enumeration e = elements();
	while (e.hasMoreElements())
	    ((RuleN)e.nextElement()).writeRule(out);
    } // writeRules

    protected boolean showMultiplicity2() {
	return true;
    } // showMultiplicity2

    void putActiveRules(Hashtable activeRulesTable) {
	Enumeration e = elements();
	while (e.hasMoreElements()) {
	    RuleN ruleN = (RuleN)e.nextElement();
	    String key = ruleN.getId();
	    // Rules without an id are not put into the table.
	    if (key == null)
		continue;
	    switch (ruleN.getState3()) {
	    case -1:
		// disabled
		activeRulesTable.put(key, INTEGER_m1);
		break;
	    case  0:
		// grayed
		activeRulesTable.put(key, INTEGER_0);
		break;
	    case  1:
		// enabled
		activeRulesTable.put(key, INTEGER_1);
		break;
	    default:
		break;
	    }
	    ruleN.saveProperties(activeRulesTable);
	}
    } // putActiveRules
    
    void setAllActive(boolean value) {
	int size = getChildCount();
	for (int i=0; i<size; i++) {
	    TreeObject obj = getChildAt(i);
	    if (obj instanceof RuleNPackageN)
		((RuleNPackageN)obj).setAllActive(value);
	    else
		if (obj instanceof RuleN)
		    ((RuleN)obj).setActive(value);
		else
		    Util.NYI();
	}
    } // setAllActive

    public JPopupMenu getPopupMenu() { 
	JPopupMenu menu = super.getPopupMenu();
	Frame parent = getParentFrame();	
	menu.add(new GMenuItem
	    (JtestGUIRB.getString("JtestCommon.Enable_ALL"),
	     parent, new Thread() {
		public void run() {
		    setAllActive(true);
		}
	    }));
	menu.add(new GMenuItem
	    (JtestGUIRB.getString("JtestCommon.Disable_ALL"),
	     parent, new Thread() {
		public void run() {
		    setAllActive(false);
		}
	    }));
	return menu;
    } // getPopupMenu

    abstract String getClassName();

    protected String[] getHelp() {
	String[] help = null;
	if (_factory != null)
	    help = _factory.getHelpForRoot();
	if (help == null)
	    help = getHelp(getClassName());
	return help;
    } // getHelp
  
    private boolean _isGlobal;
    
    public static final long serialVersionUID = 1L;
    static final Integer INTEGER_1 = new Integer(1);
    static final Integer INTEGER_0 = new Integer(0);
    static final Integer INTEGER_m1 = new Integer(-1);
    
} // RulesN

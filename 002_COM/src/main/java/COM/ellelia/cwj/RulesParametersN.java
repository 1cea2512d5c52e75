package COM.ellelia.cwj;

import COM.ellelia.jtestgui.AgentParmsN;
import COM.ellelia.jtestgui.GlobalParmsN;
import COM.ellelia.jtestgui.JTestAllUI;
import COM.ellelia.jtestgui.Main;
import COM.ellelia.jtestgui.ParmsBranchN;
import COM.ellelia.jtestgui.ParmsN;
import COM.ellelia.jtestgui.ViewCathegoryMI;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObjectVisitor;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectPackageFactory;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.JPopupMenu;

//-------------------------------------------------------------------------------
// This class is the entry point for the rules part of GUI
//-------------------------------------------------------------------------------

public class RulesParametersN extends ParmsBranchN
{
    /**
    * Constructor.
    * @param pN The owning ParmsN
    * @param hasSeverityLevels true if rules can be associated with severity levels
    */
    public RulesParametersN(ParmsN pN, boolean hasSeverityLevels) {
        this(pN, hasSeverityLevels, null);
    } // RulesParametersN
     
    public RulesParametersN(ParmsN pN, boolean hasSeverityLevels, Hashtable activeRulesTable)
    {
	this(new RuleNFactory(),
	     new RuleNPackageFactory(),
	     hasSeverityLevels,
	     pN,
	     activeRulesTable,
	     null, // built in rules menu item
	     null, // user defined rules menu item
	     null);// rule help
    } // constructor
        
     /**
     * Constructor.
     * @param ruleNFactory The object used to build all the rules items
     * @param packageFactory The object used to build the packages in the
     * rules tree
     * @param hasSeverityLevels true if rules can be associated with severity levles
     * @param viewBuiltInRulesItem Optional menu item (null if unused) for
     * the PopupMenu of the corresponding node in the rules tree
     * @param viewUserDefinedRulesItem Additional menu item (null if unused)
     * for the PopupMenu of the corresponding node in the rules tree
     * @param ruleHelp an array strings describing a rule
     */
    public RulesParametersN(RuleNFactory ruleNFactory,
	    TreeObjectPackageFactory packageFactory,
	    boolean hasSeverityLevels,
	    ViewCathegoryMI viewBuiltInRulesItem,
	    ViewCathegoryMI viewUserDefinedRulesItem,
	    String[] ruleHelp)
    {
	this(ruleNFactory, packageFactory,
	     hasSeverityLevels, null, null,
	     viewBuiltInRulesItem,
	     viewUserDefinedRulesItem,
	     ruleHelp);
    } // RulesParametersN
    
     /**
     * Constructor.
     * @param ruleNFactory The object used to build all the rules items
     * @param packageFactory The object used to build the packages in the
     * rules tree
     * @param hasSeverityLevels true if rules can be associated with severity levles
     * @param pN The owning ParmsN
     * @param activeRulesTable hash table containing setup keys for rules and severity levels
     * @param viewBuiltInRulesItem Optional menu item (null if unused) for
     * the PopupMenu of the corresponding node in the rules tree
     * @param viewUserDefinedRulesItem Additional menu item (null if unused)
     * for the PopupMenu of the corresponding node in the rules tree
     * @param ruleHelp an array strings describing a rule
     */
   private RulesParametersN(RuleNFactory ruleNFactory,
			      TreeObjectPackageFactory packageFactory,
			      boolean hasSeverityLevels,
			      ParmsN pN,
                              Hashtable activeRulesTable,
			      ViewCathegoryMI viewBuiltInRulesItem,
			      ViewCathegoryMI viewUserDefinedRulesItem,
			      String[] ruleHelp)
    {
	super(pN);
	_instance = this;
	_ruleNFactory = ruleNFactory;
        _ruleNFactory.setRulesParametersN(this);
	_packageFactory = packageFactory;
	if (hasSeverityLevels) {
            _severityLevelsN = new SeverityLevelsN(pN, activeRulesTable);
        }
	if (pN == null || pN instanceof AgentParmsN || pN instanceof GlobalParmsN) {
	    BuiltinRulesN builtinRulesN =
		new BuiltinRulesN(BuiltinRules.theInstance(), this,
				  packageFactory, activeRulesTable);
	    UserDefinedRulesN userDefinedRulesN = createUserDefinedRulesN(activeRulesTable);
	    _userDefinedRulesN = userDefinedRulesN;
	    _builtinRulesN = builtinRulesN;
		
	    if (viewBuiltInRulesItem != null) {
		viewBuiltInRulesItem.setNode(builtinRulesN);
		JPopupMenu menu = super.getPopupMenu();
		menu.add(viewBuiltInRulesItem);
		builtinRulesN.setPopupMenu(menu);
	    }
	    if (viewUserDefinedRulesItem != null) {
		viewUserDefinedRulesItem.setNode(userDefinedRulesN);
		JPopupMenu menu = super.getPopupMenu();
		menu.add(viewUserDefinedRulesItem);
		userDefinedRulesN.setPopupMenu(menu);
	    }
	    if (ruleHelp != null)
		userDefinedRulesN.setHelp(ruleHelp);
	}
    } // RulesParmetersN

    boolean isGlobal() {
	return getParmsN() instanceof GlobalParmsN;
    } // isGlobal

    // the rules of a project cannot change while the project is tested
    boolean isLocked() {
	JTestAllUI jTestAllUI = Main.getJTestAllUI();
	return getParmsN() instanceof AgentParmsN && jTestAllUI != null && jTestAllUI.isRunning();
    } // isLocked

    private UserDefinedRulesN createUserDefinedRulesN
	(Hashtable activeRulesTable) {
	return new UserDefinedRulesN
	    (UserDefinedRules.theInstance(), this,
	     _packageFactory, activeRulesTable);
    } // createUserDefinedRulesN
    
    static RulesParametersN instance() {
	JTestAllUI jTestAllUI = Main.getJTestAllUI();
	if ((jTestAllUI != null) &&
	    (jTestAllUI.isRunning() || jTestAllUI.isVisible()))
	    return jTestAllUI.getRulesParametersN();
	return GlobalParmsN.getInstance().getRulesParametersN();
    }
    /**
    * @return The BuiltinRulesN object
    */
    public BuiltinRulesN getBuiltinRulesN()
    {
	if (_builtinRulesN == null ||
	    _builtinRulesN instanceof DummyRulesN)
	    return instance().castBuiltinRulesN();
	return castBuiltinRulesN();
    }
  
    /**
    * @return The UserDefinedRulesN object
    */
    public UserDefinedRulesN getUserDefinedRulesN() {
	if (_userDefinedRulesN == null ||
	    _userDefinedRulesN instanceof DummyRulesN)
	    return instance().castUserDefinedRulesN();
	return castUserDefinedRulesN();
    }

    /**
     * @param r The Rule (builtin or userdefined) to look for in the rules
     *          tree hierarchy
     * @return The RuleN object (or null) corresponding to this rule
     *          (subclass of TreeObject) to display on screen
     */
    public RuleN get (Rule r) {
        return get(r.getId());
    }
    /**
     * @param rule_id is a rule id to look for in the rules
     *          tree hierarchy
     * @return RuleN the specialized subclass of TreeObject to display on screen
     */
    private RuleN get(String rule_id) {
	RuleN ruleN = (RuleN)getBuiltinRulesN().get(rule_id);
	if (ruleN == null)
	    ruleN = (RuleN)getUserDefinedRulesN().get(rule_id);
	if (ruleN == null)
	    Util.NYI("rule_id = "+rule_id);
	return ruleN;
    } // get(String)


    /**
    * @return The SeverityLevelsN object
    */
    public SeverityLevelsN getSeverityLevelsN() {
	return _severityLevelsN;
    }

    /**
    * @return The RuleNFactory object
    */
    RuleNFactory getRuleNFactory()  {
	return _ruleNFactory;
    }
    
    /**
    * @return The TreeObjectPackageFactory object used to build
    * the packages in the rules tree
    */
    public TreeObjectPackageFactory getPackageFactory()  {
	return _packageFactory;
    }

    private BuiltinRulesN castBuiltinRulesN() {
	return (BuiltinRulesN)_builtinRulesN;
    }
    private UserDefinedRulesN castUserDefinedRulesN() {
	return (UserDefinedRulesN)_userDefinedRulesN;
    }
    
    // controlla se una regola e' attiva
    public boolean isRuleActive(SeverityLevelsN levelsN, String rule_id) {
	return (get(rule_id)
		.isReported(levelsN));
    }
    
    public int numActiveRules(SeverityLevelsN levelsN) {
	return (getBuiltinRulesN().numActiveRules(levelsN)+
	        getUserDefinedRulesN().numActiveRules(levelsN));
    } // numActiveRules

    public int numActiveRules(SeverityLevelsN levelsN, int maxImplementation) {
	return (getBuiltinRulesN()
		.numActiveRules(levelsN, maxImplementation)+
	        getUserDefinedRulesN()
		.numActiveRules(levelsN, maxImplementation));
    } // numActiveRules

    /**
     * writes on file the active rules. The file is in a suitable format
     *    to be displayed
     * @param sFileName is the path where to write the file
     * @param levelsN for active rules
     */
    public void writeRulesOnFile(String sFileName, SeverityLevelsN levelsN)  {
	BufferedWriter out = null;
        try {
	    Util.mkdirs(new File(sFileName).getParent());
	    out = new BufferedWriter(new FileWriter(sFileName));
	    getBuiltinRulesN().writeActiveRules(out, levelsN);
	    getUserDefinedRulesN().writeActiveRules(out, levelsN);
	} catch (IOException e) {
	    if (Util.isDevelopment())
		e.printStackTrace();
	} finally {
	    try {
		if (out != null)
		    out.close();
	    } catch (IOException e) {
		/* do nothing */
	    }
        }
    } // writeRulesOnFile
    
    /**
     * writes on file built in rules. 
     * @param fileName is the path where to write the file
     */
    public void writePsrcFile(String fileName)  {
	BufferedWriter out = null;
        try {
	    Util.mkdirs(new File(fileName).getParent());
	    out = new BufferedWriter(new FileWriter(fileName));
	    getBuiltinRulesN().writeRules(out);
	} catch (IOException e) {
	    if (Util.isDevelopment())
		e.printStackTrace();
	} finally {
	    try {
		if (out != null)
		    out.close();
	    } catch (IOException e) {
		/* do nothing */
	    }
        }
    } // writePsrcFile

    // Disables a rule and tells the user how to reenable it
    void disableRule(Rule rule) {
	RuleN rN = get(rule);
	rN.setActive(false);
	rN.showMessage(JtestGUIRB
		       .getString("RulesParametersN.This_rule_has_been_disabled")
		       +"\n"+
	    JtestGUIRB.getString("RulesParametersN.Use_the_popup_menu_associated_to_the_rule_to_reenable_it"));
    }

    public void reloadUserDefinedRulesN() {
	// reload user defined rules
	UserDefinedRules.resetInstance();
	
	Hashtable activeRulesTable = getActiveRulesTable();
	
	UserDefinedRulesN userDefinedRulesN = createUserDefinedRulesN(activeRulesTable);
	deleteChild(2);
	_userDefinedRulesN = userDefinedRulesN;
	insertChild(_userDefinedRulesN, 2);
	checkMe();
    } // reloadUserDefinedRulesN

    protected void insertChild0(TreeObject obj, int index) {
    }

    protected void deleteChild0(int index) {
    }
    
    /**
     * Removes the severity levels node.
     */
    public void deleteSeverityLevelsN() {
	_severityLevelsN = null;
    }

    public boolean checkMeAction(boolean hasParent) {
	runCheck();
	return false;
    }

    protected boolean isCheckable() {
	return true;
    }

    protected boolean showRedFlagOnly() {
	return true;
    } // showRedFlagOnly

    private void runCheck() {
	apply(new CheckVisitor());
    } // runCheck

    private static class CheckVisitor implements TreeObjectVisitor {
	CheckVisitor() {
	}

	public void visit(TreeObject obj) {
	    if (!(obj instanceof RuleN))
		return;
	    RuleN ruleN = (RuleN)obj;
	    Rule rule = ruleN.getRule();
	    if (rule.isSpecial())
		return;
	    String key = rule.getId();
	    if (_uniqueIds.get(key) != null) {
		ruleN.showErrorMessage("Rule ID is not unique: "+key+
				       "\nPlease change the rule ID.");
	    }
	    _uniqueIds.put(key, _dummy);
	} // bottom

	private static Object _dummy = new Object();
	private Hashtable _uniqueIds = new Hashtable();
    } // class CheckVisitor

    public Hashtable getActiveRulesTable() {
	Hashtable activeRulesTable = new Hashtable();
	if (_severityLevelsN != null)
	    _severityLevelsN.putActiveLevels(activeRulesTable);
	if (_builtinRulesN instanceof RulesN)
	    ((RulesN)_builtinRulesN).putActiveRules(activeRulesTable);
	if (_userDefinedRulesN instanceof RulesN)
	    ((RulesN)_userDefinedRulesN).putActiveRules(activeRulesTable);
	return activeRulesTable;
    } // getActiveRulesTable
    
    public String toString() {
	return JtestGUIRB.getString("RulesParametersN.Rules");
    }
    
    protected boolean useBoldface(){
	return true;
    }

    public int getChildCount() {
	int size = 0;
	if (_severityLevelsN != null)
	    size++;
	if (_builtinRulesN != null)
	    size++;
	if (_userDefinedRulesN != null)
	    size++;
	return size;
    } // getChildCount

    public TreeObject getChildAt(int index) {
	if (_severityLevelsN == null)
	    index++;
	switch (index) {
	case 0: return _severityLevelsN;
	case 1: return _builtinRulesN;
	case 2: return _userDefinedRulesN;
	default:
	    Util.NYI();
	    return null;
	}
    } // getChildAt

    //---------------------------------------------------
    // private section
    //---------------------------------------------------
    // the most recently constructed instance
    private static RulesParametersN _instance;

    private SeverityLevelsN _severityLevelsN;
    private TreeObject _builtinRulesN;
    private TreeObject _userDefinedRulesN;
    private RuleNFactory _ruleNFactory;
    private TreeObjectPackageFactory _packageFactory;

    public static final long serialVersionUID = 1L;
    
} // RulesParametersN

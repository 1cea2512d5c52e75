/*
 * Groups the five severity levels as one tree node that reads and writes their states in the
 * active-rules table, prints them as a row of marks and offers menu actions. Children sit at
 * indexes 0 to 4 and are created in order in the constructor, so levelAt and every loop rely on
 * that fixed count. Severities from outside arrive one-based and are shifted down by one before
 * lookup.
 */
package COM.ellelia.cwj;

import COM.ellelia.jtestgui.ParmsN;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.HtmlStrings;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectVector;

import java.awt.Frame;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.swing.JPopupMenu;

public class SeverityLevelsN extends TreeObjectVector {

    SeverityLevelsN(ParmsN pN, Hashtable activeRulesTable)
    {
	_pN = pN;
	// Child i is the level with index i, which levelAt depends on when it casts getChildAt(i).
	for (int i=0; i<5; i++)
	    addChild(new SeverityLevelN(i, pN, activeRulesTable));
    }

    boolean isActiveLevel(int severity) {
        // Severity is one-based, so severity 3 checks the child at index 2; anything above 5 is
        // never active.
        if (severity > 5) return false;
        return isLevelEnabled(severity-1);
    }

    private boolean isLevelEnabled(int level){
	return levelAt(level).getState();
    }
    SeverityLevelN levelAt(int i){
        return (SeverityLevelN)getChildAt(i);
    }

    final void enableAll(){
        for (int i=0; i<5; i++)
	    levelAt(i).setState(true);
    }

    void putActiveLevels(Hashtable activeRulesTable) {
	int size = 5;
	// Writes one "<SL>" key per level, the same keys the SeverityLevelN constructor reads back.
	for (int i=0; i<size; i++) {
	    String key = "<SL>"+i;
	    SeverityLevelN leafN = levelAt(i);
	    switch (leafN.getState3()) {
	    case -1:
		// disabled
		activeRulesTable.put(key, RulesN.INTEGER_m1);
		break;
	    case  0:
		// grayed
		activeRulesTable.put(key, RulesN.INTEGER_0);
		break;
	    case  1:
		// enabled
		activeRulesTable.put(key, RulesN.INTEGER_1);
		break;
	    // A state other than -1, 0 or 1 leaves that level's key as it was in the table.
	    default:
		break;
	    }
	}
    } // putActiveLevels
    

    public String toString(){
        return JtestGUIRB.getString("SeverityLevelsN.SeverityLevelsEnabled");
    }    

    protected boolean useBoldface(){
	return true;
    }

    protected boolean showMultiplicity(){
	return true;
    }

    // print a line marking the enabled levels
    protected void print(PrintWriter out, int level, boolean html) {
	TreeObject.printTab(out, level, html);
	out.print(toString()+
		     HtmlStrings.StringToHtml(" {", html));
	// One character per level in index order, e.g. only levels 0 and 2 enabled prints "{x x  }"
	// with spaces for the rest.
	for (int i=0; i<5; i++)
	    if (isLevelEnabled(i))
		out.print("x");
	    else
		TreeObject.printSpace(out, html);
	out.print(HtmlStrings.StringToHtml("}", html));
	HtmlStrings.printHtmlBr(out, html);
    } // print

    protected String[] getHelp() {
	return getHelp("SeverityLevelsN");
    }

    public JPopupMenu getPopupMenu(){ 
	JPopupMenu menu = super.getPopupMenu();
	Frame parent = getParentFrame();	
	menu.add(new GMenuItem(JtestGUIRB.getString("JtestCommon.Enable_ALL"),
			       parent,
			       new Thread(){
			public void run(){
			    enableAll();
			    // Marks the parameters as changed so that turning on all five levels is noticed,
			    // skipped when no ParmsN was given.
			    if (_pN != null)
				_pN.setDirty();
			}
		    }));

	menu.addSeparator();

	menu.add(new GMenuItem
		(JtestGUIRB.getString("SeverityLevelsN.Show_Number_Active_Rules")
		 , parent
		 , new Thread(){ 
		     public void run(){
			 // Reports the active-rule count as computed by _pN.numActiveRules after the text for
			 // enabled severity levels.
			 showMessage
			     (JtestGUIRB.getString
			      ("SeverityLevelsN.Active_rules_for_the_severity_levels_enabled")
			      +": "+_pN.numActiveRules()
			      ); }
		 }));
	return menu;
    } // getPopupMenu

    //------------------------------------------
    //private section
    //------------------------------------------
    private ParmsN _pN;

    public static final long serialVersionUID = 1L;
}

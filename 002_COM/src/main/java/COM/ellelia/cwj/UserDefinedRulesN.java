/*
 * Tree node for the user-defined rule set, with a context menu offering add/edit, reload and
 * show-directory items. Each constructed node replaces the static instance returned by
 * getInstance(). Reloading always goes through the parent RulesParametersN. It is started either
 * by the reload item or when the RuleWizard work launched by the add/edit item ends. The add/edit
 * item only launches the wizard on a global node; on any other node it explains where rules are
 * edited.
 */
package COM.ellelia.cwj;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Work;
import COM.ellelia.util.tree.TreeObjectBranch;
import COM.ellelia.util.tree.TreeObjectPackageFactory;

import java.awt.Frame;
import java.util.Hashtable;

import javax.swing.JPopupMenu;

public class
UserDefinedRulesN
extends RulesN {

private static UserDefinedRulesN
_instance;

public static UserDefinedRulesN
getInstance() { return _instance; }

String
getClassName() { return "UserDefinedRulesN"; }

public static final long
serialVersionUID = 1L;

UserDefinedRulesN(
UserDefinedRules u,
RulesParametersN parent,
TreeObjectPackageFactory factory,
Hashtable properties) {
super(u, parent, factory, properties);
// The most recently constructed node wins; getInstance() returns null until one has been built.
_instance = this;
}

private void
showRulesDirectory() {
String rulesDir = 
    "Current Rules Directory:\n    \"" +
    UserDefinedRules.getRulesDir().getAbsolutePath() +
    "\"\n" +
    "to change it use:\n" +
    "    RuleWizard -> MenuBar -> File -> Customize Preferences... -> Rule Files";
showMessage(
    rulesDir,
    "Rules Directory");
}

public JPopupMenu
getPopupMenu() {
// A menu installed through setPopupMenu takes precedence. Without one, a new menu is built on
// every call, though the add/edit item inside it is reused.
if (_popupMenu != null) {
    return _popupMenu;
      }
else {
    Frame f = getParentFrame();
    JPopupMenu per = super.getPopupMenu();
    per.addSeparator();
    per.add(addRulesMenuItem());
    per.addSeparator();
    per.add(new GMenuItem(JtestGUIRB.getString("UserDefinedRulesN.Reload_Rules"), f, new Thread() {
        public void
        run() {
        reloadParentRules();
        }
    }));
    per.add(new GMenuItem("Show Rules Directory", f, new Thread() {
	public void
	run() {
	showRulesDirectory();
	}
    }));
    return per;
    }
}

void
setPopupMenu(JPopupMenu pm) { _popupMenu = pm; }

private AddRulesMI _addRulesMI;
private AddRulesMI
addRulesMenuItem() {
// Created once per node, so every menu built by getPopupMenu shares the same item.
if (_addRulesMI != null)
    return _addRulesMI;
_addRulesMI = new AddRulesMI(this);
return _addRulesMI;
}

private static class AddRulesMI
extends GMenuItem {
private final UserDefinedRulesN
owner;
AddRulesMI(UserDefinedRulesN parent) {
super(JtestGUIRB.getString("UserDefinedRulesN.Add_Edit_Rules_RuleWizard"),
      parent.getTreeObjectParentFrame());
owner = parent;
}
protected void
action() {
if (owner.isGlobal()) {
    // RuleWizardWork is an inner class and needs the owning node; when its work finishes it
    // reloads the parent's rules.
    RuleWizardWork w = owner.new RuleWizardWork(this);
    w.start();
    RuleWizard.waitForLoaded();
      }
else {
    owner.showMessage(
"Add/Edit Rules through the Global Test Parameters\n    \n" +
"The rules in the Global Test Parameters are available\n" +
"to all the Projects. To prevent a rule from being used in\n" +
"a Project disable it in the Project Test Parameters."
    );
      }
}
} //END static class AddRulesMI extends GMenuItem

private JPopupMenu
_popupMenu;

// called by the reload menu item and when the RuleWizard work ends.
final void 
reloadParentRules() { 
// Only a RulesParametersN parent can reload the rules; with any other parent this does nothing.
TreeObjectBranch p = getParent();
if (p instanceof RulesParametersN)
    ((RulesParametersN)p).reloadUserDefinedRulesN();
}

private class RuleWizardWork extends Work {
RuleWizardWork(GMenuItem item) { super(item); }
protected Object work() {
RuleWizard.invokeIt();
return null;
}
protected void workEndsAction() {
reloadParentRules();
}
} //END class RuleWizardWork extends Work

protected String[] getHelp() { 
// A help array set through setHelp overrides the lookup by class name.
if (_help != null)
    return _help;
return getHelp("UserDefinedRulesN"); 
}

private String[] _help;
void setHelp(String[] help) { _help = help; }

} //END class UserDefinedRulesN extends RulesN

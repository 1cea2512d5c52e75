/*
 * Holds a single, lazily created rule set of wizard-authored rules. The rules are loaded from the
 * directory named in the wizard preferences, or else from the jrules folder under the installation
 * directory.
 */
package COM.ellelia.cwj;

import COM.ellelia.util.JB;
import COM.ellelia.util.JtestGUIRB;

import java.io.File;

public class
UserDefinedRules
extends Rules {

private static UserDefinedRules
instance;

static UserDefinedRules
theInstance() {
if (instance == null) {
    instance = new UserDefinedRules();
      }
    return instance;
    }

static void
resetInstance() {
// Clears both the cached instance and the base-class state, so the next theInstance() call builds
// a new set and rereads the directory.
instance = null;
Rules.reset();
}

public static File 
getRulesDir() { 
String defaultDirectory = WizardPreferences.getRuleDirectory();
if (defaultDirectory != null)
    return new File(defaultDirectory);
else
    return new File(JB.installationDir() + File.separator + "jrules"); 
}

UserDefinedRules() {
super(JtestGUIRB.getString("JtestCommon.UserDefinedRules"));
addRuleWizardRules(getRulesDir(), false);
}

} //END class UserDefinedRules extends Rules

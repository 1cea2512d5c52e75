/*
 * Finds the directory that holds rule-wizard rule files. A rule directory from the line-mode
 * options wins. Otherwise the per-user preferences file is deserialized in order, skipping its
 * header and built-in entries, to reach the user directory and the use-default flag. Both are kept
 * in static fields. A null result tells callers to use their own default location.
 */
package COM.ellelia.cwj;

import COM.ellelia.jtestgui.LineModeOptions;
import COM.ellelia.util.JB;
import COM.ellelia.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Locale;
import java.util.Vector;

class WizardPreferences {

private static boolean
useDefaultDirectory; // overrides userDirectory, default to installdir/jrules

private static String
userDirectory; // overridden by useDefaultDirectory

static String 
getRuleDirectory() { 
String lineModeRuleDir = LineModeOptions.ruledir();
if (lineModeRuleDir != null)
    return lineModeRuleDir;
try {
    loadPreferences(); 
} catch (Exception e) {
    // Any read or deserialization failure yields null, so callers fall back to their default.
    return null;
}
if (useDefaultDirectory)
    return null; // fall back to $installdir/jrules
return userDirectory; 
}

private static void 
loadPreferences() throws IOException, ClassNotFoundException {
File file = getPreferencesFile();
verbose("Preference file path = " + file.getAbsolutePath());
ObjectInputStream in =
    new ObjectInputStream(new FileInputStream(file));

// The stream must be read strictly in sequence; every read, even when its value is discarded,
// keeps the later fields aligned.
in.readUTF();
int version = in.readInt();
// On an unaccepted version the method returns early, so getRuleDirectory reports the static values
// as they were before, initially null and false.
if (version != 11 &&
    version != 12) {
    System.out.println("ERROR: prefences file version is " + version + ". " +
	"\"Upgrade\" " + BUGNAME);
    return;
}

int prefsVersion = in.readInt();
if (prefsVersion != 1 &&
    prefsVersion != 2 &&
    prefsVersion != 4) {
    System.out.println("ERROR: Prefences_version is " + prefsVersion + ". " + 
	"\"Upgrade\" " + BUGNAME);
    return;
}

Locale locale = (Locale)in.readObject(); // discarded
in.readUTF(); // discarded

int plug_in_set_version = RuleFile.readVersion(in);
if (plug_in_set_version != 1) {
    System.out.println("ERROR: plug_in_set_version is " + plug_in_set_version + ". " + 
	"\"Upgrade\" " + BUGNAME);
    return;
}

int num_enabled_builtins = in.readInt();
for (int i = 0; i < num_enabled_builtins; ++i) {
    int builtinVersion = in.readInt();
    if (builtinVersion == 1) {
	File builtinFile = (File)in.readObject();
	in.readUTF(); // discarded
	int builtinDefinitionLength = in.readInt();
	// Each built-in entry's definition is skipped by its stored length; any built-in version other
	// than 1 ends the load with an IOException.
	in.skip(builtinDefinitionLength);
    } else {
	throw new IOException();
    }
}

// If this block fails, userDirectory and useDefaultDirectory keep whatever values they had before;
// the stack trace is printed only in development mode.
try {
    final Vector vals = (Vector)in.readObject();
    verbose("vector size = " + vals.size());
    for (int i = 0; i < vals.size(); i++) {
        verbose(i + " = " + vals.elementAt(i));
    }
    userDirectory = (String)in.readObject();
    useDefaultDirectory = in.readBoolean();
} catch (Throwable e) {
    // if one of these fields is unavailable, ignore it
    if (Util.isDevelopment())
	e.printStackTrace();
}
verbose("User Selected Directory: " + userDirectory);
verbose("Use Default Directory: " + useDefaultDirectory);
in.close();
}

private static File
getPreferencesFile() {
String userName = System.getProperty("user.name");
String userDir = JB.userDir() + File.separator;
verbose("preferences dir = " + userDir);
if (userName != null) {
    return new File(userDir + userName + EXTENSION);
}
else {
    return new File(userDir + "default" + EXTENSION);
}
}

private static final String BUGNAME = "dv/COM/ellelia/cwj/WizardPreferences.java";
private static final String EXTENSION = ".rwp";

private static void verbose(String msg) {
    Util.verbose("WizardPreferences", msg);
}

} //END class WizardPreferences

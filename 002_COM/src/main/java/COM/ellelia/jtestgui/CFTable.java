package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.ClassFileHandle;

import java.util.Hashtable;

/**
 * The classes found by the programs finder: class name -> ClassFileHandle.
 */
class CFTable extends Hashtable {
    ClassFile getClassFile(String className) {
        ClassFileHandle h = (ClassFileHandle) get(className);
        return h == null ? null : h.getClassFile();
    }
}

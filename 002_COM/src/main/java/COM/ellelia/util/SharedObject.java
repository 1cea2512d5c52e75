/*
 * Holds an integer handle. The static block calls UNativeLoad.load(null) once, when the class is
 * initialized. delete does nothing and javaControlsDestruction returns false, unless a subclass
 * overrides them.
 */
package COM.ellelia.util;

public class SharedObject {
    static {
        UNativeLoad.load (null);
    }
    
    int getHandle() { return handle; }
    
    public void delete() {}
    
    protected boolean javaControlsDestruction() {
        return false;
    }

    protected SharedObject () {}

    SharedObject(int handle) {
        this.handle = handle;
    }
    
    int handle;
}

package COM.ellelia.util;

/**
 *  Interface for the Editor panel.
 */
public interface EditorIF {

    // called when a compile starts and ends
    public void setCompiling(boolean isCompiling);
    
    // resets the Editor content or clear it.  
    public void clear();
        
}

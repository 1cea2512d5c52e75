/*
 * Event object that carries a source and an integer height; the one-argument constructor leaves
 * height at 0.
 */
package COM.ellelia.util;

import java.util.EventObject;

public class JCPEvent extends EventObject {
  private int _height;

    JCPEvent(Object source, int height) {
        super(source);
        _height = height;
    }
  
    JCPEvent(Object source) {
        super(source);
    }
    
    public int getHeight() {
        return _height;
    }
}

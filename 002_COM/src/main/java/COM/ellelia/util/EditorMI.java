/*
 * Menu item that opens a new modal editor-preferences dialog over its frame each time action()
 * runs; the one-argument constructor uses the resource label Editor.Editor and mnemonic 'e'.
 */
package COM.ellelia.util;

import java.awt.Frame;

public class EditorMI extends GMenuItem {
    /**
     * @param parent the containing frame or dialog
     */
   public EditorMI(Frame parent) {
        this(parent,
        JtestGUIRB.getString("Editor.Editor"),
                'e');
    }

    public EditorMI(Frame parent, String label, char mnemonic) {
        super(label, parent);
        setMnemonic(mnemonic);
        _parent = parent;
    }

    protected void action() {
        new EditorInputDialog(_parent);
    }
        
    private Frame _parent;
    
}

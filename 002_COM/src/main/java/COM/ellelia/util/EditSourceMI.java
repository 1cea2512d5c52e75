package COM.ellelia.util;

import COM.ellelia.util.tree.TreeObject;

import java.awt.Frame;

/**
 * provides a menu item to view or edit source code
 */
public class EditSourceMI extends GMenuItem {

    //-------------------------------------------------------------------------
    /**
     * @param treeObject the tree object whose source code is to be viewed or
     *                   edited
     */
    public EditSourceMI(TreeObject treeObject) {
        this ((SourceInfoIF) treeObject, treeObject);
    }

    //-------------------------------------------------------------------------
    /**
     * @param sourceInfo the source code to be viewed or edited
     * @param treeObject the tree object whose source code is to be viewed or
     *                   edited
     */
    private EditSourceMI(SourceInfoIF sourceInfo, TreeObject treeObject) {
        super(JtestGUIRB.getString("JtestCommon.EditSource"),
                treeObject.getParentFrame());

        this.sourceInfo = sourceInfo;
        this.treeObject = treeObject;
    }

    //-------------------------------------------------------------------------
    /**
     * Constructor that lets us pick the file name.
     * @param fileName name of file to show in editor
     * @param frame the frame that want to show what's on editor result.
     */
    public EditSourceMI(String fileName, Frame frame) {
        super(JtestGUIRB.getString("JtestCommon.EditSource"), frame);
        this.fileName = fileName;
        this.frame = frame;
    }

    //-------------------------------------------------------------------------
    /**
     * performs the action requested by the menu item
     */
    protected void action() {
        String absolutePath = null;
        Frame parentFrame;

        // handle the situation where a file is named instead of a tree object
        if (fileName != null) {
            absolutePath = fileName;
        } else {
            absolutePath = sourceInfo.getAbsolutePath();
        }

        if (absolutePath == null) {
            Util.NYI();
            return;
        }

        if (this.frame != null) {
            parentFrame = this.frame;
        } else {
            parentFrame = treeObject.getParentFrame();
        }

        if (sourceInfo != null) {
            Editor.showEditor(parentFrame, absolutePath, sourceInfo.getLine());
        } else {
            Editor.showEditor(parentFrame, absolutePath);
        }
        parentFrame.repaint();
    }

    //-------------------------------------------------------------------------
    /**
     * @return the strings defining the help for this menu item
     */
    protected String[] getHelp() {
        return super.getHelp("EditSource");
    }

    //-------------------------------------------------------------------------
    private SourceInfoIF sourceInfo;
    private TreeObject treeObject;
    private String fileName;
    private Frame frame;

    //-------------------------------------------------------------------------
}

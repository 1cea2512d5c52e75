/*
 * Shows one JBSrcInfo source location as a leaf in the tree and supplies it as a SourceInfoIF, so
 * the view and edit actions and node selection can open the JtestUI source window at its line. The
 * absolute path comes from the ClassParmsN, which resolves the Java path of the method's class
 * together with the relative file name.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.EditSourceMI;
import COM.ellelia.util.JBSrcInfo;
import COM.ellelia.util.SourceInfoIF;
import COM.ellelia.util.ViewSourceMI;
import COM.ellelia.util.tree.TreeObjectLeaf;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

//====================================================================
class JBSrcInfoP extends TreeObjectLeaf implements SourceInfoIF
{
    private JBSrcInfo   info;
    private ClassParmsN		_cpN;
    //------------------------------------------------------------
    JBSrcInfoP(JBSrcInfo info_, ClassParmsN cpN)
    {
        info = info_;
        _cpN		  = cpN;
    }
    //------------------------------------------------------------
    JBSrcInfo getInfo()
    {
        return info;
    }
    //------------------------------------------------------------
    public String toString()
    {
        return info.toString();
    }
    //------------------------------------------------------------
    protected Icon getIcon()
    {
        return getIconDefault(SrcInfoN.class);
    }
    //------------------------------------------------------------
    public JPopupMenu getPopupMenu()
    {
        JPopupMenu menu = super.getPopupMenu();
        menu.add(new ViewSourceMI(this, JtestUI.getSourceWin()));

        // Editing is offered only when the entry names a file, since otherwise there is nothing to
        // open.
        if (info.getFile() != null)
        {
            menu.add(new EditSourceMI(this));
        }

        return menu;
    }
    //------------------------------------------------------------
    protected void selected()
    {
        // Selecting the node shows its source in the shared source window without going through
        // the menu.
        ViewSourceMI.nodeSelected(this, JtestUI.getSourceWin());
    }
    //----------------------------------------------
    public int getLine()
    {
        return info.getLine();
    }
    //----------------------------------------------
    public String getAbsolutePath()
    {
        String relativeFileName = info.getFile();
        if (relativeFileName == null)
        {
            return null;
        }

        String className = info.getMethodClassName();
        // The relative path of the method's class is resolved first, then combined with the file
        // name; the parent frame is passed along as well.
        String rel = _cpN.getRelativePathToJava(className);
        return _cpN.getAbsolutePathToJava(rel, relativeFileName, getParentFrame());
    }
}

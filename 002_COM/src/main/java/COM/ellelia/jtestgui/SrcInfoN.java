package COM.ellelia.jtestgui;

import COM.ellelia.util.EditSourceMI;
import COM.ellelia.util.JBSrcInfo;
import COM.ellelia.util.SourceInfoIF;
import COM.ellelia.util.ViewSourceMI;
import COM.ellelia.util.tree.TreeObjectLeaf;

import java.io.File;

import javax.swing.JPopupMenu;

/**
 * @see COM.ellelia.util.tree.TreeObjectLeaf
 */
public class SrcInfoN extends TreeObjectLeaf implements SourceInfoIF {
   /**
    * Gets the absolutePath attribute of the SrcInfoN object
    */
   public String getAbsolutePath() {
      return _cpN.getAbsolutePathToJava(true, this.getParentFrame());
   }

   public int getLine() {
      return effectiveLine();
   }

   private int effectiveLine() {
      if (_line == -2) {
         return 1;
      }
      else {
         return _line;
      }
   }

   /**
    * Returns the label prefixed with "at "
    */
   public String toString() {
      return "at " + (label());
   }

   /**
    * Returns the label of this tree node (with filename in it)
    */
   public String label() {
      if (_line == -2) {
         return '[' + _file + ']';
      }
      else {
         return JBSrcInfo.fileLineToString(
            /*filename*/ (_file != null ? new File(_file).getName() : null),
            _line);
      }
   }

   /**
    * Short form of the label; prefers the path relative to the given
    * class over the bare filename
    */
   public String toStringShort(ClassParmsN pN) {
      if (_line == -2) {
         // just show the description (in brackets)
         return "[" + _file + "]";
      }
      else {
         String filename = pN.getRelativePathToJava();
         if (filename == null) {
            if (_file != null) {
               filename = new File(_file).getName();
            }
         }
         return JBSrcInfo.fileLineToStringShort(filename, _line);
      }
   }

   public JPopupMenu getPopupMenu() {
      JPopupMenu menu = super.getPopupMenu();
      menu.add(new ViewSourceMI(this, JtestUI.getSourceWin()));
      if (this.getAbsolutePath() != null) {
         menu.add(new EditSourceMI(this));
      }
      return menu;
   }

   /**
    * This class selected
    */
   protected void selected() {
      ViewSourceMI.nodeSelected(this, JtestUI.getSourceWin());
   }

   // STATE

   private String _file;
   private int _line;
   private ClassParmsN _cpN;

   public SrcInfoN(String file, int line, ClassParmsN cpN) {
      this._file = file;
      this._line = line;
      this._cpN = cpN;
   }
}

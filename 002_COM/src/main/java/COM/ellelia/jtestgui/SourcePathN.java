/*
 * Holds a source path list as the text of a parameter field. edit opens a SourcePathUI dialog
 * seeded with the current text and stores the list it returns. addPath appends one entry after the
 * platform path separator. getValues splits the stored value through ListUI.splitList. Non-global
 * nodes start out as "$PARENT", and deserialization gives the same text to old empty instances
 * that have a parent field.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.JTextFieldP;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;

class SourcePathN
   extends ParmsTFN {
   private static final long serialVersionUID = 912237806061153436L;

   void setValue(String s) {
      this.setText(s);
   }

   public void edit() {
      this.setHighlighted(true);
      // A null result from getList clears the field instead of keeping the previous text.
      String val =
         (new SourcePathUI(this.getParentFrame(), this.getText(),
                           JtestGUIRB.getString("SourcePathN.SourcePath"), this)).getList();
      if (val != null) {
         this.setValue(val);
      }
      else {
         this.setValue("");
      }
   }

   /**
    * Follows the owning ParmsN to its parent's common node and returns that node's source path
    * field. It returns null when there is no owner or the owner has no parent.
    */
   public JTextFieldP getParentJTextFieldP() {
      if (this._pN == null) return null;
      ParmsN parent = this._pN.getParentParmsN();
      if (parent == null) return null;
      return parent.getCommonN().getSourcePathN();
   }

   /**
    * Gets the values attribute of the SourcePathN object
    */
   String[] getValues() {
      String val = this.getValue();
      return ListUI.splitList(val);
   }

   /**
    * Appends a path to the current value, separated by the path separator.
    */
   void addPath(String addPath) {
      String oldPath = this.getText();
      String val;
      // The check avoids a leading separator. For example, old text "a" plus "b" gives "a:b" on
      // Unix, while empty old text plus "b" gives just "b".
      if (Util.isEmptyString(oldPath)) {
         val = addPath;
      }
      else {
         val = oldPath + File.pathSeparator + addPath;
      }
      this.setValue(val);
   }

   /**
    * Field initializers do not run during deserialization, so a stream written without this field
    * leaves it at 0, which readObject detects.
    */
   private int _version = defaultVersion();

   private static int defaultVersion() {
      return 1;
   }

   private void readObject(ObjectInputStream in)
         throws IOException, ClassNotFoundException {
      in.defaultReadObject();

      // Only instances read without a version are upgraded, and only their empty text is replaced.
      if (_version < 1) {
         _version = defaultVersion();
         if (Util.isEmptyString(this.getText()) && this.getParentJTextFieldP() != null) {
            // if no setting, use default
            this.setText("$PARENT");
         }
      }
   }

   SourcePathN(ParmsN pN) {
      super(pN, JtestGUIRB.getString("SourcePathN.SourcePath"));
      // Global parameter nodes keep an empty field, since "$PARENT" is set only for nodes that are
      // not GlobalParmsN.
      if (! (pN instanceof GlobalParmsN)) this.setText("$PARENT");
   }
}

package COM.ellelia.jtestgui;

import COM.ellelia.util.ComponentContextHelp;
import COM.ellelia.util.ContextHelp;
import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestUtil;
import COM.ellelia.util.Persist;
import COM.ellelia.util.Util;
import COM.ellelia.util.browser.DirJavaOpener;
import COM.ellelia.util.tree.TreeObject;

import java.awt.Frame;
import java.io.File;

class SourcePathUI extends ListUI {
   private static String DIR_KEY = "jtestgui.sourcepathui.dir";

   SourcePathUI(Frame parent, String initStr, String title, TreeObject treeObject) {
      super(parent, initStr, title, JtestGUIRB.getString("SourcePathUI.Enter_a_source_path_to_be_added_to_the_list") + ":", treeObject);
      initContextHelp();
   }

   private void initContextHelp() {
      new ComponentContextHelp(_labelL, ContextHelp.getHelp("SourcePathUI"));
      new ComponentContextHelp(_inputTF, ContextHelp.getHelp("SourcePathTF"));
      new ComponentContextHelp(_listL, ContextHelp.getHelp("SourcePathList"));
   }

   protected String createAndShowBrowser() {
      SourcePathBrowser jtFC = new SourcePathBrowser(this, _parent, "Please select the Directory or a Java file.");
      jtFC.setCurrentDirectory(new File(this.getInitialDirectory()));
      String path = jtFC.showBrowser();
      if (path != null) Persist.putString(SourcePathUI.DIR_KEY, path);
      return path;
   }

   private String getInitialDirectory() {
      return Persist.getString(SourcePathUI.DIR_KEY,
                               JtestUtil.initialSearchDir());
   }

   /**
    * Verifies if path represented by a string object exist and is not zip. When path doesn't exist the user is notified and can decide if it should be added or not.
    * @param path String reprezentation of path that should be verified.
    * @return boolean is true when the path may be added.
    */
   protected boolean addButton_action(String path) {
      if (path.indexOf('$') != -1 || new File(path).exists()) {
         if (Util.isZipFile(path)) {
            new ErrorMsgDialog(_parent, "Cannot add a zip file: " + path);
            return false;
         }
         return true;
      }
      return Util.confirm(
         _parent,
         "\"" + path + "\" not found. Do you want to add it anyway?");
   }

   private static class SourcePathBrowser extends DirJavaOpener {
      private final SourcePathUI sourcePathUI;

      SourcePathBrowser(SourcePathUI sourcePathUI, Frame f, String msg) {
         super(f, msg);
         this.sourcePathUI = sourcePathUI;
      }
   }
}

/*
 * Edits a list held as one string joined by File.pathSeparatorChar. The constructor splits that
 * string into the list model, places the dialog below the tree object and shows it. OK joins the
 * items back into the string and marks the tree object dirty. Callers then read the result through
 * getList.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.ItemsListDialog;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

import java.awt.Frame;
import java.io.File;

/*------------------------------------------------------------------------
 | Abstract class to edit lists of items
 |-----------------------------------------------------------------------*/
abstract class
ListUI
    extends ItemsListDialog
{
  private String       _list;
  private TreeObject   _treeObject;


  ListUI (
    Frame         frame
  , String        list
  , String        title
  , String        noItemsText
  , TreeObject    treeObject
  )
  {
    this(frame, list, title, noItemsText, treeObject, true);
  }

  ListUI (
    Frame         frame
  , String        list
  , String        title
  , String        noItemsText
  , TreeObject    treeObject
  , boolean       allowEdit
  )
  {
    super(frame, title, noItemsText, allowEdit, true, false);


    _treeObject = treeObject;
    _list = list;


    /* Parse _list and add to the listbox
     */
    if (!Util.isEmptyString(_list))
      { String[]  stringTokens = splitList(_list);
    
        // splitList's result is checked for null before the model is filled.
        if (stringTokens != null)
          { for (int i = 0; i < stringTokens.length; i++)
              _listModel.addElement(stringTokens[i]);
          }
      }


    // The location is set before show() so the dialog appears below the tree object.
    setLocation(_treeObject.getLocationOnScreenBelow());

    show();
  }


  /*------------------------------------------------------------------------
   | Splits the list at File.pathSeparatorChar
   |-----------------------------------------------------------------------*/
  static String[]
  splitList (
    String    s
  )
  {
    // A limit of -1 is passed to Util.makeParagraph along with the separator.
    return Util.makeParagraph(s, String.valueOf(File.pathSeparatorChar), -1);
  }


  public void
  doOkButtonIsPressed()
  {
    Object[]  items = _listModel.toArray();
    if (items == null)
      { _list = null;
        return;
      }

    // Items "a" and "b" join to "a:b" where the separator is ':', and an empty list gives "".
    _list = "";
    int  count  = items.length;
    for (int i = 0; i < count; i++)
      { _list += items[i];
        if (i < count - 1)
          _list += File.pathSeparatorChar;
      }


    // Marks the tree object as changed once the new list string is built.
    _treeObject.setDirty();

    /* Hide yourself
     */
    super.doOkButtonIsPressed();
  }


  /**
   * Holds the constructor's string until OK rebuilds it.
   */
  String
  getList()
  {
    return _list;
  }


  public void
  dispose()
  {
    // Clears the tree object's highlight whenever the dialog closes, by OK or otherwise.
    _treeObject.setHighlighted(false);
    super.dispose();
  }
}

/*
 * Tree leaf holding a parameters node's list of class names, file paths or archive names. It shows
 * its entry count, offers an Edit popup item that opens ClassListDialog, and passes dirty marks to
 * the owning ParmsN. contains decides membership by pattern matching, comparing only entries of
 * the same kind.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Regexp;
import COM.ellelia.util.UZip;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObjectLeaf;

import java.io.File;

import javax.swing.JPopupMenu;

class ClassListN extends TreeObjectLeaf
    {
    private ParmsN _pN;
    private String[] _list;
    public static final long serialVersionUID = 1;

    ClassListN(ParmsN parent)
	{
	_pN = parent;
	}

    void setParmsN(ParmsN pN)
	{
	_pN = pN;
	}

    protected boolean showMultiplicity()
	{
	return true;
	}

    public int getMultiplicity()
	{
	return _list != null ? _list.length : 0;
	}

    /**
     * Gives defaultResult when the list is empty or holds no entry of the same kind. Gives false
     * when same-kind entries exist but none match. For example, with list {"a.*"} and "b.C"
     * (neither existing as a file), the one class-name entry fails to match and the result is
     * false. Checking "x.jar" against the same list finds no same-kind entry and gives
     * defaultResult.
     */
    boolean contains(String className, boolean defaultResult)
	{
	if (_list==null || _list.length==0)
	    return defaultResult;
	int sameKindCount = 0;
	// entries are only matched against names of the same kind
	// (existing path or archive versus class name)
	boolean classNameIsFS = isExistingPathOrZip(className);
	for (int i = 0; i < _list.length; i++)
	    {
	    String entry = _list[i];
	    boolean thatIsFS = isExistingPathOrZip(entry);
	    if ((!classNameIsFS && !thatIsFS) || (classNameIsFS && thatIsFS))
		{
		if (Regexp.matches(entry, className)) return true;
		++sameKindCount;
		}
	    }
	if (sameKindCount > 0) return false;
	return defaultResult;
	}

    /**
     * True when the path exists on disk and false if the File check throws. Otherwise the result
     * depends on whether the name has an archive suffix.
     */
    private static boolean isExistingPathOrZip(String s)
	{
	try { File aFile = new File(s);
	      if (aFile.exists())
		  return true;
	      }
	catch (Exception ex)
	    {
	    return false;
	    }
	return UZip.pathHasZipSuffix(s);
	}

    String[] getList()
	{
	return _list;
	}

    void setList(String[] list)
	{
	_list = list;
	}

    /**
     * A name already reported as contained is skipped. Because the default is false, an empty list
     * always accepts. Otherwise the list is copied into a new array one element longer.
     */
    public void addToList(String className)
	{
	if (contains(className, false))
	    return;
	int oldLength = _list==null ? 0 : _list.length;
	String[] newList = new String[oldLength + 1];
	for (int i = 0; i < oldLength; i++)
	    newList[i] = _list[i];
	newList[oldLength] = className;
	_list = newList;
	setDirty(true);
	}

    public JPopupMenu getPopupMenu()
	{
	JPopupMenu p = super.getPopupMenu();
	p.add(new GMenuItem(JtestGUIRB.getString("JtestCommon.Edit"), getParentFrame(),
			    new Thread()
    				{
				public void run()
				    {
				    // The highlight is set before the dialog opens and is cleared by the dialog's
				    // dispose.
				    setHighlighted(true);
				    ClassListDialog  confC = new ClassListDialog(getParentFrame(), ClassListN.this);
				    confC.show();
				    }
				} ) );
	return p;
	}

    protected void setDirty(boolean b)
	{
	// With no owning node, the dirty mark is dropped after Util.NYI.
	if (_pN == null) { Util.NYI(); return; }
	_pN.setDirty(b);
	}

    } // class ClassListN

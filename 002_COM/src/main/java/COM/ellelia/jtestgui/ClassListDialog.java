/*
 * Dialog for editing the entries of a ClassListN. It copies the node's list into the list model
 * when created, writes the model back and marks the node dirty when OK is pressed, and clears the
 * node's highlight on dispose. Its browse action lets the user pick a class file or an archive and
 * remembers that file's directory across dialogs.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.ItemsListDialog;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.UZip;
import COM.ellelia.util.browser.FileChooser;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;

class ClassListDialog extends ItemsListDialog
    {
    /**
     * Static, so every dialog opens the chooser in the same last-used directory.
     */
    private static File lastDirectory;	// directory of the last chosen file
    private ClassListN classListN;
    private Frame _parent;

    ClassListDialog(Frame parent, ClassListN classListN)
	{
	super(parent, classListN.toString(),
	    JtestGUIRB.getString("ClassListN.Enter_a_class_name_i_e_com_xyz_Test"), true);
	_parent = parent;
	this.classListN = classListN;
	setClassList(true);
	String[] list = classListN.getList();
	if (list != null)
	    for (int i = 0; i < list.length; i++)
		_listModel.addElement(list[i]);
	setLocation(classListN.getLocationOnScreenBelow());
	}

    public void doOkButtonIsPressed()
	{
	super.doOkButtonIsPressed();
	// The model's entries replace the node's list as a whole, so removals made in the dialog take
	// effect too.
	Object[] elements = _listModel.toArray();
	String[] list = new String[elements.length];
	for (int i = 0; i < elements.length; i++)
	    list[i] = (String) elements[i];
	classListN.setList(list);
	classListN.setDirty();
	}

    public void dispose()
	{
	classListN.setHighlighted(false);
	super.dispose();
	}

    protected String createAndShowBrowser()
	{
	File selectedFile = null;
	FileChooser fc = new FileChooser();
	if (lastDirectory != null)
	    fc.setCurrentDirectory(lastDirectory);
	fc.showDialog(_parent, 4, "Choose class, jar, or zip...");
	selectedFile = fc.getSelectedFile();
	if (selectedFile==null) return null;

	String path = selectedFile.getName();
	// An archive yields only its file name, not its full path.
	if (UZip.pathHasZipSuffix(path))
	    {
	    File f = selectedFile.getParentFile();
	    if (f != null)
		lastDirectory = f;
	    return path;
	    }

	ClassFile ci = null;
	// Any other file is parsed as a class file, and the class name read from it is returned. If
	// reading fails, the result is null and lastDirectory stays unchanged.
	try { ci = new ClassFile(selectedFile.getPath()); }
	catch (IOException ex) { return null; }
	if (ci==null) return null;
	File f = selectedFile.getParentFile();
	if (f != null)
	    lastDirectory = f;
	return ci.getClassName();
	}

    }

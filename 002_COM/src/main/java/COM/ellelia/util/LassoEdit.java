/*
 * A standalone AWT text editor frame whose menu selections all pass through actionPerformed to
 * load, save, search, clipboard and read-only-mode methods that act on one TextArea. Loading reads
 * a file line by line into a StringBuffer and then copies it into the text area, while saving
 * writes the text area's current contents. The frame keeps its own string clipboard, the last
 * search term and the last loaded location, and these fields tie later commands to earlier ones.
 * Started from main, the Exit item ends the JVM; otherwise Exit only disposes the frame.
 */
package COM.ellelia.util;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class LassoEdit extends JtFrame implements ActionListener, WindowListener {

    MenuBar menuBar;
    Menu fileMenu, editMenu, modeMenu, searchMenu;
    MenuItem loadFileItem, saveFileItem, exitItem, cutItem, copyItem, pasteItem, deleteItem, clearItem,
             safeModeItem, editModeItem, findItem, findNextItem;
    TextArea textArea;
    /**
     * Holds the contents of the most recent load; edits made in the text area are not copied back
     * here.
     */
    StringBuffer text;
    /**
     * The clipboard is private to this frame, not the system clipboard; directory and fileName
     * record the last load and decide how Save behaves.
     */
    String clipboard, directory, fileName;
    private String findString;
    /**
     * Set only by main; it is read only by the Exit menu item, not by window closing.
     */
    private boolean exitOnClose;

    public LassoEdit() {
        super("LassoEdit");
        setup();
    }

    /**
     * With clean false the name is opened with a null directory, so it resolves as given, relative
     * to the working directory or absolute.
     */
    public LassoEdit(String fileName, boolean clean) {
        super("LassoEdit");
        setup();
        if (!clean) loadFile(null, fileName);
        setVisible(true);
    }

    public void setup() {
        // Clipboard starts null, so Paste needs an earlier Cut or Copy.
        clipboard = directory = fileName = null;
    
        setFont(new Font("Monospaced", Font.PLAIN, 12));
        addWindowListener(this);
        menuBar = new MenuBar();
        setMenuBar(menuBar);
        fileMenu = new Menu("File");
        searchMenu = new Menu("Search");
        editMenu = new Menu("Edit");
        modeMenu = new Menu("Mode");

        findItem = new MenuItem(JtestGUIRB.getString("JtestCommon.Find"));
        findItem.addActionListener(this);

        findNextItem = new MenuItem("Find Next");
        findNextItem.addActionListener(this);

        loadFileItem = new MenuItem("Load File");
        loadFileItem.addActionListener(this);

        saveFileItem = new MenuItem("Save File");
        saveFileItem.addActionListener(this);

        exitItem = new MenuItem("Exit");
        exitItem.addActionListener(this);

        cutItem = new MenuItem("Cut");
        cutItem.addActionListener(this);

        copyItem = new MenuItem("Copy");
        copyItem.addActionListener(this);

        pasteItem = new MenuItem("Paste");
        pasteItem.addActionListener(this);

        deleteItem = new MenuItem("Delete");
        deleteItem.addActionListener(this);

        clearItem = new MenuItem("Clear");
        clearItem.addActionListener(this);

        safeModeItem = new MenuItem("Safe Mode");
        safeModeItem.addActionListener(this);

        editModeItem = new MenuItem("Edit Mode");
        editModeItem.addActionListener(this);

        textArea = new TextArea("", 40, 80, TextArea.SCROLLBARS_VERTICAL_ONLY);
        textArea.setBackground(Color.white);
        textArea.setForeground(Color.black);
        text = new StringBuffer();


        // file menu stuff
        fileMenu.add(saveFileItem);
        fileMenu.add("-");
        fileMenu.add(exitItem);

        // search menu stuff
        searchMenu.add(findItem);
        searchMenu.add(findNextItem);

        // edit menu stuff
        editMenu.add(cutItem);
        editMenu.add(copyItem);
        editMenu.add(pasteItem);
        editMenu.add(deleteItem);
        editMenu.add(clearItem);

        // mode menu stuff
        modeMenu.add(safeModeItem);
        modeMenu.add(editModeItem);

        // menu bar stuff
        menuBar.add(fileMenu);
        menuBar.add(searchMenu);

        // window stuff
        add("Center", textArea);
        validate();
        pack();
        setSize(700, 500);
        setResizable(true);
    }

    public void showFileDialog() {

        // If the dialog is cancelled, getFile returns null, and new File inside loadFile throws a
        // NullPointerException that is caught here.
        FileDialog load = new FileDialog(this, "Load File", FileDialog.LOAD);
        load.setVisible(true);
        try {
            loadFile(load.getDirectory(), load.getFile());
            load.dispose();
        } catch (NullPointerException exc) {
            // do nothing
            load.dispose();
        }
    }

    /**
     * The catches cover only open and read errors; a null name throws NullPointerException from
     * new File, which callers must handle.
     */
    public void loadFile(String loaddir, String fileName) {
        try {
            File file = new File(loaddir, fileName);
            BufferedReader in = new BufferedReader(new FileReader(file));
            // Cleared only after the reader opens, so a missing file leaves the earlier buffer in
            // place.
            clearFrame();
            String t;
            while ((t = in.readLine()) != null) {
                text.append(t);
                text.append("\n");
            }
            in.close();
        } catch (FileNotFoundException e) {
            Util.NYI("File Not Found EMD");
        } catch (IOException e) {
            Util.NYI("I/O Error EMD");
        } finally {
            // Runs even after a caught read error whenever a name was given: it records the path
            // for later saves, shows the buffer and puts the caret at the start so the view opens
            // at the top.
            if (fileName != null) {
                directory = loaddir;
                this.fileName = fileName;
                setTitle(fileName);
                textArea.append(text.toString());
                textArea.setCaretPosition(0);
            }
        }
    }

    public void showSaveDialog() {

        FileDialog save = new FileDialog(this, "Save File", FileDialog.SAVE);
        save.setVisible(true);

        try {
            // A cancelled dialog yields a null name; the resulting NullPointerException from new
            // File is swallowed so nothing is written.
            saveFile(save.getDirectory(), save.getFile());
        } catch (NullPointerException exc) {
            // do nothing
            
        }
        
    }
    
    public String showFindDialog() {
       // The dialog starts with the previous search term, and its result becomes the new term in
       // actionPerformed.
       FindDialog fd = new FindDialog(this, JtestGUIRB.getString("JtestCommon.Find"), findString);
       fd.setVisible(true);
       
       return fd.getString();
    }
    

    public void saveFile(String savedir, String fileName) {
        // The local variable shadows the field, so what is written is the visible text, including
        // unsaved edits, not the buffer from the last load.
        String text = textArea.getText(); // get the text from the text box
        BufferedWriter out;
        try {
            File file = new File(savedir, fileName);
            out = new BufferedWriter(new FileWriter(file));
            out.write(text, 0, text.length());
            out.close();
        } catch (IOException e) {
            new ErrorMsgDialog(this, "Couldn't save file: " + fileName + ".");
        }
    }

    /**
     * The two mode items are toggled so that only the mode not currently active can be chosen.
     */
    public void setSafeMode() {
        textArea.setEditable(false);
        editModeItem.setEnabled(true);
        safeModeItem.setEnabled(false);
    }

    public void setUnsafeMode() {
        textArea.setEditable(true);
        safeModeItem.setEnabled(true);
        editModeItem.setEnabled(false);
    }

    public void cutText() {

        // Copies the selection into the frame's own clipboard before removing the selected range.
        clipboard = new String(textArea.getSelectedText());
        textArea.replaceRange("", textArea.getSelectionStart(),
                textArea.getSelectionEnd());
    }

    public void copyText() {
        clipboard = new String(textArea.getSelectedText());
    }

    public void pasteText() {
        // Inserts before the selection rather than replacing it.
        textArea.insert(clipboard.toString(), textArea.getSelectionStart());
    }

    public void delete() {
        textArea.replaceRange("", textArea.getSelectionStart(), textArea.getSelectionEnd());
    }

    public void clearFrame() {
        text = new StringBuffer();
        textArea.setText("");
        setTitle("LassoEdit");
    }

    public void windowActivated(WindowEvent event) {
    }

    public void windowClosed(WindowEvent event) {
    }
    
    /**
     * Closing the window only disposes the frame, even when exitOnClose is set.
     */
    public void windowClosing(WindowEvent evt) {
        dispose();
    }

    public void windowDeactivated(WindowEvent event) {
    }

    public void windowDeiconified(WindowEvent event) {
    }

    public void windowIconified(WindowEvent event) {
    }

    public void windowOpened(WindowEvent event) {
    }


	/**
	 * If the string exists within the text it will be highlighted.
	 *
	 * @param find The string to find in the text area.
	 */

   	private void findText( String find)
   	{
       	// Find the string in the text area.  If it exists, the caret
       	// will be moved and the string will be selected.
    	if (find == null || find.length() == 0) return;
       	String  text = textArea.getText();
       	// The search starts at the caret, so repeated calls move forward. For example, in "abcabc"
       	// with "bc" and the caret at 0, m is 1, characters 1 to 3 are selected and the caret moves
       	// to 3; the next call finds 4.
       	int m      = text.indexOf( find, textArea.getCaretPosition());
       	if (m >= 0)
       	{
            textArea.setSelectionStart(m);
            textArea.setSelectionEnd(m + find.length());
            textArea.setCaretPosition(m + find.length());
       	}
       	else
       	{
           	new ErrorMsgDialog(this, "Couldn't find: " + find);
           	// Resetting the caret to 0 after a miss makes the next Find Next wrap to the top.
           	textArea.setCaretPosition(0);
       	}
   	}   
    
    /**
     * Each event source is one menu item, so at most one of these independent branches runs.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == loadFileItem) {
            showFileDialog();
        }

        if (evt.getSource() == saveFileItem) {
            // A file opened through the constructor has a null directory, so its first save goes
            // through the file chooser rather than SaveDialog.
            if ( (directory != null)
                    && (fileName != null)) {
                SaveDialog sd = new SaveDialog(this, "Save file", true);
                sd.setVisible(true);               
            } else
                showSaveDialog();
        }

        if (evt.getSource() == exitItem) {          
             if (exitOnClose)
            	System.exit(0);
             else
                 dispose();
        }

        if (evt.getSource() == findItem) {
            // The returned term is stored so Find Next can reuse it; a null or empty term makes
            // findText return at once.
            findString = showFindDialog();
            findText(findString);
        }
        if (evt.getSource() == findNextItem) {
            findText(findString);
        }
        
        if (evt.getSource() == cutItem) {
            cutText();
        }

        if (evt.getSource() == copyItem) {
            copyText();
        }

        if (evt.getSource() == pasteItem) {
            pasteText();
        }

        if (evt.getSource() == deleteItem) {
            delete();
        }

        if (evt.getSource() == clearItem) {
            clearFrame();
        }

        if (evt.getSource() == safeModeItem) {
            setSafeMode();
        }

        if (evt.getSource() == editModeItem) {
            setUnsafeMode();
        }
    }

    public static void main(String args[]) {
    	
        if ((args != null)
                && (args.length == 1)) {
            // This constructor shows the frame itself, while the no-argument one needs the
            // explicit setVisible below.
            LassoEdit le = new LassoEdit(args[0], false);
            le.exitOnClose = true;
        } else {
            LassoEdit le = new LassoEdit();
            le.exitOnClose = true;
            le.setVisible(true);
        }
    }
}

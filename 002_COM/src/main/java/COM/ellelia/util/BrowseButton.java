/*
 * Button that opens a file chooser when pressed and keeps the file the user approves. The
 * constructor registers the button as its own listener, so each click runs action(), which shows
 * the chooser over the given parent with the stored type and title. Callers then read the result
 * through getSelectedFile().
 */
package COM.ellelia.util;

import COM.ellelia.util.browser.FileChooser;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;

public abstract class BrowseButton extends JButton
implements ActionListener
{
    private Frame _parent;
    private int _type;
    private String _title;
    private File _selectedFile;
    private FileChooser _chooser = new FileChooser ();
    

    //********************
    public BrowseButton( Frame parent, int type, String title )
    {
        // The label comes from the resource bundle, not from the title argument.
        super( JtestGUIRB.getString("JtestCommon.Browse") );

        _parent = parent;
        _type = type;
        _title = title;

        addActionListener( this );
    }


    //********************
    public void actionPerformed( ActionEvent ae )
    {
        action();
    }


    //********************
    public void action()
    {
        // Show the FileChooser; 0 means the selection was approved
        int state = _chooser.showDialog(_parent, _type, _title);

        // Any other state leaves the previous selection in place, which is null until a first
        // approval.
        if (state != 0)
            return;

        _selectedFile = _chooser.getSelectedFile();
    }


    //**********************************
    public File getSelectedFile()
    {
        return _selectedFile;
    }


    //**********************************
    public void setCurrentDirectory( File dir )
    {
        _chooser.setCurrentDirectory( dir );
    }
};

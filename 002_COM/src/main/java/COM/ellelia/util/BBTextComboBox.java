/*
 * Pairs an editable text field with a Browse button in one row. Pressing the button opens a file
 * chooser over the parent frame, and a chosen file's absolute path replaces the field's text.
 * getText and setText read and write the field directly.
 */
package COM.ellelia.util;

import COM.ellelia.util.browser.FileChooser;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class BBTextComboBox
  extends JPanel
{
  Frame            _parent;
  BrowseButtonTCB  _browseButton;
  JTextField       _textField;
  private static final String _key ="EditorCommands";

  public BBTextComboBox(Frame parent)
    {
      _parent = parent;
      GridBagLayout gbLayout = new GridBagLayout();
      GridBagConstraints gbc  = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.fill = GridBagConstraints.BOTH;
      setLayout(gbLayout);
      _browseButton =  new BrowseButtonTCB(this);
      _textField    = new JTextField();
      // The field gets weightx 1 and the button 0, so all extra width goes to the field while the
      // button keeps its natural width.
      gbc.weightx   = 1;
      gbLayout.setConstraints(_textField, gbc);
      add(_textField);
      gbc.weightx   = 0;
      gbLayout.setConstraints(_browseButton, gbc);
      add(_browseButton);
    }

  public String getText()
  { return _textField.getText(); }

  public void   setText(String text)
	{ _textField.setText(text); }

   /**
    * Static nested class, so it reaches the panel only through the owner passed in; it registers
    * itself as its own action listener.
    */
   private static class BrowseButtonTCB
     extends JButton
     implements ActionListener
   {
     private final  BBTextComboBox  owner;

     BrowseButtonTCB(BBTextComboBox o)
       {
	 super("Browse...");
	 owner = o;
	 addActionListener(this);
       }

     public void actionPerformed(ActionEvent e)
     { owner.browseForEditor(); }
   }//end of inner class BrowseButtonTCB

   private void browseForEditor()
     {
    	   FileChooser fileChooser = new FileChooser();
       	fileChooser.showDialog(_parent, 6, "Choose an editor...");
       	File file = fileChooser.getSelectedFile();

	 // When the chooser returns no file, the field keeps its current text.
	 if(file == null)
	   return;
	 String filename = file.getAbsolutePath();
	 if(filename != null)
	     // if there's already a command, replace it with the new one
	   setText(filename);
    }

}
